/*
 * Rebuilds MfpJob objects from a Parcel by passing the parcel to the MfpJob constructor, and
 * allocates empty MfpJob arrays of the requested size; both methods write trace and debug log
 * entries first.
 */
package jp.co.dalvolor.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import jp.co.dalvolor.sdk.util.MfpLog;

/**
 * Creates MfpJob instances from a Parcel.
 */
final class MfpJobCreator implements Parcelable.Creator<MfpJob> {

	@Override
	public MfpJob createFromParcel(Parcel in) {

		MfpLog.logTrace(MfpJob.CLASS_NAME);
		MfpLog.logDebugTrace(MfpJob.CLASS_NAME);

		return new MfpJob(in);
	}

	@Override
	public MfpJob[] newArray(int size) {

		MfpLog.logTrace(MfpJob.CLASS_NAME);
		MfpLog.logDebugTrace(MfpJob.CLASS_NAME);

		return new MfpJob[size];
	}
}
