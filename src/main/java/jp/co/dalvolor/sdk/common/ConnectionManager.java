/*
 * Keeps one shared registry of open device sockets, keyed by host string, with one map for TCP
 * connections that may use SSL and one for raw port connections. connectTcp and connectRaw open a
 * socket from an MfpInfo and store it under info.ipAddr through the put helpers, which first hand
 * any older entry for that key to the close methods. The get methods return a stored entry only
 * while its socket still reports connected, and all callers share this state through getInstance.
 */
package jp.co.dalvolor.sdk.common;

import android.text.TextUtils;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;

import jp.co.dalvolor.sdk.MfpInfo;
import jp.co.dalvolor.sdk.ProtocolVersion;
import jp.co.dalvolor.sdk.util.MfpLog;
import jp.co.dalvolor.sdk.util.RemoteAddress;
import jp.co.dalvolor.sdk.util.TcpHelper;

public class ConnectionManager {
    private static String TAG = "ConnectionManager";

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static ConnectionManager instance = null;

    /**
     * Holds at most one TCP connection per host key.
     */
    private HashMap<String , TcpConnection> tcpConnections = new HashMap<String, TcpConnection>();
    private HashMap<String , String > hostNames = new HashMap<String, String>();
    private HashMap<String , RawConnection> rawConnections = new HashMap<String, RawConnection>();

    /**
     * A socket plus whether connectTcp opened it in SSL mode.
     */
    public static class TcpConnection {
        public Socket socket = null;
        public boolean ssl = false;
    }

    /**
     * A socket plus the raw port it was opened on; the port is -1 until connectRaw assigns one.
     */
    public static class RawConnection {
        public Socket socket = null;
        public int port = -1;
    }

    public static ConnectionManager getInstance()
    {
        if (instance == null) {
            instance = new ConnectionManager();
        }
        return instance;
    }

    private ConnectionManager()
    {
    }

    /**
     * Returns the stored connection, or null for a null or unknown host. An entry whose socket no
     * longer reports connected is closed and removed first, so the caller gets a connected socket
     * or null.
     */
    public TcpConnection getTcpConnection(String hostname)
    {
        TcpConnection connection = null;
        if (hostname != null) {
            if (tcpConnections.containsKey(hostname)) {
                connection = tcpConnections.get(hostname);
                if (connection != null && !connection.socket.isConnected()) {
                    closeTcpConnection(hostname, connection);
                    connection = null;
                }
            }
        }
        return connection;
    }

    /**
     * Returns the stored raw connection only while its socket reports connected; otherwise, and
     * for a null or unknown host, returns null.
     */
    public RawConnection getRawConnection(String hostname)
    {
        RawConnection connection = null;
        if (hostname != null) {
            if (rawConnections.containsKey(hostname)) {
                connection = rawConnections.get(hostname);
                if (connection != null && !connection.socket.isConnected()) {
                    closeRawConnection(hostname, null);
                    connection = null;
                }
            }
        }
        return connection;
    }

    /**
     * Does nothing unless connection is non-null and hostname has an entry. In that case it
     * removes the entry and closes the socket, printing and swallowing any close failure.
     */
    public void closeTcpConnection(String hostname, TcpConnection connection)
    {
        if (connection != null) {
            if (tcpConnections.containsKey(hostname)) {
                tcpConnections.remove(hostname);
                try {
                    if (connection.socket != null) {
                        MfpLog.logDebug(TAG, "### close Tcp socket(" + connection.socket.getInetAddress() + ")");
                    } else {
                        MfpLog.logDebug(TAG, "### close Tcp socket(socket is null)");
                    }
                    connection.socket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Follows the same rule as closeTcpConnection: a null connection or an unknown hostname leaves
     * everything as it was.
     */
    public void closeRawConnection(String hostname, RawConnection connection)
    {
        if (connection != null) {
            if (rawConnections.containsKey(hostname)) {
                rawConnections.remove(hostname);
                try {
                    connection.socket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * A key that is not present is ignored.
     */
    public void clearHostName(String ipaddr)
    {
        if (hostNames.containsKey(ipaddr)) {
            hostNames.remove(ipaddr);
        }
    }

    /**
     * Returns false for null info, an unresolvable address or a failed connect, and in each of
     * those cases nothing is stored.
     */
    public boolean connectTcp(MfpInfo info, boolean ssl)
    {
        if (info != null) {
            ProtocolVersion tcp = info.tcp;
            // The port depends on the mode: with nonSsl 9000 and ssl 9001, ssl=true dials 9001.
            int port = ssl ? tcp.port.ssl : tcp.port.nonSsl;

            RemoteAddress remoteAddress = null;
            try {
                remoteAddress = new RemoteAddress(info.ipAddr, port);
                remoteAddress.setTcpPort(tcp.port.nonSsl, tcp.port.ssl);
            } catch (UnknownHostException e) {
                e.printStackTrace();
                return false;
            }
            InetSocketAddress socketAddress = remoteAddress.getSocketAddress(RemoteAddress.KIND_TCP_PORT, ssl);
            // For SSL, reflection writes the private hostName field of the target InetAddress, so
            // the address reports info.hostName as its name, or "anonymous" when that is empty. If
            // the field can't be reached, the error is only logged and the connect still goes
            // ahead.
            if (ssl) {
                try {
                    String hostname = "anonymous";
                    if (!TextUtils.isEmpty(info.hostName)) {
                        hostname = info.hostName;
                    }
                    Field hostNameField = InetAddress.class.getDeclaredField("hostName");
                    hostNameField.setAccessible(true);
                    MfpLog.logDebug(TAG, "hostName is " + hostname);
                    hostNameField.set(socketAddress.getAddress(), hostname);
                } catch (Exception e) {
                    MfpLog.logError(TAG, "Acquisition of hostName field went wrong.");
                }
            }

            TcpHelper helper = new TcpHelper();
            // The helper is set up from info before connect is called on it.
            helper.applyTcpVersion(info);
            TcpConnection connection = new TcpConnection();
            try {
                connection.socket = helper.connect(ssl, socketAddress);
                MfpLog.logDebug(TAG, "OwnPort = " + connection.socket.getLocalPort());
                connection.ssl = ssl;
                // Stores the connection under info.ipAddr in place of any earlier one for that
                // address.
                putTcpConnection(info.ipAddr, connection);
                return true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Tries the enabled entries of info.rawPortList in list order and keeps the first one that
     * connects within 3000 ms. With (disabled, 9100), (enabled, 9101), (enabled, 9102), port 9100
     * is skipped, 9101 is tried, and 9102 is tried only if 9101 fails. Returns false if the list
     * is null or empty or no enabled port connects.
     */
    public boolean connectRaw(MfpInfo info)
    {
        if (info != null) {
            ArrayList<OapRawPortInfo> infoList = info.rawPortList;
            if (infoList != null && infoList.size() != 0) {
                // One RawConnection object is reused for every attempt, and each attempt
                // overwrites its port and socket.
                RawConnection connection = new RawConnection();
                for (OapRawPortInfo oap : info.rawPortList) {
                    if (oap.isEnabled == true) {
                        connection.port = oap.portNo;
                        // A socket whose connect failed is closed, so each port gets a new one.
                        connection.socket = new Socket();
                        try {
                            InetSocketAddress socketAddress =
                                             new InetSocketAddress(info.ipAddr, connection.port);
                            connection.socket.connect(socketAddress, 3000);
                            if (connection.socket.isConnected()) {
                                putRawConnection(info.ipAddr, connection);
                                return true;
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            try {
                                connection.socket.close();
                            } catch (IOException closeError) {
                                closeError.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Passes the entry looked up for hostname to closeRawConnection, then replaces it with the new
     * connection; a null hostname stores nothing.
     */
    private void putRawConnection(String hostname, RawConnection connection)
    {
        if (hostname != null) {
            if (rawConnections.containsKey(hostname)) {
                closeRawConnection(hostname, getRawConnection(hostname));
                rawConnections.remove(hostname);
            }
            rawConnections.put(hostname, connection);
        }
    }

    /**
     * Passes any existing entry through getTcpConnection and closeTcpConnection, then puts the new
     * connection; a null hostname stores nothing.
     */
    private void putTcpConnection(String hostname, TcpConnection connection)
    {
        if (hostname != null) {
            if (tcpConnections.containsKey(hostname)) {
                closeTcpConnection(hostname, getTcpConnection(hostname));
                tcpConnections.remove(hostname);
            }
            tcpConnections.put(hostname, connection);
        }
    }
}
