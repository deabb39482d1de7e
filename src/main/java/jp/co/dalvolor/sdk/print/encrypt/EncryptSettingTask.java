/*
 * Runs the encryption-setting exchange: it checks that the MFP's OpenAPI port has SSL enabled,
 * builds the request, sends it and lets the parser fill the caller's ValueHolder.
 * executeSync(true) does this on the calling thread and returns the code. executeSync(false) calls
 * the base start and returns 0 at once, and run then does the same fetch and reports to the
 * listener. The shared MfpInfo must be set with setMfpInfo before either path runs.
 */
package jp.co.dalvolor.sdk.print.encrypt;

import android.content.Context;

import jp.co.dalvolor.sdk.common.DeviceInfo;
import jp.co.dalvolor.sdk.common.ValueHolder;
import jp.co.dalvolor.sdk.common.Version;
import jp.co.dalvolor.sdk.protocol.openapi.base.OapExecuteBase;
import jp.co.dalvolor.sdk.util.MfpLog;

public class EncryptSettingTask extends OapExecuteBase {
    EncryptSettingFunc.EncryptSettingCallback listener = null;

    EncryptSettingRequest requestBuilder;
    EncryptSettingParser responseParser;

    final Context context2;

    EncryptSettingTask(final Context context,
        EncryptSettingRequest requestBuilder,
        EncryptSettingParser responseParser,
        Version oap)
    {
        super(oap);
        this.context2 = context;
        this.requestBuilder = requestBuilder;
        this.responseParser = responseParser;
    }

    int executeSync(boolean isSync, ValueHolder result) {
        int resultValue = 0;
        if (isSync) {
            resultValue = fetchEncryptSetting(result);
        } else {
            super.start();
        }
        return resultValue;
    }

    @Override
    public void run() {
        ValueHolder result = new ValueHolder();
        int ret = fetchEncryptSetting(result);
        // On a non-zero code the listener receives null rather than a partly filled holder.
        if (ret != 0) {
            result = null;
        }
        if (this.listener != null) {
            listener.onResult(result);
        }
    }

    private int fetchEncryptSetting(ValueHolder result) {
        // Stays -1 when the MfpInfo has no OpenAPI entry or port, or when buildSoapMessage returns
        // null. It becomes -5 when SSL is off and -3 when sending fails; otherwise it is the
        // parser's code.
        int ret = -1;
        //https接続可否確認
        if (mfpInfo.oap != null && mfpInfo.oap.port != null) {
            if (!mfpInfo.oap.port.sslEnable) {
                ret = -5;
            } else {
                // The holder has to reach the parser before parse runs, since parseSettings writes
                // into it.
                responseParser.setResult(result);
                String soapMessage = requestBuilder.buildSoapMessage();
                if (soapMessage == null) {
                    super.logIfEnabled(requestBuilder.getIpAddress());
                } else {
                    DeviceInfo ability = requestBuilder.getAbility();
                    ret = super.sendRequest(requestBuilder.getIpAddress(),
                        ability.serviceSettings.port, soapMessage,
                        "AppReqGetPrinterEncryptionSettingForDriver");
                    if (ret == 0) {
                        String responseMessage = super.getResponse();
                        MfpLog.logDebug("GetPrinterEncryptSettingExecute",
                            "Receive Soap Message");
                        ret = responseParser.parse(responseMessage);
                    } else {
                        ret = -3;
                    }
                }
            }
        }
        return ret;
    }

}
