/*
 * Parses the reply to a raw-port query into OapRawPortInfo entries appended to a list supplied by
 * the caller. setPortInfoList must be called before parseResult. parseResult checks its inputs,
 * lets the base class parse the SOAP message, and then walks the PortInfo nodes.
 */
package jp.co.dalvolor.sdk.protocol.openapi.getrawportinfo;

import java.util.ArrayList;

import jp.co.dalvolor.sdk.common.OapRawPortInfo;
import jp.co.dalvolor.sdk.protocol.openapi.base.ExecuteUtils;
import jp.co.dalvolor.sdk.protocol.openapi.base.ResponseParser;
import jp.co.dalvolor.sdk.util.MfpLog;
import jp.co.dalvolor.sdk.util.SoapResponseParser;

public class RawPortInfoParser extends ResponseParser{
	private ArrayList<OapRawPortInfo> portInfoList = null;
	/**
	 * Parse the device's response message into the port info list.
	 * @param recvMsg received SOAP message
	 * @return 0 on success, otherwise an error code
	 */
	public int parseResult(String recvMsg) {
		
		// Return codes: -1 when no list is set, -6 when the message is null, otherwise the base
		// parser's code. Only 0 means the list was filled.
		int retCode = 0;
        /** 引数null対応 **/
		if (portInfoList == null) {
			MfpLog.logDebug("GetRawPortInfoResult","OutputObject is null");
        	retCode = -1;
        	return retCode;
        } else if (recvMsg == null) {
			MfpLog.logDebug("GetRawPortInfoResult","message = "+recvMsg);
        	retCode = -6;
        	return retCode;
        }

        retCode = super.parseResponse(recvMsg);		
		if (retCode != 0)
		{
			MfpLog.logDebug("GetRawPortInfoResult","receive Error Message");
			return retCode;
		}

		SoapResponseParser xmldoc = super.getDocument();
		parsePortInfoList(xmldoc, portInfoList);
		
		return retCode;
	}
	
	public void setPortInfoList(ArrayList<OapRawPortInfo> list) {
		this.portInfoList = list;
	}
	
	private void parsePortInfoList(SoapResponseParser xmldoc, ArrayList<OapRawPortInfo> portInfoList) {
		// A missing PortInfoList tag is not treated as an error: the list is left unchanged and
		// parseResult still returns 0.
		ArrayList<SoapResponseParser.ElementNode> eleResultList = super.findNodes(xmldoc, "PortInfoList");
		
		// PortInfoList tag not found in message
		if ( eleResultList.size() == 0 ) {
			MfpLog.logDebug("GetRawPortInfoResult","PortInfoList tag is not exist");
			return;
		}
		
		// PortInfo nodes are found with findNodes, not as children of the PortInfoList node found
		// above.
		ArrayList<SoapResponseParser.ElementNode> portInfoNodeList = super.findNodes(xmldoc, "PortInfo");
		
		// A non-numeric PortNo stops the loop. Entries added before it stay in the list, the
		// failing entry and later ones are dropped, and 0 is still returned.
		try {
			
			for (SoapResponseParser.ElementNode portInfoNode : portInfoNodeList) {
				OapRawPortInfo oapRawPortInfo = new OapRawPortInfo();
				parsePortInfo(portInfoNode, xmldoc, oapRawPortInfo);
				portInfoList.add(oapRawPortInfo);
			}
			
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		
		
		return;
	}
	
	
	private void parsePortInfo(SoapResponseParser.ElementNode parent, SoapResponseParser xmlDoc, OapRawPortInfo oapRawPortInfo) 
			throws  NumberFormatException{
		
		SoapResponseParser.ElementNode eleResult = xmlDoc.findChild(parent,"Enable");
		// A missing Enable or PortNo leaves that field at the OapRawPortInfo default.
		if (eleResult != null) {
			oapRawPortInfo.isEnabled = ExecuteUtils.parseBoolean(eleResult.element.node.text);
		}

		eleResult = xmlDoc.findChild(parent,"PortNo");
		if (eleResult != null) {
			oapRawPortInfo.portNo = new Integer(eleResult.element.node.text); 
		}
		
		return;
	}

};
