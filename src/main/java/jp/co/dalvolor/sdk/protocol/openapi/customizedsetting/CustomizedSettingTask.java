/*
 * Runs one AppReqGetMiddleServerSetting exchange and fills a SettingResult. execute(true) works on
 * the caller's thread and returns the error code. execute(false) starts the thread instead; run
 * fills a new SettingResult and passes it to listener when one is set. In both paths fetchSetting
 * builds the message, sends it to the request's address and port, attaches the result to the
 * parser, and parses the reply.
 */
package jp.co.dalvolor.sdk.protocol.openapi.customizedsetting;

import jp.co.dalvolor.sdk.Port;
import jp.co.dalvolor.sdk.common.Version;
import jp.co.dalvolor.sdk.protocol.openapi.base.OapExecuteBase;
import jp.co.dalvolor.sdk.protocol.openapi.customizedsetting.CustomizedSettingFunc.SettingListener;
import jp.co.dalvolor.sdk.protocol.openapi.customizedsetting.CustomizedSettingFunc.SettingResult;
import jp.co.dalvolor.sdk.util.MfpLog;

/**
 * カスタムログイン時の設定情報を取得するTaskクラスです。<br>
 */
public class CustomizedSettingTask extends OapExecuteBase {
    CustomizedSettingRequest request; // リクエスト
    CustomizedSettingParser parser; // レスポンス

    /**
     * Called at the end of the asynchronous run; when it is null, that result is dropped.
     */
    SettingListener listener;

    /**
     * コンストラクタ<br>
     * 
     * @param request
     *            リクエスト
     * @param parser
     *            レスポンス
     * @param version
     *            バージョン
     */
    protected CustomizedSettingTask(CustomizedSettingRequest request,
            CustomizedSettingParser parser, Version version) {
        super(version);
        this.request = request;
        this.parser = parser;
    }

    /**
     * タスクを実行します。<br>
     * <br>
     * 
     * @param isSynch
     *            同期実行フラグ
     * @return エラーコード
     */
    int execute(boolean isSynch, SettingResult result) {
        // The asynchronous branch returns 0 at once, which says nothing about the outcome.
        int error = 0;

        if (isSynch) {
            error = fetchSetting(result);
        } else {
            super.start();
        }

        return error;
    }

    /**
     * 非同期実行時のメソッドです。<br>
     */
    @Override
    public void run() {
        // Each run creates a fresh SettingResult, so the listener never sees an object a caller
        // passed in. The error code is dropped, so a failed run delivers a result whose fields
        // stay null.
        SettingResult result = new SettingResult();
        fetchSetting(result);

        if (listener != null) {
            listener.onSettingLoaded(result);
        }
    }

    private int fetchSetting(SettingResult result) {

        String OAP_METHOD = "AppReqGetMiddleServerSetting";

        int error;

        // リクエスト生成
        String soapRequest = request.buildSoapMessage();

        // リクエスト送信
        if (soapRequest == null) {
            // -5 here matches the code the parser returns for a null response.
            error = -5;
        } else {
            // リクエスト送信
            Port port = request.getAbility().serviceSettings.port;
            String address = request.getIpAddress();
            error = super.sendRequest(address, port, soapRequest, OAP_METHOD);

            // Must come before parse, which writes into this object. It also runs when sending
            // fails, but parse is then skipped and result stays unchanged.
            parser.setResult(result);

            if (error == 0) {
                // レスポンス解析
                String soapResponse = super.getResponse();
                MfpLog.logDebug("CustomizedSettingExecute", "Receive Soap Message : "
                        + soapResponse);
                // The parse code replaces the send code, so 0 is returned only when both steps
                // succeed.
                error = parser.parse(soapResponse);
            }
        }
        return error;
    }

}
