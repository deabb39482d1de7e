package jp.co.dalvolor.sdk.util;

/**
 * The SDK's defaults for a caller that names no user: the Public access level, an empty default
 * password and no device id. isAvailable fills them and reports whether they can be used.
 */
public class SdkInfo {

    private String accessLevel = null;
    private String defaultValue = null;
    private String deviceId = null;

    public boolean isAvailable() {
        accessLevel = "Public";
        defaultValue = "";
        return true;
    }

    public String getAccessLevel() {
        return accessLevel;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
