package jp.co.dalvolor.sdk;

import android.content.Context;

import java.io.Serializable;

import jp.co.dalvolor.sdk.util.MfpLog;
import jp.co.dalvolor.sdk.util.RemoteAddress;
import jp.co.dalvolor.sdk.util.UserInfo;

/**
 * This is the class for a basic MFP parameter. This class can not be instantiated.
 *
 */
public abstract class MfpParamBase implements Serializable {

    /* -----------------------------------------------------------
     * constant definition
     * ----------------------------------------------------------- */
    /** Shows that the execution result of the method to check the validity of parameter is normal. */
    public static final int PARAM_OK = 1;
    /** Shows that the execution result of the method to check the validity of parameter is error. */
    public static final int PARAM_NG = 2;
    /** Shows that the execution result of the method to check the validity of parameter is not checked yet. */
    public static final int PARAM_UNCHECKED = 0;
    /** Shows the class name and used to output log. */
    private static final String CLASS_NAME = MfpParamBase.class.getSimpleName();

    /* -----------------------------------------------------------
     * use member definition
     * ----------------------------------------------------------- */
    /** The variable which displays the check status of parameter. */
    private int mParamState = 0;
    /** The Android context. */
    public Context mContext;
    /** The variable that contains the object of MFP device information. */
    public MfpInfo mfpInfo;
    /** Device information which is necessary in connection. */
    public RemoteAddress remote;
    /** The variable which includes the user information which uses this product. */
    public UserInfo mUserInfo;

    /**
     * The constructor of MfpParamBase class. Clears the remote address and the user information.
     */
    public MfpParamBase() {

        MfpLog.logTrace(CLASS_NAME);

        remote = null;
        mUserInfo = null;

        MfpLog.logDebugTrace(CLASS_NAME);

    }

    /**
     * The method to return user information.
     *
     * @return User information.
     */
    public UserInfo getUserInfo() {

        MfpLog.logTrace(CLASS_NAME);

        MfpLog.logDebugTrace(CLASS_NAME);

        // Returned as is; it stays null until a caller sets mUserInfo, because the constructor
        // clears it.
        return mUserInfo;
    }
}
