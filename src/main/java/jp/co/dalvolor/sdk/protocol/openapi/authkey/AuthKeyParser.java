/*
 * Parses a SOAP login response, takes the first AuthKey value from it, and keeps that value for
 * getAuthKey. parse returns 0 only when the base parse succeeds and key text is found. Otherwise
 * it returns the base error code, or -5.
 */
package jp.co.dalvolor.sdk.protocol.openapi.authkey;

import java.util.ArrayList;

import jp.co.dalvolor.sdk.protocol.openapi.base.ResponseParser;
import jp.co.dalvolor.sdk.util.SoapResponseParser;
import jp.co.dalvolor.sdk.util.SoapResponseParser.ElementNode;

public class AuthKeyParser extends ResponseParser {

    /**
     * レスポンス<br>
     */

    // 認証キー
    private String authKey = null;

    /**
     * データ解析<br>
     * 
     * @param response
     *            SOAPレスポンス
     * @return エラーコード
     */
    public int parse(String response) {
        // -5 stays the result in two cases: a null response, and a successful base parse that
        // yields no key text.
        int error = -5;

        if (response != null) {
            int result = super.parseResponse(response);
            if (result != 0) {
                // A nonzero base code is returned unchanged (for example, a base result of 3 gives
                // 3), and authKey keeps whatever value it had before.
                error = result;
            } else {
                SoapResponseParser parser = super.getDocument();
                authKey = parseAuthKey(parser);
                if (authKey != null) {
                    // 解析成功
                    error = result;
                }
            }
        }
        return error;
    }

    /**
     * Holds the key from the last parse that reached the key lookup; it stays null until such a
     * parse happens.
     */
    public String getAuthKey() {
        return authKey;
    }

    // 認証キーを解析
    private String parseAuthKey(SoapResponseParser parser) {

        String ret = null;
        // Only the first AuthKey node counts. If its text is null, this returns null and
        // parse reports -5.
        ArrayList<ElementNode> list = super.findNodes(parser, "AuthKey");
        if (list.size() != 0) {
            ret = list.get(0).element.node.text;
        }
        return ret;
    }
}
