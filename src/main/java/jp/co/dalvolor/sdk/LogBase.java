package jp.co.dalvolor.sdk;

import jp.co.dalvolor.sdk.util.MfpLog;

/**
 * Base of the data class to be processed.
 *
 */
public class LogBase {

	/** Log tags */
	private static final String tag = LogBase.class.getSimpleName();

	/**
	 * LogBase constructor <br>
	 *
	 */
	public LogBase () {
		// Output in the trace log
		MfpLog.logTrace(tag);

		// Output in the debug log
		MfpLog.logDebugTrace(tag);
	}

}
