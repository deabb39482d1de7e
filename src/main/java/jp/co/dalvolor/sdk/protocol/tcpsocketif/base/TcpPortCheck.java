/*
 * Precondition for TCP commands: true only when the device info, address, TCP data and port record
 * exist and at least one port is not -1.
 */
package jp.co.dalvolor.sdk.protocol.tcpsocketif.base;

import jp.co.dalvolor.sdk.MfpInfo;

public abstract class TcpPortCheck {

    protected static boolean hasValidPorts(MfpInfo info) {
        if ((info == null) || (info.ipAddr == null) || (info.tcp == null)
                || (info.tcp.port == null)) {
            return false;
        }

        return (info.tcp.port.nonSsl != -1) || (info.tcp.port.ssl != -1);
    }
}
