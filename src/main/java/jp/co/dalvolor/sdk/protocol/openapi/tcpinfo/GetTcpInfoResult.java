/*
 * Parses an AppReqGetDeviceInfoDetail reply and copies the first TcpSocket element's settings into
 * the VersionStatus supplied by setOutput. parse checks the output object and the message, leaves
 * envelope parsing to the base parser, and then calls fillTcpSettings. That method reads the
 * Enable and UserSslTsl flags, and reads PortNo and SslPortNo only when the matching flag is true.
 * Ports that are disabled or absent become -1.
 */
package jp.co.dalvolor.sdk.protocol.openapi.tcpinfo;

import java.util.ArrayList;

import jp.co.dalvolor.sdk.common.VersionStatus;
import jp.co.dalvolor.sdk.protocol.openapi.base.ExecuteUtils;
import jp.co.dalvolor.sdk.protocol.openapi.base.ResponseParser;
import jp.co.dalvolor.sdk.util.MfpLog;
import jp.co.dalvolor.sdk.util.SoapResponseParser;

/**
 * TCP設定情報取得結果<br>
 * SOAPレスポンス解析を行い、TcpSocketの設定を出力先に格納する<br>
 *<br>
 *
 */
public class GetTcpInfoResult extends ResponseParser {

	private	VersionStatus	output = null;

	/**
	 * レスポンス解析
	 * @param message : 受信メッセージ
	 * @return 処理結果
	 */
	public int parse(String message) {
		
		int ret = 0;
		
		// Returns -1 if setOutput was not called and -5 for a null message; otherwise it returns
		// the base parser's code. Ports are filled only when that code is 0.
		if( output == null ){
			MfpLog.logDebug("GetTcpInfoResult", "OutputObject is null");
			return -1;
		}
		
		if (message == null) {
			MfpLog.logDebug("GetTcpInfoResult", "message = " + message);
			return -5;
		}

		ret = super.parseResponse(message);
		if (ret != 0) {
			MfpLog.logDebug("GetTcpInfoResult", "receive Error Message");
			return ret;
		}
		
		fillTcpSettings(super.getDocument(), output);
		
		return ret;
	}

	/**
	 * outputObjectセットIF <br>
	 * レスポンスを出力するためのクラスをセットする<br>
	 * @param output :実際にレスポンス出力が必要な場合にセット<br>
	 */
	public void setOutput(VersionStatus output) {
		this.output = output;
	}

	/***
	 * TCP設定情報保管
	 * @param doc : 解析用ツリーノードdocument
	 * @param output : 要求時に指定された出力先
	 */
	private void fillTcpSettings(SoapResponseParser doc, VersionStatus output) {

		// TcpSocketノードを検索
		ArrayList<SoapResponseParser.ElementNode> tsnodes = super.findNodes(doc, "TcpSocket");
		// With no TcpSocket element, output is left untouched and parse still returns 0.
		if (tsnodes.size() == 0) {
			return;
		}
		
		// Port text that is not numeric throws NumberFormatException, which is caught here so
		// parse still returns 0. Fields assigned before the failure keep their new values; later
		// ones keep their old values. Example: PortNo "abc" sets nonSslEnable, but nonSslPort and
		// both SSL fields stay unchanged.
		try {
			SoapResponseParser.ElementNode tcp_node = tsnodes.get(0);

			// Enable / PortNo / UserSslTsl / SslPortNo
			output.nonSslEnable = readFlag(tcp_node, doc, "Enable");
			// Each port read depends on the flag assigned on the line before, so the order of
			// these lines matters.
			output.nonSslPort = getPortNo(tcp_node, doc, output.nonSslEnable, "PortNo");
			output.sslEnable = readFlag(tcp_node, doc, "UserSslTsl");
			output.sslPort = getPortNo(tcp_node, doc, output.sslEnable, "SslPortNo");
	
		} catch (NumberFormatException ex) {
			ex.printStackTrace();
		}
	}

	/***
	 * ポート番号読取
	 * @param tcp_node : ノード
	 * @param doc : 解析用ノードドキュメント
	 * @param tcpenebled : 有効フラグ（無効時は-1を返す）
	 * @param portnoname : ポート番号取得ノード名
	 * @return ポート番号
	 */
	private int getPortNo(SoapResponseParser.ElementNode tcp_node, SoapResponseParser doc,
			boolean tcpenebled, String portnoname) throws NumberFormatException {
		// ポート番号の取得
		int portNo = -1;
		String portString = null;
		// Examples: a false flag gives -1 whatever PortNo holds; an enabled flag with no port
		// child gives -1; the text "9100" gives 9100.
		if(tcpenebled){
			SoapResponseParser.ElementNode node = doc.findChild(tcp_node, portnoname);
			if(node != null){
				portString = ((node.element).node).text;
				portNo = new Integer(portString).intValue();
			}
		}
		return portNo;
	}

	/***
	 * ノードからboolean値（true/false）の取得
	 * @param node : 現在のノード
	 * @param doc : 解析用ノードドキュメント
	 * @param key : 取得ノードのキー
	 * @return 取得値（ノードが無い場合はfalse）
	 */
	private boolean readFlag(SoapResponseParser.ElementNode node, SoapResponseParser doc, String key) {
		SoapResponseParser.ElementNode subNode = doc.findChild(node, key);
		// A missing child yields false; otherwise the node text is converted by
		// ExecuteUtils.parseBoolean.
		return subNode != null ? ExecuteUtils.parseBoolean(((subNode.element).node).text) : false;
	}

}
