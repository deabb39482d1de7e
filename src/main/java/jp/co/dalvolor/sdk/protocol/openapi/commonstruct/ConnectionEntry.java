package jp.co.dalvolor.sdk.protocol.openapi.commonstruct;

import jp.co.dalvolor.sdk.util.MfpLog;

/**
 * Connection entry.
 */
public class ConnectionEntry {
    private static final String TAG = ConnectionEntry.class.getSimpleName();

    /** label: user-assigned name */
    public String label;
    /** host: host name */
    public String host;
    /** path: connection path */
    public String path;
    /** user: user name */
    public String user;
    /** secret: password */
    public String secret;
    /** enabled: flag of active */
    public boolean enabled;
    /** priority: integer value determining priority */
    public int priority;
    /** note: user note */
    public String note;

    /**
     * Constructor with argument
     * 
     * @param label
     *            The name assigned by the user
     * @param host
     *            Destination host name
     * @param path
     *            Connection path
     * @param user
     *            User name
     * @param secret
     *            Password
     * @param enabled
     *            The flag to indicate whether it is active or not
     * @param priority
     *            The integer value that determines priority
     * @param note
     *            User-filled space
     */
    public ConnectionEntry(String label, String host, String path, String user, String secret, boolean enabled,
            int priority, String note) {
        // Arguments are stored as given, with no null or range check, and every field stays public
        // and writable afterwards.
        MfpLog.logTrace(TAG);
        this.label = label;
        this.host = host;
        this.path = path;
        this.user = user;
        this.secret = secret;
        this.enabled = enabled;
        this.priority = priority;
        this.note = note;
        MfpLog.logDebugTrace(TAG);
    }

    /**
     * Constructor without arguments
     * 
     * Initial values are set in member variables
     */
    public ConnectionEntry() {
        // Delegation has to be the first statement, so this constructor's trace calls run after
        // the other constructor's. The defaults are empty strings, disabled and priority -1.
        this("", "", "", "", "", false, -1, "");
        MfpLog.logTrace(TAG);
        MfpLog.logDebugTrace(TAG);
    }
}
