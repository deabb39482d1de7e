/*
 * Sends one SOAP request as an HTTP or HTTPS POST to ip:port "/" and returns the status and body
 * in a SoapResponse. post runs buildUrl, then applyTls for HTTPS, then setRequestHeaders,
 * connects, writes the XML and reads the normal or error stream. Failures are not thrown: post
 * returns what it has collected and sets a numeric code, which getErrorCode reads until the next
 * post resets it. The code is instance state, so concurrent posts on one instance overwrite each
 * other's codes.
 */
package jp.co.dalvolor.sdk.util;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

public class SoapHttpClient
{
	/**
	 * 0 means success, 1 connection setup failed or the response code was -1, 2 a plain-HTTP send
	 * failed, 3 an HTTPS send failed, 4 another read error, 5 a read timeout.
	 */
	private int errorCode = 0;

	/**
	 * Values are in milliseconds: 10 s to connect and 5 s for each read.
	 */
	private int	connectTimeout = 10 * 1000;		// デフォルトのタイムアウト値
	private int	readTimeout = 5 * 1000;	
	
	/**
	 * Used only in the versioned SOAPAction form.
	 */
	private int openApiMajor = 0;
	private int openApiMinor = 0;
	
	/**
	 * Chooses which SOAPAction form setRequestHeaders sends.
	 */
	private boolean useExtNamespace = false;
	
	public SoapHttpClient(int openapi_major, int openapi_minor) {
		openApiMajor = openapi_major;
		openApiMinor = openapi_minor;
	}
	
	public SoapResponse post(boolean isSsl, String ip, int port, String xml, String command) {
		HttpURLConnection urlCon = null;
		OutputStreamWriter req = null;
		OutputStream os = null;
		BufferedReader res = null;
		InputStreamReader is = null;
		SoapResponse response = new SoapResponse();
		// Content-Length comes from this byte count, and the body is later written through an
		// OutputStreamWriter with the same default charset. Fixed-length streaming needs the two
		// counts to match.
		byte[] xmlByteArray = xml.getBytes();
		this.errorCode = 0;
		
		int count;
		char[] readBuffer;
		
		// A null URL from buildUrl makes openConnection throw inside the try below, which becomes
		// error code 1.
		URL url = buildUrl(ip, port, isSsl);
		
		try
		{
			HttpURLConnection con = (HttpURLConnection)url.openConnection();
			if(isSsl)
			{
				// On failure applyTls returns null; setRequestHeaders then fails on it and returns
				// null, and connect() throws, so the result is error code 1.
				con = applyTls((HttpsURLConnection)con);
			}
			urlCon = setRequestHeaders(con, xmlByteArray.length, command);
			urlCon.connect();
		}
		catch (Exception e)
		{
			this.logError("connection error: " + e.getMessage());
			this.errorCode = 1;
			
			return response;
		}
		
		try {
			// The request body is written and both streams are closed before getResponseCode is
			// asked for the response.
			os = urlCon.getOutputStream();
			req = new OutputStreamWriter(os);
			req.write(xml);
			req.flush();
			req.close();
			req = null;
			os.close();
			os = null;
		}
		catch (Exception e) {
			
			this.logError("Send Http error: " + e.getMessage());
			urlCon.disconnect();
			urlCon = null;
			if(isSsl)
			{
				this.errorCode = 3;
			}
			else
			{
					this.errorCode = 2;
			}
			return response;
		}

		try {

			// HttpURLConnection returns -1 when the response is not valid HTTP.
			if(-1 == urlCon.getResponseCode())
			{
				urlCon.disconnect();
				urlCon = null;
				this.logError("no valid response code : -1 == getResponseCode()");
				this.errorCode = 1;
				
				return response;

			}
			response.setStatusCode(urlCon.getResponseCode());

			// Only 200 reads the input stream, so a body sent with any other status, such as a
			// SOAP fault, is read from the error stream. If getErrorStream returns null, the
			// reader constructor throws and the result is code 4.
			if (HttpURLConnection.HTTP_OK == urlCon.getResponseCode()) {
				is = new InputStreamReader(urlCon.getInputStream());
				res = new BufferedReader(is);
			} else {
				is = new InputStreamReader(urlCon.getErrorStream());
				res = new BufferedReader(is);
			}

			readBuffer = new char[1024];
			count = readBuffer.length;

			// Reads up to 1024 chars per pass and appends each chunk until the end of the stream.
			// On a timeout the chunks already read stay in the body.
			while (true) {

				int readSize = res.read(readBuffer, 0, count);

				if (-1 == readSize) {
					break;
				}
				response.appendBody(new String(readBuffer, 0, readSize));
			}
		} 
		catch(SocketTimeoutException ex)
		{
			this.logError("SocketTimeoutException: " + ex.getMessage());
			this.errorCode = 5;
		}
		catch (Exception e) {
			this.logError("Exception: " + e.getMessage());
			this.errorCode = 4;
		} 
		finally {

			try {
				if (res != null) {
					res.close();
				}
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (urlCon != null) {
				urlCon.disconnect();
			}
		}
		return response;
	}

	/**
	 * Returns null if the URL cannot be built; the caller handles that.
	 */
	private URL buildUrl(String ip, int port, boolean isSsl) {
		URL url = null;

		try {
			if (isSsl) {
				url = new URL("https://" + ip + ":" + port + "/");
			} 
			else {
				url = new URL("http://" + ip + ":" + port + "/");
			}
		} 
		catch (Exception e) {
			this.logError("createURL : " + e.getMessage());
			url = null;
		}
		return url;
	}

	/**
	 * Builds a TLS context whose only trust manager is CollectingTrustManager and sets
	 * AcceptAllHostnameVerifier on the connection. Each exception returns null. The factory only
	 * stores the context, so calling init after building the factory works, as long as it runs
	 * before the first socket is made.
	 */
	private HttpsURLConnection applyTls(HttpsURLConnection urlCon) {

		SSLContext sslContext;
		TlsSocketFactory sslFactory;
		
		try {
			sslContext = SSLContext.getInstance("TLS");
			sslFactory = new TlsSocketFactory(sslContext);				
		} 
		catch (NoSuchAlgorithmException e) {
			this.logError("TLSErr : " + e.getMessage());
			urlCon = null;
			return null;
		} 
		catch (KeyManagementException e) {
			this.logError("TLSErr : " + e.getMessage());
			urlCon = null;
			return null;
		} 
		catch (UnrecoverableKeyException e) {
			this.logError("TLSErr : " + e.getMessage());
			urlCon = null;
			return null;
		} 
		catch (KeyStoreException e) {
			this.logError("TLSErr : " + e.getMessage());
			urlCon = null;
			return null;
		}
		
		CollectingTrustManager ctm = new CollectingTrustManager();
		
		try {
			sslContext.init(null, new TrustManager[]{ctm}, null);
		} 
		catch (KeyManagementException e) {
			this.logError("TLSErr : " + e.getMessage());
			urlCon = null;
			return null;
		}
		
		urlCon.setSSLSocketFactory(sslFactory);
		
        urlCon.setHostnameVerifier(new AcceptAllHostnameVerifier());
		
		return urlCon;
	}

	/**
	 * Fixed-length mode means the body written later must be exactly xmlSize bytes. Redirects are
	 * not followed. Any exception returns null.
	 */
	private HttpURLConnection setRequestHeaders(HttpURLConnection urlCon, int xmlSize, String command) {
		try {
			
			urlCon.setConnectTimeout(connectTimeout);
			urlCon.setReadTimeout(readTimeout);
			urlCon.setRequestMethod("POST");
			
			urlCon.setRequestProperty("Content-Type", "text/xml; charset=\"utf-8\"");
			urlCon.setRequestProperty("Content-Length", String.valueOf(xmlSize));
			
			if(this.useExtNamespace)
			{
				//拡張OpenAPIの場合
				urlCon.setRequestProperty("SOAPAction", SoapActions.buildExtOpenApiAction(command));
			}
			else
			{
				urlCon.setRequestProperty("SOAPAction", SoapActions.buildOpenApiAction(openApiMajor, openApiMinor, command));
			}
		      
			urlCon.setFixedLengthStreamingMode(xmlSize);
			urlCon.setInstanceFollowRedirects(false);

			
			urlCon.setDoOutput(true);

		} 
		catch (Exception e) {
			this.logError("setHttpHeaderParams : " + e.getMessage());
			urlCon = null;
		}
		return urlCon;
	}
	
	public int getErrorCode() {
		return errorCode;
	}
	
	
	private void logError(String ... message) {
		Log.e("OapHelper", joinMessages(message));
	}
	
	/**
	 * Example: ("a", "b") gives "a b ", with a trailing space.
	 */
	private String joinMessages(String ... message) {
		int len = message.length;
		StringBuilder sb = new StringBuilder();
		
		for (int i=0;i<len;i++) {
			sb.append(message[i]).append(" ");
		}
		
		return sb.toString();
	}
}
