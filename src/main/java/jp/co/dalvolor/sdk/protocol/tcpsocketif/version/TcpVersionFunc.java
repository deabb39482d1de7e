/*
 * Synchronous entry point for the TCP version query. It returns -1 unless version is non-null and
 * the device has a usable port. Otherwise it builds a TcpVersionExecute with a fresh request and
 * response and runs it in the caller's thread. VersionListener is the callback type for the
 * threaded path.
 */
package jp.co.dalvolor.sdk.protocol.tcpsocketif.version;

import jp.co.dalvolor.sdk.MfpInfo;
import jp.co.dalvolor.sdk.common.Version;
import jp.co.dalvolor.sdk.protocol.tcpsocketif.base.TcpPortCheck;
import jp.co.dalvolor.sdk.util.MfpLog;

public class TcpVersionFunc extends TcpPortCheck {

    public static int getTcpVersion(MfpInfo info, Version version) {
        int result;
        MfpLog.logDebug("GetTcpVersionFunc", "getTcpVersion(Synch)");
        if ((version == null) || (!hasValidPorts(info))) {
            MfpLog.logDebug("GetTcpVersionFunc", "param Error");
            result = -1;
        } else {
            TcpVersionExecute executor = newExecutor(info);
            result = executor.execute(true, version);
        }
        
        return result;
    }
    
    private static TcpVersionExecute newExecutor(MfpInfo info) {
        VersionRequest req = new VersionRequest();
        VersionResponse resp = new VersionResponse();
        TcpVersionExecute executor = new TcpVersionExecute(req, resp);
        executor.setInfo(info);

        return executor;
    }
    
    public static interface VersionListener {
        void onVersion(int majorVersion, int minorVersion);
    }
}
