/*
 * Pairs an auto flag with a manual parameter; a new instance is auto with parameter 0. setValue
 * replaces both at once, and the getters log trace entries before they return.
 */
package jp.co.dalvolor.sdk.common;

import jp.co.dalvolor.sdk.util.MfpLog;

public class MfpSettingAutoManual extends MfpSettingBase
{
    private static final String CLASS_NAME = MfpSettingAutoManual.class.getSimpleName();
    boolean isAuto;
    int paramManual;

    public MfpSettingAutoManual()
    {
        MfpLog.logTrace(CLASS_NAME);
        
        this.isAuto = true;
        this.paramManual = 0;
        
        MfpLog.logDebugTrace(CLASS_NAME);
    }

    /**
     * Unlike the other accessors here, returns its tag without logging.
     */
    @Override
    public EMfpSettingType getTypeId()
    {
        return EMfpSettingType.TYPEID_AUTO_MANUAL;
    }
    
    /**
     * Both values are stored as given, and paramManual is kept even when isAuto is true.
     */
    public void setValue(boolean isAuto, int paramManual)
    {
        MfpLog.logTrace(CLASS_NAME);
        
        this.isAuto = isAuto;
        this.paramManual = paramManual;
        
        MfpLog.logDebugTrace(CLASS_NAME);
    }

    public boolean getIsAuto()
    {
        MfpLog.logTrace(CLASS_NAME);
        
        MfpLog.logDebugTrace(CLASS_NAME);
        return isAuto;
    }
    
    public int getParamManual()
    {
        MfpLog.logTrace(CLASS_NAME);
        
        MfpLog.logDebugTrace(CLASS_NAME);
        return paramManual;
    }
}
