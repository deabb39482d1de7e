package jp.co.dalvolor.sdk.protocol.openapi.authcapability;

import java.util.ArrayList;

import jp.co.dalvolor.sdk.util.SoapResponseParser;

/**
 * The Class AuthCapabilityParser.
 */
public class AuthCapabilityParser extends jp.co.dalvolor.sdk.protocol.openapi.base.ResponseParser
{
    
    /** The result. */
    private AuthCapability result;
    
    /** The default auth type. */
    private String defaultAuthType;

    /**
     * Instantiates a new auth capability parser.
     */
    public AuthCapabilityParser()
    {
        result = null;
        defaultAuthType = null;
    }

    /**
     * Sets the result.
     *
     * @param capability the new result
     */
    public void setResult(AuthCapability capability)
    {
        result = capability;
    }

    /**
     * Parses the auth capability.
     *
     * @param xml the xml
     * @return the int
     */
    public int parseAuthCapability(String xml)
    {
        int status;
        if(xml == null)
        {
            status = -6;
        } else
        {
            status = super.parseResponse(xml);
            if(status == 0)
            {
                SoapResponseParser doc = super.getDocument();
                fillCapability(doc, result);
            }
        }
        return status;
    }

    /**
     * Fill capability.
     *
     * @param doc the doc
     * @param capability the capability
     */
    private void fillCapability(SoapResponseParser doc, AuthCapability capability)
    {
        fillDefaultAuthType(doc, capability);
        fillAuthType(doc, capability);
        fillAuthServers(doc, capability);
        fillTrackType(doc, capability);
        fillPublic(doc, capability);
        fillBoxAdmin(doc, capability);
        fillMiddleServerRenewal(doc, capability);
    }

    /**
     * Fill middle server renewal.
     *
     * @param doc the doc
     * @param capability the capability
     */
    private void fillMiddleServerRenewal(SoapResponseParser doc, AuthCapability capability)
    {
        ArrayList<SoapResponseParser.ElementNode> nodes = super.findNodes(doc, "MiddleServerRenewalFlag");
        if(nodes == null || nodes.size() == 0)
        {
            capability.middleServerRenewal = 0L;
            return;
        }
        String value = nodes.get(0).element.node.text;
        try
        {
            capability.middleServerRenewal = new Long(value);
        }
        catch(NumberFormatException numberformatexception)
        {
            capability.middleServerRenewal = 0L;
        }
    }

    /**
     * Fill box admin.
     *
     * @param doc the doc
     * @param capability the capability
     */
    private void fillBoxAdmin(SoapResponseParser doc, AuthCapability capability)
    {
        ArrayList<SoapResponseParser.ElementNode> nodes = super.findNodes(doc, "BoxAdmin");
        if(nodes == null || nodes.size() == 0)
        {
            capability.boxAdminFlag = 1;
            return;
        } else
        {
            capability.boxAdminFlag = parseBoxAdminFlag(nodes.get(0).element.node.text);
            return;
        }
    }

    /**
     * Parses the box admin flag.
     *
     * @param value the value
     * @return the int
     */
    private int parseBoxAdminFlag(String value)
    {
        return value == null || !value.equals("true") ? 1 : 2;
    }

    /**
     * Fill public.
     *
     * @param doc the doc
     * @param capability the capability
     */
    private void fillPublic(SoapResponseParser doc, AuthCapability capability)
    {
        ArrayList<SoapResponseParser.ElementNode> nodes = super.findNodes(doc, "Public");
        if(nodes == null || nodes.size() == 0)
        {
            capability.publicFlag = 1;
            return;
        } else
        {
            capability.publicFlag = parsePublicFlag(nodes.get(0).element.node.text);
            return;
        }
    }

    /**
     * Parses the public flag.
     *
     * @param value the value
     * @return the int
     */
    private int parsePublicFlag(String value)
    {
        return value == null || !value.equals("true") ? 1 : 2;
    }

    /**
     * Fill track type.
     *
     * @param doc the doc
     * @param capability the capability
     */
    private void fillTrackType(SoapResponseParser doc, AuthCapability capability)
    {
        ArrayList<SoapResponseParser.ElementNode> nodes = super.findNodes(doc, "TrackType");
        if(nodes == null || nodes.size() == 0)
        {
            capability.trackType = 0;
            return;
        } else
        {
            capability.trackType = parseTrackType(nodes.get(0).element.node.text);
            return;
        }
    }

    /**
     * Parses the track type.
     *
     * @param value the value
     * @return the int
     */
    private int parseTrackType(String value)
    {
        if(value == null)
            return 4;
        if(value.equals("AccountPassword"))
            return 1;
        if(value.equals("Password"))
            return 2;
        if(value.equals("OnWithUserAuthentication"))
            return 4;
        else
            return value.equals("UserSelect") ? 6 : 0;
    }

    /**
     * Fill auth type.
     *
     * @param doc the doc
     * @param capability the capability
     */
    private void fillAuthType(SoapResponseParser doc, AuthCapability capability)
    {
        ArrayList<SoapResponseParser.ElementNode> nodes = super.findNodes(doc, "AuthType");
        if(nodes == null || nodes.size() == 0)
        {
            capability.authType = 4;
            return;
        } else
        {
            capability.authType = parseAuthType(nodes.get(0).element.node.text);
            return;
        }
    }

    /**
     * Parses the auth type.
     *
     * @param value the value
     * @return the int
     */
    private int parseAuthType(String value)
    {
        if(value == null)
            return 4;
        if(value.equals("Device"))
            return 1;
        if(value.equals("Server"))
            return 2;
        if(value.equals("MiddleServer"))
            return 3;
        if(value.equals("DeviceAndServer"))
            return defaultAuthType != null && defaultAuthType.equals("Server") ? 6 : 5;
        if(value.equals("DeviceAndExtServer"))
            return defaultAuthType != null && defaultAuthType.equals("ExtentionServer") ? 9 : 8;
        else
            return 4;
    }

    /**
     * Fill auth servers.
     *
     * @param doc the doc
     * @param capability the capability
     */
    private void fillAuthServers(SoapResponseParser doc, AuthCapability capability)
    {
        if(capability.authServers == null)
            capability.authServers = new ArrayList<AuthCapability.AuthServerInfo>();
        ArrayList<AuthCapability.AuthServerInfo> authServers = capability.authServers;
        ArrayList<SoapResponseParser.ElementNode> serverNodes = super.findNodes(doc, "AuthenticationServerInfo");
        if(serverNodes == null || serverNodes.size() == 0)
            return;
        for(SoapResponseParser.ElementNode node : serverNodes)
        {
            AuthCapability.AuthServerInfo serverInfo = new AuthCapability.AuthServerInfo();
            serverInfo.index = parseServerIndex(node, doc);
            if(serverInfo.index == -1)
                continue;
            serverInfo.serverName = parseServerName(node, doc);
            authServers.add(serverInfo);
        }

    }

    /**
     * Parses the server index.
     *
     * @param node the node
     * @param doc the doc
     * @return the index, or -1 if absent or invalid
     */
    private int parseServerIndex(SoapResponseParser.ElementNode node, SoapResponseParser doc)
    {
        int index = -1;
        SoapResponseParser.ElementNode indexNode = doc.findChild(node, "Index");
        if(indexNode != null)
            try
            {
                index = new Integer(indexNode.element.node.text);
            }
            catch(NumberFormatException numberformatexception)
            {
                index = -1;
            }
        return index;
    }

    /**
     * Parses the server name.
     *
     * @param node the node
     * @param doc the doc
     * @return the string
     */
    private String parseServerName(SoapResponseParser.ElementNode node, SoapResponseParser doc)
    {
        String serverName = "";
        SoapResponseParser.ElementNode nameNode = doc.findChild(node, "ServerName");
        if(nameNode != null)
            serverName = nameNode.element.node.text;
        return serverName;
    }

    /**
     * Fill default auth type.
     *
     * @param doc the doc
     * @param capability the capability
     */
    private void fillDefaultAuthType(SoapResponseParser doc, AuthCapability capability)
    {
        ArrayList<SoapResponseParser.ElementNode> nodes = super.findNodes(doc, "DefaultAuthType");
        if(nodes == null || nodes.size() == 0)
        {
            defaultAuthType = null;
            return;
        } else
        {
            defaultAuthType = nodes.get(0).element.node.text;
            return;
        }
    }
}
