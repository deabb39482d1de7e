/*
 * Assembles an OpenAPI SOAP request as a namespace-aware DOM and returns it as text. The calls
 * need an order: init creates the document, setVersion fixes the namespace, buildEnvelope adds the
 * root, and then buildHeader and buildBody append under that root. Callers then fill
 * getAppReqHeader and getMethodElement with elements from createElement and appendText, and
 * toSoapString serialises the whole tree.
 */
package jp.co.dalvolor.sdk.util;

import java.io.StringWriter;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Builds one OpenAPI SOAP request: Envelope, Header with AppReqHeader, and Body with the method
 * element, both in the namespace of the OpenAPI version set by setVersion.
 */
public class SoapEnvelopeBuilder {

    private static final String SOAP_ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    private Document document;
    private Element envelope;
    private Element appReqHeader;
    private Element methodElement;
    private int majorVersion = 0;
    private int minorVersion = 0;

    /**
     * Must run first, since every build method uses document, which is null until here.
     */
    public void init() throws ParserConfigurationException {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        document = factory.newDocumentBuilder().newDocument();
    }

    /**
     * Call this before buildHeader and buildBody, because the namespace is read when those
     * elements are created and a later call does not change them. Without a call the namespace
     * ends in OpenAPI-0-0.
     */
    public void setVersion(int major, int minor) {
        majorVersion = major;
        minorVersion = minor;
    }

    public int getMajorVersion() {
        return majorVersion;
    }

    public int getMinorVersion() {
        return minorVersion;
    }

    public void buildEnvelope() {
        envelope = document.createElementNS(SOAP_ENV, "SOAP-ENV:Envelope");
        document.appendChild(envelope);
    }

    /**
     * Needs buildEnvelope first, because the header is appended to envelope.
     */
    public void buildHeader() {
        Element header = document.createElementNS(SOAP_ENV, "SOAP-ENV:Header");
        envelope.appendChild(header);
        appReqHeader = document.createElementNS(getOpenApiNamespace(), "ns:AppReqHeader");
        header.appendChild(appReqHeader);
    }

    public void buildBody(String method) {
        Element body = document.createElementNS(SOAP_ENV, "SOAP-ENV:Body");
        envelope.appendChild(body);
        methodElement = document.createElementNS(getOpenApiNamespace(), "ns:" + method);
        body.appendChild(methodElement);
    }

    public Element getAppReqHeader() {
        return appReqHeader;
    }

    public Element getMethodElement() {
        return methodElement;
    }

    /**
     * The element has no namespace; setNamespace can add an xmlns attribute to it so that the
     * written text declares a default namespace.
     */
    public Element createElement(String tag) {
        return document.createElement(tag);
    }

    public void appendText(Element element, String text) {
        element.appendChild(document.createTextNode(text));
    }

    public void setNamespace(Element element, String namespace) {
        element.setAttributeNS(XMLConstants.XMLNS_ATTRIBUTE_NS_URI, "xmlns", namespace);
    }

    /**
     * The document as text, or null when it cannot be written.
     */
    public String toSoapString() {
        try {
            StringWriter writer = new StringWriter();
            // A transformer made with no stylesheet copies the DOM unchanged into the writer.
            TransformerFactory.newInstance().newTransformer().transform(new DOMSource(document), new StreamResult(writer));
            return writer.toString();
        } catch (TransformerException e) {
            MfpLog.logError("SoapEnvelopeBuilder", "toSoapString : " + e.getMessage());
            return null;
        }
    }

    private String getOpenApiNamespace() {
        // For example, setVersion(4, 0) gives a namespace ending in OpenAPI-4-0.
        return "http://www.printer-vendor.example/xmlns/OpenAPI-" + majorVersion + "-" + minorVersion;
    }
}
