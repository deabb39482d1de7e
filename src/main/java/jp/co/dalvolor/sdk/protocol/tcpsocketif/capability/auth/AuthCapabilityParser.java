/*
 * Turns a raw authentication capability reply into AuthCapability values in two steps.
 * parseResponse checks the tag and stores the data section. fillCapability then decodes it field
 * by field, and each read helper returns the number of bytes it consumed so the offset advances.
 * Length checks before each group of reads return -5 instead of reading past the end. useV2
 * selects both the expected tag and whether a trailing extra flag byte is read.
 */
package jp.co.dalvolor.sdk.protocol.tcpsocketif.capability.auth;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

import jp.co.dalvolor.sdk.protocol.tcpsocketif.base.BaseResponseParser;
import jp.co.dalvolor.sdk.protocol.tcpsocketif.capability.auth.AuthCapabilityFunc.AuthCapability;
import jp.co.dalvolor.sdk.protocol.tcpsocketif.capability.auth.AuthCapabilityFunc.AuthRequestContext;
import jp.co.dalvolor.sdk.util.MfpLog;
import jp.co.dalvolor.sdk.util.TcpHelper;

/**
 * Parses the reply after the "W" marker: 1-byte authMethod, 1-byte count, then a 2-byte
 * little-endian enabledType and 36-byte entries when count > 0, else 2 skipped bytes; then three
 * 1-byte values and a 4-byte value.
 */
public class AuthCapabilityParser extends BaseResponseParser {
    private final boolean useV2;
    /**
     * Holds the data section between parseResponse and fillCapability; an empty reply sets it to
     * null, and a reply without the expected tag leaves it unchanged.
     */
    private byte[] rawResponse;

    AuthCapabilityParser(boolean useV2) {
        this.useV2 = useV2;
    }

    /**
     * Keeps the data that follows the "W" marker of the response.
     */
    void parseResponse(byte[] bytes) {
        if ((bytes == null) || (bytes.length == 0)) {
            rawResponse = null;
            return;
        }

        String text = super.toText(bytes);

        MfpLog.logDebug("GetAuthCapabilityResult",
                "Received TcpSocketIF-Message : " + text);

        if (!hasExpectedTag(text)) {
            MfpLog.logInfo("GetAuthCapabilityResult", "error Message");
        } else {
            // If "W" sits at index 10 and indices 7 to 9 read "040", dataSize is 40 and the copy
            // starts at index 11. A missing or malformed size gives -1, which copyBytes rejects,
            // so the stored data becomes null.
            int dataSize = parseNumberBeforeW(text);
            int endIndex = findWEnd(text);
            rawResponse = copyBytes(bytes, endIndex, dataSize);
        }
    }

    int fillCapability(AuthCapability capability) {
        int result = 0;
        if (rawResponse == null) {
            result = -5;
        } else {
            byte[] buffer = rawResponse;
            int offset = 0;

            // Two bytes are needed for authMethod and count.
            if (!hasBytes(buffer, offset, 2)) {
                return -5;
            }
            offset += readAuthMethod(buffer, offset, capability);
            offset += readCount(buffer, offset, capability);

            // With no entries the 2 bytes where enabledType would be are still skipped.
            if (capability.capabilityCount == 0) {
                offset += 2;
            } else {
                // A count byte of 0x80 or above reads as negative because bytes are signed; a
                // count of 2 needs 2 + 72 = 74 bytes for enabledType and the entries.
                if ((capability.capabilityCount < 0)
                        || !hasBytes(buffer, offset, 2 + 36 * capability.capabilityCount)) {
                    return -5;
                }
                offset += readEnabledType(buffer, offset, capability);
                offset += readItems(buffer, offset, capability);
            }

            // Three flag bytes plus the 4-byte value.
            if (!hasBytes(buffer, offset, 7)) {
                return -5;
            }
            offset += readTrackType(buffer, offset, capability);
            offset += readPublicFlag(buffer, offset, capability);
            offset += readBoxAdminFlag(buffer, offset, capability);
            readChecksum(buffer, offset, capability);
            offset += 4;

            // The v2 layout adds one extra flag byte at the end.
            if (useV2) {
                if (!hasBytes(buffer, offset, 1)) {
                    return -5;
                }
                offset += readExtraFlag(buffer, offset, capability);
            }
        }

        return result;
    }

    private boolean hasBytes(byte[] buffer, int offset, int length) {
        // Written as length <= buffer.length - offset so that a large length cannot overflow
        // offset + length.
        return (offset >= 0) && (length >= 0) && (length <= buffer.length - offset);
    }

    private int readByteAt(byte[] buffer, int offset) {
        // Java bytes are signed, so values 0x80 to 0xFF come back negative; 0xFF reads as -1.
        return buffer[offset];
    }

    private int readAuthMethod(byte[] buffer, int offset, AuthCapability capability) {
        capability.authMethod = readByteAt(buffer, offset);
        return 1;
    }

    private int readCount(byte[] buffer, int offset, AuthCapability capability) {
        capability.capabilityCount = readByteAt(buffer, offset);
        return 1;
    }

    private int readEnabledType(byte[] buffer, int offset, AuthCapability capability) {
        capability.enabledType = readShort(buffer, offset);
        return 2;
    }

    /**
     * Reads capabilityCount entries of 36 bytes each.
     */
    private int readItems(byte[] buffer, int offset, AuthCapability capability) {
        if (capability.capabilities == null) {
            capability.capabilities = new ArrayList<AuthRequestContext>();
        }

        for (int index = 0; index < capability.capabilityCount; ++index) {
            // Entry i starts 36 * i bytes in, so the third entry starts at offset + 72.
            AuthRequestContext context = readContext(buffer, offset + 36 * index, capability.enabledType);
            capability.capabilities.add(context);
        }

        return capability.capabilityCount * 36;
    }

    private int readTrackType(byte[] buffer, int offset, AuthCapability capability) {
        capability.trackType = readByteAt(buffer, offset);
        return 1;
    }

    private int readPublicFlag(byte[] buffer, int offset, AuthCapability capability) {
        capability.publicFlag = readByteAt(buffer, offset);
        return 1;
    }

    private int readBoxAdminFlag(byte[] buffer, int offset, AuthCapability capability) {
        capability.boxAdminFlag = readByteAt(buffer, offset);
        return 1;
    }

    /**
     * Returns the 4-byte value at offset; the caller steps over its 4 bytes.
     */
    private int readChecksum(byte[] buffer, int offset, AuthCapability capability) {
        byte[] segment = new byte[4];
        System.arraycopy(buffer, offset, segment, 0, 4);

        ByteBuffer tmpBuffer = ByteBuffer.allocate(4);
        tmpBuffer.put(segment);

        return TcpHelper.bytesToInt(tmpBuffer.array());
    }

    private int readExtraFlag(byte[] buffer, int offset, AuthCapability capability) {
        capability.extraFlag = readByteAt(buffer, offset);
        return 1;
    }

    private AuthRequestContext readContext(byte[] buffer, int offset, int enabledType) {
        AuthRequestContext capability = new AuthRequestContext();

        capability.type = readShort(buffer, offset);
        capability.name = readString(buffer, offset + 2);
        // Each entry has a 2-byte type at 0, a 33-byte name at 2 and a 1-byte length at 35, 36
        // bytes in all.
        capability.length = readByteAt(buffer, offset + 2 + 33);

        // Only entries whose type equals enabledType are marked enabled; the others keep false.
        if (capability.type == enabledType) {
            capability.enabled = true;
        }

        return capability;
    }

    private String readString(byte[] buffer, int offset) {
        byte[] segment = new byte[33];
        System.arraycopy(buffer, offset, segment, 0, 33);
        return super.toText(segment);
    }

    private int readShort(byte[] buffer, int offset) {
        byte[] segment = new byte[2];
        System.arraycopy(buffer, offset, segment, 0, 2);

        ByteBuffer tmpBuffer = ByteBuffer.allocate(2);
        tmpBuffer.put(segment);
        // The order is set before getShort, so the first byte is the low one: bytes 0x02 0x01 give
        // 0x0102 = 258, sign-extended from 16 bits.
        tmpBuffer.order(ByteOrder.LITTLE_ENDIAN);

        return tmpBuffer.getShort(0);
    }

    private byte[] copyBytes(byte[] input, int offset, int count) {
        byte[] result = null;
        // Returns null rather than a partial copy when the range does not fit or when count or
        // offset is negative, such as -1 from a missing marker.
        if ((count >= 0) && (offset >= 0) && (count <= input.length - offset)) {
            result = new byte[count];
            System.arraycopy(input, offset, result, 0, count);
        }

        return result;
    }

    private int findWEnd(String text) {
        int index = super.findIndex(text, "W");
        // The index just past "W" is where the data section starts.
        return index != -1 ? index + 1 : -1;
    }

    /**
     * Parses the data size between index 7 and the "W" marker.
     */
    private int parseNumberBeforeW(String text) {
        int number = -1;

        int index = super.findIndex(text, "W");
        // An index below 7, including -1 when there is no "W", gives -1.
        if (index >= 7) {
            String sizeText = text.substring(7, index);
            try {
                number = new Integer(sizeText);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

        }

        return number;
    }

    private boolean hasExpectedTag(String text) {
        // Only the tag's presence somewhere in the text is checked, not its position.
        int index = useV2
                ? text.indexOf("*s280t")
                : text.indexOf("*s270t");
        return index != -1;
    }

}
