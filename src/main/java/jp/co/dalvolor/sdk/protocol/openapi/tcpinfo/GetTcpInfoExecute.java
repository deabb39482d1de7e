/*
 * Runs one TCP-settings query against a device, either on the calling thread or on a background
 * thread. execute(true, …) calls fetchTcpInfo directly and returns its code. execute(false, …)
 * starts the thread through the base class and returns 0 at once; run() then fills a fresh
 * VersionStatus and passes it, or null on failure, to callback. fetchTcpInfo builds the SOAP
 * request, sends it to the device's service port, reads the reply and hands it to the result
 * parser.
 */
package jp.co.dalvolor.sdk.protocol.openapi.tcpinfo;

import jp.co.dalvolor.sdk.common.DeviceInfo;
import jp.co.dalvolor.sdk.common.Version;
import jp.co.dalvolor.sdk.common.VersionStatus;
import jp.co.dalvolor.sdk.protocol.openapi.base.OapExecuteBase;
import jp.co.dalvolor.sdk.util.MfpLog;

/**
 * TCP設定情報取得の実行制御クラス<br>
 * 同期実行ではexecute()から、非同期実行ではrun()からTCP設定情報取得を行う。<br>
 */
public class GetTcpInfoExecute extends OapExecuteBase {

    private GetTcpInfoRequest               request;
    private GetTcpInfoResult                result;
    private GetTcpInfoFunc.GetTcpInfoCallback callback = null;

    /**
     * @param request TCP設定情報取得リクエスト
     * @param result TCP設定情報取得レスポンス解析
     * @param v バージョン
     */
    GetTcpInfoExecute(GetTcpInfoRequest request, GetTcpInfoResult result, Version v) {
        super(v);
        this.request = request;
        this.result = result;
    }

    /**
     * 起動方法に応じて、TCP設定情報取得実行メソッドをコールする。
     * @param isSync (boolean)同期実行
     * @param output (VersionStatus)TCP設定情報
     * @return (int)処理結果
     */
    int execute(boolean isSync, VersionStatus output) {
        // In asynchronous mode this stays 0, because the outcome is reported later through
        // callback.
        int result = 0;
        if (isSync) {
            result = fetchTcpInfo(output);
        }
        else {
            super.start();
        }
        return result;
    }

    /**
     * TCP設定情報取得を実行し、結果をcallbackで通知する。<br>
     * 取得に失敗した場合はnullを通知する。<br>
     */
    @Override
    public void run() {
        VersionStatus output = new VersionStatus();
        // A nonzero code means building, sending or parsing failed, so the callback gets null
        // rather than a partly filled object.
        if (fetchTcpInfo(output) != 0) {
            output = null;
        }

        if (callback != null) {
            callback.onResult(output);
        }
    }

    /**
     * TCP設定情報取得実行<br>
     * リクエストSOAP作成、要求の送信、レスポンスメッセージ取得、レスポンス解析を行う。<br>
     * @param output (VersionStatus) TCP設定情報格納先
     * @return (int)処理結果
     */
    private int fetchTcpInfo(VersionStatus output) {

        int ret = 0;

        // リクエストSOAP作成
        String reqSoap = request.buildMessage();
        // Returns -1 when no message could be built, and -3 (below) when sending fails; any other
        // code comes from the parser.
        if (reqSoap == null) {
            return -1;
        }

        // 要求の送信
        DeviceInfo devInfo = request.getAbility();
        ret = super.sendRequest(request.getIpAddress(), devInfo.serviceSettings.port, reqSoap,
                "AppReqGetDeviceInfoDetail");
        if (ret != 0) {
            return -3;
        }

        // レスポンスメッセージ取得
        String srsp = super.getResponse();
        MfpLog.logDebug("GetTcpInfoExecute", "Receive Soap Message : " + srsp);

        // レスポンス解析
        result.setOutput(output);

        // The parser writes into the object passed to setOutput just above; without that call,
        // parse returns -1.
        ret = result.parse(srsp);

        return ret;
    }

}
