/*
 * Builds the SOAP request for the raw-port query. The constructor stores the device ability and
 * applies the protocol version and target. buildRequest then writes the envelope start, the
 * application info, the RawPort request item and one form of credentials, in that order.
 */
package jp.co.dalvolor.sdk.protocol.openapi.getrawportinfo;

import jp.co.dalvolor.sdk.common.DeviceInfo;
import jp.co.dalvolor.sdk.protocol.openapi.base.RequestBuilder;
import jp.co.dalvolor.sdk.protocol.openapi.commonstruct.ConnectionEntry;
import jp.co.dalvolor.sdk.util.SoapEnvelopeBuilder;

public class RawPortInfoRequest extends RequestBuilder {

	RawPortInfoRequest(String ip, DeviceInfo info, ConnectionEntry connectionEntry) {
		SoapEnvelopeBuilder xmlWriter = super.getXmlWriter();
		super.setAbility(info);
		super.applyVersion("oap_get_device_info_detail", xmlWriter, info.versionLists.versions);
		super.setTargetInfo(ip, connectionEntry);
	}
	
	public String buildRequest() {
		SoapEnvelopeBuilder xmlWriter = super.getXmlWriter();
		super.beginDocument(xmlWriter, "AppReqGetDeviceInfoDetail");
		super.appendApplicationInfo(xmlWriter, null, null);
		appendBody(xmlWriter);
		return xmlWriter.toSoapString();
	}
	
	private void appendBody(SoapEnvelopeBuilder xmlWriter) {
		appendRequestItem(xmlWriter);
		// A non-null authKey selects authentication by auth key. Otherwise the operator
		// credentials are sent instead; the two are never both added.
		if(authKey != null) {
			super.appendAuthKey(xmlWriter, authKey);
		} else {
			super.appendOperatorInfo(xmlWriter, userType, userName, password,
					trackName, trackPassword, serverIndex);
		}
	}
	
	private void appendRequestItem(SoapEnvelopeBuilder xmlWriter) {
		// The RequestItem element goes under the method element, ahead of the credentials that
		// appendBody adds after it.
		appendElement(xmlWriter.getMethodElement(), xmlWriter, "RequestItem", "RawPort");
	}
	
}
