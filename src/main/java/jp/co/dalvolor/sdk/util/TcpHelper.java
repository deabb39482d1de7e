package jp.co.dalvolor.sdk.util;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import jp.co.dalvolor.sdk.MfpInfo;
import jp.co.dalvolor.sdk.common.Version;

/**
 * Socket I/O of the TCP socket interface. Every packet is a 6-byte header (packet type, the TCP
 * socket interface major version this helper applies, 4-byte big-endian payload length) and the
 * payload. A command goes as a data packet; the device answers with one data packet once it gets
 * an init packet (no payload).
 */
public class TcpHelper {
    private static final String TAG = "TcpHelper";
    private static final int HEADER_SIZE = 6;
    private static final byte PACKET_INIT = 0;
    private static final byte PACKET_DATA = 1;
    private static final int CONNECT_TIMEOUT = 3000;
    private static final int READ_TIMEOUT = 10 * 1000;

    /**
     * 0 until a TCP socket interface version is known.
     */
    private int majorVersion = 0;

    public static class Packet {
        public byte[] payload;
    }

    /**
     * Takes the last known TCP socket interface version of info; the list may hold null for a
     * failed query.
     */
    public void applyTcpVersion(MfpInfo info) {
        if ((info.tcp != null) && (info.tcp.version != null)) {
            for (Version version : info.tcp.version) {
                if (version != null) {
                    majorVersion = version.major;
                }
            }
        }
    }

    /**
     * Opens a plain or a TLS socket; a TLS peer's certificate is collected, not checked.
     */
    public Socket connect(boolean ssl, InetSocketAddress address) throws IOException {
        Socket socket;
        if (ssl) {
            try {
                SSLContext sslContext = SSLContext.getInstance("TLS");
                sslContext.init(null, new TrustManager[] { new CollectingTrustManager() }, null);
                socket = new TlsSocketFactory(sslContext).createSocket();
            } catch (GeneralSecurityException e) {
                throw new IOException(e);
            }
        } else {
            socket = new Socket();
        }
        socket.connect(address, CONNECT_TIMEOUT);
        socket.setSoTimeout(READ_TIMEOUT);
        MfpLog.logDebug(TAG, "connected to " + address + " ssl:" + ssl);
        return socket;
    }

    public void sendInitPacket(Socket socket) throws IOException {
        write(socket, PACKET_INIT, new byte[0]);
    }

    public void send(Socket socket, byte[] data) throws IOException {
        write(socket, PACKET_DATA, data);
    }

    /**
     * Reads one whole packet, header included; null when the device closed the connection first.
     */
    public byte[] receive(Socket socket) throws IOException {
        DataInputStream in = new DataInputStream(socket.getInputStream());
        byte[] header = new byte[HEADER_SIZE];
        try {
            in.readFully(header);
        } catch (EOFException e) {
            return null;
        }
        byte[] buffer = Arrays.copyOf(header, HEADER_SIZE + payloadSize(header));
        in.readFully(buffer, HEADER_SIZE, buffer.length - HEADER_SIZE);
        return buffer;
    }

    public Packet parsePacket(byte[] buffer) {
        Packet packet = new Packet();
        packet.payload = Arrays.copyOfRange(buffer, HEADER_SIZE, HEADER_SIZE + payloadSize(buffer));
        return packet;
    }

    /**
     * Big-endian: bytes 00 00 01 02 give 258.
     */
    public static int bytesToInt(byte[] bytes) {
        return ByteBuffer.wrap(bytes, 0, 4).getInt();
    }

    private int payloadSize(byte[] header) {
        return bytesToInt(Arrays.copyOfRange(header, 2, HEADER_SIZE));
    }

    private void write(Socket socket, byte type, byte[] payload) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(HEADER_SIZE + payload.length);
        buffer.put(type);
        buffer.put((byte) majorVersion);
        buffer.putInt(payload.length);
        buffer.put(payload);
        OutputStream out = socket.getOutputStream();
        out.write(buffer.array());
        out.flush();
    }
}
