/*
 * Holds what the app knows about one device: OAP and TCP protocol versions with their ports,
 * extension versions, raw ports, authentication mode, user and account credentials (plain or
 * encrypted), and product details. getOapAbility and setOapAbility, setOapVersion and
 * setOapExtVersion convert between these fields and a DeviceInfo. getAuthType turns a reported
 * capability into an AUTHENTICATION_* type, which getOperatorInfo uses to fill a ConnectionEntry
 * with user and/or account credentials. getRemoteAddress pairs ipAddr with the port of the chosen
 * protocol and security. Most fields are public and set directly by callers.
 */
package jp.co.dalvolor.sdk;

import android.content.Context;

import java.io.Serializable;
import java.net.UnknownHostException;
import java.util.ArrayList;

import jp.co.dalvolor.sdk.common.Color;
import jp.co.dalvolor.sdk.common.CustomizedLoginInfo;
import jp.co.dalvolor.sdk.common.DeviceInfo;
import jp.co.dalvolor.sdk.common.ExternalVersion;
import jp.co.dalvolor.sdk.common.OapRawPortInfo;
import jp.co.dalvolor.sdk.common.Version;
import jp.co.dalvolor.sdk.common.VersionStatus;
import jp.co.dalvolor.sdk.protocol.openapi.commonstruct.ConnectionEntry;
import jp.co.dalvolor.sdk.protocol.tcpsocketif.capability.auth.AuthCapabilityFunc.AuthCapability;
import jp.co.dalvolor.sdk.util.AesDeviceCipher;
import jp.co.dalvolor.sdk.util.RemoteAddress;

public class MfpInfo implements Serializable {

	/**
	 * Port kinds accepted by getRemoteAddress; each picks the SSL or non-SSL port of the oap or
	 * tcp entry.
	 */
	public static final int OAP_SSL = 0; 
	public static final int OAP_NON_SSL = 1; 
	
	public static final int TCP_SSL = 2; 
	public static final int TCP_NON_SSL = 3; 

	
	public ProtocolVersion oap = new ProtocolVersion();
	public ArrayList<ExternalVersion> oapExt = new ArrayList<>();
	public ProtocolVersion tcp = new ProtocolVersion();
	public ArrayList<OapRawPortInfo> rawPortList = new ArrayList<>();
	
	

	
	/**
	 * getUserId turns only the exact lowercase name into the capitalized one, and the other user
	 * checks compare against the capitalized one.
	 */
	private static final String PUBLIC_USER_NAME_LOWER = "public";
	private static final String PUBLIC_USER_NAME_UPPER = "Public";

	
	/**
	 * Maps the capability's method (row, an AUTH_MODE_* value) and track type (column) to an
	 * AUTHENTICATION_* type. Example: method 1, level 4 gives
	 * AUTHENTICATION_USER_AND_ACCOUNT_LINKED_ON. A method or level past the table gives
	 * AUTHENTICATION_NON.
	 */
	public int getAuthType( AuthCapability cap){
	    int method = cap.authMethod;
	    int level = cap.trackType;
	    
	    // Another case: method 3 (AUTH_MODE_CUSTOMIZED) gives AUTHENTICATION_CUSTOMIZED for levels
	    // 0 to 6. Every row has 7 columns, so level 7 and above gives AUTHENTICATION_NON.
	    if(  ( method < AUTHTYPE_TABLE.length ) &&(level  < AUTHTYPE_TABLE[method].length)) {
            return AUTHTYPE_TABLE[method][level];
        }else {
            return AUTHENTICATION_NON;
	    }
	}
	


	
	public final DeviceInfo getOapAbility(){
	    DeviceInfo oapInfo = new DeviceInfo();
	    
	    // oap.port is read without its own check, so it must be set once oap exists.
	    if(( null != oap )){
	        // The DeviceInfo receives references to the same version list, extension list and Port
	        // object, so changes through either side show on both.
	        oapInfo.versionLists.versions = oap.version;
	        oapInfo.externalVersions = oapExt;
	        oapInfo.serviceSettings.port = oap.port;
	        
	        // SSL mode encoding: 1 means both ports are enabled, 2 means SSL only, and 3 means no
	        // SSL. A port with only non-SSL enabled, or with neither enabled, gets mode 3.
	        if( oap.port.nonSslEnable && oap.port.sslEnable ) {
	            oapInfo.serviceSettings.sslStatus.mode = 1;
	            oapInfo.serviceSettings.sslStatus.enabled = true;
	        }
	        else if( oap.port.sslEnable ) {
                oapInfo.serviceSettings.sslStatus.mode = 2;
                oapInfo.serviceSettings.sslStatus.enabled = true;
            }
	        else {
	            oapInfo.serviceSettings.sslStatus.mode = 3;
	            oapInfo.serviceSettings.sslStatus.enabled = false;
	        }
	        
	        oapInfo.productInfo.color = color;
	        oapInfo.productInfo.productName = productName;
	        oapInfo.productInfo.modelName = modelName;
	        oapInfo.productInfo.productId = productId;
	    }
	    
	    return oapInfo;
	}

    public void setOapAbility(DeviceInfo info) {

        // Copies only the four product fields; versions and ports come through setOapVersion and
        // setOapExtVersion.
        productId = info.productInfo.productId;
        productName = info.productInfo.productName;
        modelName = info.productInfo.modelName;
        color = info.productInfo.color;
    }
    
    public void setOapVersion(DeviceInfo info) {
        
        // Creates any missing oap or port, so this can be the first call on a fresh object.
        if( null == oap ){
            oap = new ProtocolVersion();
        }

        if( null == oap.port ){
            oap.port = new Port();
        }
        
        oap.version = info.versionLists.versions;
        
        // sslEnable is only ever set true here, never cleared, so an earlier true survives a mode
        // 3 input.
        if( info.serviceSettings.sslStatus.enabled ){
            if(( info.serviceSettings.sslStatus.mode == 2 ) || ( info.serviceSettings.sslStatus.mode == 1 )){
                oap.port.sslEnable = true;
            }
        }
        oap.port.ssl = info.serviceSettings.port.ssl;
        // Non-SSL is always marked enabled whatever the mode. After a mode 2 input, getOapAbility
        // therefore reports mode 1.
        oap.port.nonSslEnable = true;
        oap.port.nonSsl = info.serviceSettings.port.nonSsl;
        
    }
    
    public void setOapExtVersion(DeviceInfo info) {
        // Shares the caller's list rather than copying it.
        oapExt =  info.externalVersions;
    }
	

    /**
     * Builds the operator information for the given authentication type.
     *
     * @param context
     * @param authType
     * @return the operator information, or null for an unhandled type
     */
	public ConnectionEntry getOperatorInfo(Context context ,int authType) {
		ConnectionEntry operator = null;

		// Cases fall through in groups. NON, USER and LINKED_ON give user credentials only;
		// ACCOUNT gives account only; USER_AND_ACCOUNT and LINKED_USER_SETTING give both;
		// CUSTOMIZED and unknown values give null.
		switch (authType) {
		case AUTHENTICATION_NON:

		case AUTHENTICATION_USER:

		case AUTHENTICATION_USER_AND_ACCOUNT_LINKED_ON:
			operator = getOperatorInfoUser(context);
			break;

		case AUTHENTICATION_ACCOUNT:
			operator = getOperatorInfoAccount(context);
			break;

		case AUTHENTICATION_USER_AND_ACCOUNT:

		case AUTHENTICATION_USER_AND_ACCOUNT_LINKED_USER_SETTING:
			operator = getOperatorInfoUserAndAccount(context);
			break;

		    default :
		        break;

		}

		return operator;
	}
	
	public VersionStatus getTcpInfo(){
	    VersionStatus stat = new VersionStatus();
	    
	    // With no version list, or an empty one, stat.version stays as VersionStatus sets it; only
	    // the first entry is used.
	    if(( null != tcp ) && ( null != tcp.version )  ){
	        if( 0 != tcp.version.size()){
                stat.version = tcp.version.get(0);
            }
	    }
	    // Copies the enable flags and port numbers as they are, with no mapping to SSL modes as on
	    // the OAP side.
	    if(null != tcp.port ){
	        stat.nonSslEnable  =    tcp.port.nonSslEnable ;
	        stat.nonSslPort   =  tcp.port.nonSsl;
	        stat.sslEnable  =    tcp.port.sslEnable ;
	        stat.sslPort = tcp.port.ssl; 
	    }
	    
	    return stat;
	}

	public Version getTcpVersion() {
	    // Returns null when tcp or its list is missing or empty; otherwise the first entry, as
	    // getTcpInfo uses.
	    if(( null == tcp ) || ( null == tcp.version )  ){
	        return null;
	    }
	    if( 0 == tcp.version.size() ){
	        return null;
	    }
	    
	    return tcp.version.get(0);
	}
	
	private ConnectionEntry getOperatorInfoUserAndAccount(Context context) {
		ConnectionEntry operator = new ConnectionEntry();

		// User fields are filled first and account fields second; the two groups set different
		// ConnectionEntry fields.
		getUserOperator(context,operator);

		getAccountOperator(context,operator );

		return operator;
	}

	private ConnectionEntry getOperatorInfoAccount(Context context) {
		ConnectionEntry operator = new ConnectionEntry();

		getAccountOperator(context,operator);

		return operator;
	}

	private ConnectionEntry getOperatorInfoUser(Context context) {
		ConnectionEntry operator = new ConnectionEntry();

		getUserOperator(context,operator);

		return operator;
	}

	/**
	 * serverIndex takes extServerIndex, which defaults to SERVER_INDEX_INVALID.
	 */
	private void getUserOperator(Context context,ConnectionEntry operator) {
			operator.userName = getUserId();
			// The type follows the mapped name. For example, "public" becomes "Public" with type
			// "Public", while "PUBLIC" stays as it is with type "User". A null userId leaves name
			// and type null.
			operator.userType = getUserType(operator.userName);
			operator.password = getUserPass(context);
			operator.serverIndex = extServerIndex;
	}

	private String getUserId() {
		String userName;

		if (null == userId) {
			userName = null;
		}
		else {
			userName = userId;

			// Only the exact lowercase form is mapped; a name already capitalized passes through
			// unchanged.
			if (userId.equals(PUBLIC_USER_NAME_LOWER)) {
				userName = PUBLIC_USER_NAME_UPPER;
			}
		}

		return userName;
	}

	private String getUserType(String name) {
		String type;

		if (null == name) {
			type = null;
		}
		else {
			type = "User";

			if (name.equals(PUBLIC_USER_NAME_UPPER)) {
				type = "Public";
			}
		}

		return type;
	}

	private void getAccountOperator(Context context,ConnectionEntry operator) {

		// Account fields are set only when an id and at least one password form exist; otherwise
		// trackName and trackPassword keep their ConnectionEntry defaults.
		if ((null != accountId) && ((null != accountPass) || (null != accountEncryptPass))) {
			operator.trackName = accountId;
			operator.trackPassword = getAccountPass(context);
		}
	}

	private String getUserPass(Context context) {
		String pass_ = null;

		// With neither plain nor encrypted password stored, the result is null.
		if ((null != pass) || (null != encryptPass)) {
			// Compares the raw userId with the capitalized name. A match overwrites the stored
			// pass field itself, so every later call returns that value too.
			if (userId.equals(PUBLIC_USER_NAME_UPPER)) {
				pass = "";
			}

			// A plain password takes precedence; the encrypted bytes are used only when pass is
			// null.
			if (null != pass) {
				pass_ = pass;
			} else {
                pass_ = AesDeviceCipher.decryptIfNeeded(context, pass, encryptPass);
            }
		}

		return pass_;
	}

	private String getAccountPass(Context context) {
		String pass;

		// The plain account password takes precedence. Otherwise the encrypted bytes go to
		// AesDeviceCipher.decryptIfNeeded along with the null plain value.
		if (null != accountPass) {
			pass = accountPass;
		} else {
            pass = AesDeviceCipher.decryptIfNeeded(context, accountPass, accountEncryptPass);
        }

		return pass;
	}
    public static final int AUTHENTICATION_USER = 0;
    public static final int AUTHENTICATION_ACCOUNT = 1;
    public static final int AUTHENTICATION_USER_AND_ACCOUNT = 2;
    public static final int AUTHENTICATION_USER_AND_ACCOUNT_LINKED_ON = 3;
    public static final int AUTHENTICATION_USER_AND_ACCOUNT_LINKED_USER_SETTING = 4;
    public static final int AUTHENTICATION_NON = 5;
    public static final int AUTHENTICATION_CUSTOMIZED = 6;
	/** Authentication type by authentication mode (row) and security level (column). */
	private static final int[][] AUTHTYPE_TABLE = {
		{AUTHENTICATION_NON, AUTHENTICATION_ACCOUNT, AUTHENTICATION_ACCOUNT, AUTHENTICATION_NON, AUTHENTICATION_ACCOUNT, AUTHENTICATION_NON, AUTHENTICATION_ACCOUNT},// AUTH_MODE_NONE										
		{AUTHENTICATION_USER, AUTHENTICATION_USER_AND_ACCOUNT, AUTHENTICATION_USER_AND_ACCOUNT, AUTHENTICATION_USER, AUTHENTICATION_USER_AND_ACCOUNT_LINKED_ON, AUTHENTICATION_USER, AUTHENTICATION_USER_AND_ACCOUNT_LINKED_USER_SETTING},// AUTH_MODE_DEVICE									
		{AUTHENTICATION_USER, AUTHENTICATION_USER_AND_ACCOUNT, AUTHENTICATION_USER_AND_ACCOUNT, AUTHENTICATION_USER, AUTHENTICATION_USER_AND_ACCOUNT_LINKED_ON, AUTHENTICATION_USER, AUTHENTICATION_USER_AND_ACCOUNT_LINKED_USER_SETTING},// AUTH_MODE_EXT_SERVER								
		{AUTHENTICATION_CUSTOMIZED, AUTHENTICATION_CUSTOMIZED, AUTHENTICATION_CUSTOMIZED, AUTHENTICATION_CUSTOMIZED, AUTHENTICATION_CUSTOMIZED, AUTHENTICATION_CUSTOMIZED, AUTHENTICATION_CUSTOMIZED},// AUTH_MODE_CUSTOMIZED								
		{AUTHENTICATION_NON/*Unsupported*/, AUTHENTICATION_ACCOUNT, AUTHENTICATION_ACCOUNT, AUTHENTICATION_NON, AUTHENTICATION_ACCOUNT, AUTHENTICATION_NON, AUTHENTICATION_ACCOUNT},//UNSUPPORTED										
		{AUTHENTICATION_USER, AUTHENTICATION_USER_AND_ACCOUNT, AUTHENTICATION_USER_AND_ACCOUNT, AUTHENTICATION_USER, AUTHENTICATION_USER_AND_ACCOUNT_LINKED_ON, AUTHENTICATION_USER, AUTHENTICATION_USER_AND_ACCOUNT_LINKED_USER_SETTING},// AUTH_MODE_DEVICE_AND_EXT_DEF_DEV
		{AUTHENTICATION_USER, AUTHENTICATION_USER_AND_ACCOUNT, AUTHENTICATION_USER_AND_ACCOUNT, AUTHENTICATION_USER, AUTHENTICATION_USER_AND_ACCOUNT_LINKED_ON, AUTHENTICATION_USER, AUTHENTICATION_USER_AND_ACCOUNT_LINKED_USER_SETTING},// AUTH_MODE_DEVICE_AND_EXT_DEF_EXT								
		{AUTHENTICATION_USER, AUTHENTICATION_USER_AND_ACCOUNT, AUTHENTICATION_USER_AND_ACCOUNT, AUTHENTICATION_USER, AUTHENTICATION_USER_AND_ACCOUNT_LINKED_ON, AUTHENTICATION_USER, AUTHENTICATION_USER_AND_ACCOUNT_LINKED_USER_SETTING},// AUTH_MODE_AUTHDEVICE
		{AUTHENTICATION_USER, AUTHENTICATION_USER_AND_ACCOUNT, AUTHENTICATION_USER_AND_ACCOUNT, AUTHENTICATION_USER, AUTHENTICATION_USER_AND_ACCOUNT_LINKED_ON, AUTHENTICATION_USER, AUTHENTICATION_USER_AND_ACCOUNT_LINKED_USER_SETTING},// AUTH_MODE_DEVICE_AND_CUSTOMIZED_DEF_DEV								
		{AUTHENTICATION_USER, AUTHENTICATION_USER_AND_ACCOUNT, AUTHENTICATION_USER_AND_ACCOUNT, AUTHENTICATION_USER, AUTHENTICATION_USER_AND_ACCOUNT_LINKED_ON, AUTHENTICATION_USER, AUTHENTICATION_USER_AND_ACCOUNT_LINKED_USER_SETTING},// AUTH_MODE_DEVICE_AND_CUSTOMIZED_DEF_CUSTOMIZED								
	};
    /*TCP*/
    public static final int TCP_INVALID_PORT = -1;
    public static final int TCP_DEFAULT_NON_SSL_PORT = 59158;
    public static final int TCP_DEFAULT_SSL_PORT = 59159;
    public static final int SERVER_INDEX_INVALID = -1; 

	
	/**
	 * Mode values 0 to 9 index the rows of AUTHTYPE_TABLE in this order, so a new mode needs a
	 * table row at the same index.
	 */
	public static final int AUTH_MODE_NONE = 0;
    public static final int AUTH_MODE_DEVICE = 1;
    public static final int AUTH_MODE_EXT_SERVER = 2;
    public static final int AUTH_MODE_CUSTOMIZED = 3;
    public static final int AUTH_MODE_UNSUPPORTED = 4;
    public static final int AUTH_MODE_DEVICE_AND_EXT_DEF_DEV = 5;
    public static final int AUTH_MODE_DEVICE_AND_EXT_DEF_EXT = 6;
    public static final int AUTH_MODE_AUTHDEVICE = 7;
    public static final int AUTH_MODE_DEVICE_AND_CUSTOMIZED_DEF_DEV = 8;
    public static final int AUTH_MODE_DEVICE_AND_CUSTOMIZED_DEF_CUSTOMIZED = 9;
			
	
	
    public static final int RAW_DEFAULT_PORT = 9100;

    /**
     * Defaults to 0, the value of AUTHENTICATION_USER.
     */
    public int authType = 0;


    public int authDevMode = AUTH_MODE_NONE;
    
	public int extServer = -1;
	/**
	 * Passed to ConnectionEntry.serverIndex by getUserOperator.
	 */
	public int extServerIndex = SERVER_INDEX_INVALID;
	public CustomizedLoginInfo customizedLogin = null;
	public String extServerName ;
	/**
	 * Encrypted form of pass; getUserPass uses it only while pass is null.
	 */
	public byte[] encryptPass;
	public String encryptionWord;
    public boolean isSmall = false;
	  


	public String modelName ;
	public String userId ;
	public String pass ;
	public String accountId ;
	public String accountPass ;
	
	/**
	 * Encrypted form of accountPass; getAccountPass uses it only while accountPass is null.
	 */
	public byte[] accountEncryptPass;
	public MfpProfileParam profile = new MfpProfileParam();




	public RemoteAddress getRemoteAddress( int port_kind ) {
	    RemoteAddress remote = null;
	    
	    
	    // Returns null for every kind when oap or its port is missing, including the TCP kinds.
	    if(( null == oap ) || ( null == oap.port )) {
            return null;
        }
	    
	    switch( port_kind ){
	    case OAP_SSL:
	        try {
				remote = new RemoteAddress(ipAddr, oap.port.ssl);
			} catch (UnknownHostException e) {
				e.printStackTrace();
			}
	        break;

	    case OAP_NON_SSL:
	        try {
				remote = new RemoteAddress(ipAddr, oap.port.nonSsl);
			} catch (UnknownHostException e) {
				e.printStackTrace();
			}
	        break;
	        
        case TCP_SSL:
            try {
				// TCP kinds take their port from tcp.port.
				remote = new RemoteAddress(ipAddr, tcp.port.ssl);
			} catch (UnknownHostException e) {
				e.printStackTrace();
			}
            break;
            
        case TCP_NON_SSL:
            try {
				remote = new RemoteAddress(ipAddr, tcp.port.nonSsl);
			} catch (UnknownHostException e) {
				e.printStackTrace();
			}
            break;
            
        // A kind outside 0 to 3 returns null.
        default :
            break;
	    }
	    
	    return remote ;
	}

    public String getEncryptionWord(Context context) {
        String decryptedEncryptionWord = encryptionWord;
        // With no stored word, or no context to decrypt with, the stored value is returned
        // unchanged.
        if(decryptedEncryptionWord != null && context != null) {
        	decryptedEncryptionWord = AesDeviceCipher.decryptString(context,encryptionWord);
        }
        return decryptedEncryptionWord;
    }
	


	
	public Color color; 
	public String hostName; 
	public String ipAddr;
	public String productName;
	public String productId;

}
