/*
 * Turns the SOAP reply of the encryption-setting request into a ValueHolder: intValue gets the
 * encryption type and textValue the encryption word. The holder must be handed over with setResult
 * before parse, since parseSettings writes straight into it. parse returns -5 for a null message
 * or when no PrinterEncryptionSetting node is found, and the base parser's own code when that step
 * fails. Otherwise it returns 0.
 */
package jp.co.dalvolor.sdk.print.encrypt;

import java.util.ArrayList;

import jp.co.dalvolor.sdk.common.ValueHolder;
import jp.co.dalvolor.sdk.protocol.openapi.base.ResponseParser;
import jp.co.dalvolor.sdk.util.MfpLog;
import jp.co.dalvolor.sdk.util.SoapResponseParser;
import jp.co.dalvolor.sdk.util.SoapResponseParser.ElementNode;

public class EncryptSettingParser extends ResponseParser {

    private ValueHolder result = null;

    public int parse(final String responseMessage) {
        int ret;
        if (responseMessage == null) {
            ret = -5;
        } else {
            ret = super.parseResponse(responseMessage);
            if (ret == 0) {
                ret = parseSettings(super.getDocument());
            }
        }
        return ret;
    }

    public void setResult(final ValueHolder result) {
        this.result = result;
    }

    private int parseSettings(final SoapResponseParser document) {
        ArrayList<ElementNode> nodes = null;
        int ret;
        nodes = super.findNodes(document, "PrinterEncryptionSetting");
        if (nodes == null || nodes.size() == 0) {
            ret = -5;
            MfpLog.logDebug("GetPrinterEncryptSettingResult", "invalid message");
        } else {
            ElementNode settingNode = nodes.get(0);
            // Only the first PrinterEncryptionSetting node is read; any further ones are ignored.
            result.intValue = parseType(document, settingNode);
            String encryptionWord = parseEncryptionWord(document, settingNode);
            // Without an EncryptionWord the type is reset to 0, so a reply with Type UserDefined
            // but no word yields intValue 0 and textValue null.
            if (encryptionWord == null) {
                result.intValue = 0;
            }
            result.textValue = encryptionWord;
            ret = 0;
        }
        return ret;
    }

    /**
     * A missing Type node, or one with no text, gives 0.
     */
    private int parseType(final SoapResponseParser document, final ElementNode parentNode) {
        int ret = 0;
        ElementNode type = document.findChild(parentNode, "Type");
        if (type != null) {
            String str = type.element.node.text;
            if (str != null) {
                ret = toEncryptionType(str);
            }
        }
        return ret;
    }

    private String parseEncryptionWord(final SoapResponseParser document, final ElementNode parentNode) {
        String encryptionWord = null;
        ElementNode type = document.findChild(parentNode, "EncryptionWord");
        if (type != null) {
            encryptionWord = type.element.node.text;
        }
        return encryptionWord;
    }

    /**
     * Only the exact, case-sensitive text UserDefined maps to 1; every other value maps to 0.
     */
    private int toEncryptionType(final String str) {
        int type = 0;
        if (str.equals("UserDefined")) {
            type = 1;
        }
        return type;
    }

}
