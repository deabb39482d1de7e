/*
 * A string-typed setting that starts as an empty string and logs every read and write at debug
 * level.
 */
package jp.co.dalvolor.sdk.common;

import jp.co.dalvolor.sdk.util.MfpLog;

public class MfpSettingString extends MfpSettingBase
{
    private static final String CLASS_NAME = MfpSettingString.class.getSimpleName();
    
    /**
     * Not null after construction unless setValue is given null.
     */
    String paramString;

    public MfpSettingString()
    {
        MfpLog.logTrace(CLASS_NAME);
        
        paramString = "";
        
        MfpLog.logDebugTrace(CLASS_NAME);
    }

    @Override
    public EMfpSettingType getTypeId()
    {
        MfpLog.logTrace(CLASS_NAME);
        
        MfpLog.logDebugTrace(CLASS_NAME);
        return EMfpSettingType.TYPEID_STRING;
    }

    public String getValue()
    {
        MfpLog.logTrace(CLASS_NAME);
        
        MfpLog.logDebug(CLASS_NAME, "value:" + paramString);
        
        MfpLog.logDebugTrace(CLASS_NAME);
        return paramString;
    }

    /**
     * The incoming value is logged before it is stored. Null is accepted, and getValue then
     * returns null.
     */
    public void setValue(String stringValue)
    {
        MfpLog.logTrace(CLASS_NAME);

        MfpLog.logDebug(CLASS_NAME, "value:" + stringValue);
        
        MfpLog.logDebugTrace(CLASS_NAME);

        paramString = stringValue;
    }
}
