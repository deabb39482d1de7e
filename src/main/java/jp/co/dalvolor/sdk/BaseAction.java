package jp.co.dalvolor.sdk;

import android.content.Context;

import jp.co.dalvolor.sdk.util.MfpLog;

/**
 * Parent class of the action processing class.
 *
 */
public abstract class BaseAction {

	private static final String tag = BaseAction.class.getSimpleName();

	/**
	 * Application Context
	 */
	protected Context context = null;

	/**
	 * Constructor
	 */
	public BaseAction() {

		// Output in the trace log
		MfpLog.logTrace(tag);

		// Output in the debug log
		MfpLog.logDebugTrace(tag);
	}
	
	/**
	 * The context stays null until this is called, so createResult must not assume it is set.
	 */
	public void setContext(Context context) {
		this.context = context;
	}

	/**
	 * Processing is performed synchronously.
	 *
	 * @param target data to be processed
	 * @return return value of processing
	 */
	protected abstract ResultCode createResult(final LogBase target);

}
