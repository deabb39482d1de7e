/*
 * Loads per-model profiles, default encrypt keys and PJL command sets from the deviceMap.plist app
 * asset into three static maps reached through ModelProfileLookup and JobSettingsWriter. load runs
 * only when at least one of those maps is empty; it then clears all three, parses the asset with
 * PlistParser, builds one DeviceEntry per root key of the plist, and puts each entry's parts into
 * the maps. Each root key names a model whose dict holds top-level fields plus optional nested
 * mfpProfile and PJLCommand dicts. A field missing from the plist leaves the default already held
 * by the new ModelProfile or DeviceAuthInfo.
 */
package jp.co.dalvolor.sdk.common;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import jp.co.dalvolor.sdk.print.jobsettings.JobSettingsWriter;
import jp.co.dalvolor.sdk.print.jobsettings.JobSettingsWriter.DeviceAuthInfo;
import jp.co.dalvolor.sdk.util.MfpLog;
import jp.co.dalvolor.sdk.util.ModelProfileLookup;
import jp.co.dalvolor.sdk.util.ModelProfileLookup.ModelProfile;

public class DeviceMapLoader {
    private final static String logTag = DeviceMapLoader.class.getSimpleName();
    
    private Context            context         = null;
    PlistParser                plistParser     = null;
    /**
     * Root dict of the last successful parse, mapping each model name to that model's own raw
     * dict.
     */
    HashMap<String, Object>    rawDeviceMap    = new HashMap<String, Object>();
    /**
     * Built by addDeviceEntries in root-key order, then copied into the static maps by load.
     */
    ArrayList<DeviceEntry>     entries         = new ArrayList<DeviceEntry>();
    
    /**
     * Collects everything read for one model before it is stored; profile and pjlCommands start as
     * fresh objects so that keys missing from the plist keep their defaults.
     */
    private class DeviceEntry {
        String deviceName = null;
        ModelProfile profile = new ModelProfile();
        
        String encryptKey = null;
        
        DeviceAuthInfo pjlCommands = new DeviceAuthInfo();
    }
    
    public void load(Context context) {
        // If all three static maps already hold data nothing is reloaded; a single empty map is
        // enough to trigger a full reload.
        if (!hasEmptyMap()) {
            logDebug("load !hasEmptyMap()");
            return;
        }

        // Clearing first keeps the three maps in step, so a reload never mixes old and new
        // entries. This runs before the context check, so a null context leaves all three maps
        // empty.
        clearMaps();
        
        if (null == context) {
            logDebug("load null == context");
            return;
        }
        // Kept so readPlist can open the asset.
        this.context = context;
        
        // Entries are stored only when the read returned 0; on failure the maps stay cleared.
        if (0 == loadDeviceMap()) {
            HashMap<String, ModelProfile> deviceInfoList    = ModelProfileLookup.getProfiles();
            HashMap<String, String> encryptKeys             = JobSettingsWriter.getDefaultEncryptKeys();
            HashMap<String, DeviceAuthInfo> deviceAuthInfos = JobSettingsWriter.getAuthInfoMap();
            for ( DeviceEntry eachEntry : entries ) {
                storeEntry(eachEntry, deviceInfoList, encryptKeys, deviceAuthInfos );
            }
        }
    }
    
    /**
     * True when any one map is empty; for example profiles and keys present but auth info empty
     * gives true.
     */
    private boolean hasEmptyMap() {
        boolean ret = false;
        boolean emptyDeviceInfoList    = ModelProfileLookup.getProfiles().isEmpty();
        boolean emptyEncryptKeys    = JobSettingsWriter.getDefaultEncryptKeys().isEmpty();
        boolean emptyDeviceAuthInfos= JobSettingsWriter.getAuthInfoMap().isEmpty();
        
        if (emptyDeviceInfoList || emptyEncryptKeys || emptyDeviceAuthInfos) {
            ret = true;
        }
        
        return ret;
    }
    
    private void clearMaps() {
        boolean emptyDeviceInfoList    = ModelProfileLookup.getProfiles().isEmpty();
        boolean emptyEncryptKeys    = JobSettingsWriter.getDefaultEncryptKeys().isEmpty();
        boolean emptyDeviceAuthInfos= JobSettingsWriter.getAuthInfoMap().isEmpty();

        if (!emptyDeviceInfoList) {
            ModelProfileLookup.getProfiles().clear();
        }
        if (!emptyEncryptKeys) {
            JobSettingsWriter.getDefaultEncryptKeys().clear();
        }
        if (!emptyDeviceAuthInfos) {
            JobSettingsWriter.getAuthInfoMap().clear();
        }
    }
    
    /**
     * Returns -1 when the asset could not be opened or parsed, leaving entries untouched;
     * otherwise fills entries and returns 0.
     */
    private int loadDeviceMap() {
        
        int ret = readPlist();
        if (-1 == ret) {
            return ret;
        }
        
        addDeviceEntries(entries);
        
        return ret;
    }
    
    private int readPlist() {
        
        AssetManager asset = context.getAssets();
        // Starts at -1 so that an IOException while opening or reading the asset is reported as
        // failure.
        int ret = -1;
        
        // try-with-resources closes the asset stream on every path, including the early return
        // after a failed parse.
        try (InputStream in = asset.open("deviceMap.plist")) {
            
            plistParser = new PlistParser();
            ret = plistParser.parse(in);
            // Returning here skips the assignment below, so rawDeviceMap keeps whatever it held
            // before.
            if (0 != ret) {
                logDebug("startParse err");
                return ret;
            }

            //root object to a Java object.
            rawDeviceMap = plistParser.getRootDict();
            
        } catch (IOException e) {
            logDebug("readPlist IOException");
        }

        return ret;
    }

    private void addDeviceEntries(ArrayList<DeviceEntry> entries) {
        
        // Keys come out in the order the plist lists them, because PlistParser keeps the root dict
        // as a LinkedHashMap.
        String[] rootKeys = plistParser.getRootKeys(rawDeviceMap);
        for (String eachModelName : rootKeys) {
            addDeviceEntry(eachModelName, entries);
        }
    }
    
    private void addDeviceEntry(String modelName, ArrayList<DeviceEntry> entries) {
        
        if (!rawDeviceMap.containsKey(modelName)) {
            return;
        }
        
        DeviceEntry entry = new DeviceEntry();
        entry.deviceName = modelName;
        // The list holds the same object that parseDevice then fills, so adding it before parsing
        // is enough.
        entries.add(entry);
        
        // Each model's value must be a dict in the plist; the parser stores every nested dict as a
        // HashMap, which this cast expects.
        HashMap<String, Object> deviceEntry = (HashMap<String, Object>) rawDeviceMap.get(modelName);
        parseDevice(deviceEntry, entry);        
    }
    
    /**
     * Top-level fields are read first; the mfpProfile and PJLCommand sub-dicts are each optional
     * and skipped when absent.
     */
    private void parseDevice(HashMap<String, Object> rawEntry, DeviceEntry entry) {
        parseEntryFields(rawEntry, entry );
        if (rawEntry.containsKey("mfpProfile")) {
            HashMap<String,Object> rawElement = (HashMap<String, Object>) rawEntry.get("mfpProfile");
            parseDeviceCapabilities(rawElement, entry );
        }
        if (rawEntry.containsKey("PJLCommand")) {
            HashMap<String,Object> rawElement = (HashMap<String, Object>) rawEntry.get("PJLCommand");
            parsePjlCommands(rawElement, entry );
        }
    }

    /**
     * deviceCode, mfpType and prohibitFile go into the profile as name, series and description;
     * ENCRYPTKEY goes into the entry itself.
     */
    private void parseEntryFields(HashMap<String, Object> rawEntry, DeviceEntry entry) {
        parseDeviceCode(rawEntry, entry.profile);
        parseMfpType(rawEntry, entry.profile);
        parseEncryptKey(rawEntry, entry);
        parseProhibitFile(rawEntry, entry.profile);        
    }

    /**
     * Each flag here must be written as <true/> or <false/>, which the parser stores as Boolean so
     * the casts succeed.
     */
    private void parseDeviceCapabilities(HashMap<String, Object> rawElement, DeviceEntry entry) {
        parseHasScan(rawElement, entry.profile);
        parseHasOap(rawElement, entry.profile);
        parseHasTcp(rawElement, entry.profile);
        parseUserAuth(rawElement, entry.profile);
        parseAccountAuth(rawElement, entry.profile);
        parseExtServerAuth(rawElement, entry.profile);
        parseIsSupport(rawElement, entry.profile);
        parseHasOrientationProhibition(rawElement, entry.profile);
        parseHasAccountAuthByDefault(rawElement, entry.profile);
        parseHasIdOnlyAccountAuth(rawElement, entry.profile);
        parseHasSecurePrintNoHdd(rawElement, entry.profile);
        parseHasPwdOnlySecurePrint(rawElement, entry.profile);
    }
    
    /**
     * Copies the PJLCommand string values into the entry's DeviceAuthInfo, one plist key per
     * setter.
     */
    private void parsePjlCommands(HashMap<String, Object> rawElement, DeviceEntry entry) {
        parseProofPrint(rawElement, entry.pjlCommands);
        parseSecurityPrintId(rawElement, entry.pjlCommands);
        parseSecurityPrintPass(rawElement, entry.pjlCommands);
        parseCoeType(rawElement, entry.pjlCommands);
        parseManualFeed(rawElement, entry.pjlCommands);
        parseUserName(rawElement, entry.pjlCommands);
        parseUserPass(rawElement, entry.pjlCommands);
        parseAccountName(rawElement, entry.pjlCommands);
        parseAccount(rawElement, entry.pjlCommands);
        parsePunchNum(rawElement, entry.pjlCommands);
        parseCodeSet(rawElement, entry.pjlCommands);
        parseJobName(rawElement, entry.pjlCommands);
    }
    
    /**
     * Profile and PJL commands are keyed by the root key, but the encrypt key by profile.name: a
     * root key "ModelA" with deviceCode "A1" goes in under "ModelA" twice and under "A1" once. Two
     * models sharing a deviceCode leave only the later key, since put replaces the earlier value.
     */
    private void storeEntry(
            DeviceEntry entry, 
            HashMap<String, ModelProfile> deviceInfoList, 
            HashMap<String, String> encryptKeys, 
            HashMap<String, DeviceAuthInfo> deviceAuthInfos) {
        deviceInfoList.put(entry.deviceName, entry.profile);
        encryptKeys.put(entry.profile.name, entry.encryptKey);
        deviceAuthInfos.put(entry.deviceName, entry.pjlCommands);        
    }

    private void parseDeviceCode(HashMap<String, Object> rawEntry, ModelProfile info) {
        if (rawEntry.containsKey("deviceCode")) {
            info.name = (String) rawEntry.get("deviceCode");
        }        
    }

    private void parseMfpType(HashMap<String, Object> rawEntry, ModelProfile info) {
        if (rawEntry.containsKey("mfpType")) {
            // mfpType must be an <integer> in the plist, stored by the parser as Integer and
            // unboxed here.
            info.series = (Integer) rawEntry.get("mfpType");
        }
    }

    private void parseEncryptKey(HashMap<String, Object> rawEntry, DeviceEntry entry) {
        if (rawEntry.containsKey("ENCRYPTKEY")) {
            // Stays null when the model's dict has no ENCRYPTKEY, and storeEntry then stores that
            // null.
            entry.encryptKey = (String) rawEntry.get("ENCRYPTKEY");
        }
    }

    private void parseProhibitFile(HashMap<String, Object> rawEntry, ModelProfile info) {
        if (rawEntry.containsKey("prohibitFile")) {
            info.description = (String) rawEntry.get("prohibitFile");
        }
    }
    
    /**
     * The parser produces Boolean only for <true/> and <false/>, so any other tag under this key
     * fails the cast.
     */
    private void parseHasScan(HashMap<String, Object> rawElement, ModelProfile info) {
        if (rawElement.containsKey("hasScan")) {
            info.hasScan = (Boolean) rawElement.get("hasScan");
        }        
    }
    
    private void parseHasOap(HashMap<String, Object> rawElement, ModelProfile info) {
        if (rawElement.containsKey("hasOap")) {
            info.hasOap = (Boolean) rawElement.get("hasOap");
        }        
    }
    
    private void parseHasTcp(HashMap<String, Object> rawElement, ModelProfile info) {
        if (rawElement.containsKey("hasTcp")) {
            info.hasTcp = (Boolean) rawElement.get("hasTcp");
        }        
    }
    
    private void parseUserAuth(HashMap<String, Object> rawElement, ModelProfile info) {
        if (rawElement.containsKey("userAuth")) {
            info.isSupportedUserAuth = (Boolean) rawElement.get("userAuth");
        }
    }
    
    private void parseAccountAuth(HashMap<String, Object> rawElement, ModelProfile info) {
        if (rawElement.containsKey("accountAuth")) {
            info.isSupportedAccountAuth = (Boolean) rawElement.get("accountAuth");
        }        
    }
    
    private void parseExtServerAuth(HashMap<String, Object> rawElement, ModelProfile info) {
        if (rawElement.containsKey("extServerAuth")) {
            info.isSupportedExtServAuth = (Boolean) rawElement.get("extServerAuth");
        }        
    }
    
    private void parseIsSupport(HashMap<String, Object> rawElement, ModelProfile info) {
        if (rawElement.containsKey("isSupport")) {
            info.isSupport = (Boolean) rawElement.get("isSupport");
        }
    }
    
    private void parseHasOrientationProhibition(HashMap<String, Object> rawElement, ModelProfile info) {
        if (rawElement.containsKey("hasOrientationProhibition")) {
            info.hasOrientationProhibition = (Boolean) rawElement.get("hasOrientationProhibition");
        }
    }
    
    private void parseHasAccountAuthByDefault(HashMap<String, Object> rawElement, ModelProfile info) {
        if (rawElement.containsKey("hasAccountAuthByDefault")) {
            info.hasAccountAuthByDefault = (Boolean) rawElement.get("hasAccountAuthByDefault");
        }
    }
    
    private void parseHasIdOnlyAccountAuth(HashMap<String, Object> rawElement, ModelProfile info) {
        if (rawElement.containsKey("hasIDOnlyAccountAuth")) {
            info.hasIdOnlyAccountAuth = (Boolean) rawElement.get("hasIDOnlyAccountAuth");
        }
    }
    
    private void parseHasSecurePrintNoHdd(HashMap<String, Object> rawElement, ModelProfile info) {
        if (rawElement.containsKey("hasSecurePrintNoHDD")) {
            info.hasSecurePrintNoHdd = (Boolean) rawElement.get("hasSecurePrintNoHDD");
        }
    }
    
    private void parseHasPwdOnlySecurePrint(HashMap<String, Object> rawElement, ModelProfile info) {
        if (rawElement.containsKey("hasPwdOnlySecurePrint")) {
            info.hasPwdOnlySecurePrint = (Boolean) rawElement.get("hasPwdOnlySecurePrint");
        }
    }
    
    private void parseProofPrint(HashMap<String, Object> rawElement, DeviceAuthInfo info) {
        if (rawElement.containsKey("PROOFPRINT")) {
            info.setProofPrint((String) rawElement.get("PROOFPRINT"));
        }
    }
    
    private void parseSecurityPrintId(HashMap<String, Object> rawElement, DeviceAuthInfo info) {
        if (rawElement.containsKey("SECURITYPRINTID")) {
            info.setSecurityPrintId((String) rawElement.get("SECURITYPRINTID"));
        }        
    }
    
    private void parseSecurityPrintPass(HashMap<String, Object> rawElement, DeviceAuthInfo info) {
        if (rawElement.containsKey("SECURITYPRINTPASS")) {
            info.setSecurityPrintPass((String) rawElement.get("SECURITYPRINTPASS"));
        }        
    }
    
    private void parseCoeType(HashMap<String, Object> rawElement, DeviceAuthInfo info) {
        if (rawElement.containsKey("COETYPE")) {
            info.setCoeType((String) rawElement.get("COETYPE"));
        }       
    }
    
    private void parseManualFeed(HashMap<String, Object> rawElement, DeviceAuthInfo info) {
        if (rawElement.containsKey("MANUALFEED")) {
            info.setManualFeed((String) rawElement.get("MANUALFEED"));
        }        
    }
    
    private void parseUserName(HashMap<String, Object> rawElement, DeviceAuthInfo info) {
        if (rawElement.containsKey("USERNAME")) {
            info.setUserName((String) rawElement.get("USERNAME"));
        }        
    }
    
    private void parseUserPass(HashMap<String, Object> rawElement, DeviceAuthInfo info) {
        if (rawElement.containsKey("USERPASS")) {
            info.setUserPass((String) rawElement.get("USERPASS"));
        }        
    }
    
    private void parseAccountName(HashMap<String, Object> rawElement, DeviceAuthInfo info) {
        if (rawElement.containsKey("ACCOUNTNAME")) {
            info.setAccountName((String) rawElement.get("ACCOUNTNAME"));
        }        
    }
    
    /**
     * The plist key is spelled ACCOOUNT and its value fills the account pass, not the account
     * name.
     */
    private void parseAccount(HashMap<String, Object> rawElement, DeviceAuthInfo info) {
        if (rawElement.containsKey("ACCOOUNT")) {
            info.setAccountPass((String) rawElement.get("ACCOOUNT"));
        }        
    }
    
    private void parsePunchNum(HashMap<String, Object> rawElement, DeviceAuthInfo info) {
        if (rawElement.containsKey("PUNCHNUM")) {
            info.setPunchNum((String) rawElement.get("PUNCHNUM"));
        }        
    }
    
    private void parseCodeSet(HashMap<String, Object> rawElement, DeviceAuthInfo info) {
        if (rawElement.containsKey("CODESET")) {
            info.setCodeSet((String) rawElement.get("CODESET"));
        }        
    }
    
    private void parseJobName(HashMap<String, Object> rawElement, DeviceAuthInfo info) {
        if (rawElement.containsKey("JOBNAME")) {
            info.setJobName((String) rawElement.get("JOBNAME"));
        }        
    }

    /**
     * Debug text is logged under this class's simple name as tag.
     */
    private void logDebug(String message) {
        MfpLog.logDebug(logTag, message);
     }
}
