/*
 * Empty subclass of ProtocolResult that adds no members.
 */
package jp.co.dalvolor.sdk.print;

import jp.co.dalvolor.sdk.protocol.base.ProtocolResult;

public class PrintRequestFactory extends ProtocolResult
{

}
