/*
 * Fetches an MFP's info and then its authentication capability on a worker thread, while the
 * calling thread waits about TIMEOUT milliseconds at most. getInfo stores its arguments, schedules
 * an MfpInfoTimeoutTask, starts run on this thread and polls the volatile running flag every 100
 * ms. run, the timer task or an interrupt clears that flag to end the wait. The aborted flag, set
 * by a timeout or interrupt, stops run from writing more results into the device, and getInfo then
 * turns status into a failure code.
 */
package com.jalrera.printservice.discovery;

import android.content.Context;

import com.jalrera.printservice.MfpDevice;
import com.jalrera.printservice.MibInfo;
import com.jalrera.printservice.log.KMPrintLog;

import java.util.Timer;

import jp.co.dalvolor.sdk.MfpInfo;
import jp.co.dalvolor.sdk.protocol.tcpsocketif.capability.auth.AuthCapabilityFunc.AuthCapability;
import jp.co.dalvolor.sdk.getversion.GetVersionFunc;
import jp.co.dalvolor.sdk.getversion.GetVersionParam;

public class MfpInfoThread extends Thread {

    
    /**
     * Starting code, returned unchanged when getInfo gets a null argument, or when run finds no
     * MfpInfo and no abort happened; run and getInfo overwrite it otherwise.
     */
    private int status = 2;
    /**
     * Both flags are volatile because the caller, the worker and the timer thread read and write
     * them without locks.
     */
    volatile boolean aborted = false;
    volatile boolean running = true;
    
    private Context context = null;
    MfpDevice device = null;
    
    @Override
    public void run() {
        MfpInfo mfpInfo = getMfpInfo(context, device.getMibInfo());
        if (!aborted) {
            if (mfpInfo != null) {
                status = INFO_STATUS_GET_MFPINFO_SUCCESS;
                device.setMfpInfo(mfpInfo);
                AuthCapability authCapability = MfpSearchTask.getAuthCapability(mfpInfo);
                // Checked again because the timeout can fire during getAuthCapability; a late
                // capability is then dropped and status stays at the MfpInfo step.
                if (!aborted) {
                    if (authCapability != null) {
                        device.setAuthCapability(authCapability);
                        status = INFO_STATUS_SUCCESS;
                    } else {
                        KMPrintLog.logError(TAG, "authCapability is null at run");
                    }
                }
            } else {
                KMPrintLog.logError(TAG, "mfpInfo is null at run");
            }
        }
        running = false;
    }
    
    public int getInfo(Context context, MfpDevice device) {
        if (context != null && device != null) {
            this.context = context;
            this.device = device;
            Timer timer = new Timer(true);
            timer.schedule(new MfpInfoTimeoutTask(this), TIMEOUT);
            // Thread.start may only be called once, so each instance serves a single getInfo call.
            super.start();
            // wait until the thread finishes or the timeout task aborts it
            while (running) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    running = false;
                    aborted = true;
                }
            }
            // Ends the timer's thread and, after an interrupt, its pending task.
            timer.cancel();
            // Example: a timeout after MfpInfo arrived leaves status at
            // INFO_STATUS_GET_MFPINFO_SUCCESS, which becomes INFO_STATUS_AUTH_INFO_FAILED; a
            // timeout before that gives INFO_STATUS_FAILED.
            if (aborted) {
                if (status == INFO_STATUS_GET_MFPINFO_SUCCESS) {
                    status = INFO_STATUS_AUTH_INFO_FAILED;
                } else {
                    status = INFO_STATUS_FAILED;
                }
            }
        } else {
            KMPrintLog.logError(TAG, "context or mfpDevice is null at getInfo");
        }
        return status;
    }
    
    public MfpInfo getMfpInfo(Context context, MibInfo mibInfo){
        MfpInfo retMfpInfo = null;
        if (mibInfo != null && context != null) {
            MfpInfo info = new MfpInfo();
            // Logs in as the user named by PUBLIC under user authentication, using the address and
            // object id from the device's MIB info.
            GetVersionParam versionParam = new GetVersionParam();
            versionParam.ipAddr = mibInfo.ipAddress;
            versionParam.productId = mibInfo.objectId;
            versionParam.authType = MfpInfo.AUTHENTICATION_USER;
            versionParam.userId = PUBLIC;
            versionParam.pass = "";
            int result = GetVersionFunc.getVersion(context, versionParam, info);
            // Any nonzero result from getVersion counts as failure and yields null.
            if (result != 0) {
                KMPrintLog.logError(TAG, "fail getVersion at getMfpInfo ret:" + result);
            } else {
                retMfpInfo = info;
            }
        } else {
            KMPrintLog.logError(TAG, "argument is null at getMfpInfo");
        }
        return retMfpInfo;
    }
    
    private static final int INFO_STATUS_SUCCESS = 0;
    private static final int INFO_STATUS_GET_MFPINFO_SUCCESS = 1;
    static final int INFO_STATUS_FAILED = 3;
    static final int INFO_STATUS_AUTH_INFO_FAILED = 4;
    private static final String TAG = "GetMfpInfoThread";
    private static final String PUBLIC = "Public";
    private static final int TIMEOUT = 30000;
}
