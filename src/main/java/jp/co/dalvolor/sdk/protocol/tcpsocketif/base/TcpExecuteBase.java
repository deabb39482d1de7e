/*
 * Base for threaded TCP commands that holds the device info and a TcpHelper for socket I/O, and
 * tracks whether it opened the connection itself. Subclasses call setInfo first, then
 * resolveBinding to reuse the ConnectionManager's connection for the device address or to open
 * one. They exchange data with sendBytes and readResponse and finish with releaseBinding. A
 * connection that was already open is left open on release, while one opened by connectAny is
 * closed because openedHere is set.
 */
package jp.co.dalvolor.sdk.protocol.tcpsocketif.base;

import java.io.IOException;
import java.net.Socket;

import jp.co.dalvolor.sdk.MfpInfo;
import jp.co.dalvolor.sdk.common.ConnectionManager;
import jp.co.dalvolor.sdk.common.ConnectionManager.TcpConnection;
import jp.co.dalvolor.sdk.util.MfpLog;
import jp.co.dalvolor.sdk.util.TcpHelper;
import jp.co.dalvolor.sdk.util.TcpHelper.Packet;

public class TcpExecuteBase extends Thread {
    protected TcpHelper socketIo = new TcpHelper();
    protected MfpInfo mfpInfo = null;
    /**
     * Set only by a successful connectAny and never cleared, so this instance closes on every
     * later release once it has opened a connection.
     */
    private boolean openedHere = false;
    
    public void setInfo(MfpInfo mfpInfo) {
        this.mfpInfo = mfpInfo;
        if (mfpInfo != null) {
            socketIo.applyTcpVersion(mfpInfo);
        }
    }
    
    /**
     * Returns the existing connection, or connects and returns the new one.
     */
    protected TcpConnection resolveBinding(MfpInfo info) {
        ConnectionManager manager = ConnectionManager.getInstance();
        TcpConnection conn = manager.getTcpConnection(info.ipAddr);

        // The manager is asked again after connecting, so null is returned when connecting failed.
        if ((conn == null) && (connectAny(info))) {
            conn = manager.getTcpConnection(info.ipAddr);
        }

        return conn;
    }

    protected void releaseBinding(MfpInfo info, TcpConnection conn) {
        closeBinding(info, conn, false);
    }

    /**
     * Closes the connection if this object opened it or forceClose is set.
     */
    protected void closeBinding(MfpInfo info, TcpConnection conn, boolean forceClose) {
        ConnectionManager manager = ConnectionManager.getInstance();
        if ((openedHere) || (forceClose)) {
            manager.closeTcpConnection(info.ipAddr, conn);
        }
    }

    protected Packet readResponse(Socket socket) throws IOException {
        Packet packet = null;

        if (socket != null) {
            // An init packet is sent before each receive; null is returned when the socket is null
            // or nothing was received.
            socketIo.sendInitPacket(socket);

            byte[] buffer = socketIo.receive(socket);
            if ((buffer != null) && (buffer.length != 0)) {
                packet = socketIo.parsePacket(buffer);
            }
        }

        return packet;
    }

    protected void sendBytes(Socket socket, byte[] data) throws IOException {
        if (socket != null) {
            socketIo.send(socket, data);
        }
    }
    
    private boolean connectAny(MfpInfo info) {
        boolean isSsl = false, isRtn = false;
        ConnectionManager manager = ConnectionManager.getInstance(); 
        
        if (info.tcp.port.sslEnable) {
            isSsl = manager.connectTcp(info, true);
            MfpLog.logDebug("LibTcpExecuteBase", "SSL Connection(for Tcp)...... : " + isSsl);
        }
        
        // try non-ssl if ssl is disabled or failed to connect
        if (!isSsl && info.tcp.port.nonSslEnable) {
            isRtn = manager.connectTcp(info, false);
            MfpLog.logDebug("LibTcpExecuteBase", "Non-SSL Connection(for Tcp)...... : " + isRtn);
        } else {
            // When SSL connected, or when non-SSL is disabled, the result is the SSL outcome,
            // which is false if SSL was never tried.
            isRtn = isSsl;
        }
        
        // Records that this object opened the connection, so closeBinding closes it afterwards.
        if (isRtn) {
            openedHere = true;
        }
        
        return isRtn;
    }
}
