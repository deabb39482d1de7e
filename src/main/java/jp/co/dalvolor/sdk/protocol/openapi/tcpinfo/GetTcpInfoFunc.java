package jp.co.dalvolor.sdk.protocol.openapi.tcpinfo;

import jp.co.dalvolor.sdk.common.DeviceInfo;
import jp.co.dalvolor.sdk.common.Version;
import jp.co.dalvolor.sdk.common.VersionStatus;
import jp.co.dalvolor.sdk.protocol.openapi.base.ExecuteUtils;
import jp.co.dalvolor.sdk.protocol.openapi.commonstruct.ConnectionEntry;
import jp.co.dalvolor.sdk.util.MfpLog;
import jp.co.dalvolor.sdk.util.VersionChecker;

/**
 * TCP設定情報取得実行IF<br>
 *<br>
 *
 */
public class GetTcpInfoFunc extends ExecuteUtils {

    /***
     * callbackインターフェース
     *
     */
    public interface GetTcpInfoCallback {

        /***
         * callback時に呼び出されるメソッド
         * @param output : TCP設定情報（取得失敗時はnull）
         */
        public void onResult(VersionStatus output);
    }

    /**
     * getTcpInfo <br>
     * TCP設定情報取得要求 呼び出しIF（同期）<br>
     * @param ipaddr : 要求先IPアドレス
     * @param supportedDeviceInfo : デバイス情報
     * @param conn : 接続先情報
     * @param appId : リクエストに設定するID
     * @param appManagementId : リクエストに設定するID
     * @param output : TCP設定情報格納先
     * @return 処理結果
     */
    public static int getTcpInfo(String ipaddr, DeviceInfo supportedDeviceInfo,
            ConnectionEntry conn, int appId, int appManagementId, VersionStatus output) {

        MfpLog.logDebug("GetTcpInfoFunc", "getTcpInfo(Synch)");

        // These checks must run first, because building the request reads the device info's
        // version lists. Every failure here returns -1, the same code as a failed SOAP build.
        if (ipaddr == null || conn == null || output == null
                || !isAbilityValid(supportedDeviceInfo)) {
            return -1;
        }

        GetTcpInfoExecute execute = createExecute(ipaddr, supportedDeviceInfo, conn, appId, appManagementId);

        // The synchronous call never starts a thread; run() and its callback are not used here.
        return execute.execute(true, output); // 同期実行
    }

    /**
     * @param ipaddr : 要求先IPアドレス
     * @param dCaps : デバイス情報
     * @param conn : 接続先情報
     * @param appId : リクエストに設定するID
     * @param appManagementId : リクエストに設定するID
     * @return TCP設定情報取得実行インスタンス
     */
    private static GetTcpInfoExecute createExecute(String ipaddr,
            DeviceInfo dCaps, ConnectionEntry conn, int appId, int appManagementId) {

        GetTcpInfoRequest request = new GetTcpInfoRequest(ipaddr, dCaps, conn);
        GetTcpInfoResult result = new GetTcpInfoResult();

        // The IDs only need to be set before execute; the message is built there, not in the
        // constructor.
        request.setAppIds(appId, appManagementId);

        Version cv = new Version();
        // Only the Version filled into cv reaches the executor. The key must match the one the
        // request uses in its constructor.
        VersionChecker.Checker.resolveVersion("oap_get_device_info_detail",
                request.getAbility().versionLists.versions, cv);

        ExecuteUtils.resolveVersion("oap_get_device_info_detail",
                request.getAbility().versionLists.versions);

        return new GetTcpInfoExecute(request, result, cv);
    }
}
