/*
 * Builds the escaped request for the device's authentication capabilities. Without useV2 the
 * command is always "*s270U". With useV2 it first fills a missing product ID and TCP version into
 * the shared MfpInfo through OpenAPI and the TCP version query. It then picks "*s280U" when
 * VersionChecker resolves "get_auth_capability2" with code 0 and "*s270U" otherwise, or gives null
 * while the product ID or version is still missing.
 */
package jp.co.dalvolor.sdk.protocol.tcpsocketif.capability.auth;

import java.util.ArrayList;

import jp.co.dalvolor.sdk.MfpInfo;
import jp.co.dalvolor.sdk.common.DeviceInfo;
import jp.co.dalvolor.sdk.common.Version;
import jp.co.dalvolor.sdk.protocol.openapi.getoapability.GetOapAbilityFunc;
import jp.co.dalvolor.sdk.protocol.tcpsocketif.base.TcpMessageBuilder;
import jp.co.dalvolor.sdk.protocol.tcpsocketif.version.TcpVersionFunc;
import jp.co.dalvolor.sdk.util.VersionChecker;

public class AuthCapabilityBuilder extends TcpMessageBuilder {
    private final boolean useV2;

    AuthCapabilityBuilder(boolean useV2) {
        this.useV2 = useV2;
    }

    void setMfpInfo(MfpInfo info) {
        super.setInfo(info);
    }

    public byte[] getRequestBytes() {
        String command = useV2 ? buildCommand() : "*s270U";
        // A null command means the device could not be identified, so null bytes are returned and
        // the executor reports -1.
        return command != null ? super.buildEscapedCommand(command) : null;
    }

    /**
     * Chooses the command by the device's TCP version; null if it is unknown.
     */
    private String buildCommand() {
        MfpInfo deviceInfo = info;

        // This writes into the MfpInfo the caller passed, so later users of it see the fetched
        // product ID and version.
        fillProductInfo(deviceInfo);

        String result = null;
        if ((deviceInfo.productId == null)
                || (deviceInfo.tcp.version.size() == 0)) {
            result = null;
        } else {
            Version version = new Version();
            int status = VersionChecker.Checker.resolveVersion(
                    "get_auth_capability2", info.tcp.version, version);

            result = status == 0 ? "*s280U"
                    : "*s270U";
        }

        return result;
    }

    private void fillProductInfo(MfpInfo deviceInfo) {
        DeviceInfo client = null;

        if (deviceInfo.productId == null) {
            client = queryOpenApi(deviceInfo.ipAddr);
            if (client != null) {
                deviceInfo.productId = client.productInfo.productId;
            }
        }

        // The version is filled only when OpenAPI was queried and answered here, so a device that
        // already had a product ID but an empty version list keeps that list empty.
        if (client != null) {
            fillVersion(client, deviceInfo);
        }
    }

    private DeviceInfo queryOpenApi(String host) {
        DeviceInfo result = new DeviceInfo();
        int status = GetOapAbilityFunc.getAbility(host, result);

        return status == 0 ? result : null;
    }

    private void fillVersion(DeviceInfo client, MfpInfo mfp) {
        if (mfp.tcp.version == null) {
            mfp.tcp.version = new ArrayList<Version>();
        }

        if (mfp.tcp.version.size() == 0) {
            Version version = new Version();

            int status = TcpVersionFunc.getTcpVersion(mfp, version);
            Version result = status == 0 ? version : null;

            // When the version query fails, a null entry is added, so the list is no longer empty.
            mfp.tcp.version.add(result);
        }

    }
}
