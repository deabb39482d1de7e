/*
 * Runs the SLP port lookup synchronously with two fixed service types and returns
 * GetTcpPortExecute's code, or -1 when address or status is null; PortListener is the callback for
 * the threaded path.
 */
package jp.co.dalvolor.sdk.protocol.slp.port;

import jp.co.dalvolor.sdk.common.VersionStatus;

public class SlpPortQuery {

    /**
     * query SLP
     */
    public static int query(String address, VersionStatus status) {
        int result = -1;

        if ((address != null) && (status != null)) {
            result = new GetTcpPortExecute().execute(true,
                    address, "service:KMRealTWScanS0111.DALVOLOR",
                    "service:KMRealTWScan0111.DALVOLOR", status);
        }

        return result;
    }

    public interface PortListener {
        void onResult(VersionStatus status);
    }
}
