/*
 * Synchronous entry point for the raw-port query. It checks the arguments, wires a request, a
 * parser and a resolved protocol version into a GetRawPortInfoExecute, and runs it on the calling
 * thread.
 */
package jp.co.dalvolor.sdk.protocol.openapi.getrawportinfo;

import java.util.ArrayList;

import jp.co.dalvolor.sdk.common.DeviceInfo;
import jp.co.dalvolor.sdk.common.OapRawPortInfo;
import jp.co.dalvolor.sdk.common.Version;
import jp.co.dalvolor.sdk.protocol.openapi.base.ExecuteUtils;
import jp.co.dalvolor.sdk.protocol.openapi.commonstruct.ConnectionEntry;
import jp.co.dalvolor.sdk.util.MfpLog;

public class GetRawPortInfoFunc extends ExecuteUtils{

	/**
	 * GetRawPortInfo Callback
	 */
	public interface RawPortInfoCallback {
		void onRawPortInfo(ArrayList<OapRawPortInfo> portInfoList);
	}
	
	public static int getRawPortInfo(String ip, DeviceInfo info, ConnectionEntry connectionEntry, 
			int appId, int appManagementId, ArrayList<OapRawPortInfo> portInfoList) {
		MfpLog.logDebug("GetRawPortInfoFunc","getRawPortInfo(Synch)");
	
		 int result = 0;
		// Returns -1 before any network work if a required argument is null or isAbilityValid
		// rejects info. Otherwise the result is whatever execute returns, with 0 on success.
		if (ip == null || connectionEntry == null || portInfoList == null || !isAbilityValid(info)) {
			result = -1;
			return result;
		}
		 
		GetRawPortInfoExecute execute = createExecute(ip, info, connectionEntry, appId, appManagementId);
		result = execute.execute(true, portInfoList);
		return result;
	}
	
	private static GetRawPortInfoExecute createExecute(String ip, DeviceInfo info, ConnectionEntry connectionEntry, int appId, int appManagementId) {
		RawPortInfoRequest request = new RawPortInfoRequest(ip, info, connectionEntry);
		RawPortInfoParser parser = new RawPortInfoParser();
		// The version is resolved from the same key and version list that RawPortInfoRequest
		// passes to applyVersion, so request and execution use the same version.
		Version version = resolveVersion("oap_get_device_info_detail", info.versionLists.versions);	
		request.setAppIds(appId, appManagementId);
		GetRawPortInfoExecute execute = new GetRawPortInfoExecute(request, parser, version);
		return execute;
	}
};
