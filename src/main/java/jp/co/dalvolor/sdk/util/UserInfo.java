/*
 * Holds a user's name, password and ID as strings, each starting null. One constructor fills all
 * three from an SdkInfo instance; the others set the name and password, or just the ID. Every
 * constructor, getter and setter brackets its work with MfpLog trace calls and logs the current
 * name or ID. The password is logged only as "null" or asterisks.
 */
package jp.co.dalvolor.sdk.util;

import android.content.Context;

import java.io.Serializable;

public class UserInfo implements Serializable {
    /**
     * Log tag, set once to the simple class name "UserInfo".
     */
    private static final String CLASS_NAME;

    static {
        CLASS_NAME = UserInfo.class.getSimpleName();
    }

    /**
     * <PRE>
     * ユーザー名
     * </PRE>
     */
    private String mUserName = null;

    /**
     * <PRE>
     * ユーザーパスワード
     * </PRE>
     */
    private String mUserPassword = null;

    /**
     * <PRE>
     * ユーザーID
     * </PRE>
     */
    private String mUserId = null;

    /**
     * Calls isAvailable() first and does not keep its result. It then takes the name from
     * getAccessLevel(), the password from getDefaultValue() and the ID from getDeviceId().
     */
    public UserInfo(Context context) {
        SdkInfo sdkInfo = new SdkInfo();
        sdkInfo.isAvailable();
        this.mUserName = sdkInfo.getAccessLevel();
        this.mUserPassword = sdkInfo.getDefaultValue();
        this.mUserId = sdkInfo.getDeviceId();

        // Only the name and ID are logged here; the password is not written to the log.
        MfpLog.logInfo(CLASS_NAME, "### mUserName is " + this.mUserName);
        MfpLog.logInfo(CLASS_NAME, "### mUserId is " + this.mUserId);

    }

    /**
     * <PRE>
     * コンストラクター
     * </PRE>
     */
    public UserInfo() {
        MfpLog.logTrace(CLASS_NAME);
        MfpLog.logDebugTrace(CLASS_NAME);
    }

    /**
     * <PRE>
     * ユーザー名、ユーザーパスワードを指定したコンストラクター
     * </PRE>
     * 
     * @param userName
     *            ユーザー名
     * @param password
     *            ユーザーパスワード
     */
    public UserInfo(String userName, String password) {
        MfpLog.logTrace(CLASS_NAME);
        // Sets the name and password only; the ID stays null.
        this.mUserName = userName;
        this.mUserPassword = password;
        MfpLog.logDebugTrace(CLASS_NAME);
    }

    /**
     * <PRE>
     * ユーザーIDを指定したコンストラクター
     * </PRE>
     * 
     * @param userId
     *            ユーザーID
     */
    public UserInfo(String userId) {
        MfpLog.logTrace(CLASS_NAME);
        // Sets only the ID; the name and password stay null.
        this.mUserId = userId;
        MfpLog.logDebugTrace(CLASS_NAME);
    }

    /**
     * <PRE>
     * ユーザー名を取得します
     * </PRE>
     * 
     * @return ユーザー名
     */
    public String getUserName() {
        MfpLog.logTrace(CLASS_NAME);
        MfpLog.logInfo(CLASS_NAME, "mUserName is " + this.mUserName);
        MfpLog.logDebugTrace(CLASS_NAME);
        return this.mUserName;
    }

    /**
     * <PRE>
     * ユーザーパスワードを取得します
     * </PRE>
     * 
     * @return ユーザーパスワード
     */
    public String getUserPassword() {
        MfpLog.logTrace(CLASS_NAME);
        // Logs "****" for any non-null password, so its value never appears in the log.
        MfpLog.logInfo(CLASS_NAME, "mUserPassword is " + (this.mUserPassword == null ? "null" : "****"));
        MfpLog.logDebugTrace(CLASS_NAME);
        return this.mUserPassword;
    }

    /**
     * <PRE>
     * ユーザーIDを取得します
     * </PRE>
     * 
     * @return ユーザーID
     */
    public String getUserId() {
        MfpLog.logTrace(CLASS_NAME);
        MfpLog.logInfo(CLASS_NAME, "mUserId is " + this.mUserId);
        MfpLog.logDebugTrace(CLASS_NAME);
        return this.mUserId;
    }

    /**
     * <PRE>
     * ユーザー名をセットします
     * </PRE>
     * 
     * @param name
     *            ユーザー名
     */
    public void setUserName(String name) {
        MfpLog.logTrace(CLASS_NAME);
        this.mUserName = name;
        MfpLog.logInfo(CLASS_NAME, "mUserName is " + this.mUserName);
        MfpLog.logDebugTrace(CLASS_NAME);
    }

    /**
     * <PRE>
     * ユーザーパスワードをセットします
     * </PRE>
     * 
     * @param password
     *            ユーザーパスワード
     */
    public void setUserPassword(String password) {
        MfpLog.logTrace(CLASS_NAME);
        this.mUserPassword = password;
        MfpLog.logInfo(CLASS_NAME, "mUserPassword is " + (this.mUserPassword == null ? "null" : "****"));
        MfpLog.logDebugTrace(CLASS_NAME);
    }

    /**
     * <PRE>
     * ユーザーIDをセットします
     * </PRE>
     * 
     * @param userID
     *            ユーザーID
     */
    public void setUserId(String userID) {
        MfpLog.logTrace(CLASS_NAME);
        this.mUserId = userID;
        MfpLog.logInfo(CLASS_NAME, "mUserId is " + this.mUserId);
        MfpLog.logDebugTrace(CLASS_NAME);
    }

}
