package jp.co.dalvolor.sdk;

import jp.co.dalvolor.sdk.util.MfpLog;

/**
 * Parent class of the action request class.
 *
 */
public abstract class BaseRequest {

	private static final String tag = BaseRequest.class.getSimpleName();

	/** Holds the results of processing  */
	private ResultCode result;

	/** Holds the data to be processed */
	private LogBase target;

	/** Processing object  */
	private BaseAction handler;

	private ResultCallback listener = null;

	/**
	 * BaseRequest constructor
	 * @param target data to be processed
	 * @param handler Processing object assigned to execute
	 * @param listener Registered callback listener
	 */
	protected BaseRequest(LogBase target, BaseAction handler, ResultCallback listener) {

		// Output in the trace log
		MfpLog.logTrace(tag);

		this.target = target;
		this.handler = handler;
		this.listener = listener;
		// Output in the debug log
		MfpLog.logDebugTrace(tag);
	}

	/**
	 * Returns the results of processing
	 * @return result
	 */
	protected ResultCode getResult() {

		// Output in the trace log
		MfpLog.logTrace(tag);

		// Output in the debug log
		MfpLog.logDebugTrace(tag);

		// This is null until execute has run at least once.
		return result;
	}

	/**
	 * Execute Processing
	 */
	public final void execute() {

		// Output in the trace log
		MfpLog.logTrace(tag);

		// Runs synchronously on the caller's thread and overwrites any earlier result. The handler
		// must be non-null or this throws NullPointerException.
		result = handler.createResult(target);
		if (listener != null) {
			listener.onResult(result.getCode());
		}
		
		// Output in the debug log
		MfpLog.logDebugTrace(tag);
	}

}
