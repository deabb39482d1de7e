/*
 * Holds the settings read for one device (version lists, external versions, service and SSL
 * settings, product details) as public fields that callers fill and read directly. The parse
 * helpers turn setting strings into the int and boolean codes those fields store, and
 * isSecureEnabled reads the service state code back. copyFrom makes this object point at another's
 * field objects, so both then share them.
 */
package jp.co.dalvolor.sdk.common;

import java.util.ArrayList;

import jp.co.dalvolor.sdk.Port;

public class DeviceInfo {

    public VersionLists          versionLists         = new VersionLists();
    public ArrayList<ExternalVersion>   externalVersions     = new ArrayList<ExternalVersion>();

    public ServiceSettings       serviceSettings      = new ServiceSettings();
    public ProductInfo           productInfo          = new ProductInfo();
    
    /**
     * Assigns references, not copies, so after the call a change to src.serviceSettings or to one
     * of its lists shows up here too.
     */
    public void copyFrom(DeviceInfo src) {
        versionLists = src.versionLists;
        externalVersions = src.externalVersions;
        
        serviceSettings = src.serviceSettings;
        productInfo = src.productInfo;
   }

    /**
     * Only the exact, case-sensitive text "true" gives true; "True", "1" or any other text gives
     * false, and a null value throws NullPointerException.
     */
    public static boolean parseBoolean(String value) {
        boolean bValue = false;
        
        if (value.equals("true")) {
            bValue = true;
        } else {
            bValue = false;
        }
        
        return bValue;
    }

    
    public boolean isSecureEnabled() {
        boolean ret = false;
        
        // Codes 0 and 2 are what parseServiceState gives for "On" and "OnWithPassword"; the
        // starting code 1 and any other code count as not enabled.
        if ((null != serviceSettings) && ((0 == serviceSettings.state) || (2 == serviceSettings.state))) {
            ret = true;
        }
        
        return ret;
    }

    //サービス設定情報
    public static class ServiceSettings {
        public Port port                  = new Port();
        public SslSettings sslStatus                = new SslSettings();
        public int  state                           = 1;
        

        /**
         * Null and any text other than the two exact matches map to 1, the same code the state
         * field starts with.
         */
        public static int parseServiceState(String value) {
            int state = 1;
            
            if (null != value) {
                if (value.equals("On")) {
                    state = 0;
                } else if (value.equals("OnWithPassword")) {
                    state = 2;
                } else {
                    state = 1;
                }
            }
            return state;
        }

    }
    
    public static class SslSettings {
        public boolean enabled = false;
        public int mode             = 0;
        
        /**
         * Maps "Off" to 3, "SslOnly" to 2 and "SslBoth" to 1; any other text gives 0, the field's
         * starting value, and a null value throws NullPointerException.
         */
        public int parseSslMode(String value) {
            int iValue = 0;
            
            if (value.equals("Off")) {
                iValue = 3;
            } else if (value.equals("SslOnly")) {
                iValue = 2;
            } else if (value.equals("SslBoth")) {
                iValue = 1;
            }
            
            return iValue;
        }

    }
    
    public static class ProductInfo {
        public String   productId       = null;
        public String   productName     = null;
        public String   modelName     = null;
        public Color    color         = new Color();
    }
    
    public static class VersionLists {
        public ArrayList<Version> versions   = new ArrayList<Version>();
        public ArrayList<Version> wsdlVersions   = new ArrayList<Version>();
        public ArrayList<Version> protectionInfoVersions = new ArrayList<Version>();
    }
    
}
