package jp.co.dalvolor.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import jp.co.dalvolor.sdk.util.MfpLog;

/**
 * This is the class for a basic job parameter of MFP. An application sets the MFP job kind, such as Print or scan to the job parameter.
 */
public class MfpJob implements Parcelable,Serializable {

    /* --------------------
     * constant definition
     * -------------------- */
    /** The class name. This variable is used by the method to output a log. */
    static final String CLASS_NAME = MfpJob.class.getSimpleName();

    /* -----------------------
     * use member definition
     * ----------------------- */

    /** MFP job parameter class. */
    public MfpParamBase jobParam;

    /** The kind of MFP job. */
    public JobKind jobKind;

    /**
     * The constructor of MfpJob class.
     */
    public MfpJob() {

        MfpLog.logTrace(CLASS_NAME);

        MfpLog.logDebugTrace(CLASS_NAME);

    }

    /**
     * The getter method of the variable that contains MFP job parameter class information.
     *
     * @return MFP job parameter class is returned.
     */
    public MfpParamBase getJobParam() {

        MfpLog.logTrace(CLASS_NAME);

        MfpLog.logDebugTrace(CLASS_NAME);

        // May be null; the no-argument constructor sets neither field.
        return jobParam;

    }

    /**
     * The setter method of the variable that contains MFP job parameter class information.
     *
     * @param jobParam
     *            MFP job parameter class.
     */
    public void setJobParam(MfpParamBase jobParam) {

        MfpLog.logTrace(CLASS_NAME);

        this.jobParam = jobParam;

        MfpLog.logDebugTrace(CLASS_NAME);

    }

    /**
     * The getter method of the job kind.
     *
     * @return the kind of job.
     */
    public JobKind getJobKind() {

        MfpLog.logTrace(CLASS_NAME);

        MfpLog.logDebugTrace(CLASS_NAME);

        return jobKind;

    }

    /**
     * The setter method of the kind of MFP job.
     *
     * @param jobKind
     *            type of job.
     */
    public void setJobKind(JobKind jobKind) {

        MfpLog.logTrace(CLASS_NAME);

        this.jobKind = jobKind;

        MfpLog.logDebugTrace(CLASS_NAME);

    }

    /** The constant to CREATOR of Parcelable. */
    public static final Parcelable.Creator<MfpJob> CREATOR = new MfpJobCreator();

    /**
     * MfpJob instantiated by the CREATOR.
     *
     */
    MfpJob(Parcel in) {

        MfpLog.logTrace(CLASS_NAME);

        // Reads in the order writeToParcel writes. Both fields travel as Serializable, so
        // jobParam's runtime class must be serializable.
        jobKind = (JobKind) in.readSerializable();
        jobParam = (MfpParamBase) in.readSerializable();

        MfpLog.logDebugTrace(CLASS_NAME);

    }

    /**
     * This method returns contents.
     *
     * @return Contents.
     */
    public int describeContents() {

        MfpLog.logTrace(CLASS_NAME);

        MfpLog.logDebugTrace(CLASS_NAME);

        // The parcel carries no file descriptors.
        return 0;

    }

    /**
     * This method Writes the Data to Parcel.
     *
     * @param dest
     *            Destination Parcel.
     * @param flags
     *            Flags.
     */
    public void writeToParcel(Parcel dest, int flags) {

        MfpLog.logTrace(CLASS_NAME);

        // The order must match MfpJob(Parcel): kind first, then parameters. JobKind is serialized
        // by constant name, so renaming a constant breaks parcels already written, while
        // reordering does not.
        dest.writeSerializable(this.jobKind);
        dest.writeSerializable(this.jobParam);

        MfpLog.logDebugTrace(CLASS_NAME);

    }

    /** This enumeration shows the job kind. */
    public static enum JobKind implements Serializable{
        /** Print job. */
        PRINT,
        /** Scan job. */
        SCAN,
        /** Box write job. */
        BOX_WRITE,
        /** Box read job. */
        BOX_READ,
        /** FAX send job. */
        FAX_SEND
    }
}
