/* Stand-in printer: not the real device. It answers SLPv2 (RFC 2608) service requests on UDP 427
 * (series 1): the TCP socket interface's plain and TLS services of the device file, each as a URL
 * "type://address:port". */
package standin;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class SlpServer {

    private static final int FUNCTION_SRVRQST = 1;
    private static final int FUNCTION_SRVRPLY = 2;
    private static final int LIFETIME = 10800;

    public static void start(Device device) throws Exception {
        if (device.get("slp.tcpService", null) == null) {
            return;
        }
        DatagramSocket socket = new DatagramSocket(
                new InetSocketAddress(InetAddress.getByName(device.address()), 427));
        Thread thread = new Thread(() -> {
            byte[] buffer = new byte[1500];
            while (true) {
                try {
                    DatagramPacket request = new DatagramPacket(buffer, buffer.length);
                    socket.receive(request);
                    byte[] reply = answer(device, ByteBuffer.wrap(buffer, 0, request.getLength()));
                    if (reply != null) {
                        socket.send(new DatagramPacket(reply, reply.length, request.getSocketAddress()));
                    }
                } catch (IOException | RuntimeException e) {
                    e.printStackTrace();
                }
            }
        });
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * A service reply with the URL of the requested type when it is one of the device's and the
     * scopes hold DEFAULT, else with no URL; null for anything but a version 2 service request.
     */
    private static byte[] answer(Device device, ByteBuffer in) {
        if ((in.get() != 2) || (in.get() != FUNCTION_SRVRQST)) {
            return null;
        }
        in.position(10);
        short xid = in.getShort();
        byte[] language = string(in);
        // The previous-responder list is skipped and the predicate is never read, unlike an RFC
        // 2608 agent, which filters services by the predicate and does not answer a multicast
        // request that lists it as a responder.
        string(in);
        String type = new String(string(in), StandardCharsets.UTF_8);
        String scopes = new String(string(in), StandardCharsets.UTF_8);

        String url = null;
        if (Arrays.asList(scopes.toUpperCase().split(",")).contains("DEFAULT")) {
            if (type.equalsIgnoreCase(device.get("slp.tcpService"))) {
                url = type + "://" + device.address() + ":" + device.getInt("tcp.port");
            } else if (type.equalsIgnoreCase(device.get("slp.tcpSslService"))) {
                url = type + "://" + device.address() + ":" + device.getInt("tcp.sslPort");
            }
        }
        byte[] urlBytes = url == null ? new byte[0] : url.getBytes(StandardCharsets.UTF_8);

        int length = 14 + language.length + 4 + (url == null ? 0 : 6 + urlBytes.length);
        ByteBuffer out = ByteBuffer.allocate(length);
        out.put((byte) 2).put((byte) FUNCTION_SRVRPLY);
        out.put((byte) (length >> 16)).putShort((short) length);
        out.putShort((short) 0).put((byte) 0).putShort((short) 0);
        out.putShort(xid);
        out.putShort((short) language.length).put(language);
        // The error code is 0 even when the scopes lack DEFAULT; RFC 2608 has SCOPE_NOT_SUPPORTED
        // for that case.
        out.putShort((short) 0);
        out.putShort((short) (url == null ? 0 : 1));
        if (url != null) {
            out.put((byte) 0).putShort((short) LIFETIME);
            out.putShort((short) urlBytes.length).put(urlBytes);
            out.put((byte) 0);
        }
        return out.array();
    }

    private static byte[] string(ByteBuffer in) {
        byte[] value = new byte[in.getShort() & 0xFFFF];
        in.get(value);
        return value;
    }
}
