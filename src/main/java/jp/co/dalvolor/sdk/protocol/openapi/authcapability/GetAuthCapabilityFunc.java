package jp.co.dalvolor.sdk.protocol.openapi.authcapability;

import java.util.ArrayList;

import jp.co.dalvolor.sdk.MfpInfo;
import jp.co.dalvolor.sdk.common.Version;
import jp.co.dalvolor.sdk.util.MfpLog;

/**
 * The Class GetAuthCapabilityFunc.
 */
public class GetAuthCapabilityFunc extends jp.co.dalvolor.sdk.protocol.openapi.base.ExecuteUtils
{

    /**
     * Gets the auth capability synchronously.
     *
     * @param mfpInfo the mfp info
     * @param appId the app id
     * @param appManagementId the app management id
     * @param capability the capability
     * @return the result code
     */
    public static int getAuthCapability(MfpInfo mfpInfo, int appId, int appManagementId, AuthCapability capability)
    {
        MfpLog.logDebug("GetAuthCapabilityFunc", "getAuthCapability(Synch)");
        int retval = -1;
        if(mfpInfo == null || capability == null)
        {
            MfpLog.logDebug("GetAuthCapabilityFunc", "param Error");
            return retval;
        }
        if(mfpInfo.oap == null || mfpInfo.oap.version == null)
        {
            MfpLog.logDebug("GetAuthCapabilityFunc", "param Error");
            return retval;
        } else
        {
            return createExecute(mfpInfo, appId, appManagementId, capability).execute(true, capability);
        }
    }

    /**
     * Creates the execute.
     *
     * @param mfpInfo the mfp info
     * @param appId the app id
     * @param appManagementId the app management id
     * @param capability the capability
     * @return the get auth capability execute
     */
    private static GetAuthCapabilityExecute createExecute(MfpInfo mfpInfo, int appId, int appManagementId, AuthCapability capability)
    {
        ArrayList<Version> versions = mfpInfo.oap.version;
        if(versions.size() == 0)
        {
            versions = new ArrayList<Version>();
            versions.add(new Version(51, 0));
        }
        Version version = resolveVersion("oap_get_auth_capability", versions);
        AuthCapabilityRequest request = new AuthCapabilityRequest(mfpInfo, versions);
        AuthCapabilityParser parser = new AuthCapabilityParser();
        request.setAppIds(appId, appManagementId);
        GetAuthCapabilityExecute execute = new GetAuthCapabilityExecute(request, parser, version);
        execute.setMfpInfo(mfpInfo);
        return execute;
    }
    
    /**
     * The Interface Callback.
     */
    public interface Callback
    {
        public abstract void onCompleted(AuthCapability authcapability);
    }
}
