package jp.co.dalvolor.sdk.protocol.slp;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Random;

import jp.co.dalvolor.sdk.util.MfpLog;

/**
 * Finds a service's port with one SLPv2 (RFC 2608) service request sent straight to the device.
 */
public class PortResolver {
    private static final int SLP_PORT = 427;
    private static final int FUNCTION_SRVRQST = 1;
    private static final int FUNCTION_SRVRPLY = 2;
    private static final String LANGUAGE = "en";
    private static final String SCOPE = "DEFAULT";
    private static final int TIMEOUT = 3000;

    /**
     * The port of the first URL the device returns for serviceType ("service:type://host:port"),
     * -1 when it answers with none, with an error or not at all.
     */
    public static int resolvePort(String address, String serviceType) throws IOException {
        int xid = new Random().nextInt(0x10000);
        byte[] request = buildRequest(xid, serviceType);
        byte[] reply = new byte[1500];

        DatagramSocket socket = new DatagramSocket();
        try {
            socket.setSoTimeout(TIMEOUT);
            socket.send(new DatagramPacket(request, request.length,
                    InetAddress.getByName(address), SLP_PORT));
            while (true) {
                DatagramPacket packet = new DatagramPacket(reply, reply.length);
                socket.receive(packet);
                ByteBuffer in = ByteBuffer.wrap(reply, 0, packet.getLength());
                if ((in.get() == 2) && (in.get() == FUNCTION_SRVRPLY)) {
                    in.position(10);
                    if ((in.getShort() & 0xFFFF) == xid) {
                        return readPort(in);
                    }
                }
            }
        } catch (SocketTimeoutException e) {
            MfpLog.logDebug("PortResolver", "no SLP reply for " + serviceType);
            return -1;
        } finally {
            socket.close();
        }
    }

    /**
     * Header: version 2, function, 3-byte length, flags, 3-byte extension offset, XID, language
     * tag; body: previous responders, service type, scopes, predicate and SPI.
     */
    private static byte[] buildRequest(int xid, String serviceType) {
        byte[][] strings = { new byte[0], utf8(serviceType), utf8(SCOPE), new byte[0], new byte[0] };
        int length = 14 + LANGUAGE.length();
        for (byte[] string : strings) {
            length += 2 + string.length;
        }

        ByteBuffer out = ByteBuffer.allocate(length);
        out.put((byte) 2).put((byte) FUNCTION_SRVRQST);
        out.put((byte) (length >> 16)).putShort((short) length);
        out.putShort((short) 0);
        out.put((byte) 0).putShort((short) 0);
        out.putShort((short) xid);
        putString(out, utf8(LANGUAGE));
        for (byte[] string : strings) {
            putString(out, string);
        }
        return out.array();
    }

    /**
     * Reads a service reply after its XID: language tag, error code, URL count and the first URL
     * entry (reserved byte, lifetime, URL).
     */
    private static int readPort(ByteBuffer in) {
        int languageLength = in.getShort();
        in.position(in.position() + languageLength);
        int error = in.getShort();
        int count = in.getShort();
        if ((error != 0) || (count == 0)) {
            return -1;
        }
        in.position(in.position() + 3);
        byte[] url = new byte[in.getShort()];
        in.get(url);

        String text = new String(url, StandardCharsets.UTF_8);
        String hostPort = text.substring(text.indexOf("://") + 3).split("/")[0];
        return Integer.parseInt(hostPort.substring(hostPort.lastIndexOf(':') + 1));
    }

    private static void putString(ByteBuffer out, byte[] string) {
        out.putShort((short) string.length).put(string);
    }

    private static byte[] utf8(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }
}
