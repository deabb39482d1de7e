/*
 * SSLSocketFactory that makes sockets from a given SSLContext and turns on every protocol and
 * cipher suite each socket supports. It remembers the last socket it made and logs that socket's
 * enabled protocols. HttpsURLConnection gets it through setSSLSocketFactory. The context must be
 * initialised before the first socket is requested.
 */
package jp.co.dalvolor.sdk.util;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class TlsSocketFactory extends SSLSocketFactory {
    private static final String tag = TlsSocketFactory.class.getSimpleName();

    /**
     * The field initialiser runs before the constructor body, so a separate TLS context is created
     * and then replaced by the argument; that getInstance call is why the constructor declares
     * NoSuchAlgorithmException.
     */
    SSLContext sslContext = SSLContext.getInstance("TLS");
    
    /**
     * Overwritten by every createSocket call that builds a socket, so it holds only the most
     * recent one.
     */
    SSLSocket lastSocket = null;

    public TlsSocketFactory(SSLContext sslContext) throws KeyManagementException, NoSuchAlgorithmException, KeyStoreException, UnrecoverableKeyException {
        super();
        this.sslContext = sslContext;
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException, UnknownHostException {

    	// The factory is fetched on each call; SSLContext.getSocketFactory throws
    	// IllegalStateException if init has not run.
    	SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
        SSLSocket sslSocket = (SSLSocket)sslSocketFactory.createSocket(socket, host, port, autoClose);
        
        // Widens the enabled sets from the defaults to everything supported, so the handshake may
        // use protocols and suites that the defaults leave out.
        sslSocket.setEnabledProtocols(sslSocket.getSupportedProtocols());

        sslSocket.setEnabledCipherSuites(sslSocket.getSupportedCipherSuites());
        
        lastSocket = sslSocket;
        
        logEnabledProtocols(sslSocket);

        return sslSocket;
    }

    @Override
    public Socket createSocket() throws IOException {
    	
    	SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
    	// Returns an unconnected socket; the caller connects it later.
    	SSLSocket sslSocket = (SSLSocket)sslSocketFactory.createSocket();
        
        sslSocket.setEnabledProtocols(sslSocket.getSupportedProtocols());

        sslSocket.setEnabledCipherSuites(sslSocket.getSupportedCipherSuites());
        
        lastSocket = sslSocket;
        
        logEnabledProtocols(sslSocket);

        return sslSocket;
    }
    
    @Override
    public String[] getDefaultCipherSuites() {
        return null;
    }

    @Override
    public String[] getSupportedCipherSuites() {
    	return null;
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
        return null;
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException,
            UnknownHostException {
        return null;
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return null;
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return null;
    }
    
    /**
     * Returns at once when MfpLog is off, so enabled protocols are only queried while logging is
     * on. It writes one debug line per protocol, with its index.
     */
    public void logEnabledProtocols(SSLSocket sock)
    {
    	if(MfpLog.isEnabled() == false)
    	{
    		return;
    	}
    	
    	if(sock == null)
    	{
    		MfpLog.logDebug(tag, "!!!!!! SSLSocket is null !!!!!!!");
    		return;
    	}
    	
    	String protocols[] = sock.getEnabledProtocols();
    	for(int i = 0; i < protocols.length; i++)
    	{
    		MfpLog.logDebug(tag, "!!!!!!(" + i + ")" + protocols[i] + " !!!!!!!");
    	}
    }
    

}
