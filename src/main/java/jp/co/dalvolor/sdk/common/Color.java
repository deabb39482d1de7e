/*
 * Two flags for print and scan support, each starting as UNSUPPORTED (false).
 */
package jp.co.dalvolor.sdk.common;

import java.io.Serializable;

public class Color implements Serializable
{
    public static final boolean UNSUPPORTED = false;
    public static final boolean SUPPORTED = true;
    
    public boolean print = UNSUPPORTED;
    
    public boolean scan = UNSUPPORTED;

}
