/*
 * Drives the SDK's printer lookups (MfpInfoThread.getMfpInfo, GetVersionFunc.getVersion,
 * GetOapAbilityFunc.getAbility and MfpSearchTask.getAuthCapability) against running printers at
 * the addresses named in each device's properties, and checks every filled detail against those
 * same properties. found builds the MibInfo that a discovery would hand to MfpInfoThread.
 * assertDetails holds the checks that the series-4 and series-1 cases share, and only the raw port
 * it expects differs between them. One case serves a fetched device description back from a local
 * HttpServer with no length. The last case checks Version comparison and PlistParser without any
 * device.
 */
package jp.co.dalvolor.sdk.getversion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.jalrera.printservice.MibInfo;
import com.jalrera.printservice.discovery.MfpInfoThread;
import com.jalrera.printservice.discovery.MfpSearchTask;
import com.jalrera.printservice.StandInJobs;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Properties;

import jp.co.dalvolor.sdk.MfpInfo;
import jp.co.dalvolor.sdk.common.DeviceInfo;
import jp.co.dalvolor.sdk.common.DeviceMapLoader;
import jp.co.dalvolor.sdk.common.PlistParser;
import jp.co.dalvolor.sdk.common.ScreenInfo;
import jp.co.dalvolor.sdk.common.Version;
import jp.co.dalvolor.sdk.protocol.openapi.authkey.CustomAuthKeyFunc;
import jp.co.dalvolor.sdk.protocol.openapi.getoapability.GetOapAbilityFunc;
import jp.co.dalvolor.sdk.protocol.tcpsocketif.capability.auth.AuthCapabilityFunc.AuthCapability;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Printer details (GetVersionFunc.getVersion) against the running stand-in printers.
 */
@RunWith(RobolectricTestRunner.class)
public class GetVersionFuncTest {

    /**
     * The Robolectric application context, which each test passes to the SDK calls that take a
     * Context.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * As MfpInfoThread asks for a found series-4 printer: device description, Public login, raw
     * print port and TCP socket ports over SOAP with the login's key, TCP socket interface version.
     */
    @Test
    public void fillsDetailsOfSeries4Printer() throws Exception {
        Properties device = StandInJobs.device("series4");
        // Only the address and object id are set on the MibInfo, so getMfpInfo itself must fetch
        // the description, log in and ask for the ports.
        MfpInfo info = new MfpInfoThread().getMfpInfo(context, found(device));

        // When the properties name no raw.port, 9100 is expected, the port the raw print server
        // listens on by default.
        assertDetails(device, info, Integer.parseInt(device.getProperty("raw.port", "9100")));
    }

    /**
     * Series 1 logs in to nothing: the raw port is the default one, the TCP ports come through SLP;
     * its auth capability is asked over OpenAPI before the TCP socket interface.
     */
    @Test
    public void fillsDetailsOfSeries1Printer() throws Exception {
        Properties device = StandInJobs.device("series1");
        // The model map is loaded before the lookup so that it is in place when the series-1
        // details are asked.
        new DeviceMapLoader().load(context);
        MfpInfo info = new MfpInfoThread().getMfpInfo(context, found(device));

        assertDetails(device, info, MfpInfo.RAW_DEFAULT_PORT);
        // The capability is read from the MfpInfo just filled, so it depends on the TCP details
        // found above.
        AuthCapability capability = MfpSearchTask.getAuthCapability(info);
        assertNotNull(capability);
        // The int field is compared as decimal text, so a property of "3" matches authMethod 3,
        // but " 3" or "03" would not.
        assertEquals(device.getProperty("auth.method"), String.valueOf(capability.authMethod));
    }

    /**
     * Auth type 6: the customised login screen is fetched, and its login (a device user's name and
     * password) gives the stand-in's key, which opens the port lookups.
     */
    @Test
    public void customisedLoginOpensThePortLookups() throws Exception {
        Properties device = StandInJobs.device("series4");
        // users holds comma-separated name:password pairs, and only the first pair is used; for
        // example "u1:pw1,u2:pw2" gives user[0]="u1" and user[1]="pw1". A password that contains
        // ":" would be cut short by this split.
        String[] user = device.getProperty("users").split(",")[0].split(":");
        // The first control receives the user name and the second receives the password, so the
        // order of the entries in custom.controls matters.
        String[] controls = device.getProperty("custom.controls").split(",");
        GetVersionParam param = new GetVersionParam();
        param.productId = device.getProperty("sysObjectID");
        param.ipAddr = device.getProperty("address");
        param.authType = MfpInfo.AUTHENTICATION_CUSTOMIZED;
        param.customizedLogin.screenInfo.add(screenValue(controls[0], user[0]));
        param.customizedLogin.screenInfo.add(screenValue(controls[1], user[1]));
        MfpInfo info = new MfpInfo();

        // 0 is the success code. getVersion fills info and also writes into param.
        assertEquals(0, GetVersionFunc.getVersion(context, param, info));
        // The screen id fetched from the printer is written back into param.customizedLogin, which
        // is why the same login object can then be passed to getCustomAuthKey.
        assertEquals(device.getProperty("custom.screenId"), param.customizedLogin.screenId);
        assertNotNull(CustomAuthKeyFunc.getCustomAuthKey(param.ipAddr, info.getOapAbility(), param.customizedLogin, 0, 0));
        // A raw port that matches the device shows that the key from the customised login opened
        // the port lookups.
        assertEquals(Integer.parseInt(device.getProperty("raw.port", "9100")), info.rawPortList.get(0).portNo);
    }

    /**
     * A printer that is not there: defaults, no TCP version, and no auth capability.
     */
    @Test
    public void absentPrinterGivesDefaults() throws Exception {
        MibInfo mib = new MibInfo();
        // Nothing answers at this address, so every lookup fails and only defaults remain, while
        // the object id still names a known product.
        mib.ipAddress = "127.0.0.254";
        mib.objectId = StandInJobs.device("series4").getProperty("sysObjectID");
        MfpInfo info = new MfpInfoThread().getMfpInfo(context, mib);

        assertNotNull(info);
        assertEquals(0, info.oap.version.size());
        // Even with no printer, the list holds one default raw port rather than being empty.
        assertEquals(1, info.rawPortList.size());
        assertEquals(MfpInfo.RAW_DEFAULT_PORT, info.rawPortList.get(0).portNo);
        assertEquals(MfpInfo.TCP_DEFAULT_NON_SSL_PORT, info.tcp.port.nonSsl);
        // The default plain TCP port is kept, but both ports are marked disabled.
        assertFalse(info.tcp.port.nonSslEnable || info.tcp.port.sslEnable);
        assertEquals(0, info.tcp.version.size());
        // No TCP version was found, so no capability can be asked and null comes back.
        assertNull(MfpSearchTask.getAuthCapability(info));
    }

    /**
     * A device description sent chunked, with no Content-Length, is read to its end.
     */
    @Test
    public void deviceDescriptionWithoutContentLength() throws Exception {
        Properties device = StandInJobs.device("series4");
        byte[] description;
        // The description is first fetched from the real device, so that the chunked server
        // returns bytes identical to its answer.
        try (InputStream in = new URL("http://" + device.getProperty("address") + "/OpenAPI/DeviceDescription/").openStream()) {
            description = in.readAllBytes();
        }
        // Port 0 lets the system choose a free port, which is read back through
        // getAddress().getPort().
        HttpServer chunked = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        chunked.createContext("/OpenAPI/DeviceDescription/", exchange -> {
            // A length of 0 makes the JDK HttpServer send the body with chunked transfer encoding
            // and no Content-Length header.
            exchange.sendResponseHeaders(200, 0);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(description);
            }
        });
        chunked.start();
        try {
            DeviceInfo info = new DeviceInfo();
            // getAbility takes "host:port", here the local chunked server instead of the device's
            // port 80.
            assertEquals(0, GetOapAbilityFunc.getAbility("127.0.0.1:" + chunked.getAddress().getPort(), info));
            assertEquals(device.getProperty("sysObjectID"), info.productInfo.productId);
            assertEquals(device.getProperty("name"), info.productInfo.productName);
        } finally {
            // The server is stopped in finally so that a failed assertion does not leave it bound.
            chunked.stop(0);
        }
    }

    /**
     * Versions compare by major, then minor; the model map's plist skips the values it does not
     * read and fails on an integer out of range.
     */
    @Test
    public void versionsAndModelMapRules() {
        assertTrue(new Version(6, 2).isEqualWith(6, 2));
        // isLargerThan is strict: 6.2 against 6.2 is false, while 6.3 against 6.2 is true.
        assertFalse(new Version(6, 2).isLargerThan(6, 2));
        assertTrue(new Version(6, 3).isLargerThan(6, 2));

        PlistParser parser = new PlistParser();
        // The array under "a" and the real under "r" are of kinds the parser does not keep. The
        // nested dict "b" holds one integer.
        assertEquals(0, parser.parse(plist("<key>a</key><array><string>x</string><string>y</string></array>"
                + "<key>r</key><real>1.5</real><key>b</key><dict><key>c</key><integer>7</integer></dict>")));
        // The value must be an Integer, because the 7 here boxes to Integer and a Long 7 would not
        // equal it.
        assertEquals(7, ((HashMap<?, ?>) parser.getRootDict().get("b")).get("c"));
        // Only "b" is stored in the root; the skipped values leave no key behind.
        assertEquals("[b]", parser.getRootDict().keySet().toString());
        // 4294967296 is 2^32, which is above the int maximum of 2147483647, so parse returns -1.
        assertEquals(-1, parser.parse(plist("<key>big</key><integer>4294967296</integer>")));
    }

    /**
     * Wraps the given key/value entries in a plist root dict, encoded as UTF-8.
     */
    private static InputStream plist(String entries) {
        return new ByteArrayInputStream(("<plist version=\"1.0\"><dict>" + entries + "</dict></plist>")
                .getBytes(StandardCharsets.UTF_8));
    }

    /**
     * rawPort is the only check that differs between the callers: the device's raw.port for series
     * 4, and the SDK default for series 1.
     */
    private static void assertDetails(Properties device, MfpInfo info, int rawPort) {
        assertNotNull(info);
        assertEquals(device.getProperty("sysObjectID"), info.productId);
        ArrayList<String> versions = new ArrayList<String>();
        for (Version each : info.oap.version) {
            versions.add(each.major + "." + each.minor);
        }
        // Versions are joined as "major.minor" with commas and no spaces; for example, 1.2 and 2.0
        // give "1.2,2.0". oap.versions must match this exactly, order included.
        assertEquals(device.getProperty("oap.versions"), String.join(",", versions));
        assertEquals(1, info.rawPortList.size());
        assertTrue(info.rawPortList.get(0).isEnabled);
        assertEquals(rawPort, info.rawPortList.get(0).portNo);
        // Both TCP socket ports, plain and SSL, must have been found and enabled.
        assertTrue(info.tcp.port.nonSslEnable && info.tcp.port.sslEnable);
        assertEquals(Integer.parseInt(device.getProperty("tcp.port")), info.tcp.port.nonSsl);
        assertEquals(Integer.parseInt(device.getProperty("tcp.sslPort")), info.tcp.port.ssl);
        assertEquals(1, info.tcp.version.size());
        assertEquals(device.getProperty("tcp.version"), info.tcp.version.get(0).major + "." + info.tcp.version.get(0).minor);
    }

    private static MibInfo found(Properties device) {
        MibInfo mib = new MibInfo();
        mib.ipAddress = device.getProperty("address");
        mib.objectId = device.getProperty("sysObjectID");
        return mib;
    }

    private static ScreenInfo screenValue(String control, String value) {
        ScreenInfo screen = new ScreenInfo();
        // The id is the control text before the first ":"; for example, "c1:name" gives "c1".
        screen.id = control.split(":")[0];
        screen.setValue(value);
        return screen;
    }
}
