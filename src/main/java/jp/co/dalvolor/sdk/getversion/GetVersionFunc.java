package jp.co.dalvolor.sdk.getversion;

import android.content.Context;

import jp.co.dalvolor.sdk.MfpInfo;
import jp.co.dalvolor.sdk.util.MfpLog;

/**
 * Function for obtaining the information of MFP. <br>
 *
 */
public class GetVersionFunc {

	// call back method

	/**
	 * This Interface is used for non-synchronous execution. <br>
	 */
	public interface Callback {
		/**
		 * It is asynchronously called when the process class
		 * is completed request into a particular value.
		 * @param errorCode
		 * @param mfpInfo
		 */
		public void onResult(int errorCode, MfpInfo mfpInfo);
	}

	// methods
	/**
	 * Obtain version information
	 *
	 * @param  context The <b>Android.context.Context</b>
	 * @param  param Parameter for acquiring the version
	 * @param  mfpInfo MfpInfo
	 * @return Result of processing
	 *
	 */
	public static final int getVersion(Context context, final GetVersionParam param, final MfpInfo mfpInfo) {

		MfpLog.logDebug("GetVersionFunc", "getVersion(Synch)");

		int ret = 0;

		// Any null argument returns -1 without touching mfpInfo.
		if (context == null || param == null || mfpInfo == null) {
			ret = -1;
		}
		else {
			// 実行オブジェクト作成
			GetVersionExecute gvExec = new GetVersionExecute(context);

			// 同期呼び出し
			ret = gvExec.getVersion(true, param, mfpInfo);
		}

		return ret;
	}

}
