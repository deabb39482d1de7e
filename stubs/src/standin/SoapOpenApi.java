/* Stand-in printer: not the real device. It answers the SOAP OpenAPI requests the app sends,
 * routed by the body's method element: AppReqLogin (operator login, or CustomSetting login with
 * the customised login screen), AppReqGetMiddleServerSetting (that screen), AppReqGetDeviceInfoDetail
 * (RawPort and TcpSocket ports), AppReqGetAuthCapability and
 * AppReqGetPrinterEncryptionSettingForDriver. Each answer is computed from the device file and the
 * request. A request whose SOAPAction does not name its method gets a SOAP fault; one with an
 * OpenAPI version the device does not offer, or a login or key the device refuses, gets Nack. */
package standin;

import java.io.IOException;
import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.sun.net.httpserver.HttpExchange;

class SoapOpenApi {

    private static final String SOAP_ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    /** OpenAPI AuthType and TrackType by the device's auth.method and auth.securityLevel. */
    private static final String[] AUTH_TYPES = {"Off", "Device", "Server", "MiddleServer", "Off",
        "DeviceAndServer", "DeviceAndServer", "Off", "DeviceAndExtServer", "DeviceAndExtServer"};
    private static final String[] TRACK_TYPES = {"Off", "AccountPassword", "Password", "Off",
        "OnWithUserAuthentication", "Off", "UserSelect"};

    private final Device device;
    private final Set<String> authKeys = new HashSet<>();
    private final SecureRandom random = new SecureRandom();

    SoapOpenApi(Device device) {
        this.device = device;
    }

    void handle(HttpExchange exchange) throws IOException {
        Element method;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Element envelope = factory.newDocumentBuilder().parse(exchange.getRequestBody()).getDocumentElement();
            method = firstChild((Element) envelope.getElementsByTagNameNS(SOAP_ENV, "Body").item(0));
        } catch (Exception e) {
            HttpServer.reply(exchange, 500, fault("Client", "not a SOAP request: " + e.getMessage()));
            return;
        }
        String name = method.getLocalName();
        String action = exchange.getRequestHeaders().getFirst("SOAPAction");
        if (action == null || !action.replace("\"", "").endsWith("#" + name)) {
            HttpServer.reply(exchange, 500, fault("Client", "SOAPAction " + action + " does not name " + name));
            return;
        }
        String answer;
        if (!offersVersion(method.getOwnerDocument().getDocumentElement())) {
            answer = null;
        } else if (name.equals("AppReqLogin")) {
            answer = login(method);
        } else if (name.equals("AppReqGetMiddleServerSetting")) {
            answer = loginScreen(method);
        } else if (name.equals("AppReqGetDeviceInfoDetail")) {
            answer = deviceInfoDetail(method);
        } else if (name.equals("AppReqGetAuthCapability")) {
            answer = authCapability();
        } else if (name.equals("AppReqGetPrinterEncryptionSettingForDriver")) {
            answer = encryptionSetting(method);
        } else {
            HttpServer.reply(exchange, 500, fault("Client", "unknown method " + name));
            return;
        }
        String result = answer != null ? "<Result><ResultInfo>Ack</ResultInfo></Result>" + answer
                : "<Result><ResultInfo>Nack</ResultInfo></Result>";
        String response = name.replaceFirst("^AppReq", "AppRes");
        HttpServer.reply(exchange, 200, "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<SOAP-ENV:Envelope xmlns:SOAP-ENV=\"" + SOAP_ENV + "\" xmlns:ns=\"" + method.getNamespaceURI()
                + "\"><SOAP-ENV:Body><ns:" + response + ">" + result + "</ns:" + response
                + "></SOAP-ENV:Body></SOAP-ENV:Envelope>");
    }

    /**
     * The AppReqHeader's Version must be one of the device's OpenAPI versions.
     */
    private boolean offersVersion(Element envelope) {
        String version = text(envelope, "Major") + "." + text(envelope, "Minor");
        for (String offered : device.get("oap.versions").split(",")) {
            if (offered.trim().equals(version)) {
                return true;
            }
        }
        return false;
    }

    /**
     * An operator login (Public when the device lets the Public user in, or a device user with its
     * password), or a CustomSetting login on the customised screen whose first two controls hold a
     * user name and its password. Either gives a new auth key.
     */
    private String login(Element method) {
        Element custom = child(method, "CustomSetting");
        boolean accepted;
        if (custom == null) {
            accepted = acceptsOperator(child(method, "OperatorInfo"));
        } else {
            HashMap<String, String> values = new HashMap<>();
            NodeList lists = custom.getElementsByTagNameNS("*", "ValueList");
            for (int i = 0; i < lists.getLength(); i++) {
                values.put(text((Element) lists.item(i), "Id"), text((Element) lists.item(i), "Value"));
            }
            String[] controls = device.get("custom.controls", "").split(",");
            accepted = controls.length >= 2 && device.get("custom.screenId", "").equals(text(custom, "Id"))
                    && isUser(values.get(controls[0].split(":")[0]), values.get(controls[1].split(":")[0]));
        }
        if (!accepted) {
            return null;
        }
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        String key = String.format("%032x", new BigInteger(1, bytes));
        synchronized (authKeys) {
            authKeys.add(key);
        }
        return "<AuthKey>" + key + "</AuthKey>";
    }

    /**
     * The customised login screen: its id, the request's language and one string control per
     * custom.controls entry (id:name).
     */
    private String loginScreen(Element method) {
        if (device.get("custom.screenId", null) == null) {
            return null;
        }
        String[] controls = device.get("custom.controls").split(",");
        StringBuilder xml = new StringBuilder("<Screen><Id>").append(escape(device.get("custom.screenId")))
                .append("</Id></Screen><Language>").append(escape(text(method, "Language")))
                .append("</Language><ControlList><ArraySize>").append(controls.length).append("</ArraySize>");
        for (String control : controls) {
            String[] parts = control.split(":", 2);
            xml.append("<Control><Id>").append(escape(parts[0])).append("</Id><Type>1</Type><CustomName>")
                    .append(escape(parts[1])).append("</CustomName><StringControl></StringControl></Control>");
        }
        return xml.append("</ControlList>").toString();
    }

    /**
     * The requested items: RawPort (the raw print port) and TcpSocket (the TCP socket interface's
     * plain and TLS ports). Needs an auth key this device gave, or an operator it accepts.
     */
    private String deviceInfoDetail(Element method) {
        Element operator = child(method, "OperatorInfo");
        String key = text(operator, "AuthKey");
        boolean known;
        synchronized (authKeys) {
            known = authKeys.contains(key);
        }
        if (!(key != null ? known : acceptsOperator(operator))) {
            return null;
        }
        StringBuilder xml = new StringBuilder("<DeviceInfo>");
        NodeList items = method.getElementsByTagNameNS("*", "RequestItem");
        for (int i = 0; i < items.getLength(); i++) {
            String item = items.item(i).getTextContent().trim();
            if (item.equals("RawPort")) {
                xml.append("<RawPort><PortInfoList><PortInfo><Enable>true</Enable><PortNo>")
                        .append(device.getInt("raw.port", 9100)).append("</PortNo></PortInfo></PortInfoList></RawPort>");
            } else if (item.equals("TcpSocket")) {
                xml.append("<TcpSocket><Enable>true</Enable><PortNo>").append(device.getInt("tcp.port"))
                        .append("</PortNo><UserSslTsl>true</UserSslTsl><SslPortNo>").append(device.getInt("tcp.sslPort"))
                        .append("</SslPortNo></TcpSocket>");
            }
        }
        return xml.append("</DeviceInfo>").toString();
    }

    /**
     * The device's auth settings (auth.*, shared with the TCP socket interface) in OpenAPI terms.
     */
    private String authCapability() {
        int method = device.getInt("auth.method", 0);
        int level = device.getInt("auth.securityLevel", 0);
        StringBuilder xml = new StringBuilder("<AuthCapability><AuthType>")
                .append(method < AUTH_TYPES.length ? AUTH_TYPES[method] : "Off").append("</AuthType>");
        if (method == 6 || method == 9) {
            xml.append("<DefaultAuthType>").append(method == 6 ? "Server" : "ExtentionServer").append("</DefaultAuthType>");
        }
        xml.append("<TrackType>").append(level < TRACK_TYPES.length ? TRACK_TYPES[level] : "Off")
                .append("</TrackType><Public>").append(device.getInt("auth.passwordPolicy", 1) == 2)
                .append("</Public><BoxAdmin>").append(device.getInt("auth.lockoutPolicy", 1) == 2)
                .append("</BoxAdmin><AuthenticationServerInfoList>");
        for (String server : device.get("auth.servers", "").split(",")) {
            if (!server.isEmpty()) {
                String[] parts = server.split(":", 2);
                xml.append("<AuthenticationServerInfo><Index>").append(parts[0]).append("</Index><ServerName>")
                        .append(escape(parts[1])).append("</ServerName></AuthenticationServerInfo>");
            }
        }
        return xml.append("</AuthenticationServerInfoList></AuthCapability>").toString();
    }

    /**
     * For the driver user only: UserDefined with the device's encryption word, else Default.
     */
    private String encryptionSetting(Element method) {
        if (!"DriverUser".equals(text(child(method, "OperatorInfo"), "UserType"))) {
            return null;
        }
        String word = device.get("encryption.word", null);
        return "<PrinterEncryptionSetting><Type>" + (word != null ? "UserDefined</Type><EncryptionWord>"
                + escape(word) + "</EncryptionWord>" : "Default</Type>") + "</PrinterEncryptionSetting>";
    }

    private boolean acceptsOperator(Element operator) {
        String type = text(operator, "UserType");
        if ("Public".equals(type)) {
            return device.getInt("auth.method", 0) == 0 || device.getInt("auth.passwordPolicy", 1) == 2;
        }
        return "User".equals(type) && isUser(text(operator, "UserName"), text(operator, "Password"));
    }

    /**
     * Whether users (name:password,...) holds this name with this password.
     */
    private boolean isUser(String name, String password) {
        for (String user : device.get("users", "").split(",")) {
            if (!user.isEmpty() && user.equals(name + ":" + (password != null ? password : ""))) {
                return true;
            }
        }
        return false;
    }

    private static Element firstChild(Element parent) {
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element) {
                return (Element) node;
            }
        }
        return null;
    }

    private static Element child(Element parent, String name) {
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element && name.equals(node.getLocalName())) {
                return (Element) node;
            }
        }
        return null;
    }

    /**
     * The trimmed text of the first element with this name inside parent, or null.
     */
    private static String text(Element parent, String name) {
        if (parent == null) {
            return null;
        }
        NodeList found = parent.getElementsByTagNameNS("*", name);
        return found.getLength() != 0 ? found.item(0).getTextContent().trim() : null;
    }

    private static String fault(String code, String message) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><SOAP-ENV:Envelope xmlns:SOAP-ENV=\"" + SOAP_ENV
                + "\"><SOAP-ENV:Body><SOAP-ENV:Fault><faultcode>SOAP-ENV:" + code + "</faultcode><faultstring>"
                + escape(message) + "</faultstring></SOAP-ENV:Fault></SOAP-ENV:Body></SOAP-ENV:Envelope>";
    }

    static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
