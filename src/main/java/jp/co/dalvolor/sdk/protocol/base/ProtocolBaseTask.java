package jp.co.dalvolor.sdk.protocol.base;

import jp.co.dalvolor.sdk.BaseAction;

/**
 * プロトコルのタスククラスのベースとなります
 */
public abstract class ProtocolBaseTask extends BaseAction {
}
