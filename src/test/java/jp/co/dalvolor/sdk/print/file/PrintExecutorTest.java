/*
 * Prints a small PDF through PrintExecutor.print against running printers. It checks that a job
 * arrived by comparing the job files StandInJobs lists before and after each print.
 * printAsDeviceUser first runs GetVersionFunc.getVersion as Public to fill the MfpInfo. It then
 * switches the MfpInfo to the first device user, so the password the printer checks is the one
 * that print encrypts. The raw-port case builds the MfpInfo by hand, and param writes the PDF and
 * wraps an MfpInfo in an MfpPrintParam.
 */
package jp.co.dalvolor.sdk.print.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.jalrera.printservice.StandInJobs;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Properties;

import jp.co.dalvolor.sdk.MfpInfo;
import jp.co.dalvolor.sdk.common.DeviceMapLoader;
import jp.co.dalvolor.sdk.common.OapRawPortInfo;
import jp.co.dalvolor.sdk.getversion.GetVersionFunc;
import jp.co.dalvolor.sdk.getversion.GetVersionParam;
import jp.co.dalvolor.sdk.print.MfpPrintParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * An SDK caller prints through PrintExecutor.print against the running stand-in printers, which
 * check a device user's encrypted password against their device files.
 */
@RunWith(RobolectricTestRunner.class)
public class PrintExecutorTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void deviceUserPasswordGoesEncryptedWithThePrintersEncryptionWord() throws Exception {
        printAsDeviceUser(StandInJobs.device("series4"));
    }

    @Test
    public void deviceUserPasswordGoesEncryptedWithTheModelKey() throws Exception {
        printAsDeviceUser(StandInJobs.device("series1"));
    }

    @Test
    public void closedRawPortIsAConnectionFailureUnlessALaterPortAnswers() throws Exception {
        Properties device = StandInJobs.device("series4");
        MfpInfo info = new MfpInfo();
        info.ipAddr = device.getProperty("address");
        // No listener is expected on port 9 of the device address, so this single entry cannot
        // connect.
        info.rawPortList.add(rawPort(9));

        // -3 is the code expected when no listed raw port accepts the connection.
        assertEquals(-3, PrintExecutor.print(context, param(info)).getCode());

        // The open port is appended after the closed one, so print must move past the failed entry
        // to succeed.
        info.rawPortList.add(rawPort(Integer.parseInt(device.getProperty("raw.port"))));
        // The snapshot is taken before printing so that newJob can pick out the one file this
        // print added.
        List<String> before = StandInJobs.saved(device);
        assertEquals(0, PrintExecutor.print(context, param(info)).getCode());
        assertNotNull(StandInJobs.newJob(device, before));
    }

    private static OapRawPortInfo rawPort(int number) {
        OapRawPortInfo port = new OapRawPortInfo();
        port.isEnabled = true;
        port.portNo = number;
        return port;
    }

    private void printAsDeviceUser(Properties device) throws Exception {
        new DeviceMapLoader().load(context);
        GetVersionParam version = new GetVersionParam();
        version.productId = device.getProperty("sysObjectID");
        version.ipAddr = device.getProperty("address");
        version.userId = "Public";
        // The details are read as Public with an empty password, and the device user only takes
        // over afterwards.
        version.pass = "";
        MfpInfo info = new MfpInfo();
        assertEquals(0, GetVersionFunc.getVersion(context, version, info));
        String[] user = device.getProperty("users").split(",")[0].split(":");
        info.userId = user[0];
        info.pass = user[1];
        info.authDevMode = MfpInfo.AUTH_MODE_DEVICE;
        // Device auth mode with user authentication makes print send the user's name and encrypted
        // password in the job.
        info.authType = MfpInfo.AUTHENTICATION_USER;
        List<String> before = StandInJobs.saved(device);

        assertEquals(0, PrintExecutor.print(context, param(info)).getCode());

        // the stand-in saves a job as .prn only when the user's password checks
        File saved = StandInJobs.newJob(device, before);
        assertTrue(saved.getName(), saved.getName().endsWith(".prn"));
        // ISO-8859-1 maps each byte to one char, so the binary PDF bytes inside the job cannot
        // break the decoding.
        String pjl = new String(Files.readAllBytes(saved.toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(pjl, pjl.contains("USERNAME = \"" + user[0] + "\"\r\n"));
    }

    private MfpPrintParam param(MfpInfo info) throws Exception {
        File pdf = new File(context.getFilesDir(), "report.pdf");
        // A minimal PDF header and end marker. The same file is rewritten on each call.
        Files.write(pdf.toPath(), "%PDF-1.4\n%%EOF\n".getBytes(StandardCharsets.ISO_8859_1));
        MfpPrintParam param = new MfpPrintParam.Builder().build();
        param.mfpInfo = info;
        param.mContext = context;
        param.setPrintFileName(pdf.getPath());
        param.setDriverJobId("0c1f173b3b03e7");
        return param;
    }
}
