/*
 * Timer task that, when it fires while the worker still runs, logs a timeout with the device id,
 * sets aborted and clears running, which ends the wait in MfpInfoThread.getInfo.
 */
package com.jalrera.printservice.discovery;

import com.jalrera.printservice.log.KMPrintLog;

import java.util.TimerTask;

class MfpInfoTimeoutTask extends TimerTask {

    final MfpInfoThread owner;
    
    MfpInfoTimeoutTask(MfpInfoThread owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public void run() {
        if (owner.running) {
            KMPrintLog.logError(TAG, "GetMfpInfoThread timeout at getInfo:" + owner.device.getDeviceId());
            owner.aborted = true;
            owner.running = false;
        }
    }
    
    private static final String TAG = "GetMfpInfoThread";

}
