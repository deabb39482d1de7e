/*
 * Tags that each setting class returns from getTypeId to name its value kind.
 */
package jp.co.dalvolor.sdk.common;

public enum EMfpSettingType 
{
    TYPEID_INTEGER,
    TYPEID_BOOLEAN,
    TYPEID_STRING,
    TYPEID_AUTO_MANUAL,
    TYPEID_BOOK_CONTINUOUS_SHOOT,
    TYPEID_SETTING_AREA,
    TYPEID_CONTINUOUS_SCAN,
    TYPEID_PAGE_SELECT;
}
