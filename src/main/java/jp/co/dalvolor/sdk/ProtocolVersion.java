package jp.co.dalvolor.sdk;

import java.io.Serializable;
import java.util.ArrayList;

import jp.co.dalvolor.sdk.common.Version;

/**
 * This class contains protocol information and port information.
 *
 */
public class ProtocolVersion implements Serializable {
	/**
	 * Both fields start non-null, but later code may replace them.
	 */
	public ArrayList<Version> version = new ArrayList<Version>();
	public Port port = new Port();
}
