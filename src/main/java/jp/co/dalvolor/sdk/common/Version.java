/*
 * Holds a major and a minor number and compares them with another version, returning LARGER,
 * SMALLER or EQUAL; all the boolean helpers go through compareWith. The majors are compared first.
 * When they are equal, how the minors are compared depends on the other major.
 */
package jp.co.dalvolor.sdk.common;

import java.io.Serializable;

public class Version implements Serializable
{
	private static final long serialVersionUID = 5735598449569301427L;
	public static final int LARGER = 1;
	public static final int SMALLER = -1;
	public static final int EQUAL = 0;
	
	public Version() {
	}

	public Version(final int major, final int minor) {
		this.major = major;
		this.minor = minor;
	}

	/**
	 * A null version compares as EQUAL, so isEqualWith(null) is true and isLargerThan(null) is
	 * false.
	 */
	public int compareWith(Version version) {
		if (version != null) {
			return compareWith(version.major, version.minor);
		} else {
			return EQUAL;
		}
	}

	/**
	 * When the majors are equal and the given major is at most 5, minors are compared as digit
	 * strings padded on the right; otherwise they are compared as plain integers. So 6.5 is
	 * SMALLER than 6.10, while 5.5 is LARGER than 5.10.
	 */
	public int compareWith(final int major, final int minor) {

		int result = SMALLER;
		if (this.major > major) {
			result = LARGER;
		} else if (this.major >= major) {
			if (major <= 5) {
				result = compareMinorVersion(minor);
			}else if (this.minor > minor) {
				result = LARGER;
			}else if (this.minor == minor) {
				result = EQUAL;
			}
		}


		return result;
	}
	
	/**
	 * Pads the shorter minor with trailing zeros until both have the same digit count. For
	 * this.minor 5 against 10, that gives 50 against 10, so the result is LARGER.
	 */
	private int compareMinorVersion(final int minor) {
		
		int digitGap = 0;
		int thisDigits = String.valueOf(this.minor).length();
		int otherDigits = String.valueOf(minor).length();
		int aMin_digits = this.minor;
		int bMin_digits = minor;
		
		if (thisDigits > otherDigits) {
			digitGap = thisDigits - otherDigits;
			for(int i = 0; i < digitGap; i++)
			{
				bMin_digits = bMin_digits * 10;
			}
		}else if(thisDigits < otherDigits){
			digitGap = otherDigits - thisDigits;
			for(int i = 0; i < digitGap; i++)
			{
				aMin_digits = aMin_digits * 10;
			}
		}
		
		if (aMin_digits > bMin_digits) {
			return LARGER;
		} else if (aMin_digits < bMin_digits) {
			return SMALLER;
		} else {
			return EQUAL;
		}
	}

	public boolean isLargerThan(final int major, final int minor) {
		return compareWith(major, minor) > 0;
	}

	public boolean isLargerThan(Version version) {
		return compareWith(version) > 0;
	}	

	public boolean isEqualWith(final Version version) {
		return compareWith(version) == 0;
	}

	public boolean isEqualWith(final int major, final int minor) {
		return compareWith(major, minor) == 0;
	}
	
	public boolean isEqualOrLarger(final Version version) {
		return compareWith(version) >= 0;
	}

	public boolean isEqualOrLarger(final int major, final int minor) {
		return compareWith(major, minor) >= 0;
	}
		
	public int  major = 0;
	
	public int  minor = 0;
}
