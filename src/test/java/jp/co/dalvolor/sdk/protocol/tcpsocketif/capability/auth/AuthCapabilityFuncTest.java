/*
 * Checks AuthCapabilityFunc.getAuthCapability against the running series-4 device, after
 * TcpVersionFunc.getTcpVersion, and checks AuthCapabilityParser on a hand-built reply without any
 * device. The first case fills the MfpInfo's TCP ports by hand from the device's properties. It
 * reads the version and adds it to info.tcp.version before asking for the capability. The second
 * case wraps twelve data bytes in an escape header whose count is the data length.
 */
package jp.co.dalvolor.sdk.protocol.tcpsocketif.capability.auth;

import static org.junit.Assert.assertEquals;

import com.jalrera.printservice.StandInJobs;

import java.nio.charset.StandardCharsets;
import java.util.Properties;

import jp.co.dalvolor.sdk.MfpInfo;
import jp.co.dalvolor.sdk.common.Version;
import jp.co.dalvolor.sdk.protocol.tcpsocketif.capability.auth.AuthCapabilityFunc.AuthCapability;
import jp.co.dalvolor.sdk.protocol.tcpsocketif.version.TcpVersionFunc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Printer details against the running stand-in printer (series 4): the TCP socket interface
 * version as GetVersionExecute asks it, then the auth capability as MfpSearchTask asks it.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthCapabilityFuncTest {

    @Test
    public void readsVersionAndAuthCapabilityOverTheTcpSocketInterface() throws Exception {
        Properties device = StandInJobs.device("series4");
        MfpInfo info = new MfpInfo();
        info.ipAddr = device.getProperty("address");
        info.tcp.port.nonSslEnable = true;
        info.tcp.port.nonSsl = Integer.parseInt(device.getProperty("tcp.port"));
        info.tcp.port.sslEnable = true;
        info.tcp.port.ssl = Integer.parseInt(device.getProperty("tcp.sslPort"));

        Version version = new Version();
        assertEquals(0, TcpVersionFunc.getTcpVersion(info, version));
        assertEquals(device.getProperty("tcp.version"), version.major + "." + version.minor);
        // The version is stored before the request is built, because the capability call reads
        // this same info through request.info.
        info.tcp.version.add(version);

        AuthCapabilityRequest request = new AuthCapabilityRequest();
        request.info = info;
        AuthCapability capability = new AuthCapability();
        assertEquals(0, AuthCapabilityFunc.getAuthCapability(request, capability));
        assertEquals(device.getProperty("auth.method"), String.valueOf(capability.authMethod));
        // The property names differ from the field names (auth.securityLevel to trackType,
        // auth.passwordPolicy to publicFlag, auth.lockoutPolicy to boxAdminFlag), a pairing this
        // test fixes.
        assertEquals(device.getProperty("auth.securityLevel"), String.valueOf(capability.trackType));
        assertEquals(device.getProperty("auth.passwordPolicy"), String.valueOf(capability.publicFlag));
        assertEquals(device.getProperty("auth.lockoutPolicy"), String.valueOf(capability.boxAdminFlag));
    }

    /**
     * The 4-byte value after the three policy bytes is stepped over, so the newer reply's last
     * byte is still read.
     */
    @Test
    public void newerReplyReadsTheByteAfterTheFourByteValue() {
        // Twelve bytes, whose last one, 7, follows the four-byte value and is expected in
        // extraFlag.
        byte[] data = { 0, 0, 0, 0, 1, 2, 1, 0, 0, 1, 0, 7 };
        // data.length is 12, so the header text ends "t12W" and counts exactly the bytes copied
        // after it.
        byte[] head = ("\u001b*s280t" + data.length + "W").getBytes(StandardCharsets.ISO_8859_1);
        byte[] reply = new byte[head.length + data.length];
        System.arraycopy(head, 0, reply, 0, head.length);
        System.arraycopy(data, 0, reply, head.length, data.length);

        AuthCapabilityParser parser = new AuthCapabilityParser(true);
        parser.parseResponse(reply);
        AuthCapability capability = new AuthCapability();
        assertEquals(0, parser.fillCapability(capability));
        assertEquals(7, capability.extraFlag);
    }
}
