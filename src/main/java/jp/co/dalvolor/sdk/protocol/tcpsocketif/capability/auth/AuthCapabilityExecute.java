/*
 * Runs the authentication capability query against a device, combined with OpenAPI for some
 * products. For series 1 it first asks OpenAPI, returns an OpenAPI failure directly, and treats
 * authMethod 3 as final without any TCP exchange. Otherwise it sends the builder's request over
 * the shared connection, parses the reply into the caller's AuthCapability and releases the
 * connection. mergeResult then substitutes the OpenAPI values when the TCP phase failed and
 * OpenAPI data exists. Synchronous calls return the code, and the thread passes the result, or
 * null on failure, to the listener.
 */
package jp.co.dalvolor.sdk.protocol.tcpsocketif.capability.auth;

import java.io.IOException;
import java.util.ArrayList;

import jp.co.dalvolor.sdk.common.ConnectionManager.TcpConnection;
import jp.co.dalvolor.sdk.protocol.openapi.authcapability.GetAuthCapabilityFunc;
import jp.co.dalvolor.sdk.protocol.tcpsocketif.base.TcpExecuteBase;
import jp.co.dalvolor.sdk.protocol.tcpsocketif.capability.auth.AuthCapabilityFunc.AuthCapability;
import jp.co.dalvolor.sdk.protocol.tcpsocketif.capability.auth.AuthCapabilityFunc.AuthCapabilityListener;
import jp.co.dalvolor.sdk.protocol.tcpsocketif.capability.auth.AuthCapabilityFunc.AuthRequestContext;
import jp.co.dalvolor.sdk.util.ModelProfileLookup;
import jp.co.dalvolor.sdk.util.TcpHelper.Packet;

public class AuthCapabilityExecute extends TcpExecuteBase {
    private AuthCapabilityBuilder capabilityRequest;
    private AuthCapabilityParser capabilityParser;
    private AuthCapabilityListener listener;

    AuthCapabilityExecute(AuthCapabilityBuilder req, AuthCapabilityParser parser) {
        this.capabilityRequest = req;
        this.capabilityParser = parser;
        this.listener = null;
    }

    int execute(boolean synch, AuthCapability capability) {
        int result = 0;

        if (synch) {

            result = runAuthCapability(capability);

            // Success always leaves a non-null list, even when no entries were read.
            if ((result == 0) && (capability.capabilities == null)) {
                capability.capabilities = new ArrayList<AuthRequestContext>();
            }
        } else {
            // Asynchronous mode returns 0 at once and does not use the passed capability; run
            // fills its own.
            super.start();
        }

        return result;
    }

    // Thread
    @Override
    public void run() {
        int result = 0;
        AuthCapability capability = new AuthCapability();

        result = runAuthCapability(capability);

        if (result != 0) {
            capability = null;
        } else if (capability.capabilities == null) {
            capability.capabilities = new ArrayList<AuthRequestContext>();
        }

        if (listener != null) {
            listener.onCapability(capability);
        }
    }

    
    /**
     * @param capability OUT param
     */
    private int fetchOpenApiCapability(AuthCapability capability) {
        jp.co.dalvolor.sdk.protocol.openapi.authcapability.AuthCapability oapCapability =
                new jp.co.dalvolor.sdk.protocol.openapi.authcapability.AuthCapability();
        int code = GetAuthCapabilityFunc.getAuthCapability(mfpInfo, 0, 0, oapCapability);
        if (code == 0) {
            oapCapability.applyTo(capability);
        }
        return code;
    }

    /**
     * Returns 0 on success; otherwise it returns the TCP code (-3 no connection, -1 no request
     * bytes, -5 no or unparsable reply) unless OpenAPI data exists. For example, series 1 with a
     * TCP result of -5 returns 0 with the OpenAPI values.
     */
    private int mergeResult(int initialResult, AuthCapability openapi, AuthCapability tcpCapability) {
        // A failure without an OpenAPI result is returned as is
        if ((initialResult != 0) && (openapi == null)) {
            return initialResult;
        }

        // If the TCP phase failed, fall back to the OpenAPI result
        if (initialResult != 0) {
            // Entries a failed TCP parse left behind are dropped, as copyTo appends.
            tcpCapability.capabilities = null;
            openapi.copyTo(tcpCapability);
            // An OpenAPI trackType of 4 becomes 6 only on this fallback path, not when OpenAPI
            // values are used directly.
            if (tcpCapability.trackType == 4) {
                tcpCapability.trackType = 6;
            }
        }

        return 0;
    }

    private int runAuthCapability(AuthCapability capability) {
        AuthCapability openapiFallback = null;

        // Only series 1 gets the OpenAPI pre-query, so for other products openapiFallback stays
        // null and a TCP failure is returned unchanged.
        if (ModelProfileLookup.getSeries(mfpInfo.productId) == 1) {
            openapiFallback = new AuthCapability();
            int preResult = fetchOpenApiCapability(openapiFallback);
            if (preResult != 0) {
                return preResult;
            }

            if (openapiFallback.authMethod == 3) {
                openapiFallback.copyTo(capability);
                return preResult;
            }
        }

        TcpConnection conn = super.resolveBinding(mfpInfo);
        int initialResult = 0;

        if (conn == null) {
            initialResult = -3;
        } else {
            byte[] buffer = capabilityRequest.getRequestBytes();
            if (buffer == null) {
                // Every exit after a connection was obtained releases it, which closes it only
                // when this executor opened it.
                super.releaseBinding(mfpInfo, conn);
                initialResult = -1;
            } else {
                Packet packet = null;
                try {
                    super.sendBytes(conn.socket, buffer);
                    packet = super.readResponse(conn.socket);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // An IOException is only printed and leaves packet null, so it is reported as -5.
                if (packet == null) {
                    super.releaseBinding(mfpInfo, conn);
                    initialResult = -5;
                } else {
                    // parseResponse keeps the bytes after the "W" marker; fillCapability decodes
                    // them and returns -5 on missing or short data.
                    capabilityParser.parseResponse(packet.payload);
                    initialResult = capabilityParser.fillCapability(capability);

                    super.releaseBinding(mfpInfo, conn);
                }
            }
        }

        return mergeResult(initialResult, openapiFallback, capability);
    }

}
