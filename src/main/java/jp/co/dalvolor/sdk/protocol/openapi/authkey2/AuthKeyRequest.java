/*
 * Builds the AppReqLogin SOAP envelope. The constructor applies the login version from the
 * device's version list, then records the ability, the target address and the connection entry.
 * buildSoapMessage writes the application info followed by the operator fields as the body.
 */
package jp.co.dalvolor.sdk.protocol.openapi.authkey2;

import jp.co.dalvolor.sdk.common.DeviceInfo;
import jp.co.dalvolor.sdk.protocol.openapi.base.RequestBuilder;
import jp.co.dalvolor.sdk.protocol.openapi.commonstruct.ConnectionEntry;
import jp.co.dalvolor.sdk.util.SoapEnvelopeBuilder;

/**
 * AuthKeyを取得するためのリクエストクラスです。
 */
public class AuthKeyRequest extends RequestBuilder {

    AuthKeyRequest(final String ipAddress, final DeviceInfo ability, final ConnectionEntry targetInfo) {
        super();
        // The version is applied at construction, before any buildSoapMessage call writes the
        // document.
        super.applyVersion("oap_login", super.getXmlWriter(), ability.versionLists.versions);
        super.setAbility(ability);
        super.setTargetInfo(ipAddress, targetInfo);
    }

    public String buildSoapMessage() {
        SoapEnvelopeBuilder requestBuilder = super.getXmlWriter();
        super.beginDocument(requestBuilder, "AppReqLogin");
        super.appendApplicationInfo(requestBuilder, this.userName, this.password);
        writeBody(requestBuilder);
        return requestBuilder.toSoapString();
    }

    private void writeBody(SoapEnvelopeBuilder requestBuilder) {
        // The body carries the operator user, password, track and server fields held by
        // RequestBuilder.
        super.appendOperatorInfo(requestBuilder, this.userType, this.userName, this.password,
                this.trackName, this.trackPassword, this.serverIndex);
    }
}
