package jp.co.dalvolor.sdk.protocol.base;

import jp.co.dalvolor.sdk.BaseAction;
import jp.co.dalvolor.sdk.LogBase;
import jp.co.dalvolor.sdk.ResultCode;

/**
 * プロトコルのタスククラスのベースとなります
 */
public abstract class ProtocolBaseTask extends BaseAction {

    /**
     * A protocol task's result is what its process gives for the request.
     */
    @Override
    protected ResultCode createResult(final LogBase target) {
        return process(target);
    }

    protected abstract ResultCode process(LogBase target);
}
