/*
 * Builds SOAPAction header values: the quoted form carries the OpenAPI major and minor version and
 * the operation after "#", and the extended form has no quotes and no version.
 */
package jp.co.dalvolor.sdk.util;

/**
 *  SOAPAction ヘッダの値を組み立てる。
 */
public final class SoapActions {

	public static String buildOpenApiAction(int major, int minor, String name) {

         return String.format("\"http://www.printer-vendor.example/service/OpenAPI-%d-%d#%s\"", major,
                 minor, name);
         
	}
	
	public static String buildExtOpenApiAction(String name) {
		return "http://www.printer-vendor.example/service/ExtOpenAPI#" + name;
	}
}
