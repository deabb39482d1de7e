package jp.co.dalvolor.sdk.protocol.openapi.commonstruct;

import java.io.Serializable;

/**
 * Holds information about lock job.
 */
public class OapLockJobInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String mLockJobID;
    private String mLockPassword;

    /**
     * Disable the default constructor.
     */
    @SuppressWarnings("unused")
    private OapLockJobInfo() {
        // Both values start as empty strings rather than null, and the only constructor is private
        // with no setters to change them.
        mLockJobID = "";
        mLockPassword = "";
    }

    /**
     * <p>Get a lock job ID.
     * 
     * @return the lock job id (initialization value : blank character)
     */
    public String getLockJobID() {
        return mLockJobID;
    }

    /**
     * <p>Get the password of lock job.
     * 
     * @return the password of the lock job (initialization value : blank character)
     */
    public String getLockPassword() {
        return mLockPassword;
    }
}
