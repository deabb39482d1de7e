package jp.co.dalvolor.sdk.protocol.tcpsocketif.base;

/**
 * Base for TCP socket replies, which mix text tags with binary data.
 */
public abstract class BaseResponseParser {

    /**
     * One char per byte (0 to 255), so an index in the text is the same index in the bytes.
     */
    protected String toText(byte[] bytes) {
        StringBuilder text = new StringBuilder(bytes.length);
        for (byte b : bytes) {
            text.append((char) (b & 0xFF));
        }
        return text.toString();
    }

    /**
     * -1 when key is not in text.
     */
    protected int findIndex(String text, String key) {
        return text.indexOf(key);
    }
}
