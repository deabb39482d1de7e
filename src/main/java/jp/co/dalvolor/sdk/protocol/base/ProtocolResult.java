/*
 * Abstract ResultCode subtype with no members, grouping protocol results under one type.
 */
package jp.co.dalvolor.sdk.protocol.base;

import jp.co.dalvolor.sdk.ResultCode;

public abstract class ProtocolResult extends ResultCode {
}
