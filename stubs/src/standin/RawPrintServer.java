/* Stand-in printer: not the real device. It answers the raw print port (device key raw.port,
 * default 9100): each job is saved exactly as received into the device's jobs folder (jobs.dir,
 * relative to the stubs folder), as job-<time>-<n>.prn. A job whose PJL names a device user is
 * checked against the device's users (users=name:password,...): the password in the PJL must be
 * that user's password encrypted as the app encrypts it, with the device's encryption word
 * (encryption.word) or else its model key (model.key). A job that fails the check is saved as .refused. */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class RawPrintServer {

    /** The app's password cipher: AES-128-CBC, PKCS#5 padding, key the MD5 of the key text, this IV. */
    private static final byte[] IV = {
        0x00, 0x10, 0x4A, 0x47, (byte) 0xB0, 0x20, 0x65, (byte) 0xD1,
        0x48, 0x75, (byte) 0xF2, 0x00, (byte) 0xE3, 0x46, 0x41, (byte) 0xF4
    };
    private static final Pattern USER = Pattern.compile(
            "^@PJL SET (?:USERNAME|KMUSERNAME|KMPUSERNAME|LJOBCREDUSERNAME) = \"([^\"]*)\"", Pattern.MULTILINE);
    private static final Pattern PASSWORD = Pattern.compile(
            "^@PJL SET (?:KMUSERKEY2|KMPUSERKEY) = \"([^\"]*)\"", Pattern.MULTILINE);

    private static final AtomicInteger count = new AtomicInteger();

    public static void start(Device device) throws Exception {
        File jobs = new File(device.get("jobs.dir"));
        jobs.mkdirs();
        ServerSocket server = new ServerSocket(device.getInt("raw.port", 9100), 50,
                InetAddress.getByName(device.address()));
        Thread accept = new Thread(() -> {
            while (true) {
                try {
                    Socket socket = server.accept();
                    new Thread(() -> receive(device, jobs, socket)).start();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        accept.setDaemon(true);
        accept.start();
    }

    /** Reads one job until the app closes the connection, then saves and checks it. */
    private static void receive(Device device, File jobs, Socket socket) {
        try (Socket s = socket; InputStream in = s.getInputStream()) {
            ByteArrayOutputStream job = new ByteArrayOutputStream();
            in.transferTo(job);
            String user = check(device, new String(job.toByteArray(), StandardCharsets.ISO_8859_1));
            File file = new File(jobs, "job-" + System.currentTimeMillis() + "-" + count.incrementAndGet()
                    + (user != null ? ".prn" : ".refused"));
            Files.write(file.toPath(), job.toByteArray());
            System.out.println("raw port: job of " + job.size() + " bytes from " + (user != null ? user : "a refused user")
                    + " saved as " + file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Returns the job's user when it may print (Public, or a device user whose password checks), else null. */
    private static String check(Device device, String job) {
        Matcher user = USER.matcher(job);
        if (!user.find() || user.group(1).equalsIgnoreCase("Public")) {
            return "Public";
        }
        Matcher password = PASSWORD.matcher(job);
        String expected = null;
        for (String entry : device.get("users", "").split(",")) {
            String[] pair = entry.trim().split(":", 2);
            if (pair.length == 2 && pair[0].equals(user.group(1))) {
                expected = pair[1];
            }
        }
        String key = device.get("encryption.word", device.get("model.key", ""));
        return expected != null && password.find() && expected.equals(decrypt(key, password.group(1)))
                ? user.group(1) : null;
    }

    private static String decrypt(String key, String encrypted) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            byte[] md5 = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(md5, "AES"), new IvParameterSpec(IV));
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
