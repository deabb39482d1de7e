/*
 * Pairs a remote InetAddress with a default port, plus separate plain and SSL ports for three
 * connection kinds. getPort(kind, isSsl) picks one of those ports by kind constant, and
 * getSocketAddress combines the address with the chosen port. The address comes from a hostname
 * lookup, raw bytes or an InetAddress. The kind-specific ports stay 0 until their setters run.
 */
package jp.co.dalvolor.sdk.util;

import java.io.Serializable;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;

public class RemoteAddress implements Serializable
{
    public static final int KIND_TCP_PORT = 1;

    public static final int KIND_RAW_PORT = 2;

    public static final int KIND_OAP_PORT = 3;

    private InetAddress mRemoteAddress;

    private int mPort;

    private int mTcpPort;

    private int mTcpPortSSL;

    private int mRawPort;

    private int mRawPortSSL;

    private int mOapPort;

    private int mOapPortSSL;

    /**
     * Leaves the address null, so the address getters throw NullPointerException until
     * setIPAddress is called.
     */
    public RemoteAddress()
    {

    }

    public RemoteAddress(String hostname, int port)
            throws UnknownHostException
    {
        // getByName may perform a DNS lookup and throws UnknownHostException when the name cannot
        // be resolved.
        mRemoteAddress = InetAddress.getByName(hostname);
        mPort = port;
    }

    public RemoteAddress(byte[] remoteAddress, int port)
            throws UnknownHostException
    {
        // getByAddress accepts only 4- or 16-byte arrays; any other length raises
        // UnknownHostException.
        mRemoteAddress = InetAddress.getByAddress(remoteAddress);
        mPort = port;
    }

    public RemoteAddress(InetAddress remoteAddress, int port)
    {
        mRemoteAddress = remoteAddress;
        mPort = port;
    }

    public String getRemoteHostName()
    {
        return mRemoteAddress.getHostName();
    }

    public String getRemoteHostAddress()
    {
        return mRemoteAddress.getHostAddress();
    }

    public byte[] getRemoteAddress()
    {
        return mRemoteAddress.getAddress();
    }

    public InetAddress getInetAddress()
    {
        return mRemoteAddress;
    }

    public int getPort()
    {
        return mPort;
    }

    /**
     * Maps a kind to its port. For example, KIND_RAW_PORT with isSsl true returns mRawPortSSL,
     * while an unknown kind such as 0 falls back to the default port mPort.
     */
    public int getPort(int portId, boolean isSsl)
    {
        int retval = mPort;
        switch (portId) {
        case KIND_TCP_PORT:
            retval = getTcpPort(isSsl);
            break;

        case KIND_RAW_PORT:
            retval = getRawPort(isSsl);
            break;

        case KIND_OAP_PORT:
            retval = getOapPort(isSsl);
            break;

        default:
            break;

        }
        return retval;
    }

    public int getTcpPort(boolean isSsl)
    {
        return isSsl ? mTcpPortSSL : mTcpPort;
    }

    public void setTcpPort(int port, int portSsl)
    {
        mTcpPort = port;
        mTcpPortSSL = portSsl;
    }

    public int getRawPort(boolean isSsl)
    {
        return isSsl ? mRawPortSSL : mRawPort;
    }

    public void setRawPort(int port, int portSsl)
    {
        mRawPort = port;
        mRawPortSSL = portSsl;
    }

    public int getOapPort(boolean isSsl)
    {
        return isSsl ? mOapPortSSL : mOapPort;
    }

    public void setOapPort(int port, int portSsl)
    {
        mOapPort = port;
        mOapPortSSL = portSsl;
    }

    public void setIPAddress(String address)
            throws UnknownHostException
    {
        mRemoteAddress = InetAddress.getByName(address);
    }

    /**
     * InetSocketAddress throws IllegalArgumentException if the chosen port is outside 0 to 65535;
     * a kind whose setter never ran gives port 0.
     */
    public InetSocketAddress getSocketAddress(int portId, boolean isSsl)
    {
        return new InetSocketAddress(mRemoteAddress, getPort(portId, isSsl));
    }

    public InetSocketAddress getSocketAddress()
    {
        return new InetSocketAddress(mRemoteAddress, mPort);
    }
}
