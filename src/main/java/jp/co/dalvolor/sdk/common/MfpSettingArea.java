/*
 * Holds an area setting: a kind value plus four positions for the left, top, right and bottom
 * edges. All five are package-visible ints that start at 0. setValue replaces all five together,
 * and each accessor writes trace log entries before it returns its field.
 */
package jp.co.dalvolor.sdk.common;

import jp.co.dalvolor.sdk.util.MfpLog;

public class MfpSettingArea extends MfpSettingBase
{
    public static final int ID_MILLI_METRE = 0;
    public static final int ID_INCH_1_1000 = 1;
    
    private static final String CLASS_NAME = MfpSettingArea.class.getSimpleName();

	int settingKind;
	int positionLeft;
	
	int positionTop;
	
	int positionRight;
	
	int positionBottom;

    /**
     * Reports TYPEID_SETTING_AREA so that callers can tell this setting apart from the other
     * MfpSettingBase types.
     */
    @Override
    public EMfpSettingType getTypeId()
    {
        MfpLog.logTrace(CLASS_NAME);
        
        MfpLog.logDebugTrace(CLASS_NAME);
        return EMfpSettingType.TYPEID_SETTING_AREA;
    }
    
    /**
     * Nothing is validated or ordered, so a left greater than right, or negative values, are
     * stored exactly as given.
     */
    public void setValue(int settingKind, int positionLeft, 
            int positionTop, int positionRight, int positionBottom)
    {
        MfpLog.logTrace(CLASS_NAME);
        
        this.settingKind = settingKind;
        this.positionLeft = positionLeft;
        this.positionTop = positionTop;
        this.positionRight = positionRight;
        this.positionBottom = positionBottom;
        
        MfpLog.logDebugTrace(CLASS_NAME);
    }
    
    public int getSettingKind()
    {
        MfpLog.logTrace(CLASS_NAME);
        
        MfpLog.logDebugTrace(CLASS_NAME);
        return settingKind;
    }
    
    public int getPositionLeft()
    {
        MfpLog.logTrace(CLASS_NAME);
        
        MfpLog.logDebugTrace(CLASS_NAME);
        return positionLeft;
    }
    
    public int getPositionTop()
    {
        MfpLog.logTrace(CLASS_NAME);
        
        MfpLog.logDebugTrace(CLASS_NAME);
        return positionTop;
    }

    public int getPositionRight()
    {
        MfpLog.logTrace(CLASS_NAME);
        
        MfpLog.logDebugTrace(CLASS_NAME);
        return positionRight;
    }
    
    public int getPositionBottom()
    {
        MfpLog.logTrace(CLASS_NAME);
        
        MfpLog.logDebugTrace(CLASS_NAME);
        return positionBottom;
    }
}
