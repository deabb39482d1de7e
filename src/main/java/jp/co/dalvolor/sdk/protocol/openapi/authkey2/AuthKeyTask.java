/*
 * Carries out the login exchange that yields an authentication key: it builds the AppReqLogin
 * message, sends it to the device's service port and asks the parser for the key.
 * executeSync(true) does this on the calling thread and returns the key. executeSync(false) calls
 * the base start and returns null at once, and run then does the same fetch and passes the key to
 * the listener if one is set.
 */
package jp.co.dalvolor.sdk.protocol.openapi.authkey2;

import jp.co.dalvolor.sdk.common.DeviceInfo;
import jp.co.dalvolor.sdk.common.Version;
import jp.co.dalvolor.sdk.protocol.openapi.base.OapExecuteBase;
import jp.co.dalvolor.sdk.util.MfpLog;

/**
 * OpenAPIのタスク
 * 
 */
public class AuthKeyTask extends OapExecuteBase {

    AuthKeyFunc.AuthKeyCallback listener = null;

    AuthKeyRequest requestBuilder;
    AuthKeyParser responseParser;

    AuthKeyTask(AuthKeyRequest requestBuilder, AuthKeyParser responseParser, Version oap) {
        super(oap);
        this.requestBuilder = requestBuilder;
        this.responseParser = responseParser;
    }

    String executeSync(boolean isSync) {
        String result = null;
        if (isSync) {
            result = fetchAuthKey();
        } else {
            super.start(); // 処理はRun内
        }
        return result;
    }

    @Override
    public void run() {
        String result = fetchAuthKey();
        if (this.listener != null) {
            listener.onResult(result);
        }
    }

    /**
     * 認証キーを取得します。
     * 
     * @return AuthKey
     */
    private String fetchAuthKey() {
        // Stays null when the message cannot be built, sending returns non-zero or parsing returns
        // non-zero; those codes are not passed on to the caller.
        String result = null;
        String soapMessage = requestBuilder.buildSoapMessage();
        if (soapMessage != null) {
            DeviceInfo ability = requestBuilder.getAbility();
            int ret = super.sendRequest(requestBuilder.getIpAddress(), ability.serviceSettings.port,
                    soapMessage, "AppReqLogin");
            if (ret == 0) {
                String responseMessage = super.getResponse();
                MfpLog.logDebug("GetAuthKeyExecute", "Receive Soap Message");
                ret = responseParser.parse(responseMessage);
                if (ret == 0) {
                    result = responseParser.getAuthKey();
                }
            }
        }
        return result;
    }
}
