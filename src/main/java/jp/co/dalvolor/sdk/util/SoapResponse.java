/*
 * Holds an HTTP status code, 0 until set, and a body that starts as "" and that post builds by
 * appending the chunks it reads.
 */
package jp.co.dalvolor.sdk.util;

public class SoapResponse {

	private int statusCode = 0;
	private String body = "";

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public String getBody() {
		return body;
	}
	
	public void appendBody(String body) {
		if (this.body == null){
			this.body = body;
		} 
		else {
			this.body += body;
		}
	}
}
