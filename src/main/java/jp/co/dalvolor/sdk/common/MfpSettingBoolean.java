/*
 * A boolean-typed setting whose value starts false and is read and written without logging.
 */
package jp.co.dalvolor.sdk.common;

public class MfpSettingBoolean extends MfpSettingBase
{
    boolean paramBoolean;

    @Override
    public EMfpSettingType getTypeId()
    {
        return EMfpSettingType.TYPEID_BOOLEAN;
    }
    
    public void setValue(boolean boolValue)
    {
         paramBoolean = boolValue;
    }

    public boolean getValue()
    {
        return paramBoolean;
    }
}
