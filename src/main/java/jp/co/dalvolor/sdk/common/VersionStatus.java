package jp.co.dalvolor.sdk.common;

public class VersionStatus {
    public Version version  = null;

    public boolean nonSslEnable  = false;
    public boolean sslEnable  = false;
    
    /**
     * Both ports start at -1 until assigned.
     */
    public int nonSslPort     = -1;
    public int sslPort     = -1;
}
