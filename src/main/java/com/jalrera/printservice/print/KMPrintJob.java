/*
 * Wraps an Android PrintJob so it can be run on an MFP device and cancelled. execute builds a
 * driver job id from the device MAC address and a UTC timestamp, fills the shared MfpPrintParam,
 * and starts a PrintExecutionTask on the thread pool. The task reports back through onFinished,
 * which either completes the job or fails it with a localized reason. The JobCompleteListener is
 * notified in three places: from execute when no task was started, from onFinished, and from
 * cancel when the task accepts cancellation.
 */
package com.jalrera.printservice.print;

import android.content.Context;
import android.os.AsyncTask;
import android.print.PrintJobInfo;
import android.printservice.PrintDocument;
import android.printservice.PrintJob;

import com.jalrera.printservice.MfpDevice;
import com.jalrera.printservice.R;
import com.jalrera.printservice.log.KMPrintLog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import jp.co.dalvolor.sdk.print.MfpPrintParam;
import jp.co.dalvolor.sdk.util.AesDeviceCipher;

/**
 * Create KMPrintJob class to execute or cancel print job.
 * 
 */
public class KMPrintJob implements PrintExecutionTask.OnResultListener {

	/**
	 * listener notified when a print job has finished
	 */
	public interface JobCompleteListener {
		public void onJobComplete(KMPrintJob job);
	}

	private Context context = null;
	private MfpDevice mfpDevice = null;
	private MfpPrintParam mfpPrintParam = null;
	private PrintJob printJob = null;
	private JobCompleteListener listener = null;
	/**
	 * Stays null until execute starts a task; both execute and cancel treat null as meaning
	 * nothing is running.
	 */
	private PrintExecutionTask task = null;
	private String driverJobId = null;

	/**
	 * constructor
	 *
	 * @param listener listener for callback
	 */
	public KMPrintJob(Context context, MfpDevice mfpDevice, MfpPrintParam mfpPrintParam, PrintJob printJob, JobCompleteListener listener) {
		this.context = context;
		this.mfpDevice = mfpDevice;
		this.mfpPrintParam = mfpPrintParam;
		this.printJob = printJob;
		this.listener = listener;
	}

	/**
	 * execute print job
	 */
	public void execute() {
		if (printJob != null) {
			PrintDocument printDocument = printJob.getDocument();
			PrintJobInfo printJobInfo = printJob.getInfo();
			String printJobName = "";
			if (printJobInfo != null) {
				printJobName = printJobInfo.getLabel();
			}
			// The id is built before the null check, so a missing context gives a null id and the
			// job fails instead of starting.
			driverJobId = createDriverJobId();

			if (context == null || mfpPrintParam == null || mfpDevice == null || printDocument == null || driverJobId == null) {
				KMPrintLog.logError(KMPrintJob.class.getSimpleName(), "mContext or mMfpPrintParam or mMfpDevice or printDocument or mDriverJobId is null at execute");
				setPrintJobFailed(printJob, R.string.job_status_failure_message);
			} else {
				// These values are written into the param object before it is handed to the task,
				// so the task sees this device's info and this job's id and label.
				mfpPrintParam.mfpInfo = mfpDevice.getMfpInfo();
				mfpPrintParam.setDriverJobId(driverJobId);
				mfpPrintParam.setPrintJobName(printJobName);
				task = new PrintExecutionTask(context, mfpPrintParam, mfpDevice, printDocument, this);
				task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			}

		} else {
			KMPrintLog.logError(KMPrintJob.class.getSimpleName(), "mPrintJob is null at execute");
		}

		// if print job didn't start, end the job here. if the print job started, end of callback.
		if (task == null && listener != null) {
			listener.onJobComplete(this);
		}
	}

	@Override
	public void onFinished(int result) {
		if (printJob != null) {
			// Result codes map as follows: 0 completes the job, and 2, 3, 4 and 5 each fail it
			// with a specific message. Any other value falls back to the generic failure message.
			if (result == 0) {
				printJob.complete();
			} else if (result == 4) {
				setPrintJobFailed(printJob, R.string.common_err_print_notsupported_file_not_ext);
			} else if (result == 3) {
				setPrintJobFailed(printJob, R.string.print_scan_network_error_message);
			} else if (result == 2){
				setPrintJobFailed(printJob, R.string.print_scan_wifi_disconnected_dialog_message);
            } else if (result == 5){
                setPrintJobFailed(printJob, R.string.job_failed_cause_of_public_login_message);
			} else {
				setPrintJobFailed(printJob, R.string.job_status_failure_message);
			}
		} else {
			KMPrintLog.logError(KMPrintJob.class.getSimpleName(), "mPrintJob is null at onPrintComplete");
		}

		// The listener is called only after the PrintJob state has been set, whichever branch ran.
		if (listener != null) {
			listener.onJobComplete(this);
		} else {
			KMPrintLog.logError(KMPrintJob.class.getSimpleName(), "mPrintJob is null at onPrintComplete");
		}
	}

	/**
	 * try to cancel print job and set status to cancel if true
	 */
	public void cancel() {
		if (printJob != null) {
			// No task was started, so the PrintJob is cancelled directly and the listener is not
			// called.
			if (task == null) {
				printJob.cancel();
			} else {
				// The job is cancelled and the listener notified only if the task accepts the
				// cancel; otherwise the job state is left for onFinished to set.
				if (task.cancelPrint() == true) {
					printJob.cancel();
					if (listener != null) {
						listener.onJobComplete(this);
					} else {
						KMPrintLog.logError(KMPrintJob.class.getSimpleName(), "mPrintJob is null at cancel");
					}
				} else {
					KMPrintLog.logDebug(KMPrintJob.class.getSimpleName(), "cancel failed at cancel");
				}
			}
		} else {
			KMPrintLog.logError(KMPrintJob.class.getSimpleName(), "mPrintJob is null at cancel");
		}
	}

	public PrintJob getPrintJob() {
		return printJob;
	}

	/**
	 * set print job status as failure
	 * 
	 * @param printJob
	 * @param reasonResId resource id of the string for reason
	 */
	private void setPrintJobFailed(PrintJob printJob, int reasonResId) {
		if (printJob != null) {
			// Without a context the job is still failed, but with an empty reason.
			String reasonMessage = "";
			if (context != null) {
				reasonMessage = context.getString(reasonResId);
			} else {
				KMPrintLog.logError(KMPrintJob.class.getSimpleName(), "mContext is null at setPrintJobFailed");
			}
			printJob.fail(reasonMessage);
		} else {
			KMPrintLog.logError(KMPrintJob.class.getSimpleName(), "printJob is null at setPrintJobFailed");
		}
	}

	/**
	 * generate driver job id
	 *
	 * @return a driver job id
	 */
	private String createDriverJobId() {
		String driverJobId = null;
		if (context != null) {
			// An empty MAC string leaves only the 14 hex characters of the timestamp.
			driverJobId = getMacAddress(context) + formatTimestamp();
		} else {
			KMPrintLog.logError(KMPrintJob.class.getSimpleName(), "mContext is null at createDriverJobId");
		}
		return driverJobId;
	}

	/**
	 * generate timestamp for driver job id
	 *
	 * @return a timestamp
	 */
	private String formatTimestamp() {
		Date date = new Date();
		SimpleDateFormat df = new SimpleDateFormat("MMddHHmmssSSSS");
		df.setTimeZone(TimeZone.getTimeZone("UTC"));
		String timeStamp = df.format(date);
		int month = Integer.valueOf(timeStamp.substring(0, 2));
		int day = Integer.valueOf(timeStamp.substring(2, 4));
		int hour = Integer.valueOf(timeStamp.substring(4, 6));
		int minute = Integer.valueOf(timeStamp.substring(6, 8));
		int second = Integer.valueOf(timeStamp.substring(8, 10));
		int millis = Integer.valueOf(timeStamp.substring(10, 14));
		// Each field is re-encoded in hex: month 12, day 31, 23:59:58 and 999 ms give
		// "0c1f173b3a03e7".
		return String.format("%02x%02x%02x%02x%02x%04x", month, day, hour, minute, second, millis);
	}

	/**
	 * get mac address
	 * 
	 * @param context
	 * @return mac address without colons, or an empty string
	 */
	private String getMacAddress(Context context) {
		String macAddress = AesDeviceCipher.getMacAddress(context);
		if (macAddress != null) {
			// Colons are stripped so the MAC contributes only hex digits to the id.
			macAddress = macAddress.replace(":", "");
		} else {
			macAddress = "";
		}
		
		return macAddress;
	}
}
