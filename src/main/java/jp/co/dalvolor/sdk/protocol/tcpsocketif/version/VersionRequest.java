/*
 * Builds the two version request commands, each framed behind ESC by buildEscapedCommand.
 */
package jp.co.dalvolor.sdk.protocol.tcpsocketif.version;

import jp.co.dalvolor.sdk.protocol.tcpsocketif.base.TcpMessageBuilder;

public class VersionRequest extends TcpMessageBuilder {
    
    public byte[] buildRequest(int portType) {
        int length = 0;
        String payload = null;
        
        switch (portType) {
        case 0:
            payload = "*s21004E";
            length = "*s21004E".length();
            break;
        case 1:
            payload = "*s21005E";
            length = "*s21005E".length();
            break;
        default:
            break;
        }

        byte[] buffer = null;
        // length stays 0 for any portType other than 0 or 1, so null is returned and nothing is
        // framed.
        if (length != 0) {
            buffer = super.buildEscapedCommand(payload);
        }

        return buffer;
    }
}
