/*
 * Queries a device's TCP protocol version with two request and reply exchanges on one shared
 * connection, major command first and minor second, and parses each reply into the
 * VersionResponse. The caller's Version receives both values afterwards. The synchronous code is
 * -1 for a null Version, -3 without a connection, -5 on an IOException or when no major version
 * was parsed, and 0 otherwise. The threaded path reports major and minor to the callback.
 */
package jp.co.dalvolor.sdk.protocol.tcpsocketif.version;

import java.io.IOException;
import java.net.Socket;

import jp.co.dalvolor.sdk.common.ConnectionManager.TcpConnection;
import jp.co.dalvolor.sdk.common.Version;
import jp.co.dalvolor.sdk.protocol.tcpsocketif.base.TcpExecuteBase;
import jp.co.dalvolor.sdk.util.TcpHelper.Packet;

public class TcpVersionExecute extends TcpExecuteBase {
    private VersionRequest request;
    private VersionResponse response;
    private TcpVersionFunc.VersionListener callback;
    
    TcpVersionExecute(VersionRequest request, VersionResponse response) {
        this.request = request;
        this.response = response;
        this.callback = null;
    }
    
    public int execute(boolean synch, Version version) {
        int result = 0;
        if(synch) {
            result = runVersionQuery(version);
        } else {
            super.start();
        }
        return result;
    }
    
    @Override
    public void run() {
        // The Version filled here is not read; the callback takes its values from response
        // instead.
        runVersionQuery(new Version());
        if(callback != null) {
            Version version = response.getVersion();
            callback.onVersion(version.major, version.minor);
        }
    }
    
    /**
     * @param version outParam. Receives the major and minor version read from the device.
     * @return result code
     */
    private int runVersionQuery(Version version) {
        int statusCode = -5;
        
        if(version == null) {
            statusCode = -1;
        } else {
            TcpConnection conn = super.resolveBinding(mfpInfo);
            if (conn == null) {
                statusCode = -3;
            } else {
                if (conn != null) {
                    try {
                        sendMajorVersion(conn.socket);
                        sendMinorVersion(conn.socket);
                        
                    } catch (IOException e) {
                        e.printStackTrace();
                        // statusCode still holds its initial -5, so an IOException releases the
                        // connection and returns -5.
                        super.releaseBinding(mfpInfo, conn);
                        return statusCode;
                    }
                    
                }
                // Success depends only on the parsed major version; a minor version of -1 still
                // gives 0.
                Version result = response.getVersion();
                version.major = result.major;
                version.minor = result.minor;
                if(version.major != -1) {
                    statusCode = 0;
                }
                
                super.releaseBinding(mfpInfo, conn);
            }
        }
        return statusCode;
    }
    
    private int sendMajorVersion(Socket socket) throws IOException {
        
        int statusCode = 0;
        
        if (socket == null) {
            statusCode = -6;
        } else {
            sendCommand(socket, 0);
            Packet packet = super.readResponse(socket);
            // Without a reply the stored major version is unchanged, -1 for a fresh response, and
            // runVersionQuery then returns -5.
            if (packet == null) {
                statusCode = -5;
            } else {
                response.parseResponse(packet.payload, 0);
            }
        }
        return statusCode;
    }

    private int sendMinorVersion(Socket socket) throws IOException {
        
        int statusCode = 0;
        
        if (socket == null) {
            statusCode = -1;
        } else {
            sendCommand(socket, 1);
            
            Packet packet = super.readResponse(socket);
            
            if (packet == null) {
                statusCode = -5;
            } else {
                response.parseResponse(packet.payload, 1);
            }
        }
        return statusCode;
    }

    private void sendCommand(Socket socket, int portType) throws IOException {
        // portType 0 builds the major command and 1 the minor one; any other value gives null and
        // nothing is sent.
        byte[] command = request.buildRequest(portType);
        if ((command != null) && (command.length != 0)) {
            super.sendBytes(socket, command);
        }
        
    }
    
}
