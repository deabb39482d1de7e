package jp.co.dalvolor.sdk.protocol.openapi.authcapability;

import java.util.ArrayList;

/**
 * The Class AuthCapability.
 */
public class AuthCapability
{
    
    /** The auth type. */
    public int authType;
    
    /** The track type. */
    public int trackType;
    
    /** The public flag. */
    public int publicFlag;
    
    /** The box admin flag. */
    public int boxAdminFlag;
    
    /** The middle server renewal. */
    public long middleServerRenewal;
    
    /** The auth servers. */
    public ArrayList<AuthServerInfo> authServers;

    /**
     * Instantiates a new auth capability.
     */
    public AuthCapability()
    {
        authType = 4;
        trackType = 0;
        publicFlag = 1;
        boxAdminFlag = 1;
        middleServerRenewal = 0L;
        authServers = new ArrayList<AuthCapability.AuthServerInfo>();
    }

    /**
     * Apply to.
     *
     * @param target the target
     */
    public void applyTo(jp.co.dalvolor.sdk.protocol.tcpsocketif.capability.auth.AuthCapabilityFunc.AuthCapability target)
    {
        target.authMethod = getAuthTypeValue();
        target.capabilities = buildAuthServerList();
        target.capabilityCount = target.capabilities.size();
        if(target.capabilityCount != 0)
            target.enabledType = target.capabilities.get(0).type;
        target.trackType = getTrackTypeValue();
        target.publicFlag = getPublicValue();
        target.boxAdminFlag = getBoxAdminValue();
        target.middleServerRenewal = (int)middleServerRenewal;
    }

    /**
     * Gets the box admin value.
     *
     * @return the box admin value
     */
    private int getBoxAdminValue()
    {
        return boxAdminFlag != 2 ? 1 : 2;
    }

    /**
     * Gets the public value.
     *
     * @return the public value
     */
    private int getPublicValue()
    {
        return publicFlag != 2 ? 1 : 2;
    }

    /**
     * Gets the track type value.
     *
     * @return the track type value
     */
    private int getTrackTypeValue()
    {
        int value = 0;
        switch(trackType)
        {
        case 1:
            value = 1;
            break;

        case 2:
            value = 2;
            break;

        case 4:
            value = 4;
            break;

        case 6:
            value = 6;
            break;

        default:
            break;
        }
        return value;
    }

    /**
     * Builds the auth server list.
     *
     * @return the array list
     */
    private ArrayList<jp.co.dalvolor.sdk.protocol.tcpsocketif.capability.auth.AuthCapabilityFunc.AuthRequestContext> buildAuthServerList()
    {
        ArrayList<jp.co.dalvolor.sdk.protocol.tcpsocketif.capability.auth.AuthCapabilityFunc.AuthRequestContext> result = new ArrayList<jp.co.dalvolor.sdk.protocol.tcpsocketif.capability.auth.AuthCapabilityFunc.AuthRequestContext>();
        for(AuthServerInfo serverInfo : authServers)
        {
            jp.co.dalvolor.sdk.protocol.tcpsocketif.capability.auth.AuthCapabilityFunc.AuthRequestContext context = new jp.co.dalvolor.sdk.protocol.tcpsocketif.capability.auth.AuthCapabilityFunc.AuthRequestContext();
            context.type = serverInfo.index;
            context.name = serverInfo.serverName;
            context.length = 5;
            result.add(context);
        }

        return result;
    }

    /**
     * Gets the auth type value.
     *
     * @return the auth type value
     */
    private int getAuthTypeValue()
    {
        int value = 4;
        switch(authType)
        {
        case 1:
            value = 1;
            break;

        case 2:
            value = 2;
            break;

        case 3:
            value = 3;
            break;

        case 5:
            value = 5;
            break;

        case 6:
            value = 6;
            break;

        case 8:
            value = 8;
            break;

        case 9:
            value = 9;
            break;

        default:
            break;
        }
        return value;
    }
    
    /**
     * The Class AuthServerInfo.
     */
    public static class AuthServerInfo
    {
        
        /** The index. */
        public int index;
        
        /** The server name. */
        public String serverName;
    }
}
