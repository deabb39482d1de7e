/* Stand-in printer: not the real device. The device file it plays, read as Java properties. */
package standin;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.util.Properties;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class Device {

    private final Properties values = new Properties();
    private SSLContext tls;

    public Device(String path) throws IOException {
        try (InputStream in = new FileInputStream(path)) {
            values.load(in);
        }
    }

    /** The loopback address this device listens on. */
    public String address() {
        return get("address");
    }

    public String get(String key) {
        String value = values.getProperty(key);
        if (value == null) {
            throw new IllegalArgumentException("device file lacks " + key);
        }
        return value.trim();
    }

    public String get(String key, String def) {
        String value = values.getProperty(key);
        return value == null ? def : value.trim();
    }

    public int getInt(String key) {
        return Integer.parseInt(get(key));
    }

    public int getInt(String key, int def) {
        String value = values.getProperty(key);
        return value == null ? def : Integer.parseInt(value.trim());
    }

    public Properties all() {
        return values;
    }

    /**
     * A key pair and self-signed certificate made by the JDK's keytool for this run, made once
     * and shared by the TLS ports.
     */
    public synchronized SSLContext tlsContext() throws Exception {
        if (tls != null) {
            return tls;
        }
        File store = File.createTempFile("standin", ".p12");
        store.delete();
        store.deleteOnExit();
        char[] password = "standin".toCharArray();
        Process keytool = new ProcessBuilder(
                new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                "-genkeypair", "-keyalg", "RSA", "-keysize", "2048", "-validity", "2",
                "-alias", "standin", "-dname", "CN=" + address(),
                "-storetype", "PKCS12", "-keystore", store.getPath(),
                "-storepass", "standin", "-keypass", "standin")
                .inheritIO().start();
        if (keytool.waitFor() != 0) {
            throw new IOException("keytool failed");
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keys.load(in, password);
        }
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keys, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(factory.getKeyManagers(), null, null);
        tls = context;
        return context;
    }
}
