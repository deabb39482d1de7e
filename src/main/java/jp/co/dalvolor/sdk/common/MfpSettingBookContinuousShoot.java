/*
 * Groups a book type, a binding value and two area settings, one for frame erase and one for fold
 * erase. The constructor starts both ints at 0 and gives each area its own new MfpSettingArea.
 * setValue replaces all four values, and every accessor logs trace entries.
 */
package jp.co.dalvolor.sdk.common;

import jp.co.dalvolor.sdk.util.MfpLog;

public class MfpSettingBookContinuousShoot extends MfpSettingBase
{
    private static final String CLASS_NAME = 
                                MfpSettingBookContinuousShoot.class.getSimpleName();
    
    int bookType;
    
    MfpSettingArea frameErase;
    
    MfpSettingArea foldErase;
    
    int binding;
    
    public MfpSettingBookContinuousShoot()
    {
        MfpLog.logTrace(CLASS_NAME);
        
        this.bookType = 0;
        this.frameErase = new MfpSettingArea();
        this.foldErase = new MfpSettingArea();
        this.binding = 0;
        
        MfpLog.logDebugTrace(CLASS_NAME);
    }
    
    @Override
    public EMfpSettingType getTypeId()
    {
        MfpLog.logTrace(CLASS_NAME);
        
        MfpLog.logDebugTrace(CLASS_NAME);
        return EMfpSettingType.TYPEID_BOOK_CONTINUOUS_SHOOT;
    }

    /**
     * The area arguments are stored as references, so later changes to those objects show through
     * this setting. Null areas are accepted, and the getters then return null.
     */
    public void setValue(int bookType, MfpSettingArea frameErase, 
            MfpSettingArea foldErase, int binding)
    {
        MfpLog.logTrace(CLASS_NAME);
        
        this.bookType = bookType; 
        this.frameErase = frameErase;
        this.foldErase = foldErase;
        this.binding = binding;
        
        MfpLog.logDebugTrace(CLASS_NAME);
    }

    public int getBookType()
    {
        MfpLog.logTrace(CLASS_NAME);
        
        MfpLog.logDebugTrace(CLASS_NAME);
        return bookType;
    }
    
    /**
     * Returns the stored object itself, so editing it changes this setting.
     */
    public MfpSettingArea getFrameErase()
    {
        MfpLog.logTrace(CLASS_NAME);
        
        MfpLog.logDebugTrace(CLASS_NAME);
        return frameErase;
    }
    
    public MfpSettingArea getFoldErase()
    {
        MfpLog.logTrace(CLASS_NAME);
        
        MfpLog.logDebugTrace(CLASS_NAME);
        return foldErase;
    }

    public int getBinding()
    {
        MfpLog.logTrace(CLASS_NAME);
        
        MfpLog.logDebugTrace(CLASS_NAME);
        return binding;
    }
}
