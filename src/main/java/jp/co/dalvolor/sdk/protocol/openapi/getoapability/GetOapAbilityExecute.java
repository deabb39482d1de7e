package jp.co.dalvolor.sdk.protocol.openapi.getoapability;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

import jp.co.dalvolor.sdk.common.DeviceInfo;
import jp.co.dalvolor.sdk.util.MfpLog;

/**
 * This class manage the process of GetOapAbility function , parse XML response and execute GetOapAbility processing.
 */
public class GetOapAbilityExecute extends Thread {
	/** This member variable is target IP address **/
	private String host = null;
	/** This member variable is callback interface **/
	private GetOapAbilityFunc.AbilityCallback callback = null;
	/** This member variable is HTTPconnection error status */
	private int status = 0;// default value is 0.
	
	/**
	 * Start the GetOapAbility processing
	 * 
	 * @param isSync
	 *            true is syncronous call and false
	 *            is asynchronous.
	 * @param host
	 *            This is IP address of destination device.
	 * @return If the {@code isSync} is true ,process runs and returns the result. Otherwise process only starts and null is returned. 
	 */
	public DeviceInfo execute(boolean isSync, String host) {
		DeviceInfo result = null;
		
		// The synchronous path runs on the caller's thread and never stores host; only the
		// asynchronous path saves it for run(). A Thread can be started once, so each instance
		// serves at most one asynchronous call.
		if(isSync) {
			result = this.fetchAbility(host);
		}else {		
			this.host = host;
			/** Start the execution thread **/
			super.start();
		}
		// In the asynchronous case this is always null; the real result reaches the caller through
		// notifyResult from run().
		return result;
	}
	
	/**
	 * Set the callback that receives the result of an asynchronous call.
	 * @param callback
	 */
	void setCallback(GetOapAbilityFunc.AbilityCallback callback) {
		this.callback = callback;
	}
	
	/**
	 * This method will call internally from the thread start. 
	 */
	@Override
	public void run() {
		/** Perform the fetch processing **/
		DeviceInfo result = this.fetchAbility(this.host);
		/** Notify the result **/
		this.notifyResult(result);
	}
	
	/**
	 * Get the status code.
	 * If any HTTP connection failures then status code will be returned.
	 * @return Return HTTPconnection error status.
	 */
	int getStatus() {
		// 0 if nothing failed, -1 for a null host, -3 for any connect, timeout, non-200 or
		// empty-read failure. It is only meaningful once fetchAbility has finished.
		return status;
	}
	
	/** 
	 * Fetch the OAPI ability information from multi-function device.
	 * @param host
	 * @return This method return DeviceInfo object.
	 * This method will return null if specified host is null or no message was received.
	 * Otherwise this method will return the result obtained from MFD. 
	 */
	private DeviceInfo fetchAbility(String host) {
		DeviceInfo result = null;
		// -1 marks a parameter error, kept distinct from the -3 used for every communication
		// failure.
		if(host == null) {
			/** Set parameter error status **/
			this.status = -1;
			return result;
		}
		String msg = this.fetchDescription(host);
		// A null message has already set status -3 in fetchDescription, and result stays null.
		if(msg != null) {
			/** Parsing the DeviceDescription message **/
			AbilityParser parser = new AbilityParser();
			result = parser.parse(msg);
		}
		return result;
	}

	/**
	 * This method communicate  with device.
	 * The result of communicate will return as return parameter.
	 * @param host This is IP address of destination device.
	 * @return Http communicate result as string, or null.
	 */
	private String fetchDescription(String host) {
		/** communication received message **/
		String respMsg = null;
		HttpURLConnection urlConn = null;
		try {
			/** When the socket is connected,it is judged by HttpURLConnection's connect result. */   
			urlConn = openConnection(host);
			
			BufferedReader readBuff = null;		
			/** When socket is disconnected **/
			if(!(isConnected(urlConn))) {
				this.status = -3;
			}else {			
				readBuff = openReader(urlConn);
				/** Read the message **/
				respMsg = readBody(urlConn, readBuff);
				MfpLog.logDebug("GetOapAbilityExecute", "Oap Ability Receive Message : " + respMsg);
			}
			// This also covers non-200 responses: openReader then returns null, so readBody
			// returns null.
			if(null == respMsg) {
				this.status = -3;
			}
		/** Connection timeout **/						
		} catch (SocketTimeoutException e) {
			this.status = -3;
			/** Connection timeout **/
			MfpLog.logError("GetOapAbilityExecute", "error : Http Connection -- connection timeout");
		} catch (IOException e) {
			this.status = -3;
			MfpLog.logError("GetOapAbilityExecute", "error : Http Connection");
			e.printStackTrace();
		}finally{
			// Runs on success, failure and exception alike, so the connection is always released.
			if(urlConn != null){
				urlConn.disconnect();
			}
		}	
		return respMsg;
	}
	/**
	 * This method open the connection.
	 * @param host This is IP address of destination device.
	 * @return result of connection.
	 * @throws IOException
	 */
	private HttpURLConnection openConnection(String host) throws IOException {
		/** HTTP connect url（Fixed）**/
		String url = "http://" + host + "/OpenAPI/DeviceDescription/";
		URL targetURL = new URL(url);

		MfpLog.logDebug("GetOapAbilityExecute", "connect to " + host);
		/** Get the HTTP connection **/
		HttpURLConnection urlConn = (HttpURLConnection)targetURL.openConnection();
		// Only the connect phase is bounded here; no read timeout is set, so a stalled response
		// blocks for the platform default.
		if(urlConn != null){
			/** The socket timeout（3s）**/
			urlConn.setConnectTimeout(3000);
			/** Connect with socket timeout **/
			urlConn.connect();   
		}
		return urlConn ;
	}
	
	/**
	 * This method judge the socket connect or not
	 * @param urlConn 
	 * @return true :Connected
	 * 		   false:Disconnected
	 * @throws IOException
	 */
	private boolean isConnected(HttpURLConnection urlConn) throws IOException{
		
		boolean ret = false;
		if(urlConn != null){
			// getResponseCode throws IOException on transport errors; fetchDescription catches it
			// and sets -3.
			if(urlConn.getResponseCode()==-1){
				MfpLog.logError("GetOapAbilityExecute", "error : Http Connection");
			}else{
				ret = true;
			}
		}
		return ret;
	}
	
	/**
	 * This method open the message reader.
	 * @param urlConn
	 * @return BufferedReader
	 * @throws IOException
	 */
	private BufferedReader openReader(HttpURLConnection urlConn) throws IOException {

		InputStream disStream; 
		BufferedReader readBuff = null;
		/** When the response code is 200, receiving message **/
		if( HttpURLConnection.HTTP_OK == urlConn.getResponseCode()){

			/** Get the input stream **/
			disStream = urlConn.getInputStream();
			// No charset is given, so the body is decoded with the platform default charset.
			if(disStream != null) {
				/** Set into the buffer **/
				readBuff = new BufferedReader 
						(new InputStreamReader(disStream));
			}			
		}
		return readBuff;
	}
	
	/**
	 * This method read the message.
	 * @param urlConn 
	 * @param readBuff
	 * @return msg String type of respond message.
	 * @throws IOException
	 */
	private String readBody(HttpURLConnection urlConn, BufferedReader readBuff) throws IOException {
		
		if(urlConn == null || readBuff == null){
			return null;
		}
		String msg = null;
		/** To store the remaining content length **/
		int contentLenth = 0;
		/** Read size (30K) **/
		int readSize = 1024 * 30;
		/** To accept the message from the device **/
		StringBuffer strBuff = new StringBuffer();
		/** Content length **/
		contentLenth = urlConn.getContentLength();
		MfpLog.logInfo("GetOapAbilityExecute", "================");
		MfpLog.logInfo("GetOapAbilityExecute", " http connection content length = " + contentLenth);
		/** Without a Content-Length (chunked), read to the end of the stream **/
		if(contentLenth < 0){
			contentLenth = Integer.MAX_VALUE;
		}

		/** Temporary storage container of receive message **/
		char[] buff = new char[readSize];
		/** receiving message**/
		while(true){
			/** When the remaining data size is smaller ,adjust reading size **/
			if(contentLenth < readSize){
				// The last request shrinks to what Content-Length says remains. For example,
				// length 70000 requests 30720, 30720, then 8560 chars. Because read may return
				// less, the remainder counts down by the actual rSize.
				readSize = contentLenth;
			}
			int rSize = 0;
			try {
				rSize = readBuff.read(buff,0,readSize);
				
				MfpLog.logInfo("GetOapAbilityExecute", "  read size = " + rSize);
				/** The stream can end first: Content-Length counts bytes, the reader chars **/
				if(rSize == -1){
					readBuff.close();
					break;
				}
				
				strBuff.append(buff, 0, rSize);
				MfpLog.logInfo("GetOapAbilityExecute", "  Content length into the buff" + strBuff.length());
				contentLenth -= rSize; 
				/** To the end of reading **/
				if(contentLenth <= 0){
					/** Close the reader **/
					readBuff.close();
					break;
				}
			} catch (IOException e) {
				e.printStackTrace();
				
				String iSErr = e.getMessage();
				
				// A premature end of stream is treated as the end of the body, and the text read
				// so far is returned. Any other IOException closes the reader and propagates,
				// ending as -3.
				if(iSErr != null && iSErr.indexOf("unexpected end of stream") != -1){
					/** Close the reader **/
					readBuff.close();
					break;
				}else{
					/** Close the reader **/
					readBuff.close();
					MfpLog.logInfo("GetOapAbilityExecute", "================");
					throw e;
				}
			}
		}
		/** Get the message of receiving **/
		msg = strBuff.toString();
		
		MfpLog.logInfo("GetOapAbilityExecute", "================");
		
		return msg;
	}
	
	/**
	 * Notify the result DeviceInfo 
	 * @param result
	 */
	private void notifyResult(DeviceInfo result) {
			
		// The callback is cleared after its first notification, so it fires at most once per
		// instance.
		if(this.callback != null) {
			this.callback.onAbility(result);
			this.callback = null;
		}
	}

}
