package jp.co.dalvolor.sdk.common;

public class VersionStatus {
    public Version version  = null;

    public boolean flagOne  = false;
    public boolean flagTwo  = false;
    
    /**
     * Both indices start at -1 until assigned.
     */
    public int indexOne     = -1;
    public int indexTwo     = -1;
}
