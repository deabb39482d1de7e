/*
 * Resolves a device's SSL and non-SSL TCP ports with SLP lookups and records each port and its
 * enable flag in a VersionStatus. execute either runs the lookup in the caller's thread and
 * returns its code, or stores the arguments in fields and starts the thread. In that case run does
 * the lookup into a fresh VersionStatus and passes it to the listener if one is set. Codes are 0
 * when at least one port was found, -3 when neither was, and -6 when a lookup threw.
 */
package jp.co.dalvolor.sdk.protocol.slp.port;

import jp.co.dalvolor.sdk.common.VersionStatus;
import jp.co.dalvolor.sdk.protocol.slp.PortResolver;
import jp.co.dalvolor.sdk.util.MfpLog;

public class GetTcpPortExecute extends Thread {
    private String address = null;
    private String sslServiceType = null;
    private String nonSslServiceType = null;
    private SlpPortQuery.PortListener listener;

    // Thread
    @Override
    public void run() {
        VersionStatus status = new VersionStatus();

        resolvePorts(address, sslServiceType, nonSslServiceType, status);

        if (listener != null) {
            listener.onResult(status);
        }
    }

    /**
     * Runs the lookup in the calling thread when isSynch is set, otherwise
     * starts this thread.
     */
    int execute(boolean isSynch, String address, String sslServiceType,
            String nonSslServiceType, VersionStatus status) {
        // In the asynchronous branch the returned 0 only means the thread was started; the
        // lookup's own code is not passed back to the caller.
        int result = 0;

        if (isSynch) {
            result = resolvePorts(address, sslServiceType, nonSslServiceType,
                    status);
        } else {
            this.address = address;
            this.sslServiceType = sslServiceType;
            this.nonSslServiceType = nonSslServiceType;

            super.start();
        }
        return result;
    }

    /**
     * Looks up the SSL and non-SSL ports by SLP and stores them in status.
     */
    private int resolvePorts(String address, String sslServiceType,
            String nonSslServiceType, VersionStatus status) {
        int result = 0;

        try {
            // sslPort/sslEnable hold the SSL port and nonSslPort/nonSslEnable the non-SSL one; -1 means
            // the lookup found nothing.
            status.sslPort = PortResolver.resolvePort(address, sslServiceType);
            if (status.sslPort == -1) {
                MfpLog.logDebug("GetTcpPortExecute",
                        "can not get SslPort by SLP");
                status.sslEnable = false;
            } else {
                status.sslEnable = true;
            }

            status.nonSslPort = PortResolver.resolvePort(address, nonSslServiceType);
            if (status.nonSslPort == -1) {
                MfpLog.logDebug("GetTcpPortExecute",
                        "can not get non-SslPort by SLP");
                status.nonSslEnable = false;
            } else {
                status.nonSslEnable = true;
            }

            // set result
            if ((status.nonSslPort == -1)
                    && (status.sslPort == -1)) {
                // Err
                result = -3;
            } else {
                result = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // An exception after the SSL lookup already succeeded still gives -6, with status
            // partly filled.
            result = -6;
        }

        return result;
    }
}
