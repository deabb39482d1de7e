/*
 * Fetches the custom login settings synchronously and defines the types they are parsed into.
 * getCustomizedSetting builds a request, a parser and a task, runs the task on the caller's
 * thread, and returns its error code while the parser fills the caller's SettingResult.
 * SettingResult holds the screen id, the language and a list of ControlItem entries, each carrying
 * at most one ControlBase subclass chosen by its type.
 */
package jp.co.dalvolor.sdk.protocol.openapi.customizedsetting;

import android.content.Context;

import java.util.ArrayList;

import jp.co.dalvolor.sdk.MfpInfo;
import jp.co.dalvolor.sdk.common.Version;
import jp.co.dalvolor.sdk.protocol.openapi.base.ExecuteUtils;
import jp.co.dalvolor.sdk.util.MfpLog;

/**
 * カスタムログイン時の設定情報を取得する機能クラスです。<br>
 */
public class CustomizedSettingFunc extends ExecuteUtils {

    /**
     * Receives the result of the task's asynchronous run; the error code is not passed along.
     */
    public static interface SettingListener {
        void onSettingLoaded(SettingResult result);
    }

    /**
     * result must be non-null whenever the exchange succeeds, because the parser writes into it. A
     * null mfpInfo returns -1; otherwise the task's code is returned, such as -5 when the message
     * cannot be built.
     */
    public static int getCustomizedSetting(Context context, MfpInfo mfpInfo, int appId,
                                            int appManagementId, SettingResult result) {

        MfpLog.logDebug("GetCustomizedSettingFunc", "getCustomizedSetting(Synch)");

        int error = 0;

        if (mfpInfo == null) {
            error = -1;
            return error;
        }

        CustomizedSettingTask task = createTask(context, mfpInfo, appId, appManagementId);
        error = task.execute(true, result);
        return error;

    }

    // 上記メソッドが呼び出すexecute()に必要なtaskを作成する
    private static CustomizedSettingTask createTask(Context context, MfpInfo mfpInfo, int appId, int appManagementId) {

        // リクエストクラスの生成と設定
        CustomizedSettingRequest request = new CustomizedSettingRequest(context, mfpInfo);
        // レスポンスクラスの生成
        CustomizedSettingParser parser = new CustomizedSettingParser();

        // OAPバージョン（メソッド単位）の設定
        String service = "oap_get_middle_server_setting";

        // The version is resolved for the oap_get_middle_server_setting service from the ability's
        // version list.
        Version version = resolveVersion(service, mfpInfo.getOapAbility().versionLists.versions);

        // アプリケーション情報
        request.setAppIds(appId, appManagementId);

        // タスクの生成
        CustomizedSettingTask task = new CustomizedSettingTask(request, parser, version);

        return task;

    }

    /**
     * controls stays null until a successful parse creates it. screenId and language stay null
     * when the response lacks them.
     */
    public static class SettingResult {
        public String screenId = null;
        public String language = null;
        public ArrayList<ControlItem> controls;
    }

    /**
     * type is 1 to 10, or -1 for a missing or unknown Type. control is null for -1, for 7 and 8,
     * and whenever the matching child element is absent. The parser always sets controlFlag to 0.
     */
    public static class ControlItem {
        public int usageType;
        public int controlFlag;
        public String customName;
        public String message;
        public String id;
        public int editType;
        public int type;
        public ControlBase control;
    }

    /**
     * Has no fields; the concrete subclass matches ControlItem.type.
     */
    public static class ControlBase {
    }

    public static class StringControl extends ControlBase {
        public int displayType;
        public int min;
        public int max;
        public int keyboardType;
        public String value;
    }

    public static class NumericControl extends ControlBase {
        public int displayType;
        public int min;
        public int max;
        public int inputType;
        public long value;
    }

    public static class ToggleControl extends ControlBase {
        public boolean value;
        public String trueButtonName;
        public String falseButtonName;
    }

    /**
     * dateTime starts as an empty DateValue, but the parser replaces it with one read from the
     * response.
     */
    public static class DateAndTimeControl extends ControlBase {
        public int displayType;
        public int defaultType;
        public DateValue dateTime = new DateValue();
    }

    /**
     * Any field missing from the response is 0, and both time zone fields stay 0 when TimeZone is
     * absent.
     */
    public static class DateValue {
        public int year;
        public int month;
        public int day;
        public int hour;
        public int minute;
        public int timeZoneHour;
        public int timeZoneMinute;
    }

    public static class TextControl extends ControlBase {
        public String value;
    }

    /**
     * selections starts empty, so it is non-null even when the response has no SelectionList.
     */
    public static class StaticSelectionControl extends ControlBase {
        public int listType;
        public String value;
        public ArrayList<SelectionItem> selections = new ArrayList<>();
    }

    public static class SelectionItem {
        public String id;
        public String name;
    }

    /**
     * Here id and name come from a ListButton child, while SearchStringControl reads them directly
     * from its own element.
     */
    public static class StringSelectionControl extends ControlBase {
        public int listType;
        public int min;
        public int max;
        public int keyboardType;
        public String value;
        public String id;
        public String name;
    }

    public static class SearchStringControl extends ControlBase {
        public int listType;
        public int min;
        public int max;
        public int keyboardType;
        public String value;
        public String id;
        public String name;
    }

}
