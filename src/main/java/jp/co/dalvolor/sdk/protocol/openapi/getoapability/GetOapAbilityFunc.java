package jp.co.dalvolor.sdk.protocol.openapi.getoapability;

import jp.co.dalvolor.sdk.common.DeviceInfo;
import jp.co.dalvolor.sdk.util.MfpLog;

/**
 * Static entry point for the synchronous ability fetch; each call uses a new executor instance.
 */
public class GetOapAbilityFunc {

	/**
	 * When process is completed call this callback.
	 */
	public interface AbilityCallback {
		public void onAbility(DeviceInfo info);
	}
	
	/**
	 * Call getOapAbility function synchronously.
	 * 
	 * @param addr	device IP address.
	 * @param deviceInfo receives the obtained ability information on success.
	 * @return 0 on success, -1 if a parameter is null,
	 * otherwise the status of the execution.
	 */
	public static int getAbility(String addr, DeviceInfo deviceInfo){
		MfpLog.logDebug("GetOapAbilityFunc", "getOAPAbility(Synch)");
		
		int result = -1;
		/** Check the input parameters **/
		if(addr == null || deviceInfo == null ) {
			MfpLog.logDebug("GetOapAbilityFunc", "param Error");
		}else {
			GetOapAbilityExecute abilityImplement = new GetOapAbilityExecute();
			DeviceInfo abilityInfo = abilityImplement.execute(true, addr);
			if(abilityInfo != null) {
				// deviceInfo is filled in place because the return value carries the status code.
				// On failure it is left untouched.
				deviceInfo.copyFrom(abilityInfo);
				result = 0;
			} else {
				// Reached only when no message was received, because the parser never returns
				// null.
				result = abilityImplement.getStatus();
			}

		}			
		return result;
	}

}
