/*
 * Forwards the target, action and callback unchanged to ProtocolRequest and adds only trace
 * logging. Its log tag is taken from PrintProtocolBase's class name.
 */
package jp.co.dalvolor.sdk.print;

import jp.co.dalvolor.sdk.BaseAction;
import jp.co.dalvolor.sdk.LogBase;
import jp.co.dalvolor.sdk.ResultCallback;
import jp.co.dalvolor.sdk.protocol.base.ProtocolRequest;
import jp.co.dalvolor.sdk.util.MfpLog;

public class PrintRequestHandler extends ProtocolRequest
{

    private static final String TAG = PrintProtocolBase.class.getSimpleName();

    protected PrintRequestHandler(LogBase target, BaseAction action, ResultCallback callback)
    {
        super(target, action, callback);
        MfpLog.logTrace(TAG);
        MfpLog.logDebugTrace(TAG);
    }
}
