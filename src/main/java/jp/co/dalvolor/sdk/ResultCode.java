/*
 * Wraps one integer result code that subclasses set through the protected field.
 */
package jp.co.dalvolor.sdk;

public class ResultCode {
	protected int code;
	public int getCode() {
		return code;
	}
}
