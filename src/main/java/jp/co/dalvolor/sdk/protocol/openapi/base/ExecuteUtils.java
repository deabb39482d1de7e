/*
 * Static helpers shared by the execute classes: checking that a device ability carries versions
 * and a port, picking the protocol version for a feature, and reading a strict boolean.
 */
package jp.co.dalvolor.sdk.protocol.openapi.base;

import java.util.ArrayList;

import jp.co.dalvolor.sdk.common.DeviceInfo;
import jp.co.dalvolor.sdk.common.Version;

public class ExecuteUtils
{
    protected static boolean isAbilityValid(DeviceInfo ability)
    {
        return ability != null && ability.versionLists != null && ability.versionLists.versions != null
                && ability.versionLists.versions.size() != 0 && ability.serviceSettings != null && ability.serviceSettings.port != null;
    }

    protected static Version resolveVersion(String featureCode, ArrayList<Version> versions)
    {
        Version selected = new Version();
        jp.co.dalvolor.sdk.util.VersionChecker.Checker.resolveVersion(featureCode, versions, selected);
        return selected;
    }

    public static boolean parseBoolean(String value)
    {
        // Only the exact lowercase "true" gives true; null, "TRUE" or "1" give false.
        return value != null && value.equals("true");
    }
}
