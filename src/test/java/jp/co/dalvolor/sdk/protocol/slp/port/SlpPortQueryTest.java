/*
 * Runs SlpPortQuery.query against the series-1 device's address and checks the VersionStatus it
 * fills. Both TCP socket ports must be enabled, with port numbers equal to tcp.port and
 * tcp.sslPort, and 0 is the success code.
 */
package jp.co.dalvolor.sdk.protocol.slp.port;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalrera.printservice.StandInJobs;

import java.util.Properties;

import jp.co.dalvolor.sdk.common.VersionStatus;

import org.junit.Test;

/**
 * The series-1 TCP socket ports through SLP, as GetVersionExecute asks them, against the running
 * stand-in printer.
 */
public class SlpPortQueryTest {

    @Test
    public void findsBothTcpSocketPortsBySlp() throws Exception {
        Properties device = StandInJobs.device("series1");
        VersionStatus status = new VersionStatus();
        assertEquals(0, SlpPortQuery.query(device.getProperty("address"), status));
        assertTrue(status.nonSslEnable && status.sslEnable);
        assertEquals(Integer.parseInt(device.getProperty("tcp.port")), status.nonSslPort);
        assertEquals(Integer.parseInt(device.getProperty("tcp.sslPort")), status.sslPort);
    }
}
