/*
 * Receives the integer code that BaseRequest.execute reads from its ResultCode.
 */
package jp.co.dalvolor.sdk;

public interface ResultCallback {
	public void onResult(int errorCode);
}
