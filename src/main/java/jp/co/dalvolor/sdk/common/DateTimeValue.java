/*
 * Collects a date, a time and a time-zone offset as nullable Integer parts and renders them as
 * seven comma-separated numbers. The setters store each part only when it is inside its range and
 * otherwise keep the earlier value. toString reads every part through a getter that turns a
 * still-unset part into 0 and writes that 0 back to the field.
 */
package jp.co.dalvolor.sdk.common;

public class DateTimeValue {

    /**
     * Each part stays null until a setter accepts a value for it.
     */
    private Integer year;
    private Integer month;
    private Integer day;
    private Integer hour;
    private Integer minute;
    private Integer timeZoneHour;
    private Integer timeZoneMinute;

    /**
     * Checks each part on its own: year 0–9999, month 1–12, day 1–31, hour 0–23, minute 0–59. The
     * day is not checked against the month, so month 2 with day 31 is kept.
     */
    public void setDateTime(int year, int month, int day, int hour, int minute) {
        if ((0 <= year) && (year <= 9999)) {
            this.year = new Integer(year);
        }
        if ((0 < month) && (month <= 12)) {
            this.month = new Integer(month);
        }
        if ((0 < day) && (day <= 31)) {
            this.day = new Integer(day);
        }
        if ((0 <= hour) && (hour <= 23)) {
            this.hour = new Integer(hour);
        }
        if ((0 <= minute) && (minute <= 59)) {
            this.minute = new Integer(minute);
        }
    }

    /**
     * Accepts hours from -23 to 23 and minutes from -59 to 59, checking each part separately.
     */
    public void setTimeZoneOffset(int timeZoneHour, int timeZoneMinute) {
        if (((0 <= timeZoneHour) && (timeZoneHour <= 23))
                || ((0 > timeZoneHour) && (timeZoneHour >= -23))) {
            this.timeZoneHour = new Integer(timeZoneHour);
        }
        if (((0 <= timeZoneMinute) && (timeZoneMinute <= 59))
                || ((0 > timeZoneMinute) && (timeZoneMinute >= -59))) {
            this.timeZoneMinute = new Integer(timeZoneMinute);
        }
    }

    /**
     * All seven getters work the same way: a null part becomes 0 and is stored back, and the value
     * is returned as plain decimal text with no zero padding.
     */
    private String getYear() {
        if (year == null) {
            year = new Integer(0);
        }
        return String.valueOf(year.intValue());
    }

    private String getMonth() {
        if (month == null) {
            month = new Integer(0);
        }
        return String.valueOf(month.intValue());
    }

    private String getDay() {
        if (day == null) {
            day = new Integer(0);
        }
        return String.valueOf(day.intValue());
    }

    private String getHour() {
        if (hour == null) {
            hour = new Integer(0);
        }
        return String.valueOf(hour.intValue());
    }

    private String getMinute() {
        if (minute == null) {
            minute = new Integer(0);
        }
        return String.valueOf(minute.intValue());
    }

    private String getTimeZoneHour() {
        if (timeZoneHour == null) {
            timeZoneHour = new Integer(0);
        }
        return String.valueOf(timeZoneHour.intValue());
    }

    private String getTimeZoneMinute() {
        if (timeZoneMinute == null) {
            timeZoneMinute = new Integer(0);
        }
        return String.valueOf(timeZoneMinute.intValue());
    }

    private void appendValue(StringBuilder sb, String value) {
        if (value != null)
            sb.append(value);
    }

    /**
     * Example: setDateTime(100, 13, 5, 9, 7) with no offset set gives "100,0,5,9,7,0,0". The
     * rejected month and the unset offsets print as 0.
     */
    @Override
    public String toString() {
        StringBuilder sbBuf = new StringBuilder();
        appendValue(sbBuf, this.getYear());
        sbBuf.append(",");
        appendValue(sbBuf, this.getMonth());
        sbBuf.append(",");
        appendValue(sbBuf, this.getDay());
        sbBuf.append(",");
        appendValue(sbBuf, this.getHour());
        sbBuf.append(",");
        appendValue(sbBuf, this.getMinute());
        sbBuf.append(",");
        appendValue(sbBuf, this.getTimeZoneHour());
        sbBuf.append(",");
        appendValue(sbBuf, this.getTimeZoneMinute());

        return sbBuf.toString();
    }
}
