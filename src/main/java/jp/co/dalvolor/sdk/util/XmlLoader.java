/*
 * Parses the stream to a DOM and then walks it depth first from the root element. addElement
 * registers each element with the parser before its children, so the parser's list is in document
 * order. Each child is linked to its parent through a one-element list in children. Any exception
 * while parsing is logged and swallowed.
 */
package jp.co.dalvolor.sdk.util;

import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Node;

/**
 * Reads an XML stream into a SoapResponseParser. Namespace prefixes are dropped and text is
 * trimmed. A stream that does not parse leaves the parser empty.
 */
public class XmlLoader {

    public static void load(SoapResponseParser parser, InputStream in) {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // Without namespace awareness, getLocalName returns null for every element, so the
            // stored names would be null.
            factory.setNamespaceAware(true);
            addElement(parser, factory.newDocumentBuilder().parse(in).getDocumentElement());
        } catch (Exception e) {
            MfpLog.logError("XmlLoader", "XML parse error: " + e.getMessage());
        }
    }

    private static SoapResponseParser.ElementNode addElement(SoapResponseParser parser, Node element) {
        SoapResponseParser.ElementNode node = new SoapResponseParser.ElementNode();
        node.element.node.name = element.getLocalName();
        // Added before the recursion so that a parent comes before its descendants in the parser's
        // list.
        parser.add(node);

        StringBuilder text = new StringBuilder();
        for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child.getNodeType() == Node.ELEMENT_NODE) {
                ArrayList<SoapResponseParser.ElementNode> entry = new ArrayList<SoapResponseParser.ElementNode>();
                entry.add(addElement(parser, child));
                node.children.add(entry);
            } else if (child.getNodeType() == Node.TEXT_NODE || child.getNodeType() == Node.CDATA_SECTION_NODE) {
                text.append(child.getNodeValue());
            }
        }
        String trimmed = text.toString().trim();
        // Whitespace-only text, such as the indentation between child elements, becomes null.
        node.element.node.text = trimmed.length() != 0 ? trimmed : null;
        return node;
    }
}
