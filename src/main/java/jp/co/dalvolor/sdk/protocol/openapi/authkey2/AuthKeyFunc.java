/*
 * Obtains an OpenAPI authentication key from an MFP by sending a login request and reading the
 * AuthKey from the reply. getAuthKey checks the address, the connection entry and the device
 * ability. createTask then joins an AuthKeyRequest, an AuthKeyParser and the version resolved for
 * the login key into an AuthKeyTask, which getAuthKey runs on the calling thread.
 */
package jp.co.dalvolor.sdk.protocol.openapi.authkey2;

import jp.co.dalvolor.sdk.common.DeviceInfo;
import jp.co.dalvolor.sdk.common.Version;
import jp.co.dalvolor.sdk.protocol.openapi.base.ExecuteUtils;
import jp.co.dalvolor.sdk.protocol.openapi.commonstruct.ConnectionEntry;
import jp.co.dalvolor.sdk.util.MfpLog;

/**
 * 認証キーを取得する為の機能提供クラス
 * 
 */
public class AuthKeyFunc extends ExecuteUtils {
    /**
     * Receives the key, or null on failure, when AuthKeyTask reports from run.
     */
    public interface AuthKeyCallback {
        void onResult(String authkey);
    }

    /**
     * 認証キーを取得します
     * 
     * @param ipAddress
     *            MFPのIPアドレス
     * @param ability
     *            デバイス情報
     * @param targetInfo
     *            操作情報
     * @param appId
     *            オペレーターID
     * @param appManagementId
     *            オブジェクトID
     * @return 認証キー
     */
    public static String getAuthKey(final String ipAddress, final DeviceInfo ability, final ConnectionEntry targetInfo,
            final int appId, final int appManagementId) {

        MfpLog.logDebug("GetAuthKeyFunc", "getAuthKey(Synch)");

        // Stays null when a parameter check fails or when the task obtains no key.
        String result = null;
        if (ipAddress == null || targetInfo == null || !isAbilityValid(ability)) {
            MfpLog.logDebug("GetAuthKeyFunc", "param Error");
        } else {

            AuthKeyTask task = createTask(ipAddress, ability, targetInfo, appId, appManagementId);
            result = task.executeSync(true);
        }
        return result;
    }

    private static AuthKeyTask createTask(final String ipAddress, final DeviceInfo ability,
            final ConnectionEntry targetInfo, final int appId, final int appManagementId) {
        AuthKeyRequest requestBuilder = new AuthKeyRequest(ipAddress, ability, targetInfo);
        AuthKeyParser responseParser = new AuthKeyParser();
        Version oap = resolveVersion("oap_login", ability.versionLists.versions);
        requestBuilder.setAppIds(appId, appManagementId);
        AuthKeyTask task = new AuthKeyTask(requestBuilder, responseParser, oap);
        return task;
    }

}
