/*
 * Fetches the printer's encryption setting over the OpenAPI service and writes it into the
 * caller's ValueHolder. getEncryptSetting checks its arguments. createTask then joins an
 * EncryptSettingRequest, an EncryptSettingParser and the version resolved for the
 * encryption-setting key into an EncryptSettingTask. That task sends the request and parses the
 * reply into the holder.
 */
package jp.co.dalvolor.sdk.print.encrypt;

import android.content.Context;

import jp.co.dalvolor.sdk.MfpInfo;
import jp.co.dalvolor.sdk.common.ValueHolder;
import jp.co.dalvolor.sdk.common.Version;
import jp.co.dalvolor.sdk.protocol.openapi.base.ExecuteUtils;
import jp.co.dalvolor.sdk.util.MfpLog;

public class EncryptSettingFunc extends ExecuteUtils {

    public interface EncryptSettingCallback {
        void onResult(final ValueHolder result);
    }

    /**
     * 暗号化設定を取得します。
     * @param context
     * @param mfpInfo MFP情報
     * @param operatorId オペレータID
     * @param objectId オブジェクトID
     * @param result 暗号化設定及び暗号ワード
     * @return 戻り値
     */
    public static int getEncryptSetting(final Context context, final MfpInfo mfpInfo, final int operatorId, final int objectId, final ValueHolder result) {
        // Stays -1 when context, mfpInfo or result is null; otherwise it is whatever
        // executeSync(true) returns from the synchronous fetch.
        int ret = -1;
        if (context == null || mfpInfo == null || result == null) {
            MfpLog.logDebug("GetAuthKeyFunc", "param error");
        } else {

            EncryptSettingTask task = createTask(context, mfpInfo, operatorId, objectId);
            ret = task.executeSync(true, result);
        }
        return ret;
    }

    private static EncryptSettingTask createTask(final Context context,
            final MfpInfo mfpInfo,
            final int operatorId,
            final int objectId) {
        EncryptSettingRequest requestBuilder = new EncryptSettingRequest(context, mfpInfo);
        EncryptSettingParser responseParser = new EncryptSettingParser();
        // The version is looked up in the MFP's OpenAPI ability list, so getOapAbility() must give
        // a populated ability here.
        Version oap = ExecuteUtils.resolveVersion("oap_printer_encrypt_setting", mfpInfo.getOapAbility().versionLists.versions);
        requestBuilder.setAppIds(operatorId, objectId);
        EncryptSettingTask task = new EncryptSettingTask(context, requestBuilder, responseParser, oap);
        // The task reads this MfpInfo's port and SSL flag before sending, so it must be set before
        // executeSync runs.
        task.setMfpInfo(mfpInfo);
        return task;
    }
}
