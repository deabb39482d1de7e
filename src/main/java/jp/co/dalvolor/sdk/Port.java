package jp.co.dalvolor.sdk;

import java.io.Serializable;

/**
 * This class contains port information.
 */
public class Port implements Serializable {
	/**
	 * Both enable flags start false and both port numbers start at zero until they are set.
	 */
	public boolean nonSslEnable = false;
	public int nonSsl;
	public boolean sslEnable = false;
	public int ssl;
}
