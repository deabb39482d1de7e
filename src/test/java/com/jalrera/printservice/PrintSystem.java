/*
 * Drives KMPrintService in a Robolectric test as the Android print system would. The constructor
 * creates the service, binds it and sets this object as its client; tests then call
 * startDiscovery, queue, cancel and disconnect, which go to the service's binder. The service
 * reports back through the client methods, which keep printers and job infos in maps, and the
 * client methods that touch these maps are synchronized. Each step that hands work to the service
 * ends with idle, which runs the main looper's pending messages. The await methods poll, sleeping
 * 50 ms and idling each time, until their condition holds or the time runs out.
 */
package com.jalrera.printservice;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ParceledListSlice;
import android.graphics.drawable.Icon;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.print.PrintAttributes;
import android.print.PrintDocumentInfo;
import android.print.PrintJobId;
import android.print.PrintJobInfo;
import android.print.PrinterId;
import android.print.PrinterInfo;
import android.printservice.IPrintService;
import android.printservice.IPrintServiceClient;
import android.printservice.PrintService;

import com.jalrera.printservice.print.KMPrintService;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Plays Android's print system under Robolectric: binds KMPrintService through its binder, as the
 * system does, and stands in for the print spooler as the service's client.
 */
public class PrintSystem extends IPrintServiceClient.Stub {

    public final ServiceController<KMPrintService> controller;
    public final KMPrintService service;
    private final IPrintService binder;
    /** Printers the service added, in order; a printer added again replaces its entry. */
    public final Map<PrinterId, PrinterInfo> printers = new LinkedHashMap<PrinterId, PrinterInfo>();
    private final Map<PrintJobId, PrintJobInfo> jobs = new LinkedHashMap<PrintJobId, PrintJobInfo>();
    private final Map<PrintJobId, File> documents = new LinkedHashMap<PrintJobId, File>();

    public PrintSystem() throws Exception {
        controller = Robolectric.buildService(KMPrintService.class).create();
        service = controller.get();
        // onBind with the print service action returns the service's binder, and asInterface wraps
        // it as an IPrintService to call the way the system does.
        binder = IPrintService.Stub.asInterface(service.onBind(new Intent(PrintService.SERVICE_INTERFACE)));
        // The client is set first so that the service has somewhere to report printers and job
        // states.
        binder.setClient(this);
        idle();
    }

    public void startDiscovery() throws Exception {
        // The discovery session must exist before discovery starts; null passes no list of
        // priority printers.
        binder.createPrinterDiscoverySession();
        binder.startPrinterDiscovery(null);
        idle();
    }

    public void stopDiscovery() throws Exception {
        binder.stopPrinterDiscovery();
        idle();
    }

    /** Waits until the service has added at least count printers, or the time runs out. */
    public void awaitPrinters(int count, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        // Returns once count printers are present or millis has passed, with no signal of which,
        // so the caller checks printers afterwards. awaitPrinters(1, 5000) polls about 100 times
        // at most.
        while (printers.size() < count && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            idle();
        }
    }

    /** Queues a job for the document on the printer, as the spooler hands it to the service. */
    public PrintJobId queue(PrinterId printer, File document, String name, String mimeType, int copies,
            PrintAttributes attributes) throws Exception {
        PrintJobInfo info = new PrintJobInfo();
        info.setId(new PrintJobId());
        info.setLabel(name);
        info.setPrinterId(printer);
        info.setState(PrintJobInfo.STATE_QUEUED);
        info.setCopies(copies);
        info.setAttributes(attributes);
        // Only application/pdf counts as a document; any other MIME type is sent as a photo.
        info.setDocumentInfo(new PrintDocumentInfo.Builder(document.getName())
                .setContentType("application/pdf".equals(mimeType)
                        ? PrintDocumentInfo.CONTENT_TYPE_DOCUMENT : PrintDocumentInfo.CONTENT_TYPE_PHOTO)
                .build());
        // The job is stored before onPrintJobQueued, so the service's lookups through
        // getPrintJobInfo and writePrintJobData find it.
        jobs.put(info.getId(), info);
        documents.put(info.getId(), document);
        binder.onPrintJobQueued(info);
        idle();
        return info.getId();
    }

    public void cancel(PrintJobId id) throws Exception {
        // The service receives the job info as currently stored, with any states the service has
        // set.
        binder.requestCancelPrintJob(getPrintJobInfo(id));
        idle();
    }

    public void disconnect() throws Exception {
        // The client is cleared before unbinding so that callbacks stop reaching this object.
        binder.setClient(null);
        controller.unbind();
        idle();
    }

    /** Waits until the job is completed, failed or cancelled, or the time runs out. */
    public PrintJobInfo awaitEnd(PrintJobId id, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            int state = getPrintJobInfo(id).getState();
            if (state == PrintJobInfo.STATE_COMPLETED || state == PrintJobInfo.STATE_FAILED
                    || state == PrintJobInfo.STATE_CANCELED) {
                break;
            }
            Thread.sleep(50);
            idle();
        }
        // The info is returned whatever its state, so after a timeout the caller sees a state that
        // is not final.
        return getPrintJobInfo(id);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Override
    public synchronized List<PrintJobInfo> getPrintJobInfos() {
        return new ArrayList<PrintJobInfo>(jobs.values());
    }

    @Override
    public synchronized PrintJobInfo getPrintJobInfo(PrintJobId id) {
        return jobs.get(id);
    }

    @Override
    public synchronized boolean setPrintJobState(PrintJobId id, int state, String error) {
        // The stored info is replaced by a changed copy, so an info returned earlier keeps its old
        // state.
        PrintJobInfo info = new PrintJobInfo(jobs.get(id));
        info.setState(state);
        info.setStatus(error);
        jobs.put(id, info);
        return true;
    }

    @Override
    public synchronized boolean setPrintJobTag(PrintJobId id, String tag) {
        // Unlike setPrintJobState, this changes the stored info in place.
        jobs.get(id).setTag(tag);
        return true;
    }

    /** Writes the job's document into the descriptor the service reads, as the spooler does. */
    @Override
    public void writePrintJobData(ParcelFileDescriptor fd, PrintJobId id) {
        // AutoCloseOutputStream closes fd when the block ends, which gives the reading side the
        // end of the data.
        try (InputStream in = new FileInputStream(documents.get(id));
             OutputStream out = new ParcelFileDescriptor.AutoCloseOutputStream(fd)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            // A failure is only printed, so the service reads whatever was written before the
            // stream closed.
            e.printStackTrace();
        }
    }

    @Override
    public synchronized void setProgress(PrintJobId id, float progress) {
        jobs.get(id).setProgress(progress);
    }

    @Override
    public synchronized void setStatus(PrintJobId id, CharSequence status) {
        jobs.get(id).setStatus(status);
    }

    @Override
    public synchronized void setStatusRes(PrintJobId id, int status, CharSequence appPackageName) {
        jobs.get(id).setStatus(status, appPackageName);
    }

    @Override
    public synchronized void onPrintersAdded(ParceledListSlice printers) {
        for (Object printer : printers.getList()) {
            // Because the map is keyed by id, a printer reported again keeps its first position in
            // the map.
            this.printers.put(((PrinterInfo) printer).getId(), (PrinterInfo) printer);
        }
    }

    @Override
    public synchronized void onPrintersRemoved(ParceledListSlice printerIds) {
        for (Object id : printerIds.getList()) {
            // Ids that are not in the map are ignored.
            printers.remove(id);
        }
    }

    @Override
    public void onCustomPrinterIconLoaded(PrinterId printerId, Icon icon) {
    }
}
