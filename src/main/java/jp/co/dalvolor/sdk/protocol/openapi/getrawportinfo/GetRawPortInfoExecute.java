/*
 * Runs one raw-port query against a device, either on the caller's thread or on its own thread.
 * fetchPortInfo builds the request with RawPortInfoRequest and sends it through the base class to
 * the port taken from the request's DeviceInfo. It then hands the reply to RawPortInfoParser,
 * which fills the given list.
 */
package jp.co.dalvolor.sdk.protocol.openapi.getrawportinfo;

import java.util.ArrayList;

import jp.co.dalvolor.sdk.common.DeviceInfo;
import jp.co.dalvolor.sdk.common.OapRawPortInfo;
import jp.co.dalvolor.sdk.common.Version;
import jp.co.dalvolor.sdk.protocol.openapi.base.OapExecuteBase;
import jp.co.dalvolor.sdk.util.MfpLog;

public class GetRawPortInfoExecute extends OapExecuteBase {

	private RawPortInfoRequest mRawPortInfoRequest;
	private RawPortInfoParser mRawPortInfoParser;
	private GetRawPortInfoFunc.RawPortInfoCallback callback = null;
	
	GetRawPortInfoExecute(RawPortInfoRequest request, RawPortInfoParser parser, Version version) {
		super(version);
		mRawPortInfoRequest = request;
		mRawPortInfoParser = parser;
	}
	
	void setCallback(GetRawPortInfoFunc.RawPortInfoCallback callback) {
		this.callback = callback;
	}
	
	/**
	 * A synchronous call returns the fetch result and fills portInfoList. An asynchronous call
	 * starts the thread, ignores portInfoList and returns 0 at once.
	 */
	int execute(boolean isSync, ArrayList<OapRawPortInfo> portInfoList) {
		int ret = 0;
		if (isSync) {
			ret = fetchPortInfo(portInfoList);
		} else {
			/** Start the execution thread **/
			super.start();
		}
		
		return ret;
	}
	
	@Override
	public void run() {
		/** Perform the fetch processing **/
		ArrayList<OapRawPortInfo> result = new ArrayList<OapRawPortInfo>();
		// The thread fills its own fresh list. On any nonzero result the callback gets null
		// instead of a partial list.
		int functionResult = fetchPortInfo(result);
		/** Notify the result **/
		if (functionResult != 0) {
			result = null;
		}
		this.notifyResult(result);
	}
	
	private int fetchPortInfo(ArrayList<OapRawPortInfo> portInfoList) {
		String sRequestMessage = mRawPortInfoRequest.buildRequest();
		if(sRequestMessage == null){
			/** no request message **/
			return -1;
		}
		
		DeviceInfo info = mRawPortInfoRequest.getAbility();
		int ret = super.sendRequest(mRawPortInfoRequest.getIpAddress(), 
				info.serviceSettings.port, sRequestMessage, "AppReqGetDeviceInfoDetail");
		// Any send failure is reported as -3, whatever code sendRequest returned.
		if (ret != 0) {
			ret = -3;
			return ret;
		}
		String sResponseMsg = super.getResponse();
		
		MfpLog.logInfo("GetRawPortInfoExecute", 
				"Receive Soap Message : " + sResponseMsg);
		// The list has to reach the parser before parseResult, which returns -1 when none is set.
		mRawPortInfoParser.setPortInfoList(portInfoList);
		ret = mRawPortInfoParser.parseResult(sResponseMsg);
		return ret;
	}
	
	/**
	 * Notify the result
	 */
	private void notifyResult(ArrayList<OapRawPortInfo> result) {
			
		if(this.callback != null) {
			this.callback.onRawPortInfo(result);
		}
	}
	
}
