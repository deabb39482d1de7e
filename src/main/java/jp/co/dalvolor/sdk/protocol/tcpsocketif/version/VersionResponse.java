/*
 * Parses the replies to the two version commands and keeps the major and minor values. Each stays
 * -1 until a reply with the matching tag and a digit at index 9 arrives. getVersion returns both
 * in a new Version.
 */
package jp.co.dalvolor.sdk.protocol.tcpsocketif.version;

import jp.co.dalvolor.sdk.common.Version;
import jp.co.dalvolor.sdk.protocol.tcpsocketif.base.BaseResponseParser;

public class VersionResponse extends BaseResponseParser {
    int majorVersion = -1;
    int minorVersion = -1;

    /**
     * A null or empty reply leaves the stored value unchanged. Port 0 fills majorVersion; port 1
     * fills minorVersion.
     */
    void parseResponse(byte[] buf, int port) {
        if ((buf == null) || (buf.length == 0)) {
            return;
        }

        // A reply without the tag still overwrites the stored value with -1, unlike a null or
        // empty reply.
        int version = parseVersionDigit(super.toText(buf), port);
        switch (port) {
        case 0:
            majorVersion = version;
            break;
        case 1:
            minorVersion = version;
            break;
        default:
            break;
        }

    }

    Version getVersion() {
        Version version = new Version();
        
        version.major = majorVersion;
        version.minor = minorVersion;
        
        return version;
    }

    /**
     * Reads the single version digit at index 9 of the response.
     */
    private int parseVersionDigit(String text, int port) {
        int version = -1;

        // At least 10 characters are needed to read index 9; a 10-character tagged reply with '3'
        // there gives 3, and a non-digit gives -1.
        if (containsVersionTag(text, port) && (text.length() >= 10)) {
            String val = text.substring(9, 10);
            try {
                version = new Integer(val);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        return version;
    }

    private boolean containsVersionTag(String text, int port) {
        int index = -1;
        
        // Port 0 expects the major reply tag and port 1 the minor one; other ports never match.
        switch (port) {
        case 0:
            index = text.indexOf("*s21004d");
            break;
        case 1:
            index = text.indexOf("*s21005d");
            break;
        default:
            break;
        }

        return index != -1;
    }
}
