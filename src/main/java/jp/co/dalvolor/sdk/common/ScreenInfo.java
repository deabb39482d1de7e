/*
 * Describes one screen control by id and control type, and keeps its values as strings in
 * valueList. Each setValue method appends one entry and never replaces earlier ones, so two calls
 * give two values.
 */
package jp.co.dalvolor.sdk.common;

import java.io.Serializable;
import java.util.ArrayList;

public class ScreenInfo implements Serializable {
    public static final int CONTROL_TYPE_STRING = 1;

    public static final int CONTROL_TYPE_NUMERIC = 2;

    public static final int CONTROL_TYPE_TOGGLE = 3;

    public static final int CONTROL_TYPE_DATETIME = 4;
    
    public static final int CONTROL_TYPE_TEXT = 5;

    public static final int CONTROL_TYPE_STATIC_SINGLE_SELECTION = 6;
    
    public static final int CONTROL_TYPE_DYNAMIC_SINGLE_SELECTION = 9;

    public static final int CONTROL_TYPE_SEARCH_STRING_SELECTION = 10;

    public String id;

    public int controlType;

    public ArrayList<String> valueList = new ArrayList<String>();

    /**
     * Appends "true" or "false".
     */
    public void setValueToggle(boolean b) {
        BooleanValue value = new BooleanValue();
        value.value = b;
        valueList.add(value.toString());
    }

    /**
     * Appends seven comma-separated numbers built by DateTimeValue. Any part outside its range
     * shows as 0; for example, month 13 with the other parts valid puts 0 in the second field.
     */
    public void setValueDateControl(int year, int month, int day,
            int hour, int minute, int offsetHour, int offsetMinute) {
        DateTimeValue value = new DateTimeValue();
        value.setDateTime(year, month, day, hour, minute);
        value.setTimeZoneOffset(offsetHour, offsetMinute);
        valueList.add(value.toString());
    }

    public void setValue(String s) {
        valueList.add(s);
    }

}
