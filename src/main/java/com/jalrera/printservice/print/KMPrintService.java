/*
 * Print service that turns queued print jobs into KMPrintJob runs on MFP devices and hands
 * discovery to MfpPrinterDiscoverySession. A queued job whose printer id matches a cached device
 * starts at once; otherwise a SearchRequest for its printer waits in mSearchRequests while an
 * MfpSearchTask runs, and onResult starts the job on the first device found or fails it with a
 * message. Three lists hold the shared state: waiting searches, running jobs and known devices,
 * the last filled by discovery results and by job searches. Cancellation looks in running jobs
 * first, then in waiting searches.
 */
package com.jalrera.printservice.print;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.print.PrintJobInfo;
import android.print.PrinterId;
import android.printservice.PrintJob;
import android.printservice.PrintService;
import android.printservice.PrinterDiscoverySession;

import com.jalrera.pagescopemobile.common.Util;
import com.jalrera.printservice.MfpDevice;
import com.jalrera.printservice.R;
import com.jalrera.printservice.discovery.MfpPrinterDiscoverySession;
import com.jalrera.printservice.discovery.MfpSearchTask;
import com.jalrera.printservice.discovery.SearchRequest;
import com.jalrera.printservice.log.KMPrintLog;
import com.jalrera.printservice.settings.RequestPermission;

import java.util.ArrayList;

import jp.co.dalvolor.sdk.print.MfpPrintParam;

public class KMPrintService extends PrintService implements MfpSearchTask.ResultListener,
        KMPrintJob.JobCompleteListener {

    /**
     * Internal outcome codes; onResult maps each non-success code to its own failure message,
     * while onPrintJobQueued only acts on RESULT_FAILED.
     */
    private static final int RESULT_SUCCESS = 0;
    private static final int RESULT_FAILED = 1;
    private static final int RESULT_NOT_CONNECT_WIFI = 2;
    private static final int RESULT_SEARCH_MFP_FAILED = 3;
    
    private ArrayList<SearchRequest> mSearchRequests = 
            new ArrayList<SearchRequest>();
    /**
     * Jobs are added just before execute and stay until onJobComplete removes them, which is what
     * lets cancelPrintJob and onDisconnected reach them.
     */
    private ArrayList<KMPrintJob> mRunningJobs = new ArrayList<KMPrintJob>();
    private ArrayList<MfpDevice> mMfpDevices = new ArrayList<MfpDevice>();
    public static boolean isMfpProfileLoaded = false;

    @Override
    protected PrinterDiscoverySession onCreatePrinterDiscoverySession() {
        // The permission screen is only requested; the session is returned either way, so
        // discovery goes on while the user decides.
        if (!checkRequestPermission()) {
            startActivityRequestPermission();
        }
        return new MfpPrinterDiscoverySession(this);
    }
    
    @Override
    protected void onPrintJobQueued(PrintJob printJob) {
        int ret = RESULT_SUCCESS;
        if (printJob != null) {
            printJob.start();
            PrintJobInfo printJobInfo = printJob.getInfo();
            if (printJobInfo != null) {
                // A cached device is found when the job's printer local id equals a device id
                // stored by discovery or by an earlier search; otherwise the job waits on a fresh
                // search.
                MfpDevice device = searchMfpDeviceList(printJobInfo.getPrinterId());
                if (device != null) {
                    ret = startPrintJob(printJob, device);
                } else {
                    ret = startMfpSearch(printJob);
                }
            } else {
                KMPrintLog.logError(TAG, "printJobInfo is null at onPrintJobQueued");
                ret = RESULT_FAILED;
            }
            // Only RESULT_FAILED fails the job here; a started search reports success, and its
            // outcome is handled later in onResult.
            if (ret == RESULT_FAILED) {
                setPrintJobFailed(printJob, R.string.job_status_failure_message);
            }
        } else {
            KMPrintLog.logError(TAG, "printJob is null at onPrintJobQueued");
        }
    }

    @Override
    protected void onRequestCancelPrintJob(PrintJob printJob) {
        cancelPrintJob(printJob);
    }
    
    @Override
    protected void onDisconnected() {
        if (mRunningJobs != null) {
            // Walking the index down from the end keeps the loop valid even if cancelling a job
            // removes it from mRunningJobs before the next step.
            for (int i = mRunningJobs.size() - 1; i >= 0; --i) {
                KMPrintJob job = mRunningJobs.get(i);
                job.cancel();
            }
        }
        if (mSearchRequests != null) {
            // Jobs still waiting on a search are cancelled through the framework's PrintJob; their
            // requests stay in mSearchRequests until onResult removes them.
            for (SearchRequest searchReq : mSearchRequests) {
                PrintJob printJob = searchReq.getPrintJob();
                if (printJob != null) {
                    printJob.cancel();
                } else {
                    KMPrintLog.logError(TAG, "printJob is null at onDisconnected");
                }
            }
        }
        super.onDisconnected();
    }
    
    private void cancelPrintJob(PrintJob printJob) {
        // Running jobs are checked first; a job still waiting on a search is cancelled directly,
        // and when its search ends startPrintJob sees it as cancelled and does not print it.
        KMPrintJob runningJob = searchRunningJobList(printJob);
        if (runningJob != null) {
            runningJob.cancel();
        } else {
            SearchRequest searchingReq = searchMfpSearchRequestList(printJob);
            if (searchingReq != null) {
                PrintJob searchingPrintJob = searchingReq.getPrintJob();
                if (searchingPrintJob != null) {
                    searchingPrintJob.cancel();
                } else {
                    KMPrintLog.logError(TAG, "searchingPrintJob is null at cancelPrintJob");
                }
            } else {
                KMPrintLog.logError(TAG, "not found cancel job at cancelPrintJob");
            }
        }
    }
    
    /**
     * Merges newly found devices into the cache: each incoming device replaces the first cached
     * device it equals under MfpDevice.equals and is appended at the end. Example: cache [A, B]
     * and incoming [B2], where B2 equals B, gives [A, B2].
     */
    public void addMfpDevices(ArrayList<MfpDevice> mfpDevices) {
        if (mfpDevices != null) {
            if (mMfpDevices != null) {
                for (MfpDevice device : mfpDevices) {
                    MfpDevice target = null;
                    for (MfpDevice oldDevice : mMfpDevices) {
                        if (oldDevice.equals(device)) {
                            target = oldDevice;
                            break;
                        }
                    }
                    if (target != null) {
                        if (!mMfpDevices.remove(target)) {
                            KMPrintLog.logError(TAG, "remove failed at addMfpDevices");
                        }
                    }
                    mMfpDevices.add(device);
                }
            } else {
                KMPrintLog.logError(TAG, "mMfpDevices is null at addMfpDevices");
            }
        } else {
            KMPrintLog.logError(TAG, "mfpDevices is null at addMfpDevices");
        }
    }

    @Override
    public void onResult(SearchRequest searchRequest) {
        
        // Receives the results of searches started by startMfpSearch, which passes this service as
        // listener; removing the request first means a later cancel no longer finds it in the
        // waiting list.
        if (searchRequest != null) {
            if (mSearchRequests != null) {
                // The search publishes a request of its own, which carries this job's print job.
                if (!mSearchRequests.remove(searchMfpSearchRequestList(searchRequest.getPrintJob()))) {
                    KMPrintLog.logError(TAG, "remove failed at onResult");
                }
            } else {
                KMPrintLog.logError(TAG, "mSearchRequests is null at onResult");
            }
            
            PrintJob printJob = searchRequest.getPrintJob();
            if (printJob != null) {
                int ret = RESULT_SUCCESS;
                ArrayList<MfpDevice> mfpDevices = searchRequest.getDevices();
                // The job goes to the first device found; all found devices are also cached for
                // later jobs.
                if (mfpDevices != null && mfpDevices.size() > 0) {
                    addMfpDevices(mfpDevices);
                    ret = startPrintJob(printJob, mfpDevices.get(0));
                } else {
                    // With no device found, the Wi-Fi state picks the message: a network error
                    // when Wi-Fi is connected, a Wi-Fi disconnected message otherwise.
                    if (Util.isWifiConnected(this)) {
                        KMPrintLog.logError(TAG, "search mfp failed at onResult");
                        ret = RESULT_SEARCH_MFP_FAILED;
                    } else {
                        KMPrintLog.logError(TAG, "Wifi not connected at onResult");
                        ret = RESULT_NOT_CONNECT_WIFI;
                    }
                }
                // RESULT_SUCCESS, including a job cancelled during its search, leaves the job
                // untouched here.
                if (ret == RESULT_FAILED) {
                    setPrintJobFailed(printJob, R.string.job_status_failure_message);
                } else if (ret == RESULT_NOT_CONNECT_WIFI) {
                    setPrintJobFailed(printJob, R.string.print_scan_wifi_disconnected_dialog_message);
                } else if (ret == RESULT_SEARCH_MFP_FAILED) {
                    setPrintJobFailed(printJob, R.string.print_scan_network_error_message);
                }
            } else {
                KMPrintLog.logError(TAG, "printJob is null at onResult");
            }
        } else {
            KMPrintLog.logError(TAG, "result is null at onResult");
        }
    }

    @Override
    public void onJobComplete(KMPrintJob kmPrintJob) {
        // Drops a finished job so cancelPrintJob no longer finds it and onDisconnected no longer
        // cancels it.
        if (kmPrintJob != null) {
            if (mRunningJobs != null) {
                if (!mRunningJobs.remove(kmPrintJob)) {
                    KMPrintLog.logError(TAG, "remove failed at onJobComplete");
                }
            } else {
                KMPrintLog.logError(TAG, "mKMPrintJobs is null at onJobComplete");
            }
        } else {
            KMPrintLog.logError(TAG, "kmPrintJob is null at onJobComplete");
        }
    }
    
    private int startMfpSearch(PrintJob printJob) {
        int ret = RESULT_FAILED;
        if (printJob != null) {
            if (mSearchRequests != null) {
                PrintJobInfo printJobInfo = printJob.getInfo();
                if (printJobInfo != null) {
                    PrinterId printerId = printJobInfo.getPrinterId();
                    // The request is registered before the task runs, so cancelPrintJob and
                    // onDisconnected can find the job while it waits, and onResult can match it by
                    // print job.
                    SearchRequest searchRequest = new SearchRequest(printerId, printJob);
                    mSearchRequests.add(searchRequest);
                    // Runs on the thread pool executor with this service as listener, taking the
                    // same "public" argument the discovery session passes.
                    MfpSearchTask searchTask = new MfpSearchTask(this, "public", this);
                    SearchRequest[] requests = new SearchRequest[]{searchRequest};
                    searchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, requests);
                    ret = RESULT_SUCCESS;
                } else {
                    KMPrintLog.logError(TAG, "printJobInfo is null at startMfpSearch");
                    ret = RESULT_FAILED;
                }
            } else {
                KMPrintLog.logError(TAG, "mSearchRequests is null at startMfpSearch");
            }
        } else {
            KMPrintLog.logError(TAG, "printJob is null at startMfpSearch");
        }
        return ret;
    }
    
    private int startPrintJob(PrintJob printJob, MfpDevice mfpDevice) {
        int ret = RESULT_FAILED;
        if (printJob != null && mRunningJobs != null) {
            // A job cancelled while it waited counts as success, so callers never call fail on it,
            // and no KMPrintJob is created.
            if (!printJob.isCancelled()) {
                PrintJobInfo jobInfo = printJob.getInfo();
                // A null parameter set from PrintParamBuilder leaves the result at RESULT_FAILED,
                // which callers turn into the generic failure message.
                PrintParamBuilder builder = new PrintParamBuilder();
                MfpPrintParam mfpPrintParam = builder.buildPrintParam(this, jobInfo);
                if (mfpPrintParam != null) {
                    KMPrintJob kmPrintJob = new KMPrintJob(this, mfpDevice, mfpPrintParam, printJob, this);
                    // Added before execute so the job is listed even if it completes or is
                    // cancelled right away.
                    mRunningJobs.add(kmPrintJob);
                    kmPrintJob.execute();
                    ret = RESULT_SUCCESS;
                } else {
                    KMPrintLog.logError(TAG, "mfpPrintParam is null at startPrintJob");
                }
            } else {
                ret = RESULT_SUCCESS;
            }
            
        } else {
            KMPrintLog.logError(TAG, "printJob or mRunningJobs is null at startPrintJob");
        }
        return ret;
    }

    private void setPrintJobFailed(PrintJob printJob, int strResID) {
        if (printJob != null) {
            printJob.fail(getString(strResID));
        } else {
            KMPrintLog.logError(TAG, "printJob is null at setPrintJobFailed");
        }
    }
    
    /**
     * Returns the first running job whose PrintJob equals the given one, or null; entries without
     * a PrintJob are logged and skipped.
     */
    private KMPrintJob searchRunningJobList(PrintJob printJob) {
        KMPrintJob ret = null;
        if (mRunningJobs != null) {
            for (KMPrintJob runningJob : mRunningJobs) {
                PrintJob runningprintJob = runningJob.getPrintJob();
                if (runningprintJob != null) {
                    if (runningprintJob.equals(printJob)) {
                        ret = runningJob;
                        break;
                    }
                } else {
                    KMPrintLog.logError(TAG, "runningJob is null at searchRunningJobList");
                }
            }
        } else {
            KMPrintLog.logError(TAG, "mKMPrintJobs is null at searchRunningJobList");
        }
        return ret;
    }
    
    /**
     * Same linear first-match search as searchRunningJobList, over the waiting search requests.
     */
    private SearchRequest searchMfpSearchRequestList(PrintJob printJob) {
        SearchRequest ret = null;
        if (mSearchRequests != null) {
            for (SearchRequest searchRequest : mSearchRequests) {
                PrintJob waitingPrintJob = searchRequest.getPrintJob();
                if (waitingPrintJob != null) {
                    if (waitingPrintJob.equals(printJob)) {
                        ret = searchRequest;
                        break;
                    }
                } else {
                    KMPrintLog.logError(TAG, "runningJob is null at searchMfpSearchRequestList");
                }
            }
        } else {
            KMPrintLog.logError(TAG, "mSearchRequests is null at searchMfpSearchRequestList");
        }
        return ret;
    }
    
    /**
     * Compares the printer id's local id with each cached device id, the same value
     * MfpPrinterDiscoverySession passed to generatePrinterId, and returns the first match or null.
     */
    private MfpDevice searchMfpDeviceList(PrinterId printerId) {
        MfpDevice ret = null;
        if (mMfpDevices != null) {
            if (printerId != null) {
                String localId = printerId.getLocalId();
                if (localId != null) {
                    for (MfpDevice oldDevice : mMfpDevices) {
                        if (localId.equals(oldDevice.getDeviceId())) {
                            ret = oldDevice;
                            break;
                        }
                    }
                } else {
                    KMPrintLog.logError(TAG, "localId is null at searchMfpDeviceList");
                }
            } else {
                KMPrintLog.logError(TAG, "printerId is null at searchMfpDeviceList");
            }
        } else {
            KMPrintLog.logError(TAG, "mMfpDevices is null at searchMfpDeviceList");
        }
        return ret;
    }

    private boolean checkRequestPermission() {
        boolean result = false;
        // Before Android M permissions are granted at install time, so the check passes; from M
        // on, write access to external storage must be granted at runtime.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            result = true;
        } else if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            result = true;
        }
        return result;
    }
    
    private void startActivityRequestPermission() {
        Intent intentRequestPermission = new Intent(this, RequestPermission.class);
        // Starting an activity from a service context needs FLAG_ACTIVITY_NEW_TASK, since there is
        // no calling task to join.
        intentRequestPermission.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intentRequestPermission);
    }

    private static final String TAG = "KMPrintService";
}
