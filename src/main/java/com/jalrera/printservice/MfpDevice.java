/*
 * Holds a MibInfo, an authentication capability and an MfpInfo for one device, and answers whether
 * it can take a job. The constructor fills in unset user credentials as a Public user with no
 * authentication. Identity, equality and hashing all come from the IP address in MibInfo, so two
 * instances for the same address count as one in hash-based collections. isPrintableFormat matches
 * a file extension against the formats the device lists, and isPrintable decides from the
 * authentication capability.
 */
package com.jalrera.printservice;

import com.jalrera.printservice.log.KMPrintLog;

import java.util.Locale;

import jp.co.dalvolor.sdk.MfpInfo;
import jp.co.dalvolor.sdk.protocol.tcpsocketif.capability.auth.AuthCapabilityFunc;
import jp.co.dalvolor.sdk.util.FileExtensions;

public class MfpDevice {
    /**
     * getDeviceId needs this to be non-null, and so do equals and hashCode, which call it.
     */
    private MibInfo mibInfo = null;
    private AuthCapabilityFunc.AuthCapability authCapability = null;
    private MfpInfo mfpInfo = null;

    /**
     * The defaults apply only to a non-null MfpInfo whose userId is null; an empty userId is kept.
     * The passed object itself is changed, so the caller sees the Public defaults too.
     */
    public MfpDevice(MibInfo mib, AuthCapabilityFunc.AuthCapability auth, MfpInfo minfo) {
        mibInfo = mib;
        authCapability = auth;
        mfpInfo = minfo;
        // ユーザー未設定の場合はPublicユーザーとして扱う
        if ( mfpInfo != null && mfpInfo.userId == null ) {
            mfpInfo.userId = "Public";
            mfpInfo.pass = "";
            mfpInfo.authDevMode = MfpInfo.AUTH_MODE_NONE;
            mfpInfo.authType = MfpInfo.AUTHENTICATION_NON;
        }
    }

    public MfpInfo getMfpInfo(){
        return mfpInfo;
    }

    /**
     * Devices are equal when their IDs match. A null or non-device argument, or a null ID, gives
     * false.
     */
    @Override
    public boolean equals(Object o){
        String checkDeviceId = null;
        boolean bRet = false;

        if ( o instanceof MfpDevice ) {
            checkDeviceId = ((MfpDevice)o).getDeviceId();
            String myId = this.getDeviceId();
            if ( (checkDeviceId != null) && (myId != null) ) {
                bRet = checkDeviceId.equals(myId);
            } else {
                KMPrintLog.logError("MfpDevice", "checkDeviceId or myId is null at equals");
            }
        } else {
            KMPrintLog.logError("MfpDevice", "object is null at equals");
        }

        return bRet;
    }

    @Override
    public int hashCode() {
        // Uses the same ID as equals, so equal devices hash alike.
        return getDeviceId().hashCode();
    }

    /**
     * For example, ipAddress "10.0.0.5" gives "KMPrintService_10.0.0.5". mibInfo must not be null.
     */
    public String getDeviceId() {
        StringBuilder sb = new StringBuilder();
        sb.append("KMPrintService");
        sb.append("_");
        sb.append(mibInfo.ipAddress);
        return sb.toString();
    }

    /**
     * format is an extension without its dot. bmp, png and gif are looked up as jpeg, which is
     * what Util.convertJpeg produces from them.
     */
    public boolean isPrintableFormat(String format) {
        boolean result = false;
        String targetFormat= null;

        if ( format != null ) {
            if ( "bmp".equals(format.toLowerCase(Locale.ENGLISH))
                    || "png".equals(format.toLowerCase(Locale.ENGLISH))
                    || "gif".equals(format.toLowerCase(Locale.ENGLISH)) ) {
                targetFormat = "jpeg";
            } else {
                targetFormat = format;
            }

            // The alternate spelling lets jpg and jpeg match each other, and tif and tiff
            // likewise. For example, "PNG" becomes target jpeg with alternate jpg, so a device
            // whose entries yield only jpg still matches.
            String optionalTargetFormat = null;
            if ( "jpg".equals(targetFormat.toLowerCase(Locale.ENGLISH)) ) {
                optionalTargetFormat = "jpeg";
            } else if ( "jpeg".equals(targetFormat.toLowerCase(Locale.ENGLISH)) ) {
                optionalTargetFormat = "jpg";
            } else if ( "tif".equals(targetFormat.toLowerCase(Locale.ENGLISH)) ) {
                optionalTargetFormat = "tiff";
            } else if ( "tiff".equals(targetFormat.toLowerCase(Locale.ENGLISH)) ) {
                optionalTargetFormat = "tif";
            }

            String[] langFamilyStrings = null;
            if (mibInfo != null && mibInfo.formats != null) {
                // formats is a comma list. The first entry whose supported format matches ends
                // the search.
                langFamilyStrings = mibInfo.formats.split(",");
                // Entries that match no supported extension are logged and skipped. If every entry
                // is skipped, the result stays false.
                for (String langFamily : langFamilyStrings) {
                    String supportFormat = matchSupportedFormat(langFamily.toLowerCase(Locale.ENGLISH));
                    if (supportFormat != null) {
                        if (supportFormat.equals(targetFormat.toLowerCase(Locale.ENGLISH)) ) {
                            result =true;
                            break;
                        } else if ( null != optionalTargetFormat
                                && supportFormat.toLowerCase(Locale.ENGLISH).equals(optionalTargetFormat)){
                            result = true;
                            break;
                        }
                    } else {
                        KMPrintLog.logDebug("MfpDevice", "supportFormat is null at isPrintableFormat");
                    }
                }
            } else {
                KMPrintLog.logError("MfpDevice", "mMibInfo or langFamily is null at isPrintableFormat");
            }
        } else {
            KMPrintLog.logError("MfpDevice", "extension is null at isPrintableFormat");
        }
        return result;
    }

    /**
     * Returns the first supported extension, stripped of its dot, that occurs anywhere in the
     * entry as a substring. When an entry contains several, the order of
     * FileExtensions.supportedExtensions decides which is reported.
     */
    private static String matchSupportedFormat(String langFamily) {
        for (String supportedExtension : FileExtensions.supportedExtensions) {
            String extension = supportedExtension.replace(".", "");
            if (langFamily.contains(extension)) {
                return extension;
            }
        }
        return null;
    }

    public MibInfo getMibInfo(){
        return mibInfo;
    }

    /**
     * With no capability the device counts as printable. Public flag 2 with auth method 0 or 4
     * and track type other than 0 or 5 gives false. Otherwise it is true for public flag 2, or for
     * method 0 or 4 with track type 0 or 5.
     */
    public boolean isPrintable() {
        boolean result = false;
        if ( authCapability != null) {
            // For example, publicFlag 2, authMethod 4 and trackType 3 enter this branch and give
            // false. publicFlag 2 with authMethod 1 skips it and gives true. publicFlag 1,
            // authMethod 0 and trackType 5 also give true through the second test.
            if ( 2 == authCapability.publicFlag
                    && (0 == authCapability.authMethod
                    || 4 == authCapability.authMethod)
                    && 0 != authCapability.trackType
                    && 5 != authCapability.trackType) {
                KMPrintLog.logDebug("MfpDevice", "publicUser　on accountAuthMode on at isPrintable");
            } else {
                if (2 == authCapability.publicFlag
                        || ((0 == authCapability.authMethod
                        || 4 == authCapability.authMethod)
                        && (0 == authCapability.trackType
                        || 5 == authCapability.trackType))) {
                    result = true;
                } else {
                    result = false;
                }
            }
        } else {
            KMPrintLog.logDebug("MfpDevice", "mAuthCapability　is null at isPrintable");
            result = true;
        }
        return result;
    }

    /**
     * A later call changes what isPrintable returns, and passing null makes the device count as
     * printable.
     */
    public void setAuthCapability(AuthCapabilityFunc.AuthCapability authCapability) {
        this.authCapability = authCapability;
    }

    /**
     * Unlike the constructor, this does not fill in the Public user defaults when userId is null.
     */
    public void setMfpInfo(MfpInfo mfpInfo) {
        this.mfpInfo = mfpInfo;
    }
}
