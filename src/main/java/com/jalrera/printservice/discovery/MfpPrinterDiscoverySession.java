/*
 * Runs printer discovery for the print framework. Starting discovery queues one MfpSearchTask over
 * the requested printer ids plus a broadcast id, and each search result becomes PrinterInfo
 * entries with capabilities that are published to the framework. The same devices go to
 * KMPrintService.addMfpDevices, so a queued print job can later find its device by id without a
 * new search. Stopping discovery cancels the latest search task; the validation and state tracking
 * callbacks do nothing.
 */
package com.jalrera.printservice.discovery;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Build;
import android.print.PrintAttributes;
import android.print.PrinterCapabilitiesInfo;
import android.print.PrinterId;
import android.print.PrinterInfo;
import android.printservice.PrinterDiscoverySession;

import com.jalrera.printservice.MfpDevice;
import com.jalrera.printservice.MibInfo;
import com.jalrera.printservice.log.KMPrintLog;
import com.jalrera.printservice.print.KMPrintService;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MfpPrinterDiscoverySession extends PrinterDiscoverySession implements MfpSearchTask.ResultListener {

    /**
     * The service creates printer ids, supplies the locale and caches found devices; with a null
     * service, onStartPrinterDiscovery and onResult only log.
     */
    public MfpPrinterDiscoverySession(KMPrintService printService) {
        this.printService = printService;
    }
    
    @Override
    public void onDestroy() {
    }

    @Override
    public void onStartPrinterDiscovery(List<PrinterId> priorityList) {
        if (printService != null) {
            List<PrinterId> allPrinterIdList = new ArrayList<PrinterId>();
            if (priorityList != null) {
                for (PrinterId printerId : priorityList) {
                    allPrinterIdList.add(printerId);
                }
            }
            PrinterId broadcastPrinterId =
                    printService.generatePrinterId("KMPrintService_255.255.255.255");
            allPrinterIdList.add(broadcastPrinterId);
            List<SearchRequest> requests = new ArrayList<SearchRequest>();
            for (PrinterId printerId : allPrinterIdList) {
                // Only ids carrying this service's prefix become requests; ids of other services
                // in the priority list are skipped, while the broadcast id always passes.
                if (printerId.getLocalId().startsWith("KMPrintService_")) {
                    requests.add(new SearchRequest(printerId));
                }
            }
            // Each start replaces searchTask, so onStopPrinterDiscovery cancels only the latest
            // task. The thread pool executor lets the search run beside other AsyncTasks instead
            // of queuing behind them.
            searchTask = new MfpSearchTask(printService, "public", this);
            SearchRequest[] array = requests.toArray(new SearchRequest[0]);
            searchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, array);
        } else {
            KMPrintLog.logError(TAG, "illegal arg at onStartPrinterDiscovery");
        }
    }

    @Override
    public void onStopPrinterDiscovery() {
        if (searchTask != null) {
            // cancel(true) may interrupt a running search; a stop before any start only logs.
            searchTask.cancel(true);
        } else {
            KMPrintLog.logError(TAG, "mMfpSearchTask null at onStopPrinterDiscovery");
        }
    }

    @Override
    public void onValidatePrinters(List<PrinterId> printerIds) {
    }

    @Override
    public void onStartPrinterStateTracking(PrinterId printerId) {
    }

    @Override
    public void onStopPrinterStateTracking(PrinterId printerId) {
    }

    @Override
    public void onResult(SearchRequest result) {
        // Each device becomes one PrinterInfo; with a null device list an empty list still goes to
        // addPrinters.
        if (result != null && printService != null) {
            List<PrinterInfo> printers = new ArrayList<PrinterInfo>();
            ArrayList<MfpDevice> devices = result.getDevices();
            if (devices != null) {
                for (MfpDevice mfpDevice : devices) {
                    printers.add(buildPrinterInfo(mfpDevice));
                }
            } else {
                KMPrintLog.logError(TAG, "devices null at onResult");
            }
            addPrinters(printers);
            // Caching the devices in the service lets onPrintJobQueued start a job directly when
            // the chosen printer's id matches a cached device.
            printService.addMfpDevices(devices);
        } else {
            KMPrintLog.logError(TAG, "illegal arg at onResult");
        }
    }
    
    private PrinterInfo buildPrinterInfo(MfpDevice mfpDevice) {
        // The printer's local id is the device id, which is what
        // KMPrintService.searchMfpDeviceList compares against when a job is queued.
        PrinterId printerId = printService.generatePrinterId(mfpDevice.getDeviceId());
        String name = "";
        String description = "";
        MibInfo mibInfo = mfpDevice.getMibInfo();
        if (mibInfo != null) {
            // With useLongName set, location and model share one name, for example "Floor 2" and
            // "X100" give "Floor 2 X100" and no description; otherwise the model is the name and
            // the location its description.
            if (useLongName) {
                name = mibInfo.location + " " + mibInfo.deviceName;
            } else {
                name = mibInfo.deviceName;
                description = mibInfo.location;
            }
        }
        PrinterInfo.Builder builder =
                new PrinterInfo.Builder(printerId, name,
                        PrinterInfo.STATUS_IDLE);
        builder.setDescription(description);
        PrinterCapabilitiesInfo.Builder capBuilder = new PrinterCapabilitiesInfo.Builder(printerId);
        // The locale check only picks the default size, Letter in North America and A4 elsewhere;
        // both are always offered, along with A3 and Legal.
        if (isNorthAmericaLocale()) {
            capBuilder.addMediaSize(PrintAttributes.MediaSize.ISO_A4, false);
            capBuilder.addMediaSize(PrintAttributes.MediaSize.NA_LETTER, true);
        } else {
            capBuilder.addMediaSize(PrintAttributes.MediaSize.ISO_A4, true);
            capBuilder.addMediaSize(PrintAttributes.MediaSize.NA_LETTER, false);
        }
        capBuilder.addMediaSize(PrintAttributes.MediaSize.ISO_A3, false);
        capBuilder.addMediaSize(PrintAttributes.MediaSize.NA_LEGAL, false);
        capBuilder.addResolution(
                new PrintAttributes.Resolution("Default", "default resolution", 600,
                        600), true);
        int supportedColorMode;
        int colorMode;
        // The model match is a substring test on deviceName, so any name containing one of these
        // five strings takes the else branch and ignores the MIB color flag.
        if (!mibInfo.deviceName.contains(modelC3320)
                && !mibInfo.deviceName.contains(modelC2320)
                && !mibInfo.deviceName.contains(modelC3300P)
                && !mibInfo.deviceName.contains(modelC2300P)
                && !mibInfo.deviceName.contains(modelC4700P)) {
            if (mfpDevice.getMibInfo().color) {
                // A color device offers both modes with color as the default.
                supportedColorMode =
                        PrintAttributes.COLOR_MODE_COLOR | PrintAttributes.COLOR_MODE_MONOCHROME;
                colorMode = PrintAttributes.COLOR_MODE_COLOR;
            } else {
                supportedColorMode = PrintAttributes.COLOR_MODE_MONOCHROME;
                colorMode = PrintAttributes.COLOR_MODE_MONOCHROME;
            }
        } else {
            // these models are offered in color only
            supportedColorMode = PrintAttributes.COLOR_MODE_COLOR;
            colorMode = PrintAttributes.COLOR_MODE_COLOR;
        }
        capBuilder.setColorModes(supportedColorMode, colorMode);
        // Margins are in mils: 275 mils is 0.275 inch at the top, and 118 mils, about 3 mm, on the
        // other three sides.
        PrintAttributes.Margins margins =
                new PrintAttributes.Margins(leftMargin, topMargin, rightMargin, bottomMargin);
        capBuilder.setMinMargins(margins);
        // Duplex modes are only set on Android M and later, where
        // PrinterCapabilitiesInfo.Builder.setDuplexModes exists; a duplex-capable device offers
        // long edge, short edge and none, always defaulting to none.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (mfpDevice.getMibInfo().duplex) {
                capBuilder.setDuplexModes(PrintAttributes.DUPLEX_MODE_LONG_EDGE
                        | PrintAttributes.DUPLEX_MODE_SHORT_EDGE
                        | PrintAttributes.DUPLEX_MODE_NONE,
                        PrintAttributes.DUPLEX_MODE_NONE);
            } else {
                capBuilder.setDuplexModes(PrintAttributes.DUPLEX_MODE_NONE,
                        PrintAttributes.DUPLEX_MODE_NONE);
            }
        }
        builder.setCapabilities(capBuilder.build());
        return builder.build();
    }
    
    /**
     * Returns true for the US, Canada and French Canada locale objects, or for a locale whose
     * toString form equals one of the three listed strings; a null service, resources or
     * configuration yields false, so A4 becomes the default.
     */
    private boolean isNorthAmericaLocale() {
        boolean isNorthAmericaLocale = false;
        if (printService != null) {
            Resources resources = printService.getResources();
            if (resources != null) {
                Configuration config = resources.getConfiguration();
                if (config != null) {
                    Locale locale = config.locale;
                    String country = locale.toString();
                    if (locale.equals(Locale.US)
                            || locale.equals(Locale.CANADA)
                            || locale.equals(Locale.CANADA_FRENCH)
                            || country.equals(STR_LOCALE_EN_HAW)
                            || country.equals(STR_LOCALE_ES_MX)
                            || country.equals(STR_LOCALE_ES_US)) {
                        isNorthAmericaLocale = true;
                        KMPrintLog.logDebug(TAG, "Locale is NorthAmerica at isNorthAmericaLocale");
                    }
                } else {
                    KMPrintLog.logError(TAG, "Configuration is null at isNorthAmericaLocale");
                }
            } else {
                KMPrintLog.logError(TAG, "Resources is null at isNorthAmericaLocale");
            }
        } else {
            KMPrintLog.logError(TAG, "mKMPrintService is null at isNorthAmericaLocale");
        }
        return isNorthAmericaLocale;
    }
    
    private static final int topMargin = 275;
    private static final int leftMargin = 118;
    private static final int rightMargin = 118;
    private static final int bottomMargin = 118;
    private static final String modelC3320 = "C3320";
    private static final String modelC2320 = "C2320";
    private static final String modelC3300P = "C3300P";
    private static final String modelC2300P = "C2300P";
    private static final String modelC4700P = "C4700P";
    private static final String STR_LOCALE_EN_HAW = "en_HAW";
    private static final String STR_LOCALE_ES_US = "es_US";
    private static final String STR_LOCALE_ES_MX = "es_MX";

    private boolean useLongName = false;
    private KMPrintService printService = null;
    private MfpSearchTask searchTask = null;

    private static final String TAG = "KMPrinterDiscoverySession";
}
