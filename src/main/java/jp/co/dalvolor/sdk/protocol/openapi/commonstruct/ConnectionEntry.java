package jp.co.dalvolor.sdk.protocol.openapi.commonstruct;

import jp.co.dalvolor.sdk.util.MfpLog;

/**
 * Connection entry.
 */
public class ConnectionEntry {
    private static final String TAG = ConnectionEntry.class.getSimpleName();

    /** userType: type of the user, "User" or "Public" */
    public String userType;
    /** userName: user name */
    public String userName;
    /** password: user password */
    public String password;
    /** trackName: account track name */
    public String trackName;
    /** trackPassword: account track password */
    public String trackPassword;
    /** enabled: flag of active */
    public boolean enabled;
    /** serverIndex: external authentication server index, -1 for none */
    public int serverIndex;
    /** authKey: authentication key sent instead of the operator fields */
    public String authKey;

    /**
     * Constructor with argument
     * 
     * @param userType
     *            Type of the user
     * @param userName
     *            User name
     * @param password
     *            User password
     * @param trackName
     *            Account track name
     * @param trackPassword
     *            Account track password
     * @param enabled
     *            The flag to indicate whether it is active or not
     * @param serverIndex
     *            External authentication server index
     * @param authKey
     *            Authentication key
     */
    public ConnectionEntry(String userType, String userName, String password, String trackName, String trackPassword, boolean enabled,
            int serverIndex, String authKey) {
        // Arguments are stored as given, with no null or range check, and every field stays public
        // and writable afterwards.
        MfpLog.logTrace(TAG);
        this.userType = userType;
        this.userName = userName;
        this.password = password;
        this.trackName = trackName;
        this.trackPassword = trackPassword;
        this.enabled = enabled;
        this.serverIndex = serverIndex;
        this.authKey = authKey;
        MfpLog.logDebugTrace(TAG);
    }

    /**
     * Constructor without arguments
     * 
     * Initial values are set in member variables
     */
    public ConnectionEntry() {
        // Delegation has to be the first statement, so this constructor's trace calls run after
        // the other constructor's. The defaults are empty strings, disabled and server index -1.
        this("", "", "", "", "", false, -1, "");
        MfpLog.logTrace(TAG);
        MfpLog.logDebugTrace(TAG);
    }
}
