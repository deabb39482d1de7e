/*
 * Describes one raw port by its port number and whether it is enabled; the no-argument form is
 * disabled with port -1.
 */
package jp.co.dalvolor.sdk.common;

import java.io.Serializable;

public class OapRawPortInfo implements Serializable
{
    public boolean isEnabled;
    public int portNo;
    
    public OapRawPortInfo() 
    {
        this.isEnabled = false;
        this.portNo = -1;
    }

    public OapRawPortInfo(boolean isEnabled, int portNo)
    {
        this.isEnabled = isEnabled;
        this.portNo = portNo;
    }
}
