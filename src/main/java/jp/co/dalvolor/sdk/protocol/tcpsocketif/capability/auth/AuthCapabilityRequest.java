/*
 * Parameters for getAuthCapability: the target device and the v2 flag.
 */
package jp.co.dalvolor.sdk.protocol.tcpsocketif.capability.auth;

import jp.co.dalvolor.sdk.MfpInfo;

public class AuthCapabilityRequest {
    public MfpInfo info;
    public boolean useCapability2 = false;
}
