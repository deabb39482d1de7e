/*
 * Extracts the authentication key from a login reply and holds it for AuthKeyTask to read.
 */
package jp.co.dalvolor.sdk.protocol.openapi.authkey2;

import java.util.ArrayList;

import jp.co.dalvolor.sdk.protocol.openapi.base.ResponseParser;
import jp.co.dalvolor.sdk.util.SoapResponseParser;
import jp.co.dalvolor.sdk.util.SoapResponseParser.ElementNode;

public class AuthKeyParser extends ResponseParser {

    private String authKey = null;

    public int parse(final String responseMessage) {
        // Returns -6 for a null message or when the reply has no AuthKey, and the base parser's
        // code if that step fails. Otherwise it returns 0 with the key stored.
        int result = -6;
        if (responseMessage != null) {
            result = super.parseResponse(responseMessage);
            if (result == 0) {
                // The field is rewritten only after the base parse succeeds, so getAuthKey
                // reflects this reply only when parse returned 0.
                authKey = parseAuthKey(super.getDocument());
                if (authKey == null) {
                    result = -6;
                }
            }
        }
        return result;
    }

    /**
     * 保持している認証キーを返します
     * 
     * @return authKey
     */
    public String getAuthKey() {
        return authKey;
    }

    private String parseAuthKey(SoapResponseParser document) {
        String authKey = null;
        ArrayList<ElementNode> nodes = super.findNodes(document, "AuthKey");
        if (nodes != null && nodes.size() != 0) {
            authKey = nodes.get(0).element.node.text;
        }
        return authKey;
    }
}
