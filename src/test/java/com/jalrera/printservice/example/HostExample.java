/*
 * Runs the app inside Robolectric the way the Android host would and prints what it sees to
 * standard output. run first opens the settings screen named in the print service's meta-data and
 * walks each of its rows. When the search address property is set, it then discovers printers
 * through PrintSystem and prints each one's capabilities. If the example.file property also names
 * a file and a printer was found, that file is queued as one job and its end state is printed.
 */
package com.jalrera.printservice.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.res.XmlResourceParser;
import android.print.PrintAttributes;
import android.print.PrintJobId;
import android.print.PrintJobInfo;
import android.print.PrinterCapabilitiesInfo;
import android.print.PrinterId;
import android.print.PrinterInfo;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrera.printservice.PrintSystem;
import com.jalrera.printservice.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * The app in its host: plays Android's print system under Robolectric and prints what it sees.
 * Run it with the README's command; it is not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

    @Test
    public void run() throws Exception {
        // The settings walk needs no network, so it runs before the search address is checked.
        openSettings();
        if (System.getProperty("printservice.search.address") == null) {
            System.out.println("no search address: set -Dprintservice.search.address to a stand-in printer's");
            return;
        }
        PrintSystem system = new PrintSystem();
        PrinterId printer = discover(system);
        String file = System.getProperty("example.file");
        // Printing needs both a file to send and a discovered printer; discover returns null when
        // no printer was added.
        if (file != null && printer != null) {
            print(system, printer, new File(file));
        }
    }

    /** Opens a discovery session, starts discovery and prints each printer the service adds. */
    private PrinterId discover(PrintSystem system) throws Exception {
        System.out.println("discovery on " + System.getProperty("printservice.search.address"));
        system.startDiscovery();
        // Waits up to 60 s for one printer before stopping discovery; every printer listed by then
        // is printed below.
        system.awaitPrinters(1, 60000);
        system.stopDiscovery();
        for (PrinterInfo info : system.printers.values()) {
            PrinterCapabilitiesInfo caps = info.getCapabilities();
            System.out.println("printer " + info.getId().getLocalId() + ": \"" + info.getName() + "\", \""
                    + info.getDescription() + "\"");
            // Capabilities can be null, and then only the id, name and description are printed for
            // that printer.
            if (caps != null) {
                StringBuilder media = new StringBuilder();
                for (PrintAttributes.MediaSize size : caps.getMediaSizes()) {
                    media.append(' ').append(size.getId());
                }
                System.out.println("  media" + media + ", default " + caps.getDefaults().getMediaSize().getId());
                for (PrintAttributes.Resolution resolution : caps.getResolutions()) {
                    System.out.println("  resolution " + resolution.getHorizontalDpi() + "x"
                            + resolution.getVerticalDpi() + " dpi");
                }
                // The masks are printed raw, and the legend gives the PrintAttributes bit values.
                // A colour mask of 3, for example, means mono and colour.
                System.out.println("  colour modes " + caps.getColorModes() + " (1 mono, 2 colour), default "
                        + caps.getDefaults().getColorMode() + "; duplex modes " + caps.getDuplexModes()
                        + " (1 none, 2 long edge, 4 short edge), default " + caps.getDefaults().getDuplexMode());
            }
        }
        // Returns the first key of the printer map as the job's target, or null when discovery
        // added no printer.
        return system.printers.isEmpty() ? null : system.printers.keySet().iterator().next();
    }

    /** Queues one job for the file, as the spooler does, and prints how it ends. */
    private void print(PrintSystem system, PrinterId printer, File file) throws Exception {
        PrintAttributes attributes = new PrintAttributes.Builder()
                .setMediaSize(PrintAttributes.MediaSize.ISO_A4)
                .setColorMode(PrintAttributes.COLOR_MODE_COLOR)
                .setDuplexMode(PrintAttributes.DUPLEX_MODE_NONE).build();
        String mimeType = file.getName().toLowerCase().endsWith(".pdf") ? "application/pdf" : "image/*";
        PrintJobId id = system.queue(printer, file, file.getName(), mimeType, 1, attributes);
        // Waits up to 120 s for the job to reach an end state.
        PrintJobInfo job = system.awaitEnd(id, 120000);
        // Indexed by PrintJobInfo's state constants, which run from STATE_CREATED = 1 to
        // STATE_CANCELED = 7, so index 0 is unused.
        String[] states = {"", "created", "queued", "started", "blocked", "completed", "failed", "cancelled"};
        System.out.println("print job " + file.getName() + " on " + printer.getLocalId() + ": "
                + states[job.getState()] + ", " + job.getStatus(system.service.getPackageManager()));
    }

    /** Opens the settings screen the print service names in its meta-data, as the system does. */
    private void openSettings() throws Exception {
        // 128 is PackageManager.GET_META_DATA, which loadXmlMetaData below needs in order to find
        // the print-service XML. The first matching service is taken.
        ResolveInfo service = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentServices(new Intent("android.printservice.PrintService"), 128).get(0);
        ServiceInfo info = service.serviceInfo;
        XmlResourceParser parser = info.loadXmlMetaData(
                RuntimeEnvironment.getApplication().getPackageManager(), "android.printservice");
        // Advances to the first start tag, the root element that carries the settingsActivity
        // attribute.
        while (parser.next() != XmlResourceParser.START_TAG) {
        }
        String settingsActivity = parser.getAttributeValue("http://schemas.android.com/apk/res/android",
                "settingsActivity");
        System.out.println("print service " + info.name + ", settings " + settingsActivity);

        // settingsActivity serves both as the intent's class name and as the class loaded below,
        // so it must be a fully qualified name.
        Intent intent = new Intent(Intent.ACTION_MAIN).setClassName(info.packageName, settingsActivity);
        Activity home = Robolectric.buildActivity(
                Class.forName(settingsActivity).asSubclass(Activity.class), intent).setup().get();
        ListView list = home.findViewById(R.id.legal_info_list);
        // populateItems lays out the adapter's rows, so getCount and getChildAt see each of them.
        shadowOf(list).populateItems();
        for (int row = 0; row < list.getCount(); row++) {
            String label = ((TextView) list.getChildAt(row).findViewById(R.id.item_label_text)).getText().toString();
            shadowOf(list).performItemClick(row);
            // Each click is expected to start one activity, and that intent is replayed to build
            // the screen it opens.
            Intent started = shadowOf(home).getNextStartedActivity();
            Activity screen = Robolectric.buildActivity(
                    Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started)
                    .setup().get();
            WebView web = screen.findViewById(R.id.browser_web);
            // The page is what the screen last passed to loadDataWithBaseURL. The replacements
            // turn <br> into line breaks, strip the other tags and collapse runs of blank lines.
            String page = shadowOf(web).getLastLoadDataWithBaseURL().data;
            System.out.println("row " + row + " \"" + label + "\" opens " + started.getComponent().getShortClassName()
                    + ":\n" + page.replaceAll("<br>", "\n").replaceAll("<[^>]*>", "").replaceAll("\n\\s*\n+", "\n").trim());
        }
    }
}
