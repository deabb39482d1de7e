/*
 * Turns the XML text of a device description into a DeviceInfo. parse loads the text into the
 * shared xmlDoc, then fills the shared result in a fixed order: version lists, function entries,
 * service settings with SSL and ports, then product data. Each step finds its top nodes through
 * findNodes and returns quietly when they are absent. It reads child text through
 * xmlDoc.findChild, so a missing tag leaves the matching DeviceInfo field as it was. The result is
 * created once in the constructor and later calls add to it, so a second parse on the same
 * instance appends to the same lists.
 */
package jp.co.dalvolor.sdk.protocol.openapi.getoapability;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;

import jp.co.dalvolor.sdk.Port;
import jp.co.dalvolor.sdk.common.Color;
import jp.co.dalvolor.sdk.common.DeviceInfo;
import jp.co.dalvolor.sdk.common.ExternalVersion;
import jp.co.dalvolor.sdk.common.Version;
import jp.co.dalvolor.sdk.util.SoapResponseParser;
import jp.co.dalvolor.sdk.util.XmlLoader;

class AbilityParser {
	/**
	 * Set by loadXml and read by every other method, so loadXml has to run before any parse step.
	 */
	private SoapResponseParser xmlDoc = null;
	/**
	 * Created once per instance and returned by parse; every parse step writes into it.
	 */
	private DeviceInfo result = null;
	
	AbilityParser(){
		result = new DeviceInfo();
	}
	
	/**
	 * msg.getBytes() encodes the text with the platform default charset before loading. Numeric
	 * tags are converted with new Integer, whose NumberFormatException on non-numeric text is not
	 * caught here and leaves parse.
	 */
	DeviceInfo parse(String msg) {
		/**
		 * Load the XML INFO
		 */
		loadXml(new ByteArrayInputStream(msg.getBytes()));
		/**
		 * Parse the Version
		 */
		parseVersionInfo();
		/**
		 * Parse the Function info
		 */
		parseFunctionInfo();
		/**
		 * Parse the OpenApiSettings
		 */
		parseOpenApiConfiguration();
		/**
		 * Parse the DeviceConfiguration
		 */
		parseDeviceConfiguration();
		return result;
	}
	
	/**
	 * Each of the three tags may occur several times, and every occurrence becomes one Version
	 * appended to its own list.
	 */
	private void parseVersionInfo() {
		/**OpenApiVersion**/
		parseVersions(result.versionLists.versions, "OpenApiVersion");
		/**WsdlVersion**/
		parseVersions(result.versionLists.wsdlVersions, "WsdlVersion");
		/**ProtectionInfoVersion**/
		parseVersions(result.versionLists.protectionInfoVersions, "ProtectionInfoVersion");
	}
	
	private void parseFunctionInfo() {
		/**Function Info**/
		parseExternalVersions(result.externalVersions, "FunctionInfo");
	}
	/**
	 * Only the first OpenApiConfiguration node is used. SSL settings are read before
	 * applyPortSettings and parsePorts because both of those decide from sslStatus.
	 */
	private void parseOpenApiConfiguration() {
	    ArrayList<SoapResponseParser.ElementNode> responseNodes = findNodes("OpenApiConfiguration");
		if (responseNodes.size() == 0) {
			return;
		}
		/**
		 * Parse the Type tag
		 */
		parseDeviceType(responseNodes.get(0), result.serviceSettings);
		/**
		 * Parse the Ssl and OpenApiSsl
		 */
		parseSslSettings(responseNodes.get(0), result.serviceSettings.sslStatus);
		/**
		 * Set the enabled ports from the SSL settings
		 */
		applyPortSettings(result.serviceSettings.sslStatus, result.serviceSettings.port);
		/**
		 * Parse the port number
		 */
		parsePorts(responseNodes.get(0), result.serviceSettings.sslStatus.enabled, result.serviceSettings.port);
	}
	
	/**
	 * Set the enabled ports from the SSL settings
	 * @param sslSettings
	 * @param port
	 */
	private void applyPortSettings(DeviceInfo.SslSettings sslSettings, Port port) {
		// Both flags are cleared first, so each branch below only turns on what it allows.
		port.sslEnable = false;
		port.nonSslEnable = false;
		// Example: enabled true with mode 2 gives sslEnable true and nonSslEnable false. Enabled
		// false gives only nonSslEnable true, whatever the mode.
		if (!sslSettings.enabled) {
			/** 非SSL通信は許可する **/
			port.nonSslEnable = true;
			/** sslEnableはそのまま false **/
		} else {
			/** SSL通信設定有効 **/
			switch (sslSettings.mode) {
			case 1:
				/** SSL通信、非SSL通信どちらでも接続可 **/
				port.sslEnable = true;
				port.nonSslEnable = true;
				break;
			case 2:
				/** SSL通信のみ  **/
				port.sslEnable = true;
				/** nonSslEnableはそのまま false **/
				break;
			case 3:
				/** 非SSL通信のみ **/
				/** sslEnableはそのまま false **/
				port.nonSslEnable = true;
				break;
			// Any mode other than 1 to 3 falls back to SSL only, because enabled is always true in
			// this branch.
			default:
				port.sslEnable = sslSettings.enabled;
				/** port.nonSslEnable はそのまま false **/
				break;
			}
		}
	}
	
	private void parseDeviceConfiguration() {
		ArrayList<SoapResponseParser.ElementNode> responseNodes = findNodes("DeviceConfiguration");
		// Only the first DeviceConfiguration node is read. Without one, product info and colors
		// keep their prior values.
		if (responseNodes.size() == 0) {
			return;
		}
		/**
		 * parseProductInfo
		 */
		parseProductInfo(responseNodes.get(0), result.productInfo);
		/**
		 * parse the model name
		 */
		parseModelName(result.productInfo);
		/**
		 * parseColors
		 */
		SoapResponseParser.ElementNode colorNode = xmlDoc.findChild(responseNodes.get(0), "Color");
		// Color is optional, and its Scanner and Printer children are read only when it exists.
		if (colorNode != null) {
			parseColors(colorNode, result.productInfo.color);
		}
	}
	
	private void parseDeviceType(SoapResponseParser.ElementNode parent /** node **/, 
			DeviceInfo.ServiceSettings serviceSettings/** Set who service info **/) {
		SoapResponseParser.ElementNode typeNode = xmlDoc.findChild(parent, "Type");
		if (typeNode != null) {
			// parseServiceState maps the Type text to the state value.
			serviceSettings.state = DeviceInfo.ServiceSettings.parseServiceState(typeNode.element.node.text);
		}
	}
	
	private void parseSslSettings(SoapResponseParser.ElementNode parent/**  node **/,
			DeviceInfo.SslSettings sslSettings /** Set SSL mode info**/) {
		
		// Ssl supplies the on/off flag and OpenApiSsl the mode number that applyPortSettings
		// switches on. Either may be absent and then leaves its field unchanged.
		SoapResponseParser.ElementNode sslNode = xmlDoc.findChild(parent, "Ssl");
		SoapResponseParser.ElementNode sslModeNode = xmlDoc.findChild(parent, "OpenApiSsl");
		
		if (sslNode != null) {
			sslSettings.enabled = DeviceInfo.parseBoolean(sslNode.element.node.text);
		}		
		if (sslModeNode != null) {
			sslSettings.mode = sslSettings.parseSslMode(sslModeNode.element.node.text);
		}
	}
	
	private void parsePorts(SoapResponseParser.ElementNode parent /** node info **/, 
			boolean sslEnabled /** ssl mode **/,
			Port port /** Need to set who port instance **/) { 
		/**
		 * Parse the port info 
		 */
		SoapResponseParser.ElementNode portNode = xmlDoc.findChild(parent, "PortNo");
		SoapResponseParser.ElementNode nonSslPortNode = xmlDoc.findChild(parent, "NonSslPortNo");
		SoapResponseParser.ElementNode sslPortNode = xmlDoc.findChild(parent, "SslPortNo");
		
		// Example: NonSslPortNo 80, SslPortNo 443 and PortNo 8080 with SSL enabled yield ssl 8080
		// and nonSsl 80. PortNo is applied last, so it overrides the port chosen by sslEnabled.
		if ( nonSslPortNode != null ) {
	        port.nonSsl = new Integer(nonSslPortNode.element.node.text); 
		}	
		
		if ( sslPortNode != null ) {
	        port.ssl = new Integer(sslPortNode.element.node.text);
		}
		
		if ( portNode != null ) {
	        int tempPort = new Integer(portNode.element.node.text);
	        if(sslEnabled){
	        	port.ssl = tempPort;/**  ssl**/
	        }else{
	        	port.nonSsl = tempPort;/** non-ssl enable **/
	        }
		}
	}

	/**
	 * Every node named parentNodeName becomes one Version, kept in document order.
	 */
	private void parseVersions(ArrayList<Version> target /** type is ArrayList of Version **/, 
			String parentNodeName) {
		
		ArrayList<SoapResponseParser.ElementNode> resultTagNode = findNodes(parentNodeName);
	    for (int iPos = 0; iPos < resultTagNode.size(); iPos++) {
	    	/**
	    	 * Create instance
	    	 */
			Version version = new Version();
			
			/**
			 * Parse the attribution
			 */
			parseVersion(resultTagNode.get(iPos), version);
	        target.add(version);
		}
	}

	private void parseExternalVersions(ArrayList<ExternalVersion> target, String parentNodeName) {
		ArrayList<SoapResponseParser.ElementNode> resultTagNode = findNodes(parentNodeName);

		for (int iPos = 0; iPos < resultTagNode.size(); iPos++) {
	    	/**
	    	 * Create instance
	    	 */
			ExternalVersion version = new ExternalVersion();

			// Reads FunctionName and then Major and Minor from the same node.
			parseExternalVersion(resultTagNode.get(iPos), version);
	        target.add(version);

			
		}
	}
	
	private void parseVersion(SoapResponseParser.ElementNode parent, 
			Version version) {
		/**
		 * Parse the attribution
		 */
		SoapResponseParser.ElementNode MajorNode = xmlDoc.findChild(parent, "Major");
		SoapResponseParser.ElementNode MinorNode = xmlDoc.findChild(parent, "Minor");
		
		// A missing Major or Minor leaves that field at the Version default.
		if(MajorNode != null) {
			version.major = new Integer(MajorNode.element.node.text);
		}
		if(MinorNode != null) {
			version.minor = new Integer(MinorNode.element.node.text);
		}
	}
	
	private void parseColors(SoapResponseParser.ElementNode parent, 
			Color color) {
		SoapResponseParser.ElementNode scannerNode = xmlDoc.findChild(parent, "Scanner");
		SoapResponseParser.ElementNode printerNode = xmlDoc.findChild(parent, "Printer");
		
		if (scannerNode != null) {
			color.scan = DeviceInfo.parseBoolean(scannerNode.element.node.text);
		}

		if (printerNode != null) {
			color.print = DeviceInfo.parseBoolean(printerNode.element.node.text);
		}

	}
	private void parseModelName(DeviceInfo.ProductInfo productInfo) {
	    
	    // modelName is looked up through findNodes like the top sections, not as a child of
	    // DeviceConfiguration. Only the first match is kept.
	    ArrayList<SoapResponseParser.ElementNode> resultTagNode = findNodes("modelName");
	    
	    if(resultTagNode.size() != 0){
	        productInfo.modelName = resultTagNode.get(0).element.node.text;
	    }
	    
	    return;
	}
	private void parseProductInfo(SoapResponseParser.ElementNode parent /** node **/, 
			DeviceInfo.ProductInfo productInfo /** Target **/) {
		/**
		 * Parse the product info 
		 */
		SoapResponseParser.ElementNode productIdNode = xmlDoc.findChild(parent, "ProductID");
		SoapResponseParser.ElementNode productNameNode =xmlDoc.findChild(parent, "ProductName");
		
		// ProductID and ProductName are copied as raw text without conversion.
		if ( productIdNode != null ) {
			productInfo.productId = productIdNode.element.node.text;
		}	
		
		if ( productNameNode != null ) {
			productInfo.productName = productNameNode.element.node.text;
		}	
		
	}

	private void parseExternalVersion(SoapResponseParser.ElementNode parent, 
			ExternalVersion version) {
		
		SoapResponseParser.ElementNode funcNameNode = xmlDoc.findChild(parent, "FunctionName");
		
		if (funcNameNode != null) {
			version.funcName = funcNameNode.element.node.text;
		}
		
		// ExternalVersion is passed where a Version is expected, so Major and Minor come from the
		// same FunctionInfo node as FunctionName.
		parseVersion(parent, version);
	}

	
	/**
	 * Load XML document
	 * @param fStream DeviceDescription's response XML
	 */
	private void loadXml(InputStream fStream) {

		// A new parser is made on each load, so nothing from an earlier document stays in xmlDoc.
		xmlDoc = new SoapResponseParser();
		XmlLoader.load(xmlDoc,fStream);

	}

	/**
	 * Find parent node list from loaded XML
	 * @param parentNodeName parent node name
	 * @return ArrayList<ElementNode> parent node list, empty if none
	 */
	private ArrayList<SoapResponseParser.ElementNode> findNodes(String parentNodeName) {

		// A null from getElements becomes an empty list, so callers can test size() or loop
		// without a null check.
		ArrayList<SoapResponseParser.ElementNode> resultTagNode = xmlDoc.getElements(2, parentNodeName);

		if (resultTagNode == null){
			return new ArrayList<SoapResponseParser.ElementNode>();
		} else {
			return resultTagNode;
		}
	}

}
