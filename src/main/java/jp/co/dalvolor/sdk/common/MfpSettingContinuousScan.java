/*
 * Holds two flags: isContinuousScan defaults to false and isContinuous defaults to true. setValue
 * replaces both together, and the getters log trace entries.
 */
package jp.co.dalvolor.sdk.common;

import jp.co.dalvolor.sdk.util.MfpLog;

public class MfpSettingContinuousScan extends MfpSettingBase
{
    private static final String CLASS_NAME = 
                                    MfpSettingContinuousScan.class.getSimpleName(); 
    
    boolean isContinuousScan = false;

    boolean isContinuous = true;
    
    /**
     * Repeats the field initializer defaults, so a new instance starts as false and true.
     */
    public MfpSettingContinuousScan()
    {
        MfpLog.logTrace(CLASS_NAME);
        
        isContinuousScan = false;
        isContinuous = true;
        
        MfpLog.logDebugTrace(CLASS_NAME);
    }
    
    @Override
    public EMfpSettingType getTypeId()
    {
        return EMfpSettingType.TYPEID_CONTINUOUS_SCAN;
    }

    /**
     * Both flags are stored as given, and no combination is rejected.
     */
    public void setValue(boolean isContinuousScan, boolean isContinuous)
    {
        MfpLog.logTrace(CLASS_NAME);
        
        this.isContinuousScan = isContinuousScan;
        this.isContinuous = isContinuous;
        
        MfpLog.logDebugTrace(CLASS_NAME);
    }
    
    public boolean getIsContinuousScan()
    {
        MfpLog.logTrace(CLASS_NAME);
        
        MfpLog.logDebugTrace(CLASS_NAME);
        return isContinuousScan; 
    }
    
    public boolean getIsContinuous()
    {
        MfpLog.logTrace(CLASS_NAME);
        
        MfpLog.logDebugTrace(CLASS_NAME);
        return isContinuous;
    }
}
