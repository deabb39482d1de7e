/*
 * Trust manager that records every certificate in the client and server chains it is shown and
 * throws no CertificateException, so each handshake goes ahead; getAcceptedIssuers returns all
 * certificates recorded so far.
 */
package jp.co.dalvolor.sdk.util;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;

import javax.net.ssl.X509TrustManager;

public class CollectingTrustManager implements X509TrustManager
{
	/**
	 * Grows with every handshake that uses this instance; duplicates are kept.
	 */
	private ArrayList<X509Certificate> certificates = new ArrayList<X509Certificate>();
	
	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType)
			throws CertificateException
	{
		if(chain != null)
		{
			for(int i = 0; i < chain.length; i++)
			{
				this.certificates.add(chain[i]);
			}
		}
	}

	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType)
			throws CertificateException
	{
		if(chain != null)
		{
			for(int i = 0; i < chain.length; i++)
			{
				this.certificates.add(chain[i]);
			}
		}
	}

	@Override
	public X509Certificate[] getAcceptedIssuers()
	{
		return this.certificates.toArray(new X509Certificate[0]);
	}

}
