/*
 * Synchronous entry point for the authentication capability query, together with its data types.
 * getAuthCapability checks the ports and returns -1 if they are unusable. Otherwise it wires a
 * builder and a parser made with the same useCapability2 flag into an AuthCapabilityExecute and
 * runs it in the caller's thread. AuthCapability holds the parsed fields and a list of
 * AuthRequestContext entries, and AuthCapabilityListener is the callback for the threaded path.
 */
package jp.co.dalvolor.sdk.protocol.tcpsocketif.capability.auth;

import java.util.ArrayList;

import jp.co.dalvolor.sdk.MfpInfo;
import jp.co.dalvolor.sdk.protocol.tcpsocketif.base.TcpPortCheck;
import jp.co.dalvolor.sdk.util.MfpLog;

public class AuthCapabilityFunc extends TcpPortCheck {

    public static int getAuthCapability(AuthCapabilityRequest req, AuthCapability capability) {
        int result;
        MfpLog.logDebug("GetAuthCapabilityFunc", "getAuthCapability(Synch)");
        if (!hasValidPorts(req.info)) {
            MfpLog.logDebug("GetAuthCapabilityFunc", "param Error");
            result = -1;
        } else {
            AuthCapabilityExecute executor = newExecutor(req, req.info);
            result = executor.execute(true, capability);
        }

        return result;
    }

    private static AuthCapabilityExecute newExecutor(AuthCapabilityRequest req, MfpInfo info) {
        AuthCapabilityBuilder capabilityReq = new AuthCapabilityBuilder(req.useCapability2);
        capabilityReq.setMfpInfo(info);
        AuthCapabilityParser parser = new AuthCapabilityParser(req.useCapability2);
        AuthCapabilityExecute executor = new AuthCapabilityExecute(capabilityReq, parser);
        // setInfo also applies the device's TCP version to the executor's socket helper.
        executor.setInfo(info);

        return executor;
    }

    public static class AuthCapability {
        public int authMethod;
        public int trackType;
        public int publicFlag;
        public int boxAdminFlag;
        public int middleServerRenewal;
        public int extraFlag;
        public int enabledType;
        public int capabilityCount = 0;
        public ArrayList<AuthRequestContext> capabilities;

        /**
         * Copies all values into out, appending copies of the entries.
         */
        public void copyTo(AuthCapability out) {
            out.authMethod = authMethod;
            out.trackType = trackType;
            out.publicFlag = publicFlag;
            out.boxAdminFlag = boxAdminFlag;
            out.middleServerRenewal = middleServerRenewal;
            out.extraFlag = extraFlag;
            out.enabledType = enabledType;
            out.capabilityCount = capabilityCount;

            // Entries already in out are kept, so a caller that wants to replace them clears
            // out.capabilities first, as mergeResult does.
            if (out.capabilities == null) {
                out.capabilities = new ArrayList<AuthRequestContext>();
            }

            if (capabilities != null) {
                for (AuthRequestContext context : capabilities) {
                    // Entries are copied field by field, so later changes to the source entries do
                    // not reach out.
                    AuthRequestContext clone = new AuthRequestContext();
                    clone.type = context.type;
                    clone.enabled = context.enabled;
                    clone.name = context.name;
                    clone.length = context.length;

                    out.capabilities.add(clone);
                }
            }
        }
    }

    public static class AuthRequestContext {
        public int type;
        /**
         * AuthRequestContext.typeがenabledTypeと一致する場合のみ、それが有効な認証方式となる
         */
        public boolean enabled;
        /**
         * Text decoded from the 33-byte name field of the entry.
         */
        public String name;
        /**
         * Single byte read right after the name field.
         */
        public int length;
    }
    
    public interface AuthCapabilityListener {
        void onCapability(AuthCapability capability);
    }
}
