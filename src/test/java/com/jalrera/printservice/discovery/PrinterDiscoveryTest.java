/*
 * Checks printer discovery from start to finish. Most tests set the search address property, let
 * PrintSystem start and stop a discovery session on the service, and then inspect the PrinterInfo
 * entries the session added to system.printers. Two tests read the capabilities built for the
 * series-1 and series-4 devices. One feeds a hand-built search result straight into a session's
 * onResult. The last two check that stopping cancels the running search task and that starting
 * discovery opens the storage permission screen. The address property is process-wide, so the
 * @After method clears it after each test.
 */
package com.jalrera.printservice.discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.print.PrintAttributes;
import android.print.PrinterCapabilitiesInfo;
import android.print.PrinterId;
import android.print.PrinterInfo;
import android.printservice.IPrintServiceClient;

import com.jalrera.printservice.MfpDevice;
import com.jalrera.printservice.MibInfo;
import com.jalrera.printservice.PrintSystem;
import com.jalrera.printservice.settings.RequestPermission;
import com.jalrera.printservice.StandInJobs;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/**
 * Discovery as the print system runs it (PrintSystem binds the service and plays the spooler),
 * against the stand-in printers of stubs/devices.
 */
@RunWith(RobolectricTestRunner.class)
public class PrinterDiscoveryTest {

    @After
    public void clearSearchAddress() {
        // The property lives for the whole JVM, so clearing it stops one test's search address
        // from carrying over into the next test.
        System.clearProperty("printservice.search.address");
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void discoveryListsTheSeries1PrinterFromItsGenericMib() throws Exception {
        Properties device = StandInJobs.device("series1");
        PrintSystem system = discover(device);
        // discover has already asserted exactly one printer, so the first value is the only one.
        PrinterInfo printer = system.printers.values().iterator().next();

        // The service builds each printer's local id by putting KMPrintService_ in front of the
        // device address, and cachedDevice matches on that same id.
        assertEquals("KMPrintService_" + device.getProperty("address"), printer.getId().getLocalId());
        assertEquals(device.getProperty("name"), printer.getName());
        // series 1 (from deviceMap.plist): the location, shown by SNMP as hex, is decoded
        assertEquals(device.getProperty("location"), printer.getDescription());
        // Series 1 has an A4 default, four media sizes and 600 dpi as its first resolution. Each
        // mode mask holds a single bit: monochrome only and no duplex.
        PrinterCapabilitiesInfo caps = printer.getCapabilities();
        assertEquals(PrintAttributes.MediaSize.ISO_A4, caps.getDefaults().getMediaSize());
        assertEquals(4, caps.getMediaSizes().size());
        assertEquals(600, caps.getResolutions().get(0).getHorizontalDpi());
        assertEquals(PrintAttributes.COLOR_MODE_MONOCHROME, caps.getColorModes());
        assertEquals(PrintAttributes.DUPLEX_MODE_NONE, caps.getDuplexModes());
        // The printable formats live on the service's cached MfpDevice, not on PrinterInfo, so
        // they are read through the service's private device list.
        MfpDevice found = cachedDevice(system, printer.getId());
        assertTrue(found.isPrintableFormat("jpg"));
        assertFalse(found.isPrintableFormat("tiff"));
    }

    @Test
    public void kmMibGivesColourByColourantsDuplexAndTheFixedFormats() throws Exception {
        Properties device = StandInJobs.device("series4");
        PrintSystem system = discover(device);
        PrinterInfo printer = system.printers.values().iterator().next();

        assertEquals(device.getProperty("name"), printer.getName());
        PrinterCapabilitiesInfo caps = printer.getCapabilities();
        // Unlike series 1, this device defaults to Letter. Both mode masks combine several bits,
        // and the defaults pick colour and no duplex.
        assertEquals(PrintAttributes.MediaSize.NA_LETTER, caps.getDefaults().getMediaSize());
        assertEquals(PrintAttributes.COLOR_MODE_COLOR | PrintAttributes.COLOR_MODE_MONOCHROME,
                caps.getColorModes());
        assertEquals(PrintAttributes.COLOR_MODE_COLOR, caps.getDefaults().getColorMode());
        assertEquals(PrintAttributes.DUPLEX_MODE_LONG_EDGE | PrintAttributes.DUPLEX_MODE_SHORT_EDGE
                | PrintAttributes.DUPLEX_MODE_NONE, caps.getDuplexModes());
        assertEquals(PrintAttributes.DUPLEX_MODE_NONE, caps.getDefaults().getDuplexMode());
        assertTrue(cachedDevice(system, printer.getId()).isPrintableFormat("jpg"));
    }

    @Test
    public void colourOnlyModelsOfferColourAloneWhateverTheMibSays() throws Exception {
        PrintSystem system = new PrintSystem();
        // The session is built by hand rather than through startDiscovery, so no network search
        // runs and onResult is driven directly below.
        MfpPrinterDiscoverySession session = new MfpPrinterDiscoverySession(system.service);
        // what the print system does when it starts the session
        ReflectionHelpers.callInstanceMethod(session, "setObserver",
                ReflectionHelpers.ClassParameter.from(IPrintServiceClient.class, system));
        // Puts the session in the state a started session is in when its search reports back.
        ReflectionHelpers.setField(session, "mIsDiscoveryStarted", true);
        MibInfo mib = new MibInfo();
        mib.ipAddress = "127.0.0.1";
        mib.deviceName = "Stand-in C3320";
        // The MIB claims no colour, yet the assertion expects colour mode alone, so that result
        // cannot come from this flag.
        mib.color = false;
        ArrayList<MfpDevice> devices = new ArrayList<MfpDevice>();
        devices.add(new MfpDevice(mib, null, null));
        // A search request carrying the one device stands for a finished search's result.
        SearchRequest result = new SearchRequest(null);
        result.setDevices(devices);

        session.onResult(result);

        PrinterCapabilitiesInfo caps = system.printers.values().iterator().next().getCapabilities();
        assertEquals(PrintAttributes.COLOR_MODE_COLOR, caps.getColorModes());
    }

    @Test
    public void stoppingDiscoveryCancelsTheSearch() throws Exception {
        // This address makes the search find a printer, so only cancellation can keep it from
        // being listed.
        System.setProperty("printservice.search.address", StandInJobs.device("series4").getProperty("address"));
        PrintSystem system = new PrintSystem();
        system.startDiscovery();
        // Reads the service's private session and its searchTask field, so the test can watch the
        // AsyncTask itself.
        MfpSearchTask search = ReflectionHelpers.getField(
                ReflectionHelpers.getField(system.service, "mDiscoverySession"), "searchTask");

        system.stopDiscovery();
        // uncancelled, the search waits 5 s for more answers after the printer's
        long end = System.currentTimeMillis() + 2000;
        // Polls for at most 2 s, well under the 5 s an uncancelled search would keep waiting.
        // PrintSystem.idle is called between sleeps each round.
        while (search.getStatus() != AsyncTask.Status.FINISHED && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            PrintSystem.idle();
        }
        assertTrue(search.isCancelled());
        assertEquals(AsyncTask.Status.FINISHED, search.getStatus());
        // A cancelled search must have added no printer.
        assertTrue(system.printers.isEmpty());
    }

    @Test
    public void sessionStartsRequestPermissionWhenStorageIsNotGranted() throws Exception {
        System.setProperty("printservice.search.address", StandInJobs.device("series4").getProperty("address"));
        PrintSystem system = new PrintSystem();
        system.startDiscovery();
        system.stopDiscovery();

        // With the storage permission not granted, starting discovery is expected to launch
        // RequestPermission from the service. Starting an activity outside an activity context
        // needs FLAG_ACTIVITY_NEW_TASK, which the last assertion checks.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(RequestPermission.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    /** Runs one discovery session against the device's stand-in until it adds a printer. */
    private static PrintSystem discover(Properties device) throws Exception {
        // The session searches the address held in this property.
        System.setProperty("printservice.search.address", device.getProperty("address"));
        PrintSystem system = new PrintSystem();
        system.startDiscovery();
        // the search waits 5 s for answers; a printer whose details don't come is listed after 30 s
        system.awaitPrinters(1, 60000);
        system.stopDiscovery();
        assertEquals(1, system.printers.size());
        return system;
    }

    private static MfpDevice cachedDevice(PrintSystem system, PrinterId id) {
        // Scans the service's private device cache for the device whose id equals the printer's
        // local id, and returns null when none matches.
        List<MfpDevice> devices = ReflectionHelpers.getField(system.service, "mMfpDevices");
        for (MfpDevice device : devices) {
            if (device.getDeviceId().equals(id.getLocalId())) {
                return device;
            }
        }
        return null;
    }

}
