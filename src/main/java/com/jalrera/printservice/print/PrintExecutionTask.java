/*
 * Copies a print document's data into an app-private file and sends it to a device as a background
 * print job, then reports a numeric result code to a listener. doInBackground runs a fixed
 * sequence: an authentication check that may first fetch device information, the file copy, a
 * format check that appends the extension and turns bmp, png and gif files into JPEG, and finally
 * the print call. The cancelled and preparing flags are shared with cancelPrint, and each stage
 * re-checks cancelled before starting. onPostExecute removes the temporary file unless debugMode
 * is set, and skips the listener once the task was cancelled.
 */
package com.jalrera.printservice.print;

import android.content.Context;
import android.os.AsyncTask;
import android.os.ParcelFileDescriptor;
import android.printservice.PrintDocument;

import com.jalrera.pagescopemobile.common.Util;
import com.jalrera.printservice.MibInfo;
import com.jalrera.printservice.MfpDevice;
import com.jalrera.printservice.R;
import com.jalrera.printservice.discovery.MfpInfoThread;
import com.jalrera.printservice.discovery.MfpSearchTask;
import com.jalrera.printservice.log.KMPrintLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;

import jp.co.dalvolor.sdk.MfpInfo;
import jp.co.dalvolor.sdk.common.OapRawPortInfo;
import jp.co.dalvolor.sdk.print.MfpPrintParam;
import jp.co.dalvolor.sdk.print.file.PrintExecutor;
import jp.co.dalvolor.sdk.print.file.PrintResult;
import jp.co.dalvolor.sdk.util.ModelProfileLookup;

public class PrintExecutionTask extends AsyncTask<Void, Void, Void> {

	/**
	 * Receives the final resultCode from onPostExecute, on the UI thread as AsyncTask does; it is
	 * never called after a cancel took effect.
	 */
	public static interface OnResultListener {
		public void onFinished(int resultCode);
	}

	// temp files are not deleted, for debug
	private boolean debugMode = false;
	private Context context = null;
	private MfpDevice mfpDevice = null;
	private MfpPrintParam printParam = null;
	private OnResultListener listener = null;
	private String filePath = null;
	private ParcelFileDescriptor parcelFileDescriptor = null;
	/**
	 * Set by cancelPrint only while preparing is true; read between the stages of doInBackground
	 * and in onPostExecute.
	 */
	private boolean cancelled = false;
	/**
	 * Cleared just before the print request is built; after that cancelPrint can no longer set
	 * cancelled.
	 */
	private boolean preparing = true;

	/**
	 * Starts at 1 and stays 1 whenever a later step fails without a specific code, such as a
	 * failed file copy, a null print result or an unrecognised print code.
	 */
	private int resultCode = 1;

	/**
	 * Only the document's file descriptor is kept; a null document or descriptor is logged and
	 * left null, which later makes writePrintData fail so nothing is printed.
	 */
	public PrintExecutionTask(Context context, MfpPrintParam printParam,
			MfpDevice mfpDevice, PrintDocument printDocument,
			OnResultListener listener) {
		this.context = context;
		this.mfpDevice = mfpDevice;
		this.printParam = printParam;
		if (printDocument != null) {
			parcelFileDescriptor = printDocument.getData();
			if (parcelFileDescriptor == null) {
				KMPrintLog
						.logError("PrintExecutionTask", "parcelFileDescriptor is null at PrintExecutionTask");
			}
		} else {
			KMPrintLog
					.logError("PrintExecutionTask", "printDocument is null at PrintExecutionTask");
		}

		this.listener = listener;
	}

	/**
	 * Returns false once the print request has begun, unless an earlier call had already cancelled
	 * the task.
	 */
	public boolean cancelPrint() {
		if (preparing) {
			cancelled = true;
		}
		return cancelled;
	}

	@Override
	protected Void doInBackground(Void... params) {
		// check print authentication
		if (!isPrintableAuthentication()) {
			// An authentication failure skips file creation, so no temporary file exists for
			// onPostExecute to delete.
			resultCode = 5;
		}
        else if (!cancelled) {
			// createPrintFile returns null when the copy fails; then no later stage runs and
			// resultCode stays 1.
			filePath = createPrintFile();
			if (!cancelled && filePath != null) {
				// supported format check
				if (isPrintableFormat()) {
					// send print request
					if (!cancelled) {
						// The task does not check cancelled again after this point.
						preparing = false;
						if (printParam != null && context != null) {
							printParam.setPrintFileName(filePath);
							printParam.mContext = context;
							String jobName = printParam.getPrintJobName();
							// An empty job name is filled from the file type that
							// getDefaultJobName reads from the final filePath.
							if (jobName == null || jobName.length() == 0) {
								jobName = getDefaultJobName();
								printParam.setPrintJobName(jobName);
							}
							PrintResult ret = PrintExecutor.print(context,
									printParam);
							if (ret != null) {
								int code = ret.getCode();
								// Code 0 becomes resultCode 0, code -3 becomes 2 or 3 depending on
								// Wi-Fi, and any other code is only logged and keeps 1.
								if (code == 0) {
									resultCode = 0;
								} else if (code == -3) {
									// connection failed: distinguish missing Wi-Fi from unreachable MFP
									if (Util.isWifiConnected(context)) {
										KMPrintLog
												.logError(
														"PrintExecutionTask",
														"connect mfp failed at doInBackground");
										resultCode = 3;
									} else {
										KMPrintLog
												.logError(
														"PrintExecutionTask",
														"Wifi not connected at doInBackground");
										resultCode = 2;
									}
								} else {
									KMPrintLog
											.logError(
													"PrintExecutionTask",
													"print request failed at doInBackground  errorCode:"
															+ code);
								}
							} else {
								KMPrintLog
										.logError("PrintExecutionTask", "ret is null at doInBackground");
							}
						} else {
							KMPrintLog
									.logError("PrintExecutionTask",
											"mMfpPrintParam or mContext is null at doInBackground");
						}
					}
				} else {
					KMPrintLog.logError("PrintExecutionTask", "unsupported format at doInBackground");
					resultCode = 4;
				}
			}
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		// Runs after a cancel as well, so a file created before the cancel is still removed.
		if (!debugMode) {
			// delete temporary file
			deleteTempFile();
		} else {
			KMPrintLog
					.logError("PrintExecutionTask", "debug mode is on at onPostExecute");
		}
		if (listener != null) {
			// A cancelled task produces no callback at all, so a caller whose cancelPrint returned
			// true must not wait for onFinished.
			if (!cancelled) {
				listener.onFinished(resultCode);
			}
		} else {
			KMPrintLog
					.logError("PrintExecutionTask", "mListener is null at onPostExecute");
		}
	}

	/**
	 * Names the file with the current time in milliseconds and no extension inside the app's files
	 * directory; isPrintableFormat adds the extension later. Any exception is printed and yields a
	 * null path.
	 */
	private String createPrintFile() {
		String path = null;
		if (context != null) {
			String fileName = String.valueOf(System.currentTimeMillis());
			try {
				final File file = new File(context.getFilesDir(), fileName);
				if (writePrintData(file)) {
					path = file.getAbsolutePath();
				} else {
					KMPrintLog
							.logError("PrintExecutionTask", "writePrintData failed at createPrintFile");
					if (!file.delete()) {
						KMPrintLog
								.logError("PrintExecutionTask",
										"file delete failed at createPrintFile");
					}
					if (!file.delete()) {
						KMPrintLog
								.logError("PrintExecutionTask",
										"folder delete failed at createPrintFile");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return path;
	}

	// create file in private folder
	private boolean writePrintData(File printFile) {
		// Returns true only if the whole stream was copied without an exception and the resulting
		// file is non-empty, so an empty document counts as a failure.
		boolean ret = false;
		if (printFile != null) {
			if (parcelFileDescriptor != null) {
				FileInputStream in = null;
				FileOutputStream out = null;
				int nMaxBufferSize = 10 * 1024; // 10 kilobyte

				try {
					out = new FileOutputStream(printFile);
					in = new FileInputStream(
							parcelFileDescriptor.getFileDescriptor());

					byte[] buffer = null;
					// allocate the buffer
					while (buffer == null) {
						try {
							buffer = new byte[nMaxBufferSize];
						} catch (OutOfMemoryError oome) {
							nMaxBufferSize /= 2;
						}
					}

					int c;
					// write the output file
					while ((c = in.read(buffer)) != -1) {
						out.write(buffer, 0, c);
					}
					ret = true;
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// Both streams are closed in finally even after a copy error; a failure while
					// closing is only printed.
					if (out != null) {
						try {
							out.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					if (in != null) {
						try {
							in.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			} else {
				KMPrintLog
						.logError("PrintExecutionTask",
								"mParcelFileDescriptor is null at writePrintData");
			}
			// Checked after every copy attempt, so a missing descriptor or zero bytes read forces
			// false.
			if (printFile.length() <= 0) {
				ret = false;
			}
		} else {
			KMPrintLog.logError("PrintExecutionTask", "printFile is null at writePrintData");
		}
		return ret;
	}

	/**
	 * When called from isPrintableFormat, filePath has no extension yet, so the result comes from
	 * FileFormatResolver and not from the name's suffix.
	 */
	private String getExtension() {
		// find extension of file
		return FileFormatResolver.getFileExtension(filePath);
	}

	/**
	 * Returns false and leaves filePath on the extensionless file when the device rejects the
	 * extension or the rename fails. On success filePath gains the extension, and for bmp, png and
	 * gif it then points to the JPEG returned by Util.convertJpeg.
	 */
	private boolean isPrintableFormat() {
		boolean ret = false;
		if (mfpDevice != null) {
			String extension = getExtension();
			ret = mfpDevice.isPrintableFormat(extension);
			if (ret) {
				// rename to set extension at end
				File oldFile = new File(filePath);
				File newFile = new File(filePath + "." + extension);
				if (oldFile.renameTo(newFile)) {
					filePath = newFile.getAbsolutePath();
					// check whether print format is bmp, png, or gif
					if (extension.equals("bmp") || extension.equals("png")
							|| extension.equals("gif")) {
						String jpgPath = Util.convertJpeg(filePath);
						if (jpgPath != null) {
							// Deletes the renamed source image while filePath still points to it;
							// filePath is reassigned only afterwards, so the JPEG is kept.
							deleteTempFile();
							filePath = jpgPath;
						} else {
							KMPrintLog
									.logError("PrintExecutionTask",
											"convert Jpeg failed at isPrintableFormat");
							// On a failed conversion the renamed image stays at filePath, so
							// onPostExecute can still delete it.
							ret = false;
						}
					}
				} else {
					KMPrintLog.logError("PrintExecutionTask", "rename failed at isPrintableFormat");
					ret = false;
				}
			} else {
				KMPrintLog
					.logDebug("PrintExecutionTask", "extension:" + extension
								+ " is unsupported at isPrintableFormat");
			}
		} else {
			KMPrintLog.logError("PrintExecutionTask", "mMfpDevice is null at isPrintableFormat");
		}
		return ret;
	}

	/**
	 * Does nothing when filePath is null or the file is already gone; the parent folder is tried
	 * only after the file itself was deleted.
	 */
	private void deleteTempFile() {
		if (filePath != null) {
			File file = new File(filePath);
			if (file.exists()) {
				File folder = file.getParentFile();
				if (file.delete()) {
					if (folder.exists() && !folder.delete()) {
						KMPrintLog
							.logDebug("PrintExecutionTask", "cant delete temp folder at deleteTempFile");
					}
				} else {
					KMPrintLog
						.logError("PrintExecutionTask", "cant delete temp file at deleteTempFile");
				}
			}
		}
	}

    /**
     * File type 1 gives the picture name and 2 the document name; any other type, or a null
     * context, leaves an empty string.
     */
    private String getDefaultJobName() {
        String ret = "";
        if (context != null) {
            int fileType = FileFormatResolver.getFileType(filePath);
            if (fileType == 1) {
                ret = context.getString(R.string.default_job_name_picture);
            } else if(fileType == 2) {
                ret = context.getString(R.string.default_job_name_document);
            } else {
				KMPrintLog.logError("PrintExecutionTask",
						"unknown file type at getDefaultJobName");
            }
        } else {
			KMPrintLog.logError("PrintExecutionTask",
					"mContext is null at getDefaultJobName");
        }
        return ret;
    }

    /**
     * Returns false when mfpDevice is null or stays unprintable. Without device info, the info is
     * fetched with MfpInfoThread, and a status of 2 or 3 falls back to setDefaultRawPortInfo. With
     * info present but the device not printable, the auth capability is recomputed once from that
     * info before giving up.
     */
    private boolean isPrintableAuthentication() {
    	boolean ret = true;
		if (mfpDevice != null) {
			if (mfpDevice.getMfpInfo() == null) {
                MfpInfoThread infoThread = new MfpInfoThread();
                int status = infoThread.getInfo(context, mfpDevice);
				if (status == 2 || status == 3) {
					// set default value - printable
					setDefaultRawPortInfo();
				}
				// The fetched info is also the one the print request sends with.
				printParam.mfpInfo = mfpDevice.getMfpInfo();
				if (!mfpDevice.isPrintable()) {
					ret = false;
				}
			} else if (!mfpDevice.isPrintable()) {
				// check again
				mfpDevice.setAuthCapability(
					MfpSearchTask.getAuthCapability(mfpDevice.getMfpInfo()));
				if (!mfpDevice.isPrintable()) {
		            ret = false;
				}
			}
		} else {
			KMPrintLog.logError("PrintExecutionTask",
					"mMfpDevice is null at isPrintableAuthentication");
            ret = false;
		}
        return ret;
    }
    
    /**
     * Builds device info from the MIB data alone: one enabled raw port 9100, the MIB address and
     * object id, and a profile derived from that id. It is stored on both the device and
     * printParam so the print call uses it; a missing device or MIB info is only logged.
     */
    private void setDefaultRawPortInfo() {
    	if (mfpDevice != null) {
    		MibInfo mibInfo = mfpDevice.getMibInfo();
    		if (mibInfo != null) {
            	MfpInfo mfpInfo = new MfpInfo();
            	OapRawPortInfo rawPortInfo = new OapRawPortInfo();
            	rawPortInfo.isEnabled = true;
            	rawPortInfo.portNo = 9100;
            	mfpInfo.rawPortList = new ArrayList<OapRawPortInfo>();
            	mfpInfo.rawPortList.add(rawPortInfo);
            	mfpInfo.ipAddr = mibInfo.ipAddress;
            	mfpInfo.productId = mibInfo.objectId;
            	mfpInfo.profile = ModelProfileLookup
    					.toProfileParam(mibInfo.objectId);
            	mfpDevice.setMfpInfo(mfpInfo);
            	printParam.mfpInfo = mfpInfo;
    		} else {
    			KMPrintLog.logError("PrintExecutionTask",
    					"mibInfo is null at setDefaultRawPortInfo");
    		}
    	} else {
			KMPrintLog.logError("PrintExecutionTask",
					"mMfpDevice is null at setDefaultRawPortInfo");
		}
    }
}
