/*
 * Base for OpenAPI SOAP request builders: it owns one envelope writer and offers helpers that add
 * the application header, the version and operator credentials as child elements. A subclass sets
 * the version with applyVersion, then in its build step calls beginDocument first and the append
 * helpers after it, as AuthCapabilityRequest does. Credentials come from setTargetInfo and
 * application ids from setAppIds; they stay null or 0 until set.
 */
package jp.co.dalvolor.sdk.protocol.openapi.base;

import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;

import jp.co.dalvolor.sdk.common.DeviceInfo;
import jp.co.dalvolor.sdk.common.Version;
import jp.co.dalvolor.sdk.protocol.openapi.commonstruct.ConnectionEntry;
import jp.co.dalvolor.sdk.util.SoapEnvelopeBuilder;
import jp.co.dalvolor.sdk.util.VersionChecker;

import org.w3c.dom.Element;

public abstract class RequestBuilder
{
    /**
     * Created once per builder and reused for every build.
     */
    private SoapEnvelopeBuilder xmlWriter;
    protected String authKey;
    protected String userName;
    protected String password;
    protected String ipAddress;
    protected String userType;
    protected String trackName;
    protected String trackPassword;
    /**
     * Kept as text; it is null when no server index was given.
     */
    protected String serverIndex;
    private DeviceInfo ability;
    private int appId;
    private int appManagementId;

    protected RequestBuilder()
    {
        xmlWriter = null;
        appId = 0;
        appManagementId = 0;
        xmlWriter = new SoapEnvelopeBuilder();
        try
        {
            xmlWriter.init();
        }
        catch(ParserConfigurationException e)
        {
            e.printStackTrace();
        }
        authKey = null;
        userName = null;
        password = null;
        ipAddress = null;
        userType = null;
        trackName = null;
        trackPassword = null;
        serverIndex = null;
    }

    protected SoapEnvelopeBuilder getXmlWriter()
    {
        return xmlWriter;
    }

    protected void beginDocument(SoapEnvelopeBuilder envelope, String bodyName)
    {
        envelope.buildEnvelope();
        envelope.buildHeader();
        envelope.buildBody(bodyName);
    }

    /**
     * Resolves the version supported for featureCode from the given list and stores it on the
     * envelope through setVersion. Call it before appendApplicationInfo, which writes the
     * envelope's major and minor.
     */
    protected void applyVersion(String featureCode, SoapEnvelopeBuilder envelope, ArrayList<Version> versions)
    {
        Version selected = new Version();
        VersionChecker.Checker.resolveVersion(featureCode, versions, selected);
        envelope.setVersion(selected.major, selected.minor);
    }

    public void setAppIds(int applicationId, int managementId)
    {
        appId = applicationId;
        appManagementId = managementId;
    }

    public void setAbility(DeviceInfo ability)
    {
        this.ability = ability;
    }

    public DeviceInfo getAbility()
    {
        return ability;
    }

    public String getIpAddress()
    {
        return ipAddress;
    }

    /**
     * A null entry only updates the address and keeps any earlier credentials. A server index of
     * -1 means none, so serverIndex becomes null and appendOperatorInfo writes no ServerIndex
     * element; an index of 3 becomes "3".
     */
    public void setTargetInfo(String ipAddress, ConnectionEntry entry)
    {
        this.ipAddress = ipAddress;
        if(entry != null)
        {
            authKey = entry.authKey;
            userName = entry.userName;
            password = entry.password;
            userType = entry.userType;
            trackName = entry.trackName;
            trackPassword = entry.trackPassword;
            if(entry.serverIndex != -1)
                serverIndex = String.valueOf(entry.serverIndex);
            else
                serverIndex = null;
        }
    }

    /**
     * Writes ApplicationID, then Version with Major and Minor, then AppManagementID under the
     * application request header; appId and appManagementId are 0 unless setAppIds ran first.
     */
    protected void appendApplicationInfo(SoapEnvelopeBuilder envelope, String userType, String trackId)
    {
        Element parent = envelope.getAppReqHeader();
        Element applicationIdElem = appendElement(parent, envelope, "ApplicationID", String.valueOf(appId));
        envelope.setNamespace(applicationIdElem, "");
        appendVersion(parent, envelope, envelope.getMajorVersion(), envelope.getMinorVersion());
        Element appMgmtIdElem = appendElement(parent, envelope, "AppManagementID", String.valueOf(appManagementId));
        envelope.setNamespace(appMgmtIdElem, "");
    }

    private void appendVersion(Element parent, SoapEnvelopeBuilder envelope, int majorVersion, int minorVersion)
    {
        Element versionElem = appendElement(parent, envelope, "Version", null);
        envelope.setNamespace(versionElem, "");
        appendElement(versionElem, envelope, "Major", String.valueOf(majorVersion));
        appendElement(versionElem, envelope, "Minor", String.valueOf(minorVersion));
    }

    /**
     * UserName and Password are written only under a non-empty userType. TrackName and
     * TrackPassword are written whenever non-null, and ServerIndex only when non-empty. For
     * example, userType null and trackName "a" give an OperatorInfo holding just TrackName.
     */
    protected void appendOperatorInfo(SoapEnvelopeBuilder envelope,
            String userType, String userName, String password,
            String trackName, String trackPassword, String serverIndex)
    {
        Element methodElem = envelope.getMethodElement();
        // Each call adds a new OperatorInfo element, so combining this with appendAuthKey or
        // appendDriverUser yields separate OperatorInfo siblings.
        Element operatorInfoElem = appendElement(methodElem, envelope, "OperatorInfo", null);
        if(userType != null && !userType.equals(""))
        {
            appendElement(operatorInfoElem, envelope, "UserType", userType);
            if(null != userName)
                appendElement(operatorInfoElem, envelope, "UserName", userName);
            if(null != password)
                appendElement(operatorInfoElem, envelope, "Password", password);
        }
        if(trackName != null)
            appendElement(operatorInfoElem, envelope, "TrackName", trackName);
        if(trackPassword != null)
            appendElement(operatorInfoElem, envelope, "TrackPassword", trackPassword);
        if(serverIndex != null && !serverIndex.equals(""))
            appendElement(operatorInfoElem, envelope, "ServerIndex", serverIndex);
    }

    protected void appendAuthKey(SoapEnvelopeBuilder envelope, String authKey)
    {
        Element methodElem = envelope.getMethodElement();
        Element operatorInfoElem = appendElement(methodElem, envelope, "OperatorInfo", null);
        appendElement(operatorInfoElem, envelope, "AuthKey", authKey);
    }

    protected void appendDriverUser(SoapEnvelopeBuilder envelope)
    {
        Element methodElem = envelope.getMethodElement();
        Element operatorInfoElem = appendElement(methodElem, envelope, "OperatorInfo", null);
        appendElement(operatorInfoElem, envelope, "UserType", "DriverUser");
    }

    /**
     * Creates the tag, appends it under parent and adds text only when text is non-null, returning
     * the child so callers can nest further elements, as appendVersion does.
     */
    protected Element appendElement(Element parent, SoapEnvelopeBuilder envelope, String tag, String text)
    {
        Element child = envelope.createElement(tag);
        parent.appendChild(child);
        if(text != null)
            envelope.appendText(child, text);
        return child;
    }
}
