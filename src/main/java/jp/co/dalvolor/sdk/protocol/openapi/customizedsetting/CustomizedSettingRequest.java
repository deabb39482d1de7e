/*
 * Builds the AppReqGetMiddleServerSetting SOAP request for a device described by MfpInfo. The
 * constructor takes the target address, the operator connection entry and the ability from it.
 * buildSoapMessage applies the service version, begins the method element, adds application info
 * with null user name and password, and appends a fixed Language of En.
 */
package jp.co.dalvolor.sdk.protocol.openapi.customizedsetting;

import android.content.Context;

import org.w3c.dom.Element;

import jp.co.dalvolor.sdk.MfpInfo;
import jp.co.dalvolor.sdk.protocol.openapi.base.RequestBuilder;
import jp.co.dalvolor.sdk.protocol.openapi.commonstruct.ConnectionEntry;
import jp.co.dalvolor.sdk.util.SoapEnvelopeBuilder;

/**
 * カスタムログイン時の設定情報を取得する処理のリクエストクラスです。<br>
 */
public class CustomizedSettingRequest extends RequestBuilder {
    private final MfpInfo mfpInfo;

    /**
     * コンストラクタ<br>
     *
     * @param info Mfp情報
     */
    CustomizedSettingRequest(Context context, MfpInfo info) {
        mfpInfo = info;

        // The operator entry is chosen by the info's authType and passed, together with ipAddr, as
        // the request target.
        ConnectionEntry operator = info.getOperatorInfo(context, info.authType);
        super.setTargetInfo(info.ipAddr, operator);
        super.setAbility(info.getOapAbility());
    }

    public String buildSoapMessage() {

        SoapEnvelopeBuilder writer = super.getXmlWriter();

        // Envelopeタグ
        super.applyVersion("oap_get_middle_server_setting", writer, mfpInfo.oap.version);

        String OAP_METHOD = "AppReqGetMiddleServerSetting";
        // The version is applied to the writer before this call, so the envelope is versioned
        // before the method element is written.
        super.beginDocument(writer, OAP_METHOD);

        // Application情報部構築
        super.appendApplicationInfo(writer, null, null);

        // Language
        writeLanguage(writer);

        return writer.toSoapString();
    }

    private void writeLanguage(SoapEnvelopeBuilder writer) {
        Element root = writer.getMethodElement();
        // Language is appended under the method element after the application info.
        appendElement(root, writer, "Language", "En");
    }

}
