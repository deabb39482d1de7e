package jp.co.dalvolor.sdk.protocol.openapi.commonstruct;

import java.io.Serializable;

/**
 * The structure of information of box.
 */
public class OapBoxInfo implements Serializable {
    /**
     * Changing this value makes instances serialized under the current value fail to deserialize
     * with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /** define id of BoxCategory */
    public static final int BOX_CATEGORY_FUNCTIONAL = 0;
    public static final int BOX_CATEGORY_SYSTEM = 1;
    /**
     * Each UNDEF value is what the private constructor stores, so it marks a category that was
     * never filled in.
     */
    public static final int BOX_CATEGORY_UNDEF = 2;

    /** define id of BoxType */
    public static final int BOX_TYPE_USER = 0;
    public static final int BOX_TYPE_CONFIDENTIAL = 1;
    public static final int BOX_TYPE_RELAY = 2;
    public static final int BOX_TYPE_BULLETINBOARD = 3;
    public static final int BOX_TYPE_FORCEMEMORYRECIEVE = 4;
    public static final int BOX_TYPE_REVIVALSEND = 5;
    public static final int BOX_TYPE_POLLINGSEND = 6;
    public static final int BOX_TYPE_CONFIRMATIONPRINT = 7;
    public static final int BOX_TYPE_SECRETDOCUMENT = 8;
    public static final int BOX_TYPE_FILINGNUMBER = 9;
    /**
     * Types 0 to 9 are contiguous; BOX_TYPE_UNDEF (10) is the default left by the constructor.
     */
    public static final int BOX_TYPE_UNDEF = 10;

    /** define id of BoxAttribute */
    public static final int BOX_ATTR_PUBLIC = 0;
    public static final int BOX_ATTR_PRIVATE = 1;
    public static final int BOX_ATTR_PRIVATEANDPUBLIC = 2;
    public static final int BOX_ATTR_ALLATTRIBUTE = 3;
    public static final int BOX_ATTR_GROUP = 4;
    public static final int BOX_ATTR_GROUPANDPUBLIC = 5;
    public static final int BOX_ATTR_GROUPANDPRIVATE = 6;
    public static final int BOX_ATTR_UNIDENTIFIED = 7;
    /**
     * BOX_ATTR_UNDEF (8) is the default left by the constructor; BOX_ATTR_UNIDENTIFIED (7) is a
     * separate value.
     */
    public static final int BOX_ATTR_UNDEF = 8;

    /** define id of SearchKey */
    public static final int SEARCH_KEY_NONE = 0;
    /**
     * These values must stay equal to the SearchKey ordinals and to the positions in
     * SEARCH_KEY_STRING, for example SEARCH_KEY_RAWA is 9 and SEARCH_KEY_STRING[9] is "RaWa".
     */
    public static final int SEARCH_KEY_AA = 1;
    public static final int SEARCH_KEY_KA = 2;
    public static final int SEARCH_KEY_SA = 3;
    public static final int SEARCH_KEY_TA = 4;
    public static final int SEARCH_KEY_NA = 5;
    public static final int SEARCH_KEY_HA = 6;
    public static final int SEARCH_KEY_MA = 7;
    public static final int SEARCH_KEY_YA = 8;
    public static final int SEARCH_KEY_RAWA = 9;
    public static final int SEARCH_KEY_ABC = 10;
    public static final int SEARCH_KEY_DEF = 11;
    public static final int SEARCH_KEY_GHI = 12;
    public static final int SEARCH_KEY_JKL = 13;
    public static final int SEARCH_KEY_MNO = 14;
    public static final int SEARCH_KEY_PQRS = 15;
    public static final int SEARCH_KEY_TUV = 16;
    public static final int SEARCH_KEY_WXYZ = 17;
    /**
     * SEARCH_KEY_OTHER (18) is the highest value and SEARCH_KEY_STRING has 19 entries, so a value
     * outside 0 to 18 used as an index throws ArrayIndexOutOfBoundsException.
     */
    public static final int SEARCH_KEY_OTHER = 18;

    /** Search key string */
    public static final String SEARCH_KEY_STRING[] = { "None", "Aa", "Ka", "Sa", "Ta", "Na", "Ha", "Ma", "Ya", "RaWa",
            "Abc", "Def", "Ghi", "Jkl", "Mno", "Pqrs", "Tuv", "Wxyz", "Other" };

    /** Define member variable */
    private int mBoxID;
    private String mBoxName;
    private int mBoxCategory;
    private int mBoxType;
    private int mBoxAttribute;
    private String mPassword;
    private int mSearchKey;
    private boolean mWellUse;
    private int mLifeTime;
    private String mUserName;
    /**
     * The only field left null by default, so callers of getCreateTime must handle null.
     */
    private MfpTimeInfo mCreateTime;
    private int mAddressNo;
    /**
     * Exposed through getRelayPassword, whose name differs from this field.
     */
    private String mCommunicationPassword;
    /**
     * Every numeric count and print setting defaults to 0, so a 0 from these getters cannot be
     * told apart from an unset field.
     */
    private int mCountType;
    private String mPrintString;
    private String mPrintNumberString;
    private int mPrintNumberDigit;
    private boolean mIsPrintDateTime;
    private int mPrintDateType;
    private int mPrintTimeType;
    private int mPrintPosition;
    private int mPrintDensity;

    /**
     * Disable the default constructor.
     */
    @SuppressWarnings("unused")
    private OapBoxInfo() {
        // This private constructor is the only one and there are no setters, so these defaults are
        // what the getters report unless the fields are filled from outside these methods.
        // Deserialization, for example, takes the field values from the stream without running
        // this constructor.
        mBoxID = 0;
        mBoxName = "";
        mBoxCategory = BOX_CATEGORY_UNDEF;
        mBoxType = BOX_TYPE_UNDEF;
        mBoxAttribute = BOX_ATTR_UNDEF;
        mPassword = "";
        // SEARCH_KEY_NONE (0) maps to "None" in SEARCH_KEY_STRING and to SearchKey.None.
        mSearchKey = SEARCH_KEY_NONE;
        mWellUse = false;
        mLifeTime = 0;
        mUserName = "";
        mCreateTime = null;
        mAddressNo = 0;
        mCommunicationPassword = "";
        mCountType = 0;
        mPrintString = "";
        mPrintNumberString = "";
        mPrintNumberDigit = 0;
        mIsPrintDateTime = false;
        mPrintDateType = 0;
        mPrintTimeType = 0;
        mPrintPosition = 0;
        mPrintDensity = 0;
    }

    /**
     * <p>Get id of box.
     * 
     * <p>An initializing value can be set.
     * 
     * @return Id number (initializing value : 0)
     */
    public int getBoxID() {
        return mBoxID;
    }

    /**
     * <p>Get the box name.
     * 
     * <p>An initializing value can be set (empty character string will be set)
     * 
     * @return Box name (initializing value : empty character string)
     */
    public String getBoxName() {
        return mBoxName;
    }

    /**
     * <p>Get the box category.
     * 
     * <p>An initializing value can be set (BOX_CATEGORY_UNDEF is set)
     * 
     * <p>The following enumerated values are acquired, 
     * <ul>
     * <li>BOX_CATEGORY_FUNCTIONAL</li>
     * <li>BOX_CATEGORY_SYSTEM</li>
     * <li>BOX_CATEGORY_UNDEF</li>
     * </ul> 
     * 
     * @return Box category (initializing value : BOX_CATEGORY_UNDEF)
     */
    public int getBoxCategory() {
        return mBoxCategory;
    }

    /**
     * <p>Get the box type.
     * 
     * <p>An initializing value can be set (BOX_TYPE_UNDEF is set)
     * 
     * <p>The following enumerated values are acquired,
     * <ul>
     * <li>BOX_TYPE_USER</li>
     * <li>BOX_TYPE_CONFIDENTIAL</li>
     * <li>BOX_TYPE_RELAY</li>
     * <li>BOX_TYPE_BULLETINBOARD</li>
     * <li>BOX_TYPE_FORCEMEMORYRECIEVE</li>
     * <li>BOX_TYPE_REVIVALSEND</li>
     * <li>BOX_TYPE_POLLINGSEND</li>
     * <li>BOX_TYPE_CONFIRMATIONPRINT</li>
     * <li>BOX_TYPE_SECRETDOCUMENT</li>
     * <li>BOX_TYPE_FILINGNUMBER</li>
     * <li>BOX_TYPE_UNDEF</li>
     * </ul> 
     * 
     * @return Box type (initializing value : BOX_TYPE_UNDEF)
     */
    public int getBoxType() {
        return mBoxType;
    }

    /**
     * <p>Get the box attribute.
     * 
     * <p>An initializing value can be set (BOX_ATTR_UNDEF is set)
     * 
     * <p>The following enumerated values are acquired,
     * <ul>
     * <li>BOX_ATTR_PUBLIC</li>
     * <li>BOX_ATTR_PRIVATE</li>
     * <li>BOX_ATTR_PRIVATEANDPUBLIC</li>
     * <li>BOX_ATTR_ALLATTRIBUTE</li>
     * <li>BOX_ATTR_GROUP</li>
     * <li>BOX_ATTR_GROUPANDPUBLIC</li>
     * <li>BOX_ATTR_GROUPANDPRIVATE</li>
     * <li>BOX_ATTR_UNIDENTIFIED</li>
     * <li>BOX_ATTR_UNDEF</li>
     * </ul> 
     * 
     * @return Box attribute (initializing value : BOX_ATTR_UNDEF)
     */
    public int getBoxAttribute() {
        return mBoxAttribute;
    }

    /**
     * <p>Get the box password.
     * 
     * <p>An initializing value can be set (empty character string will be set)
     * 
     * @return Password of box (initializing value : empty character string)
     */
    public String getPassword() {
        return mPassword;
    }

    /**
     * <p>Get the search key.
     * 
     * <p>An initializing value can be set (SEARCH_KEY_NONE is set)
     * 
     * <p>The following enumerated values are acquired,
     * <ul>
     * <li>SEARCH_KEY_NONE</li>
     * <li>SEARCH_KEY_AA</li>
     * <li>SEARCH_KEY_KA</li>
     * <li>SEARCH_KEY_SA</li>
     * <li>SEARCH_KEY_TA</li>
     * <li>SEARCH_KEY_NA</li>
     * <li>SEARCH_KEY_HA</li>
     * <li>SEARCH_KEY_MA</li>
     * <li>SEARCH_KEY_YA</li>
     * <li>SEARCH_KEY_RAWA</li>
     * <li>SEARCH_KEY_ABC</li>
     * <li>SEARCH_KEY_DEF</li>
     * <li>SEARCH_KEY_GHI</li>
     * <li>SEARCH_KEY_JKL</li>
     * <li>SEARCH_KEY_MNO</li>
     * <li>SEARCH_KEY_PQRS</li>
     * <li>SEARCH_KEY_TUV</li>
     * <li>SEARCH_KEY_WXYZ</li>
     * <li>SEARCH_KEY_OTHER</li>
     * </ul> 
     * 
     * @return Search key (initializing value : SEARCH_KEY_NONE)
     */
    public int getSearchKey() {
        // The result can index SEARCH_KEY_STRING directly, for example 3 gives "Sa"; check the 0
        // to 18 range first.
        return mSearchKey;
    }

    /**
     * <p>Get the well use flag.
     * 
     * <p>An initializing value can be set (false)
     * 
     * @return Well use flag. (initializing value : false)
     */
    public boolean getWellUse() {
        return mWellUse;
    }

    /**
     * <p>Get the life time of box.
     * 
     * <p>An initializing value can be set (0)
     * 
     * @return Life time (initializing value : 0)
     */
    public int getLifeTime() {
        return mLifeTime;
    }

    /**
     * <p>Get the user name.
     * 
     * <p>An initializing value can be set (empty character string will be set)
     * 
     * @return User name (initializing value : empty character string)
     */
    public String getUserName() {
        return mUserName;
    }

    /**
     * <p>Get the create time. <br>
     * A box create date-and-time can be get. (null is set)
     * 
     * @return MfpTimeInfo (initializing value : null)
     */
    public MfpTimeInfo getCreateTime() {
        // Returns null unless the create time was filled in after construction.
        return mCreateTime;
    }

    /**
     * <p>Get the address number.
     * 
     * <p>An initializing value can be set. (0)
     * 
     * @return Address number (initializing value : 0)
     */
    public int getAddressNo() {
        return mAddressNo;
    }

    /**
     * <p>Get the relay communication password.
     * 
     * <p>An initializing value can be set. (empty character string will be set)
     * 
     * @return Relay communication password (initializing value : empty character string)
     */
    public String getRelayPassword() {
        // Returns mCommunicationPassword; it is the only getter whose name does not follow its
        // field.
        return mCommunicationPassword;
    }

    /**
     * <p>Get the count type.
     * 
     * <p>An initializing value can be set. (0)
     * 
     * @return Count type (initializing value : 0)
     */
    public int getCountType() {
        return mCountType;
    }

    /**
     * <p>Get the print string.
     * 
     * <p>An initializing value can be set. (empty character string will be set)
     * 
     * @return print string (initializing value : empty character string)
     */
    public String getPrintString() {
        return mPrintString;
    }

    /**
     * <p>Get the print number string.
     * 
     * <p>An initializing value can be set. (empty character string will be set)
     * 
     * @return Print number string (initializing value : empty character string)
     */
    public String getPrintNumberString() {
        return mPrintNumberString;
    }

    /**
     * <p>Get the print number digit.
     * 
     * <p>An initializing value can be set. (0)
     * 
     * @return Print number digit (initializing value : 0)
     */
    public int getPrintNumberDigit() {
        return mPrintNumberDigit;
    }

    /**
     * <p>Get a flag that indicate to print date and time information.
     * 
     * <p>An initializing value can be set (false)
     * @return Print date-and-time flag. (initializing value : false)
     */
    public boolean getIsPrintDateTime() {
        return mIsPrintDateTime;
    }

    /**
     * <p>Get the print date type.
     * 
     * <p>An initializing value can be set. (0)
     * 
     * @return Print date type (initializing value : 0)
     */
    public int getPrintDateType() {
        return mPrintDateType;
    }

    /**
     * <p>Get the print time type.
     * 
     * <p>An initializing value can be set. (0)
     * 
     * @return Print time type (initializing value : 0)
     */
    public int getPrintTimeType() {
        return mPrintTimeType;
    }

    /**
     * <p>Get the print position.
     * 
     * <p>An initializing value can be set. (0)
     * 
     * @return Print position (initializing value : 0)
     */
    public int getPrintPosition() {
        return mPrintPosition;
    }

    /**
     * <p>Get the print density.
     * 
     * <p>An initializing value can be set. (0)
     * 
     * @return Print density (initializing value : 0)
     */
    public int getPrintDensity() {
        return mPrintDensity;
    }
}
