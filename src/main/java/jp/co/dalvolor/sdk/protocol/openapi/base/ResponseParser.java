/*
 * Base for OpenAPI SOAP response parsers: parseResponse loads the XML into a document kept in the
 * parser and then checks the Result block, and subclasses read fields from that document with
 * findNodes and the find helpers. Status is 0 for success and -5 for an empty body or a missing or
 * non-Ack result. The document is replaced on each parse, so getDocument reflects the latest call.
 */
package jp.co.dalvolor.sdk.protocol.openapi.base;

import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

import jp.co.dalvolor.sdk.util.XmlLoader;
import jp.co.dalvolor.sdk.util.SoapResponseParser;

public abstract class ResponseParser
{
    private SoapResponseParser document;

    /**
     * Null or empty input gives -5 without touching the stored document; otherwise a new document
     * is loaded and 0 is returned.
     */
    protected int parseXml(String xml)
    {
        int status;
        if(TextUtils.isEmpty(xml))
        {
            status = -5;
        } else
        {
            ByteArrayInputStream byteStream = new ByteArrayInputStream(xml.getBytes());
            document = new SoapResponseParser();
            XmlLoader.load(document, byteStream);
            status = 0;
        }
        return status;
    }

    protected SoapResponseParser getDocument()
    {
        return document;
    }

    protected int parseResponse(String xml)
    {
        int status = parseXml(xml);
        // checkResult runs only on a loaded document, so a -5 from parseXml is returned as is.
        if(status == 0)
            status = checkResult(getDocument());
        return status;
    }

    /**
     * Starts at -5 and becomes 0 only when the first Result has a ResultInfo child whose text is
     * exactly "Ack"; a missing Result, a missing ResultInfo or any other text leaves -5.
     */
    protected int checkResult(SoapResponseParser doc)
    {
        int status = -5;
        ArrayList<SoapResponseParser.ElementNode> resultNodes = doc.getElements(1, "Result");
        if(resultNodes != null && resultNodes.size() != 0)
        {
            SoapResponseParser.ElementNode resultInfoNode = doc.findChild(resultNodes.get(0), "ResultInfo");
            if(resultInfoNode != null)
                if(resultInfoNode.element.node.text.equals("Ack"))
                    status = 0;
                else
                    handleUnexpectedResult(resultNodes.get(0), doc);
        }
        return status;
    }

    /**
     * Never returns null: a null lookup becomes an empty list, so callers need only check the
     * size.
     */
    protected ArrayList<SoapResponseParser.ElementNode> findNodes(SoapResponseParser doc, String tagName)
    {
        ArrayList<SoapResponseParser.ElementNode> nodes = doc.getElements(1, tagName);
        if(nodes == null)
            nodes = new ArrayList<SoapResponseParser.ElementNode>();
        return nodes;
    }

    protected boolean findBoolean(SoapResponseParser doc, SoapResponseParser.ElementNode parent, String tagName, boolean defaultValue)
    {
        SoapResponseParser.ElementNode child = doc.findChild(parent, tagName);
        return child != null ? parseBooleanValue(child.element.node.text) : defaultValue;
    }

    /**
     * A missing child or unparseable text gives defaultValue; for example, text "12" gives 12 and
     * "x" gives defaultValue.
     */
    protected int findInt(SoapResponseParser doc, SoapResponseParser.ElementNode parent, String tagName, int defaultValue)
    {
        SoapResponseParser.ElementNode child = doc.findChild(parent, tagName);
        return child != null ? parseInt(child.element.node.text, defaultValue) : defaultValue;
    }

    protected long findLong(SoapResponseParser doc, SoapResponseParser.ElementNode parent, String tagName, long defaultValue)
    {
        SoapResponseParser.ElementNode child = doc.findChild(parent, tagName);
        return child != null ? parseLong(child.element.node.text, defaultValue) : defaultValue;
    }

    private void handleUnexpectedResult(SoapResponseParser.ElementNode node, SoapResponseParser doc)
    {
    }

    /**
     * new Integer(null) also throws NumberFormatException, so null text falls back to defaultValue
     * as well.
     */
    protected int parseInt(String value, int defaultValue)
    {
        int result = defaultValue;
        try
        {
            result = new Integer(value);
        }
        catch(NumberFormatException e)
        {
            e.printStackTrace();
        }
        return result;
    }

    protected long parseLong(String value, long defaultValue)
    {
        long result = defaultValue;
        try
        {
            result = new Long(value);
        }
        catch(NumberFormatException e)
        {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Case-sensitive: only "true" gives true.
     */
    protected boolean parseBooleanValue(String value)
    {
        return value.equals("true");
    }
}
