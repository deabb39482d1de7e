/*
 * Runs one AppReqLogin exchange: it builds the request, sends it to the request's address on the
 * port from its device ability, and parses the reply into an auth key. execute(true) does this on
 * the caller's thread and returns the key. execute(false) starts the thread instead; run repeats
 * the same work and hands the key to callback when one is set.
 */
package jp.co.dalvolor.sdk.protocol.openapi.authkey;

import jp.co.dalvolor.sdk.Port;
import jp.co.dalvolor.sdk.common.DeviceInfo;
import jp.co.dalvolor.sdk.common.Version;
import jp.co.dalvolor.sdk.protocol.openapi.base.OapExecuteBase;
import jp.co.dalvolor.sdk.protocol.openapi.authkey2.AuthKeyFunc.AuthKeyCallback;
import jp.co.dalvolor.sdk.util.MfpLog;

public class AuthKeyTask extends OapExecuteBase {

    // リクエスト
    AuthKeyRequest request;
    // レスポンス
    AuthKeyParser parser;
    // コールバック
    AuthKeyCallback callback = null;

    AuthKeyTask(AuthKeyRequest request, AuthKeyParser parser, Version version) {
        super(version);
        this.request = request;
        this.parser = parser;
    }

    String execute(boolean isSynch) {

        String authKey = null;

        // The asynchronous branch returns null at once, and the key arrives only through callback.
        if (isSynch) {
            authKey = fetchAuthKey();
        } else {
            super.start();
        }

        return authKey;
    }

    @Override
    public void run() {
        String authKey = fetchAuthKey();

        // With no callback set, the key from the asynchronous run is dropped.
        if (callback != null) {
            callback.onResult(authKey);
        }
    }

    /**
     * Returns null when the message cannot be built, when sendRequest returns nonzero, or when
     * parse reports an error.
     */
    private String fetchAuthKey() {

        String ret = null;
        String OAP_METHOD = "AppReqLogin";

        // リクエスト生成
        String soapRequest = request.buildSoapMessage();

        // リクエスト送信
        if (soapRequest != null) {

            // The port comes from the ability's service settings, not from the request itself.
            DeviceInfo ability = request.getAbility();
            Port port = ability.serviceSettings.port;

            String address = request.getIpAddress();
            int result = super.sendRequest(address, port, soapRequest, OAP_METHOD);

            if (result == 0) {
                // レスポンス解析
                String soapResponse = super.getResponse();
                // Logs the full raw response at debug level before parsing it.
                MfpLog.logDebug("GetCustomAuthKeyExecute", "Receive Soap Message : " + soapResponse);
                result = parser.parse(soapResponse);

                // The key is read only on a zero parse code; any other code leaves ret null.
                if (result == 0) {
                    ret = parser.getAuthKey();
                }
            }
        }

        return ret;
    }

}
