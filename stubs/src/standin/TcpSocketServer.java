/* Stand-in printer: not the real device. It answers the TCP socket interface (version and auth
 * capability) on the device file's plain and TLS ports, in the app's TcpHelper framing: a 6-byte
 * header (type 0 init / 1 data, interface major version, 4-byte big-endian length), then the
 * payload; a data packet carries a command, an init packet asks for its answer. */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;


public class TcpSocketServer {

    private static final Pattern VERSION_COMMAND = Pattern.compile("\u001b\\*s2100([45])E");
    private static final Pattern AUTH_COMMAND = Pattern.compile("\u001b\\*s2([78])0U");
    private static final int NAME_SIZE = 33;

    private final Device device;
    private final int major;
    private final int minor;

    private TcpSocketServer(Device device) {
        this.device = device;
        String[] version = device.get("tcp.version").split("\\.");
        major = Integer.parseInt(version[0]);
        minor = Integer.parseInt(version[1]);
    }

    public static void start(Device device) throws Exception {
        TcpSocketServer server = new TcpSocketServer(device);
        InetAddress address = InetAddress.getByName(device.address());
        server.listen(new ServerSocket(device.getInt("tcp.port"), 50, address));
        server.listen(device.tlsContext().getServerSocketFactory()
                .createServerSocket(device.getInt("tcp.sslPort"), 50, address));
    }


    private void listen(ServerSocket server) {
        Thread thread = new Thread(() -> {
            while (true) {
                try {
                    Socket socket = server.accept();
                    new Thread(() -> serve(socket)).start();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * Answers of the commands received since the last init packet go out with the next one.
     */
    private void serve(Socket socket) {
        try (Socket s = socket) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            ByteArrayOutputStream pending = new ByteArrayOutputStream();
            while (true) {
                byte[] header = new byte[6];
                try {
                    in.readFully(header);
                } catch (EOFException e) {
                    return;
                }
                byte[] payload = new byte[ByteBuffer.wrap(header, 2, 4).getInt()];
                in.readFully(payload);
                if (header[0] == 1) {
                    pending.write(answer(payload));
                } else {
                    ByteBuffer packet = ByteBuffer.allocate(6 + pending.size());
                    packet.put((byte) 1).put((byte) major).putInt(pending.size()).put(pending.toByteArray());
                    out.write(packet.array());
                    out.flush();
                    pending.reset();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * A request tag ends in an upper-case letter, its answer's tag in the lower-case one. An
     * unknown command gets no answer.
     */
    private byte[] answer(byte[] command) throws IOException {
        String text = new String(command, StandardCharsets.ISO_8859_1);
        ByteArrayOutputStream reply = new ByteArrayOutputStream();
        Matcher version = VERSION_COMMAND.matcher(text);
        Matcher auth = AUTH_COMMAND.matcher(text);
        if (version.matches()) {
            String which = version.group(1);
            reply.write(latin1("\u001b*s2100" + which + "d" + ("4".equals(which) ? major : minor)));
        } else if (auth.matches()) {
            byte[] data = authCapability("8".equals(auth.group(1)));
            reply.write(latin1("\u001b*s2" + auth.group(1) + "0t" + data.length + "W"));
            reply.write(data);
        }
        return reply.toByteArray();
    }

    /**
     * Auth method, server count, then the active server type (2 bytes, little-endian) and 36-byte
     * servers (type, name, name length) or 2 empty bytes; security level, password policy,
     * lockout policy, the sum of the bytes so far (4 bytes, big-endian) and, for the newer
     * command, the extra flag.
     */
    private byte[] authCapability(boolean newer) {
        String[] servers = device.get("auth.servers", "").isEmpty()
                ? new String[0] : device.get("auth.servers").split(",");
        ByteBuffer data = ByteBuffer.allocate(2 + 2 + 36 * servers.length + 3 + 4 + 1);
        data.put((byte) device.getInt("auth.method")).put((byte) servers.length);
        data.order(ByteOrder.LITTLE_ENDIAN);
        data.putShort((short) (servers.length == 0 ? 0 : device.getInt("auth.activeServer")));
        for (String server : servers) {
            String[] typeName = server.trim().split(":", 2);
            byte[] name = latin1(typeName[1]);
            data.putShort(Short.parseShort(typeName[0]));
            data.put(name).put(new byte[NAME_SIZE - name.length]).put((byte) name.length);
        }
        data.order(ByteOrder.BIG_ENDIAN);
        data.put((byte) device.getInt("auth.securityLevel"));
        data.put((byte) device.getInt("auth.passwordPolicy"));
        data.put((byte) device.getInt("auth.lockoutPolicy"));
        int sum = 0;
        for (int i = 0; i < data.position(); i++) {
            sum += data.get(i) & 0xFF;
        }
        data.putInt(sum);
        if (newer) {
            data.put((byte) device.getInt("auth.extraFlag"));
        }
        byte[] result = new byte[data.position()];
        data.flip();
        data.get(result);
        return result;
    }

    private static byte[] latin1(String text) {
        return text.getBytes(StandardCharsets.ISO_8859_1);
    }
}
