/*
 * Carries one search target between a caller and a search task: the printer id, an optional print
 * job, and the devices found, which setDevices fills in after construction and which stay null
 * until then.
 */
package com.jalrera.printservice.discovery;

import android.print.PrinterId;
import android.printservice.PrintJob;

import com.jalrera.printservice.MfpDevice;

import java.util.ArrayList;

public class SearchRequest {

    private PrinterId printerId = null;
    private PrintJob printJob = null;
    private ArrayList<MfpDevice> devices = null;
    
    /**
     * Used for discovery, where no print job is attached.
     */
    public SearchRequest(PrinterId printerId) {
        this.printerId = printerId;
    }
    
    public SearchRequest(PrinterId printerId, PrintJob printJob) {
        this.printerId = printerId;
        this.printJob = printJob;
    }
    
    public void setDevices(ArrayList<MfpDevice> devices) {
        this.devices = devices;
    }
    
    public PrinterId getPrinterId() {
        return printerId;
    }
    
    public ArrayList<MfpDevice> getDevices() {
        return devices;
    }
    
    public PrintJob getPrintJob() {
        return printJob;
    }
}
