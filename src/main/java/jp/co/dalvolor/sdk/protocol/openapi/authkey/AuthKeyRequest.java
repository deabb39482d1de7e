/*
 * Builds the AppReqLogin SOAP request. The constructor applies the envelope version, and
 * buildSoapMessage then writes the method element, application info with the inherited user name
 * and password, a fixed Language of En, and a CustomSetting block built from the login info.
 * setLoginInfo must be called before buildSoapMessage, because the body writers read loginInfo
 * fields directly.
 */
package jp.co.dalvolor.sdk.protocol.openapi.authkey;

import org.w3c.dom.Element;

import jp.co.dalvolor.sdk.common.CustomizedLoginInfo;
import jp.co.dalvolor.sdk.common.DeviceInfo;
import jp.co.dalvolor.sdk.common.ScreenInfo;
import jp.co.dalvolor.sdk.protocol.openapi.base.RequestBuilder;
import jp.co.dalvolor.sdk.util.SoapEnvelopeBuilder;

public class AuthKeyRequest extends RequestBuilder {
    private CustomizedLoginInfo loginInfo;

    /**
     * The version is chosen for the oap_login service from the device's version list and written
     * to the same XML writer that buildSoapMessage later fills.
     */
    AuthKeyRequest(String ipAddr, DeviceInfo deviceInfo) {
        super.applyVersion("oap_login", getXmlWriter(), deviceInfo.versionLists.versions);
        super.setAbility(deviceInfo);
        super.ipAddress = ipAddr;
    }

    public void setLoginInfo(CustomizedLoginInfo loginInfo) {
        this.loginInfo = loginInfo;
    }

    public String buildSoapMessage() {

        SoapEnvelopeBuilder writer = super.getXmlWriter();
        // Envelopeタグは親クラスが出力済み

        String OAP_METHOD = "AppReqLogin";
        super.beginDocument(writer, OAP_METHOD);

        // Application情報部構築
        String user = super.userName;
        String pass = super.password;
        super.appendApplicationInfo(writer, user, pass);

        // Runs after beginDocument and appendApplicationInfo, so Language and CustomSetting come
        // after the application info inside the method element.
        writeRequestBody(writer);

        return writer.toSoapString();
    }

    private void writeRequestBody(SoapEnvelopeBuilder writer) {
        Element root = writer.getMethodElement();

        appendElement(root, writer, "Language", "En");

        Element csElement = appendElement(root, writer, "CustomSetting", null);
        writeCustomSetting(csElement, writer);
    }

    private void writeCustomSetting(Element root, SoapEnvelopeBuilder writer) {
        // Id carries loginInfo.screenId, and the ValueListList element follows it as a sibling.
        appendElement(root, writer, "Id", loginInfo.screenId);

        Element vllElement = appendElement(root, writer, "ValueListList", null);
        writeValueListList(vllElement, writer);
    }

    private void writeValueListList(Element root, SoapEnvelopeBuilder writer) {
        CustomizedLoginInfo customizedLoginInfo = this.loginInfo;
        // When screenInfo is null, ValueListList is written but left empty, with no ArraySize
        // child.
        if (customizedLoginInfo.screenInfo != null) {
            int size = customizedLoginInfo.screenInfo.size();
            // ArraySize comes before the entries. For example, two ScreenInfo entries give
            // ArraySize 2 followed by two ValueList elements in list order.
            appendElement(root, writer, "ArraySize", String.valueOf(size));

            for (ScreenInfo each : customizedLoginInfo.screenInfo) {
                Element vlElement = appendElement(root, writer, "ValueList", null);
                writeValueList(vlElement, writer, each);
            }
        }
    }

    private void writeValueList(Element root, SoapEnvelopeBuilder writer, ScreenInfo customizedScreenInfo) {
        appendElement(root, writer, "Id", customizedScreenInfo.id);

        // When valueList is null, only Id is written. Otherwise a list of "a" and "b" gives
        // ArraySize 2, then Value a, then Value b.
        if (customizedScreenInfo.valueList != null) {
            int size = customizedScreenInfo.valueList.size();
            appendElement(root, writer, "ArraySize", String.valueOf(size));

            for (String each : customizedScreenInfo.valueList) {
                appendElement(root, writer, "Value", each);
            }
        }
    }

}
