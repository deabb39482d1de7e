package jp.co.dalvolor.sdk.common;

/**
 * Out parameter of NativeLibrary.ProhibitCombCheckResults, which no caller uses yet; it carries
 * no values of its own.
 */
public class ProhibitCombResults {

}
