/*
 * Base class for the typed settings: an enabled flag that is false until setIsEnable is called,
 * plus the getTypeId tag each subclass reports.
 */
package jp.co.dalvolor.sdk.common;

import java.io.Serializable;

public abstract class MfpSettingBase implements Serializable
{
    boolean isEnabled;
    
    public void setIsEnable(boolean isEnable)
    { 
        isEnabled = isEnable; 
    }
    
    public boolean isIsEnable()
    {
        return isEnabled;
    }
    
    public abstract EMfpSettingType getTypeId();
}
