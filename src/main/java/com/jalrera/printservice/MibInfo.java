package com.jalrera.printservice;

/**
 * The MIB values of one device, as MfpSearchTask reads them from its SNMP answer. The address is
 * the device's id, the sysObjectID its product id.
 */
public class MibInfo {
    public String objectId = null;
    public String ipAddress = null;
    public String deviceName = null;
    public String location = null;
    // Each format is appended with a leading comma, so the list starts empty.
    public String formats = "";
    public boolean duplex = false;
    public boolean color = false;
    public boolean punch = false;
    public boolean staple = false;
    public int deviceStatus = 0;
    public String printerStatus = null;
    public String vendorInfo = null;
}
