package com.jalrera.printservice.print;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.print.PrintAttributes;
import android.print.PrintJobId;
import android.print.PrintJobInfo;
import android.print.PrinterId;

import com.jalrera.printservice.PrintSystem;
import com.jalrera.printservice.R;
import com.jalrera.printservice.StandInJobs;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Print jobs as the print system hands them to KMPrintService, against the running stand-in
 * printers; the jobs the stand-in saved are the oracle.
 */
@RunWith(RobolectricTestRunner.class)
public class PrintJobsTest {

    private static final String SEARCH = "printservice.search.address";
    private static final String PDF = "%PDF-1.4\n1 0 obj<<>>endobj\ntrailer<<>>\n%%EOF\n";

    private PrintSystem system;

    @Before
    public void bind() throws Exception {
        system = new PrintSystem();
    }

    @After
    public void clearSearch() {
        System.clearProperty(SEARCH);
    }

    @Test
    public void documentToListedPrinterGoesOutAsOnePjlJob() throws Exception {
        Properties device = StandInJobs.device("series4");
        System.setProperty(SEARCH, device.getProperty("address"));
        system.startDiscovery();
        system.awaitPrinters(1, 60000);
        system.stopDiscovery();
        List<String> before = StandInJobs.saved(device);

        PrintJobInfo job = print(system.printers.keySet().iterator().next(), document(PDF), "Report", 2,
                PrintAttributes.COLOR_MODE_MONOCHROME, PrintAttributes.DUPLEX_MODE_LONG_EDGE);

        assertEquals(PrintJobInfo.STATE_COMPLETED, job.getState());
        File saved = StandInJobs.newJob(device, before);
        assertTrue(saved.getName(), saved.getName().endsWith(".prn"));
        String pjl = new String(Files.readAllBytes(saved.toPath()), StandardCharsets.ISO_8859_1);
        for (String line : new String[] {"@PJL SET COPIES = 2", "@PJL SET PLANESINUSE = 1",
                "@PJL SET DUPLEX = ON", "@PJL SET BINDING = LEFT", "@PJL SET JOBNAME = \"Report\"",
                "@PJL SET USERNAME = \"Public\""}) {
            assertTrue(line, pjl.contains(line + "\r\n"));
        }
        assertTrue(pjl, pjl.matches("(?s).*@PJL SET DRIVERJOBID = \"[0-9a-f]*[0-9a-f]{14}\"\r\n.*"));
        assertTrue(pjl, pjl.endsWith("@PJL ENTER LANGUAGE = PDF\r\n" + PDF + "\u001b%-12345X@PJL EOJ\r\n\u001b%-12345X"));
    }

    @Test
    public void pngGoesOutAsJpegWithDpiUnderTheDefaultName() throws Exception {
        Properties device = StandInJobs.device("series4");
        File png = File.createTempFile("picture", null);
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        List<String> before = StandInJobs.saved(device);

        assertEquals(PrintJobInfo.STATE_COMPLETED, printOn(device, png, "").getState());
        byte[] saved = Files.readAllBytes(StandInJobs.newJob(device, before).toPath());
        String pjl = new String(saved, StandardCharsets.ISO_8859_1);
        assertTrue(pjl, pjl.contains("@PJL SET JOBNAME = \"Picture\"\r\n"));
        // the body is a JFIF JPEG whose density is 72 dots per inch, the converter's default
        int body = pjl.indexOf("\u00ff\u00d8\u00ff\u00e0");
        assertTrue(pjl, body > 0 && pjl.startsWith("JFIF\u0000", body + 6));
        assertArrayEquals(new byte[] {1, 0, 72, 0, 72}, Arrays.copyOfRange(saved, body + 13, body + 18));
    }

    @Test
    public void unknownFileOrFormatThePrinterLacksFailsAsNotSupported() throws Exception {
        Properties device = StandInJobs.device("series4");
        List<String> before = StandInJobs.saved(device);

        // an unknown file, and a TIFF, which the series-4 model's format list lacks
        for (String content : new String[] {"plain text, no format", "II*\u0000tiff data"}) {
            PrintJobInfo job = printOn(device, document(content), "Notes");
            assertEquals(content, PrintJobInfo.STATE_FAILED, job.getState());
            assertEquals(failure(R.string.common_err_print_notsupported_file_not_ext), status(job));
        }
        assertEquals(before, StandInJobs.saved(device));
    }

    @Test
    public void printerNotYetFoundIsSearchedAndThenPrinted() throws Exception {
        Properties device = StandInJobs.device("series4");
        List<String> before = StandInJobs.saved(device);

        assertEquals(PrintJobInfo.STATE_COMPLETED, printOn(device, document(PDF), "Report").getState());
        assertTrue(StandInJobs.newJob(device, before).getName().endsWith(".prn"));
    }

    @Test
    public void searchWithoutAnswerFailsWithTheNetworkOrTheWifiMessage() throws Exception {
        Properties nobody = new Properties();
        // a loopback address where no stand-in answers
        nobody.setProperty("address", "127.0.0.254");
        ConnectivityManager connectivity = system.service.getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

        PrintJobInfo job = printOn(nobody, document(PDF), "Report");
        assertEquals(PrintJobInfo.STATE_FAILED, job.getState());
        assertEquals(failure(R.string.print_scan_network_error_message), status(job));

        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        job = printOn(nobody, document(PDF), "Report");
        assertEquals(PrintJobInfo.STATE_FAILED, job.getState());
        assertEquals(failure(R.string.print_scan_wifi_disconnected_dialog_message), status(job));
    }

    @Test
    public void cancelAndDisconnectEndJobsWaitingOnASearch() throws Exception {
        Properties device = StandInJobs.device("series4");
        List<String> before = StandInJobs.saved(device);
        System.setProperty(SEARCH, device.getProperty("address"));
        PrinterId printer = system.service.generatePrinterId("KMPrintService_" + device.getProperty("address"));
        PrintJobId cancelled = system.queue(printer, document(PDF), "First", "application/pdf", 1,
                attributes(PrintAttributes.COLOR_MODE_COLOR, PrintAttributes.DUPLEX_MODE_NONE));
        PrintJobId disconnected = system.queue(printer, document(PDF), "Second", "application/pdf", 1,
                attributes(PrintAttributes.COLOR_MODE_COLOR, PrintAttributes.DUPLEX_MODE_NONE));

        system.cancel(cancelled);
        assertEquals(PrintJobInfo.STATE_CANCELED, system.getPrintJobInfo(cancelled).getState());
        system.disconnect();
        assertEquals(PrintJobInfo.STATE_CANCELED, system.getPrintJobInfo(disconnected).getState());

        // the searches still end, and start neither job
        for (int i = 0; i < 100; i++) {
            Thread.sleep(100);
            PrintSystem.idle();
        }
        assertEquals(before, StandInJobs.saved(device));
    }

    @Test
    public void printerBarringPublicFailsWithThePublicLoginMessage() throws Exception {
        Properties device = StandInJobs.device("series1");
        List<String> before = StandInJobs.saved(device);

        PrintJobInfo job = printOn(device, document(PDF), "Report");

        assertEquals(PrintJobInfo.STATE_FAILED, job.getState());
        assertEquals(failure(R.string.job_failed_cause_of_public_login_message), status(job));
        assertEquals(before, StandInJobs.saved(device));
    }

    /** Prints on the device's printer id, which the service has not found yet. */
    private PrintJobInfo printOn(Properties device, File document, String name) throws Exception {
        System.setProperty(SEARCH, device.getProperty("address"));
        return print(system.service.generatePrinterId("KMPrintService_" + device.getProperty("address")),
                document, name, 1, PrintAttributes.COLOR_MODE_COLOR, PrintAttributes.DUPLEX_MODE_NONE);
    }

    private PrintJobInfo print(PrinterId printer, File document, String name, int copies, int colorMode,
            int duplexMode) throws Exception {
        return system.awaitEnd(system.queue(printer, document, name, "application/pdf", copies,
                attributes(colorMode, duplexMode)), 60000);
    }

    private static PrintAttributes attributes(int colorMode, int duplexMode) {
        return new PrintAttributes.Builder().setColorMode(colorMode).setDuplexMode(duplexMode)
                .setMediaSize(PrintAttributes.MediaSize.ISO_A4).build();
    }

    private static File document(String content) throws Exception {
        File file = File.createTempFile("document", null);
        Files.write(file.toPath(), content.getBytes(StandardCharsets.ISO_8859_1));
        return file;
    }

    private String failure(int message) {
        return system.service.getString(message);
    }

    private String status(PrintJobInfo job) {
        return String.valueOf(job.getStatus(system.service.getPackageManager()));
    }
}
