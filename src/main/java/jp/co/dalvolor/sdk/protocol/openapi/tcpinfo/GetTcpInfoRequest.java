package jp.co.dalvolor.sdk.protocol.openapi.tcpinfo;

import jp.co.dalvolor.sdk.common.DeviceInfo;
import jp.co.dalvolor.sdk.protocol.openapi.base.RequestBuilder;
import jp.co.dalvolor.sdk.protocol.openapi.commonstruct.ConnectionEntry;
import jp.co.dalvolor.sdk.util.SoapEnvelopeBuilder;

/**
 * TCP設定情報取得要求クラス<br>
 * AppReqGetDeviceInfoDetail要求のSOAPを作成する<br>
 *<br>
 *
 */
public class GetTcpInfoRequest extends RequestBuilder {
	
	/**
	 * TCP設定情報取得用コンストラクタ
	 * @param targetIp : 要求先IPアドレス
	 * @param dCaps : デバイス情報
	 * @param conn : 接続先情報
	 */
	GetTcpInfoRequest(String targetIp,DeviceInfo dCaps,ConnectionEntry conn){
		
		super();
		
		SoapEnvelopeBuilder requestDoc = super.getXmlWriter();
	
		super.setAbility(dCaps);
		
		// 対応バージョンの適用
		String method = "oap_get_device_info_detail";
        // The version is applied once, at construction. buildMessage later fetches the builder
        // again from getXmlWriter and adds the method body.
        super.applyVersion(method,requestDoc, dCaps.versionLists.versions);
        super.setTargetInfo(targetIp, conn);
	}
	
	/**
	 * SOAP作成部<br>
	 * @return : 送信用SOAP(String)
	 */
	public String buildMessage() {
        SoapEnvelopeBuilder requestDoc = super.getXmlWriter();
        
        // This is the SOAP method name. The version lookup uses the separate key
        // "oap_get_device_info_detail".
        String method = "AppReqGetDeviceInfoDetail";
        super.beginDocument(requestDoc, method);

        super.appendApplicationInfo(requestDoc, null, null);

        // RequestItemと認証情報
        addRequestParams(requestDoc);

        return requestDoc.toSoapString();
	}
	
	/**
	 * RequestItemと認証情報の追加
	 * @param xml : SoapEnvelopeBuilderインスタンス
	 */
	private void addRequestParams(SoapEnvelopeBuilder xml) {

        // RequestItem
		addRequestItem(xml);

        // 認証キー
        if (authKey != null) {
            // An auth key and operator info are mutually exclusive. A non-null authKey means no
            // operator fields are sent.
            super.appendAuthKey(xml, authKey);
        } else { // オペレータ情報
            super.appendOperatorInfo(xml, userType, userName, password, trackName, trackPassword, serverIndex);
        }
	}
	
	/**
	 * TcpSocketを指定するRequestItemの追加
	 * @param xml : SoapEnvelopeBuilderインスタンス
	 */
	private void addRequestItem(SoapEnvelopeBuilder xml) {

        String tagName = "RequestItem";
        String name = "TcpSocket";

        // One RequestItem naming TcpSocket. The result parser looks up the node with this same
        // name.
        appendElement(xml.getMethodElement(), xml, tagName, name);
	}
}
