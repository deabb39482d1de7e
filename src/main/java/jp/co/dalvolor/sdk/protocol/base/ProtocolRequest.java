/*
 * Base for protocol requests; the protected constructor passes the log target, task and callback
 * straight to BaseRequest.
 */
package jp.co.dalvolor.sdk.protocol.base;

import jp.co.dalvolor.sdk.BaseAction;
import jp.co.dalvolor.sdk.BaseRequest;
import jp.co.dalvolor.sdk.LogBase;
import jp.co.dalvolor.sdk.ResultCallback;

/**
 * プロトコルのリクエストクラスのベースとなります。
 */
public class ProtocolRequest extends BaseRequest {

    protected ProtocolRequest(LogBase logBase, BaseAction task, ResultCallback callback) {
        super(logBase, task, callback);
    }
}
