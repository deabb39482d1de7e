package jp.co.dalvolor.sdk.getversion;

import jp.co.dalvolor.sdk.MfpInfo;
import jp.co.dalvolor.sdk.common.CustomizedLoginInfo;

/**
 * Input of GetVersionFunc.getVersion: the device (productId is its sysObjectID) and the login
 * used to read its details. authType is one of MfpInfo.AUTHENTICATION_*.
 */
public class GetVersionParam {
	public String productId = null;
	public String ipAddr = null;
	public int authType = 0;
	public String userId = null;
	public String pass = null;
	public byte[] passEncrypted = null;
	public String accountId = null;
	public String accountPass = null;
	public byte[] accountPassEncrypted = null;
	public int extServerIndex = MfpInfo.SERVER_INDEX_INVALID;
	public CustomizedLoginInfo customizedLogin = new CustomizedLoginInfo();
}
