/*
 * A Version that also carries a function name, which is null until set.
 */
package jp.co.dalvolor.sdk.common;

import java.io.Serializable;

public class ExternalVersion extends Version implements Serializable 
{	
	public String  funcName = null;
}
