package jp.co.dalvolor.sdk.util;

import java.util.ArrayList;
import java.util.HashMap;

import jp.co.dalvolor.sdk.common.Version;

/**
 * Picks the protocol version to use for a feature from the versions a device reports.
 */
public class VersionChecker {

    /** Lowest version that offers each feature (OpenAPI versions, or TCP socket interface versions). */
    private static final HashMap<String, Version> MINIMUM = new HashMap<String, Version>();
    static {
        MINIMUM.put("oap_login", new Version(3, 0));
        MINIMUM.put("oap_get_device_info_detail", new Version(3, 0));
        MINIMUM.put("oap_get_auth_capability", new Version(3, 0));
        MINIMUM.put("oap_get_middle_server_setting", new Version(4, 0));
        MINIMUM.put("oap_printer_encrypt_setting", new Version(4, 0));
        MINIMUM.put("get_auth_capability2", new Version(4, 0));
    }

    public static class Checker {

        /**
         * Writes the highest of deviceVersions that offers feature into out and returns 0; returns
         * -1 and leaves out unchanged when none does or the feature is unknown.
         */
        public static int resolveVersion(String feature, ArrayList<Version> deviceVersions, Version out) {
            Version minimum = MINIMUM.get(feature);
            Version selected = null;
            if (minimum != null && deviceVersions != null) {
                for (Version each : deviceVersions) {
                    if (each != null && each.isEqualOrLarger(minimum)
                            && (selected == null || each.isLargerThan(selected))) {
                        selected = each;
                    }
                }
            }
            if (selected == null) {
                return -1;
            }
            out.major = selected.major;
            out.minor = selected.minor;
            return 0;
        }
    }
}
