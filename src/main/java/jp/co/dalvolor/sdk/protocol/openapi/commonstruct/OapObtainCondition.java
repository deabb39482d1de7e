package jp.co.dalvolor.sdk.protocol.openapi.commonstruct;

import java.io.Serializable;

/**
 * This is the value object of the document obtain condition.
 */
public class OapObtainCondition implements Serializable {
    private static final long serialVersionUID = 1L;

    /** define id of type */
    public static final int TYPE_OFFSET = 0;
    public static final int TYPE_SPECIFIED = 1;
    public static final int TYPE_INDEX = 2;
    /**
     * TYPE_UNDEF (3) is the default left by the constructor and means no acquisition method was
     * set.
     */
    public static final int TYPE_UNDEF = 3;

    /** Define member variable */    
    private int mType;
    private int mStart;
    private int mLength;
    private int mSpecifiedNo;

    /**
     * Disable the default constructor.
     */
    @SuppressWarnings("unused")
    private OapObtainCondition() {
        // Start, length and specified number all default to 0, so a 0 from their getters cannot be
        // told apart from an unset value.
        mType = TYPE_UNDEF;
        mStart = 0;
        mLength = 0;
        mSpecifiedNo = 0;
    }

    /**
     * 
     * <p>Get the acquisition method.
     * 
     * <p>An initializing value can be set (TYPE_UNDEF is set)
     * 
     * <p>The following enumerated values are acquired,
     * <ul>
     * <li>TYPE_OFFSET</li>
     * <li>TYPE_SPECIFIED</li>
     * <li>TYPE_INDEX</li>
     * <li>TYPE_UNDEF</li>
     * </ul> 
     * 
     * @return Obtain condition type (initializing value : TYPE_UNDEF)
     */
    public int getType() {
        return mType;
    }

    /**
     * <p>Get the obtain number start position.
     * 
     * <p>An initializing value can be set (0)
     * 
     * @return Obtain start index
     */
    public int getStart() {
        return mStart;
    }

    /**
     * <p>Get obtain number.
     * 
     * <p>An initializing value can be set (0)
     * 
     * @return Length of obtain index
     */
    public int getLength() {
        return mLength;
    }

    /**
     * <p>Get the document number of the obtain object
     * 
     * <p>An initializing value can be set (0)
     * 
     * @return Specified value 
     */
    public int getSpecifiedNo() {
        return mSpecifiedNo;
    }
}
