/*
 * Holds per-model capability flags as public fields; the first seven default to true and the last
 * five to false, so a new instance reports every basic feature present and none of the later five.
 */
package jp.co.dalvolor.sdk;

import java.io.Serializable;

/**
 * MFP profile information.
 */
public class MfpProfileParam implements Serializable {
	public boolean hasOap = true;
	public boolean hasTcp = true;
	public boolean hasScan = true;
	public boolean isSupportedUserAuth = true;
	public boolean isSupportedAccountAuth = true;
	public boolean isSupportedExtServAuth = true;
	public boolean isSupport = true;
	public boolean hasOrientationProhibition = false;
	public boolean hasAccountAuthByDefault = false;
	public boolean hasIDOnlyAccountAuth = false;
	public boolean hasSecurePrintNoHDD = false;
	public boolean hasPwdOnlySecurePrint = false;
}
