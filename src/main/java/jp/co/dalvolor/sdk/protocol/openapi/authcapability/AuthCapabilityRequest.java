/*
 * Builds the SOAP request body for the auth-capability query. The constructor picks the protocol
 * version from the caller's list or from the device's own list, and buildRequest writes an
 * AppReqGetAuthCapability envelope that carries the application header.
 */
package jp.co.dalvolor.sdk.protocol.openapi.authcapability;

import java.util.ArrayList;

import jp.co.dalvolor.sdk.MfpInfo;
import jp.co.dalvolor.sdk.common.DeviceInfo;
import jp.co.dalvolor.sdk.common.Version;
import jp.co.dalvolor.sdk.util.SoapEnvelopeBuilder;

public class AuthCapabilityRequest extends jp.co.dalvolor.sdk.protocol.openapi.base.RequestBuilder
{
    AuthCapabilityRequest(MfpInfo mfpInfo, ArrayList<Version> optionalVersions)
    {
        SoapEnvelopeBuilder xmlWriter = super.getXmlWriter();
        DeviceInfo ability = mfpInfo.getOapAbility();
        // A null list falls back to the versions the device reported, so callers pass a list only
        // to override them.
        ArrayList<Version> targetVersions = optionalVersions == null ? ability.versionLists.versions : optionalVersions;
        super.setAbility(ability);
        super.applyVersion("oap_get_auth_capability", xmlWriter, targetVersions);
    }

    public String buildRequest()
    {
        SoapEnvelopeBuilder xmlWriter = super.getXmlWriter();
        super.beginDocument(xmlWriter, "AppReqGetAuthCapability");
        super.appendApplicationInfo(xmlWriter, null, null);
        return xmlWriter.toSoapString();
    }
}
