/*
 * Runs one auth-capability query against a device, either on the calling thread or on its own
 * thread. fetchAuthCapability builds the request, posts it through the inherited transport and
 * hands the reply to the parser, which fills the AuthCapability it is given. setMfpInfo must be
 * called before execute, because the device address and port are read from it; in async mode the
 * result reaches only a callback set beforehand.
 */
package jp.co.dalvolor.sdk.protocol.openapi.authcapability;

import jp.co.dalvolor.sdk.common.DeviceInfo;
import jp.co.dalvolor.sdk.common.Version;
import jp.co.dalvolor.sdk.util.MfpLog;

public class GetAuthCapabilityExecute extends jp.co.dalvolor.sdk.protocol.openapi.base.OapExecuteBase
{
    private AuthCapabilityParser parser;
    private GetAuthCapabilityFunc.Callback callback;
    private AuthCapabilityRequest request;

    GetAuthCapabilityExecute(AuthCapabilityRequest requestBody, AuthCapabilityParser responseParser, Version version)
    {
        super(version);
        request = requestBody;
        parser = responseParser;
    }

    void setCallback(GetAuthCapabilityFunc.Callback callback)
    {
        this.callback = callback;
    }

    /**
     * Sync mode returns the fetch's result code; async mode starts the thread and returns 0 at
     * once, before any request is sent.
     */
    int execute(boolean sync, AuthCapability capabilityResult)
    {
        int retval = 0;
        if(sync)
            retval = fetchAuthCapability(capabilityResult);
        else
            super.start();
        return retval;
    }

    @Override
    public void run()
    {
        AuthCapability capability = new AuthCapability();
        int code = fetchAuthCapability(capability);
        notifyCallback(code != 0 ? null : capability);
    }

    private int fetchAuthCapability(AuthCapability capability)
    {
        int errorCode = -1;
        String soapBody = request.buildRequest();
        if(soapBody != null)
        {
            DeviceInfo ability = super.mfpInfo.getOapAbility();
            int retval = sendRequest(super.mfpInfo.ipAddr, ability.serviceSettings.port, soapBody, "AppReqGetAuthCapability");
            if(retval == 0)
            {
                String responseBody = getResponse();
                MfpLog.logInfo("GetAuthCapabilityExecute", new StringBuilder("Receive Soap Message : ").append(responseBody).toString());
                // The parser writes into whichever object was set last, so this must come before
                // parsing.
                parser.setResult(capability);
                errorCode = parser.parseAuthCapability(responseBody);
            } else
            {
                // -3 marks a transport failure; -1 remains only when no request body was built.
                errorCode = -3;
            }
        }
        return errorCode;
    }

    private void notifyCallback(AuthCapability capability)
    {
        if(callback != null)
            callback.onCompleted(capability);
    }
}
