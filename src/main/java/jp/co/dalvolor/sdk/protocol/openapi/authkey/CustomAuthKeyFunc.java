/*
 * Fetches a custom login auth key synchronously. It checks the arguments, connects a new
 * AuthKeyRequest, AuthKeyParser and AuthKeyTask, then runs the task on the calling thread and
 * returns the key or null.
 */
package jp.co.dalvolor.sdk.protocol.openapi.authkey;

import jp.co.dalvolor.sdk.common.CustomizedLoginInfo;
import jp.co.dalvolor.sdk.common.DeviceInfo;
import jp.co.dalvolor.sdk.common.Version;
import jp.co.dalvolor.sdk.protocol.openapi.base.ExecuteUtils;
import jp.co.dalvolor.sdk.util.MfpLog;

public class CustomAuthKeyFunc extends ExecuteUtils {

    public static String getCustomAuthKey(String ipAddr, DeviceInfo deviceInfo,
            CustomizedLoginInfo loginInfo, int appId, int appManagementId) {

        MfpLog.logDebug("GetCustomAuthKeyFunc", "getCustomAuthKey(Synch)");

        String ret = null;

        // A null address, a device ability that isValid rejects, or null login info each return
        // null before any request is built or sent.
        if (ipAddr == null || !isAbilityValid(deviceInfo) || (loginInfo == null)) {
            MfpLog.logDebug("GetCustomAuthKeyFunc", "param Error");
            return ret;
        }

        AuthKeyTask task = createTask(ipAddr, deviceInfo, loginInfo, appId, appManagementId);
        ret = task.execute(true);
        return ret;

    }

    // 上記メソッドが呼び出すexecute()に必要なtaskを作成する
    private static AuthKeyTask createTask(String ipAddr, DeviceInfo deviceInfo,
            CustomizedLoginInfo loginInfo, int appId, int appManagementId) {

        // リクエストクラスの生成と設定
        AuthKeyRequest request = new AuthKeyRequest(ipAddr, deviceInfo);
        //レスポンスクラスの生成
        AuthKeyParser parser = new AuthKeyParser();

        // OAPバージョン（メソッド単位）の設定
        String service = "oap_login";
        // Resolves the task version from the same oap_login service name and version list that the
        // request constructor applies to its envelope.
        Version version = resolveVersion(service, deviceInfo.versionLists.versions);

        request.setLoginInfo(loginInfo);
        // Login info and app ids are set before the task is created, so buildSoapMessage inside
        // the task sees them.
        request.setAppIds(appId, appManagementId);

        // タスクの生成
        AuthKeyTask task = new AuthKeyTask(request, parser, version);
        return task;
    }

}
