package jp.co.dalvolor.sdk.protocol.openapi.commonstruct;

import java.io.Serializable;

/**
 * The structure of information of Document.
 */
public class OapDocumentInfo implements Serializable {
    /**
     * Changing this value makes instances serialized under the current value fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * define id of JobType
     */
    public static final int JOB_TYPE_SCAN = 0;
    public static final int JOB_TYPE_PRINT = 1;
    public static final int JOB_TYPE_COPY = 2;
    public static final int JOB_TYPE_FAXSEND = 3;
    public static final int JOB_TYPE_FAXRECEIVE = 4;
    public static final int JOB_TYPE_SEND = 5;
    public static final int JOB_TYPE_EMAILRECEIVE = 6;
    public static final int JOB_TYPE_TWAIN = 7;
    /**
     * JOB_TYPE_UNKNOWN is 10 and 8 and 9 are unused, so job types are not a contiguous range and
     * must not index an array sized by count.
     */
    public static final int JOB_TYPE_UNKNOWN = 10;

    /**
     * define id of FileType
     */
    public static final int FILE_TYPE_TIFF = 0;
    public static final int FILE_TYPE_PDF = 1;
    public static final int FILE_TYPE_JPEG = 2;
    public static final int FILE_TYPE_COMPACTPDF = 3;
    public static final int FILE_TYPE_XPS = 4;
    public static final int FILE_TYPE_COMPACTXPS = 5;
    /**
     * FILE_TYPE_UNDEF (6) is the default left by the constructor.
     */
    public static final int FILE_TYPE_UNDEF = 6;

    /**
     * define id of RestrictChangeOutputColor
     */
    public static final int RCOC_ON = 0;
    /**
     * RCOC_ON is 0, so a test like value != 0 reads a restriction that is on as off; compare
     * against the constants.
     */
    public static final int RCOC_OFF = 1;
    public static final int RCOC_UNDEF = 2;

    /**
     * define id of RestrictChangeOutputSize
     */
    public static final int RCOS_ON = 0;
    /**
     * RCOS_ON is 0 as well; compare against the constants rather than testing for nonzero.
     */
    public static final int RCOS_OFF = 1;
    public static final int RCOS_UNDEF = 2;

    /**
     * define id of RxMode
     */
    public static final int RXMODE_NON = 0;
    public static final int RXMODE_NORMAL = 1;
    public static final int RXMODE_PCRX = 2;
    public static final int RXMODE_CONFIDENTIALRX = 3;
    public static final int RXMODE_POLLEDTX = 4;
    public static final int RXMODE_BULLETINTX = 5;
    public static final int RXMODE_SEPTX = 6;
    public static final int RXMODE_RELAYREQ = 7;
    public static final int RXMODE_KRDS = 8;
    public static final int RXMODE_TSIROUTING = 9;
    public static final int RXMODE_POLLEDTX2 = 10;
    public static final int RXMODE_SIPFAXRX = 11;
    public static final int RXMODE_IPADDFAXRX = 12;
    public static final int RXMODE_INTERNETFAXRX = 13;
    /**
     * RXMODE_UNDEF (14) is the default; RXMODE_NON (0) is a distinct value and does not mean
     * unset.
     */
    public static final int RXMODE_UNDEF = 14;

    /** Define member variable */
    private int mBoxJobID;
    private String mJobName;
    private MfpTimeInfo mCreateTime;
    private int mJobType;
    private int mFileType;
    /**
     * Stays null by default; no empty array is provided.
     */
    private int[] mAllowedFunction;
    private int mRestrictChangeOutputColor;
    private int mRestrictChangeOutputSize;
    /**
     * Held as an int, not a boolean, with 0 as the default.
     */
    private int mCopyProtectDetect;
    private int mRxMode;

    /**
     * Disable the default constructor.
     */
    @SuppressWarnings("unused")
    private OapDocumentInfo() {
        // This private constructor is the only one and there are no setters, so these defaults are
        // what the getters report unless the fields are filled from outside these methods.
        mBoxJobID = 0;
        mJobName = "";
        mCreateTime = null;
        mJobType = JOB_TYPE_UNKNOWN;
        mFileType = FILE_TYPE_UNDEF;
        mAllowedFunction = null;
        mRestrictChangeOutputColor = RCOC_UNDEF;
        mRestrictChangeOutputSize = RCOS_UNDEF;
        mCopyProtectDetect = 0;
        mRxMode = RXMODE_UNDEF;
    }

    /**
     * <p>Get id of document.
     * 
     * <p>An initializing value can be set. (0)
     * 
     * @return DocumentID obtained (initializing value : 0) 
     */
    public int getBoxJobID() {
        return mBoxJobID;
    }

    /**
     * <p>Get a working name.
     * 
     * <p>An initializing value can be set. (empty character string will be set)
     * 
     * @return Work name (initializing value : empty character string) 
     */
    public String getJobName() {
        return mJobName;
    }

    /**
     * <p>Get the create time.<br>
     * A creation date-and-time can be get. (null is set) 
     * 
     * @return The creation-date-and-time of the document (initializing value : null) 
     */
    public MfpTimeInfo getCreateTime() {
        // Returns null unless the create time was filled in after construction.
        return mCreateTime;
    }

    /**
     * <p>Get the job type.
     * 
     * <p>An initializing value can be set. (JOB_TYPE_UNKNOWN is set)
     * 
     * <p>The following enumerated values are acquired,
     * <ul>
     * <li>JOB_TYPE_SCAN</li>
     * <li>JOB_TYPE_PRINT</li>
     * <li>JOB_TYPE_COPY</li>
     * <li>JOB_TYPE_FAXSEND</li>
     * <li>JOB_TYPE_FAXRECEIVE</li>
     * <li>JOB_TYPE_SEND</li>
     * <li>JOB_TYPE_EMAILRECEIVE</li>
     * <li>JOB_TYPE_TWAIN</li>
     * <li>JOB_TYPE_UNKNOWN</li>
     * </ul> 
     * 
     * @return JobType obtained (initializing value : JOB_TYPE_UNKNOWN)
     */
    public int getJobType() {
        return mJobType;
    }

    /**
     * <p>Get the file type.
     * 
     * <p>An initializing value can be set. (FILE_TYPE_UNDEF is set)
     * 
     * <p>The following enumerated values are acquired,
     * <ul>
     * <li>FILE_TYPE_TIFF</li>
     * <li>FILE_TYPE_PDF</li>
     * <li>FILE_TYPE_JPEG</li>
     * <li>FILE_TYPE_COMPACTPDF</li>
     * <li>FILE_TYPE_XPS</li>
     * <li>FILE_TYPE_COMPACTXPS</li>
     * <li>FILE_TYPE_UNDEF</li>
     * </ul> 
     * 
     * @return Type obtained (initializing value : FILE_TYPE_UNDEF) 
     */
    public int getFileType() {
        return mFileType;
    }

    /**
     * <p>Get the permitted FUNCTION.
     * 
     * <p>An initializing value can be set. (null will be set)
     * 
     * @return Permissive FUNCTION obtained (initializing value : null) 
     */
    public int[] getAllowedFunction() {
        // Returns this object's own array, not a copy, so changes made by the caller show up here;
        // the result is null by default.
        return mAllowedFunction;
    }

    /**
     * <p>Get the information if output color change is on restriction or not.
     * 
     * <p>An initializing value can be set. (RCOC_UNDEF is set)
     * 
     * <p>The following enumerated values are acquired,
     * <ul>
     * <li>RCOC_ON</li>
     * <li>RCOC_OFF</li>
     * <li>RCOC_UNDEF</li>
     * </ul> 
     * 
     * @return Acquisition result of output color change limitation obtained (initializing value : RCOC_UNDEF) 
     */
    public int getRestrictChangeOutputColor() {
        // Compare against RCOC_ON, RCOC_OFF and RCOC_UNDEF explicitly, since ON is 0.
        return mRestrictChangeOutputColor;
    }

    /**
     * <p>Get the information if output size change is on restriction or not.
     * 
     * <p>An initializing value can be set. (RCOS_UNDEF is set)
     * 
     * <p>The following enumerated values are acquired,
     * <ul>
     * <li>RCOS_ON</li>
     * <li>RCOS_OFF</li>
     * <li>RCOS_UNDEF</li>
     * </ul> 
     * 
     * @return Acquisition result of output size change limitation obtained (initializing value : RCOS_UNDEF) 
     */
    public int getRestrictChangeOutputSize() {
        return mRestrictChangeOutputSize;
    }

    /**
     * <p>Get CopyProtectDetect is detected or not.
     * 
     * <p>An initializing value can be set. (0)
     * 
     * @return Flag obtained (initializing value : 0) 
     */
    public int getCopyProtectDetect() {
        return mCopyProtectDetect;
    }

    /**
     * <p>Get the FAX reception mode.
     * 
     * <p>An initializing value can be set. (RXMODE_UNDEF is set)
     * 
     * <p>The following enumerated values are acquired,
     * <ul>
     * <li>RXMODE_NON</li>
     * <li>RXMODE_NORMAL</li>
     * <li>RXMODE_PCRX</li>
     * <li>RXMODE_CONFIDENTIALRX</li>
     * <li>RXMODE_POLLEDTX</li>
     * <li>RXMODE_BULLETINTX</li>
     * <li>RXMODE_SEPTX</li>
     * <li>RXMODE_RELAYREQ</li>
     * <li>RXMODE_KRDS</li>
     * <li>RXMODE_TSIROUTING</li>
     * <li>RXMODE_POLLEDTX2</li>
     * <li>RXMODE_SIPFAXRX</li>
     * <li>RXMODE_IPADDFAXRX</li>
     * <li>RXMODE_INTERNETFAXRX</li>
     * <li>RXMODE_UNDEF</li>
     * </ul> 
     * 
     * @return FAXRX mode (initializing value : RXMODE_UNDEF) 
     */
    public int getRxMode() {
        return mRxMode;
    }
}
