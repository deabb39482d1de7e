/*
 * An int-typed setting that starts at 0. Every getValue call logs the current value at info level,
 * while setValue stores without logging.
 */
package jp.co.dalvolor.sdk.common;

import jp.co.dalvolor.sdk.util.MfpLog;

public class MfpSettingInteger extends MfpSettingBase
{
    private static final String CLASS_NAME = MfpSettingInteger.class.getSimpleName();
	
	int paramInteger = 0;

	@Override
	public EMfpSettingType getTypeId() {
		return EMfpSettingType.TYPEID_INTEGER;
	}

	public int getValue() {
        MfpLog.logInfo(CLASS_NAME, "paramInteger:" + this.paramInteger);  
	    return paramInteger;
	}

	public void setValue(int intValue) {
		paramInteger = intValue;
	}
}
