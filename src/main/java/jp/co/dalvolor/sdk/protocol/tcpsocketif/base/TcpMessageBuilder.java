/*
 * Shared helpers for TCP command builders: UTF-8 encoding and framing of a command string behind
 * an ESC byte. Subclasses can keep the device info for building their commands.
 */
package jp.co.dalvolor.sdk.protocol.tcpsocketif.base;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

import jp.co.dalvolor.sdk.MfpInfo;

public abstract class TcpMessageBuilder {
    protected MfpInfo info;

    protected void setInfo(MfpInfo info) {
        this.info = info;
    }

    public byte[] encodeUtf8(String text) {
        byte[] buffer = null;

        try {
            // Returns null only if UTF-8 is unsupported, and Java requires every platform to
            // support it.
            buffer = text.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return buffer;
    }

    /**
     * Prefixes the command with ESC (0x1B).
     */
    protected byte[] buildEscapedCommand(String payload) {
        ByteBuffer buffer = ByteBuffer.allocate(payload.length() + 1);
        byte[] data = encodeUtf8(payload);

        buffer.put((byte) 0x1B);
        buffer.put(data);

        return buffer.array();
    }
}
