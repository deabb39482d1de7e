/*
 * Declares the native entry points for password encryption and decryption, prohibited-combination
 * checks, profile file lookup, function invocation and JPEG-to-PDF conversion. The static block
 * loads three native libraries when the class is first initialized, so every method here needs
 * those libraries on the device.
 */
package com.jalrera.pagescopemobile;

import jp.co.dalvolor.sdk.common.ProhibitCombData;
import jp.co.dalvolor.sdk.common.ProhibitCombResults;

public class NativeLibrary {
    static {
        // Each library loads once, when the class initializes. A library that cannot be found
        // throws UnsatisfiedLinkError, and then no method of this class is usable.
        System.loadLibrary("ndkfoo");
        System.loadLibrary("AesLib");
        System.loadLibrary("ProhibitComb");
    }

    public final static String commonEncryptKey = "YOUR_COMMON_ENCRYPT_KEY";

    public native String DecryptPassWord(String strData, String iv);
    public native byte[] EncryptPassWordBinary(String buff, String iv);
    public native String EncryptPassWord(String strData, String iv);
    public native String DecryptPassWordBinary(String strData, byte[] iv);
    public native int EncryptPassWordBuffer(byte[] in, String strIn, byte[] iv);
    public native String EncryptPassWordFromUserKey(String szpUserkey, String pAesPassword);
    public native int ProhibitCombInitialization(ProhibitCombData recv_ProhibitComb_data, String filepath);

    public native int ProhibitCombCheck (int userId, int jobId);

    public native int ProhibitCombCheckResults(int userId, int jobId, ProhibitCombResults result);

    public native String searchProfileFile(String filename);

    public native int invokeNativeFunction(String strFunctionName, String[] arrStrParam,
                                           int nCount, int nOutPutWidth, int nOutPutHeight);
    public native int jpeg2Pdf(String url, String[] url_jpegs, int num, int width, int height);
}
