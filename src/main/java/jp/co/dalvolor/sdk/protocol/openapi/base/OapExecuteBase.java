/*
 * Base thread for OpenAPI SOAP calls. Each instance owns one HTTP client fixed to the protocol
 * version passed in, and sendRequest posts through it, keeping the latest response for
 * getResponse. Subclasses set mfpInfo, send, then read the response body, and run supplies the
 * async work.
 */
package jp.co.dalvolor.sdk.protocol.openapi.base;

import android.content.Context;

import jp.co.dalvolor.sdk.MfpInfo;
import jp.co.dalvolor.sdk.Port;
import jp.co.dalvolor.sdk.common.ConnectionManager;
import jp.co.dalvolor.sdk.common.Version;
import jp.co.dalvolor.sdk.util.MfpLog;
import jp.co.dalvolor.sdk.util.SoapHttpClient;
import jp.co.dalvolor.sdk.util.SoapResponse;

public class OapExecuteBase extends Thread
{
    private final SoapHttpClient transport;
    private SoapResponse response;

    protected MfpInfo mfpInfo;
    protected Context context;
    protected boolean logEnabled;

    protected OapExecuteBase(Version version)
    {
        response = null;
        mfpInfo = null;
        context = null;
        logEnabled = false;

        transport = new SoapHttpClient(version.major, version.minor);
    }

    public void setMfpInfo(MfpInfo mfpInfo)
    {
        this.mfpInfo = mfpInfo;
    }

    protected int sendRequest(String ipAddress, Port targetPort, String requestBody, String callLabel)
    {
        int code = -1;
        // The request body may carry operator credentials, so it is not logged
        MfpLog.logDebug("LibOapExecuteBase", (new StringBuilder()).append("funcName : ").append(callLabel).toString());
        // SSL is tried first when enabled. Plain HTTP is tried when SSL was disabled or returned a
        // non-zero code; for example, an SSL error followed by a plain success gives 0. With
        // neither enabled, -1 is returned.
        if(targetPort.sslEnable)
        {
            code = send(true, ipAddress, targetPort.ssl, requestBody, callLabel);
            MfpLog.logDebug("LibOapExecuteBase", (new StringBuilder()).append("SSL Connection(for Oap)...... : ").append(code).toString());
        }
        if(code != 0 && targetPort.nonSslEnable)
        {
            code = send(false, ipAddress, targetPort.nonSsl, requestBody, callLabel);
            MfpLog.logDebug("LibOapExecuteBase", (new StringBuilder()).append("Non-SSL Connection(for Oap)...... : ").append(code).toString());
        }
        return code;
    }

    protected String getResponse()
    {
        // Returns the body of the last attempt, so after a fallback it is the plain-HTTP reply; it
        // is null before any send.
        return response != null ? response.getBody() : null;
    }

    protected boolean isLogEnabled()
    {
        return logEnabled;
    }

    protected void logIfEnabled(String msg)
    {
        if(isLogEnabled())
            log(msg);
    }

    protected void log(String msg)
    {
        ConnectionManager.getInstance().clearHostName(msg);
    }

    private int send(boolean ssl, String host, int port, String soapBody, String soapAction)
    {
        // Overwrites the stored response on every attempt.
        response = transport.post(ssl, host, port, soapBody, soapAction);
        return transport.getErrorCode();
    }
}
