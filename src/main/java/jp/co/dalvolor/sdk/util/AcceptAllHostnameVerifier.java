/*
 * Hostname check for HTTPS connections that logs each hostname it is given at verbose level and
 * then returns true, so the connection goes ahead whatever the name is.
 */
package jp.co.dalvolor.sdk.util;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

public class AcceptAllHostnameVerifier implements HostnameVerifier {
	private static final String tag = AcceptAllHostnameVerifier.class.getSimpleName();

	@Override
	public boolean verify(String hostname, SSLSession session) {
		MfpLog.logVerbose(tag, "MfpHostNameVerifier:verify hostname : " + hostname);
		return true;
	}

}
