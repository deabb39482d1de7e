/*
 * Discovers printers by sending one SNMP GETBULK per search request to the broadcast address (or
 * one named by a system property), turning each reply into a MibInfo. runSearch runs on the
 * background thread and calls sendBroadcast. The SearchCallback there parses each reply into the
 * shared results list while the task thread waits. runSearch then walks results, asks
 * MfpInfoThread.getInfo about each device and publishes SearchRequest updates, which reach
 * notifyResult and the ResultListener on the UI thread through publishProgress and
 * onProgressUpdate. results is cleared after each request, so each new request starts with an
 * empty list; getAuthCapability is a separate static helper that asks the SDK for authentication
 * support.
 */
package com.jalrera.printservice.discovery;

import android.content.Context;
import android.os.AsyncTask;

import com.jalrera.printservice.MfpDevice;
import com.jalrera.printservice.MibInfo;
import com.jalrera.printservice.log.KMPrintLog;
import com.jalrera.printservice.print.KMPrintService;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import jp.co.dalvolor.sdk.MfpInfo;
import jp.co.dalvolor.sdk.common.DeviceMapLoader;
import jp.co.dalvolor.sdk.common.Version;
import jp.co.dalvolor.sdk.protocol.tcpsocketif.capability.auth.AuthCapabilityRequest;
import jp.co.dalvolor.sdk.protocol.tcpsocketif.capability.auth.AuthCapabilityFunc;
import jp.co.dalvolor.sdk.util.ModelProfileLookup;

import org.snmp4j.CommunityTarget;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.event.ResponseEvent;
import org.snmp4j.event.ResponseListener;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

/***************************************
 * MfpSearchTask 機器情報検索タスククラス
***************************************/
public class MfpSearchTask extends AsyncTask<SearchRequest, SearchRequest, Void> {

    /***************************************
     * ResultListener 機器検索結果通知Interface
    ***************************************/
    public interface ResultListener {
        /**
         * Called on the UI thread with either the original request, when nothing was found, or a
         * new request carrying a device list built in publishDevices.
         */
        void onResult(SearchRequest result);
    }
    
    /***************************************
     * SearchCallback 機器情報取得コールバッククラス
    ***************************************/
    private class SearchCallback implements ResponseListener {
        private final int requestType = 41;
        /**
         * Both parsers drop a reply whose 1.3.6.1.2.1.1.2.0 value does not start with this prefix,
         * so such a device is never added to results.
         */
        private final String kmPrefix = "1.3.6.1.4.1.18334.1";
        /**
         * containsKmOid tests these eight strings with contains, not startsWith, so the value only
         * has to include one of them somewhere to take the parseKmResponse path.
         */
        private final String kmOid10024Tree1 = "1.3.6.1.4.1.18334.1.1.1.2.1.10024.2.1";
        private final String kmOid10024Tree2 = "1.3.6.1.4.1.18334.1.2.1.2.1.10024.2.1";
        private final String kmOid10025Tree1 = "1.3.6.1.4.1.18334.1.1.1.2.1.10025.2.1";
        private final String kmOid10025Tree2 = "1.3.6.1.4.1.18334.1.2.1.2.1.10025.2.1";
        private final String kmOid10006Tree1 = "1.3.6.1.4.1.18334.1.1.1.1.1.10006.1.1";
        private final String kmOid10006Tree2 = "1.3.6.1.4.1.18334.1.2.1.1.1.10006.1.1";
        private final String kmOid10007Tree1 = "1.3.6.1.4.1.18334.1.1.1.1.1.10007.1.1";
        private final String kmOid10007Tree2 = "1.3.6.1.4.1.18334.1.2.1.1.1.10007.1.1";

        /**
         * Set only when an event arrives without a response PDU, which snmp4j delivers when the
         * request times out. It is volatile because the snmp4j listener thread writes it while the
         * task thread polls it in sendBroadcast.
         */
        private volatile boolean finished = false;

       /************************************************
        * コンストラクタ
        ************************************************/
        private SearchCallback() {
            return;
        }
        
       /************************************************
        * onResponse コールバック
        * 
        * 補足：Snmp#send(PDU pdu, Target target, Object userHandle, ResponseListener listener)の実行結果コールバック
        ************************************************/
        @Override
        @SuppressWarnings("unchecked")
        public void onResponse(ResponseEvent event) {
            // A null response ends the wait in sendBroadcast; replies that arrived earlier have
            // already been added to results by earlier calls.
            if (event.getResponse() == null) {
                finished = true;
                return;
            }
            
            Vector<VariableBinding> revVbs = (Vector<VariableBinding>)event.getResponse().getVariableBindings();
            // This return leaves finished false, so the task keeps waiting for further replies or
            // the timeout event.
            if (revVbs == null) {
                KMPrintLog.logToFile("MfpSearchCallBack", "Response is null at onResponse");
                KMPrintLog.logError("MfpSearchCallBack", "Response is null at onResponse");
                return;
            }
            
            int size = revVbs.size();
            KMPrintLog.logToFile("MfpSearchCallBack", "revVbs Size" + Integer.toString(size));
            KMPrintLog.logDebug("MfpSearchCallBack", "revVbs Size" + Integer.toString(size));

            // レスポンスのVariableBindingから機器情報を取得する
            // KM個別MIBを含むか判定する
            if (containsKmOid(revVbs, size)) {
                // Each parser adds at most one MibInfo to results per reply, and none if it
                // returns early.
                parseKmResponse(event);
            } else {
                parseGenericResponse(event);
            }
            
            return;
        }

       /************************************************
        * containsKmOid KM個別MIB判定
        ************************************************/
        private boolean containsKmOid(Vector<?> revVbs, int size) {
            // snmp4j renders a binding as "oid = value", so after splitting on spaces vb[0] is the
            // OID, vb[1] the equals sign and vb[2] the first word of the value. The first binding
            // whose OID is exactly 1.3.6.1.2.1.1.2.0 decides the answer; a reply without one gives
            // false.
            for (int i = 0; i < size; i++) {
                String[] vb = revVbs.elementAt(i).toString().split(" ");
                if (vb != null && vb[0].equals("1.3.6.1.2.1.1.2.0")) {
                    if (vb.length < 3) {
                        return false;
                    }

                    // For example a value of 1.3.6.1.4.1.18334.1.1.1.2.1.10024.2.1.5 contains the
                    // first tree string and selects the KM parser.
                    if (vb[2].contains(kmOid10024Tree1) || vb[2].contains(kmOid10024Tree2)
                            || vb[2].contains(kmOid10006Tree1) || vb[2].contains(kmOid10006Tree2)
                            || vb[2].contains(kmOid10025Tree1) || vb[2].contains(kmOid10025Tree2)
                            || vb[2].contains(kmOid10007Tree1) || vb[2].contains(kmOid10007Tree2)) {
                        return true;
                    }

                    return false;
                }
            }

            return false;
        }

       /************************************************
        * parseKmResponse KM MIB解析
        ************************************************/
        private void parseKmResponse(ResponseEvent event) {
            @SuppressWarnings("unchecked")
            Vector<VariableBinding> revVbs = (Vector<VariableBinding>)event.getResponse().getVariableBindings();
            if (revVbs == null) {
                KMPrintLog.logError("MfpSearchCallBack", "Response is null at onResponse");
                return;
            }
            
            int size = revVbs.size();
            KMPrintLog.logDebug("MfpSearchCallBack", "revVbs Size" + Integer.toString(size));

            // On this path the formats are fixed rather than read from the reply.
            MibInfo mibInfo = new MibInfo();
            mibInfo.formats = ",PDF,JPEG,XPS";
            // Any early return below discards the whole MibInfo, so a device with a bad objectId,
            // no peer address, no name or an empty duplex value is not reported at all.
            for (int i = 0; i < size; i++) {
                String[] vb = revVbs.elementAt(i).toString().split(" ");
                if (vb == null ) {
                    continue;
                }
                
                if (vb[0].equals("1.3.6.1.2.1.1.2.0")) {
                    if (vb.length < 3 || !vb[2].startsWith(kmPrefix)) {
                        KMPrintLog.logDebug("MfpSearchCallBack", "Not KM MFP at onResponse");
                        return;
                    }
                    
                    mibInfo.objectId = vb[2];
                    mibInfo.punch = false;
                    
                    // The IP comes from the UDP source of the reply, not from a binding, so each
                    // device that answers the one broadcast gets its own address.
                    UdpAddress peer = (UdpAddress)event.getPeerAddress();
                    if (peer != null) {
                        InetAddress addr = peer.getInetAddress();
                        if (addr != null) {
                            mibInfo.ipAddress = addr.getHostAddress();
                        }
                    }
                    
                    if (mibInfo.ipAddress == null) {
                        KMPrintLog.logError("MfpSearchCallBack", "ipAddr is null at onResponse");
                        return;
                    }
                } else if (vb[0].startsWith("1.3.6.1.2.1.1.1")) {
                    if (vb.length < 3) {
                        KMPrintLog.logToFile("MfpSearchCallBack", "Device Name is null");
                        return;
                    }
                    mibInfo.deviceName = vb[2];
                    for (int j = 3; j < vb.length; j++) {
                        mibInfo.deviceName += " ";
                        mibInfo.deviceName += vb[j];
                    }
                } else if (vb[0].startsWith("1.3.6.1.2.1.43.13.4.1.9.1")) {
                    // Once duplex is true it stays true, so any one of the four requested duplex
                    // bindings reporting 4 is enough.
                    if (!mibInfo.duplex) {
                        if (vb.length < 3) {
                            KMPrintLog.logToFile("MfpSearchCallBack", "duplex is illegal at onResponse");
                            KMPrintLog.logError("MfpSearchCallBack", "duplex is illegal at onResponse");
                            return;
                        } else if (vb[2].equals("4")){
                            mibInfo.duplex = true;
                        } else {
                            mibInfo.duplex = false;
                        }
                    }
                } else if (vb[0].startsWith("1.3.6.1.2.1.43.10.2.1.6")) {
                    // Color is set by the mere presence of a binding under this prefix; unlike the
                    // generic parser, its value is not read.
                    mibInfo.color = true;
                }
            }

            // runSearch reads this list only after sendBroadcast returns.
            results.add(mibInfo);
        }

       /************************************************
        * parseGenericResponse SNMP標準解析
        ************************************************/
        private void parseGenericResponse(ResponseEvent event) {
            @SuppressWarnings("unchecked")
            Vector<VariableBinding> revVbs = (Vector<VariableBinding>)event.getResponse().getVariableBindings();
            if (revVbs == null) {
                KMPrintLog.logError("MfpSearchCallBack", "Response is null at onResponse");
                return;
            }
            
            int size = revVbs.size();
            KMPrintLog.logDebug("MfpSearchCallBack", "revVbs Size" + Integer.toString(size));

            // Here formats is built from the format bindings below, and PDF is appended after the
            // loop.
            MibInfo mibInfo = new MibInfo();
            for (int i = 0; i < size; i++) {
                VariableBinding vbItem = revVbs.elementAt(i);
                String strVb = vbItem.toString();
                String vb[] = strVb.split(" ");
                
                // Same identity check as the KM parser: a missing or foreign objectId drops the
                // device, and the IP comes from the reply's UDP source.
                if (vb[0].equals("1.3.6.1.2.1.1.2.0")) {
                    if (vb.length < 3 || !vb[2].startsWith(kmPrefix)) {
                        KMPrintLog.logToFile("MfpSearchCallBack", "Not KM MFP at onResponse");
                        KMPrintLog.logDebug("MfpSearchCallBack", "Not KM MFP at onResponse");
                        return;
                    }
                    
                    mibInfo.objectId = vb[2];
                    mibInfo.punch = false;
                    
                    UdpAddress peer = (UdpAddress)event.getPeerAddress();
                    if (peer != null) {
                        InetAddress addr = peer.getInetAddress();
                        if (addr != null) {
                            mibInfo.ipAddress = addr.getHostAddress();
                        }
                    }
                    
                    if (mibInfo.ipAddress == null) {
                        KMPrintLog.logToFile("MfpSearchCallBack", "ipAddr is null at onResponse");
                        KMPrintLog.logError("MfpSearchCallBack", "ipAddr is null at onResponse");
                        return;
                    }
                } else if (vb[0].startsWith("1.3.6.1.2.1.43.15.1.1.2")) {
                    if (vb.length < 3) {
                        continue;
                    }
                    if (vb[2].equals("1") || vb[2].equals("3")) {
                        continue;
                    } else if (vb[2].equals("54")) {
                        mibInfo.formats += ",PDF";
                    } else if (vb[2].equals("61")) {
                        mibInfo.formats += ",JPEG";
                    } else if (vb[2].equals("40")) {
                        mibInfo.formats += ",TIFF";
                    }
                } else if (vb[0].equals("1.3.6.1.2.1.1.1.0")) {
                    if (vb.length < 3) {
                        KMPrintLog.logToFile("MfpSearchCallBack", "Device Name is null");
                        return;
                    }
                    mibInfo.deviceName = vb[2];
                    for (int j = 3; j < vb.length; j++) {
                        mibInfo.deviceName += " ";
                        mibInfo.deviceName += vb[j];
                    }

                    KMPrintLog.logToFile("MfpSearchCallBack", mibInfo.deviceName);
                } else if (vb[0].equals("1.3.6.1.2.1.1.6.0")) {
                    if (vb.length < 3) {
                        continue;
                    }
                    
                    // The location is hex-decoded only for a one-word value on series 1 or 3;
                    // multi-word values and other series are rejoined as text. decodeHex returns
                    // its input unchanged when it is not colon-separated lowercase hex.
                    int series = ModelProfileLookup.getSeries(mibInfo.objectId);
                    if (vb.length == 3 && (series == 1 || series == 3)) {
                        mibInfo.location = decodeHex(vb[2]);
                    } else {
                        mibInfo.location = vb[2];
                        for (int j = 3; j < vb.length; j++) {
                            mibInfo.location += " ";
                            mibInfo.location += vb[j];
                        }
                    }
                } else if (vb[0].equals("1.3.6.1.2.1.25.3.5.1.1.1")) {
                    mibInfo.deviceStatus = 0;
                    if (vb.length >= 3) {
                        mibInfo.printerStatus = vb[2];
                    } else {
                        mibInfo.printerStatus = "Retry";
                    }
                } else if (vb[0].equals("1.3.6.1.2.1.25.3.5.1.2.1")) {
                    continue;
                } else if (vb[0].startsWith("1.3.6.1.2.1.25.3.2.1.5")) {
                    // Outcomes: Retry or an empty value give -1; value 5 gives 1 when
                    // printerStatus is "1" and 0 otherwise; any other value leaves deviceStatus as
                    // it was.
                    if (mibInfo.printerStatus.equals("Retry")) {
                        mibInfo.deviceStatus = -1;
                    } else {
                        if (vb.length >= 3) {
                            if (vb[2].equals("5")) {
                                if (mibInfo.printerStatus.equals("1")) {
                                    mibInfo.deviceStatus = 1;
                                } else {
                                    mibInfo.deviceStatus = 0;
                                }
                            }
                        } else {
                            mibInfo.deviceStatus = -1;
                        }
                    }
                } else if (vb[0].startsWith("1.3.6.1.4.1.18334.1.1.2.1.5.7.1.1.1.12")) {
                    // A binding with no value leaves vendorInfo untouched.
                    if (vb.length >= 3) {
                        mibInfo.vendorInfo = vb[2];
                    }
                } else if (vb[0].startsWith("1.3.6.1.2.1.43.13.4.1.9.1")) {
                    if (!mibInfo.duplex) {
                        if (vb.length < 3) {
                            KMPrintLog.logError("MfpSearchCallBack", "duplex is illegal at onResponse");
                            KMPrintLog.logToFile("MfpSearchCallBack", "duplex is illegal at onResponse");
                            return;
                        } else {
                            if (vb[2].equals("4")) {
                                mibInfo.duplex = true;
                            } else {
                                mibInfo.duplex = false;
                            }
                        }
                    }
                } else if (vb[0].startsWith("1.3.6.1.4.1.18334.1.1.1.5.6.4.1.3")) {
                    // Punch and staple come from one integer mask, and a non-numeric value parses
                    // as 0 and sets neither. For example 16 gives 16 & 0x180070 = 16, so punch is
                    // true, and 16 & 12 = 0, so staple is false; 4 gives punch false and staple
                    // true.
                    if (!mibInfo.punch) {
                        if (vb.length < 3) {
                            KMPrintLog.logError("MfpSearchCallBack", "punch is illegal at onResponse");
                            return;
                        } else {
                            if ((parseIntValue(vb[2]) & 0x180070) >= 1) {
                                mibInfo.punch = true;
                            } else {
                                mibInfo.punch = false;
                            }
                        }
                    }
                    
                    // Once staple is true, neither this binding nor the later staple bindings can
                    // clear it.
                    if (!mibInfo.staple) {
                        if (vb.length < 3) {
                            KMPrintLog.logError("MfpSearchCallBack", "staple is illegal at onResponse");
                            return;
                        } else {
                            if ((parseIntValue(vb[2]) & 12) >= 1) {
                                mibInfo.staple = true;
                            } else {
                                mibInfo.staple = false;
                            }
                        }
                    }
                } else if (vb[0].startsWith("1.3.6.1.2.1.43.11.1.1.5")) {
                    // A second route to staple: a value of exactly 32 in any requested binding
                    // under this prefix sets it.
                    if (!mibInfo.staple) {
                        if (vb.length < 3) {
                            KMPrintLog.logError("MfpSearchCallBack", "staple is illegal at onResponse");
                            return;
                        } else {
                            if (vb[2].equals("32")) {
                                mibInfo.staple = true;
                            } else {
                                mibInfo.staple = false;
                            }
                        }
                    }
                } else if (vb[0].startsWith("1.3.6.1.2.1.43.10.2.1.6.1.1")) {
                    if (vb.length < 3) {
                        KMPrintLog.logToFile("MfpSearchCallBack", "color is illegal at onResponse");
                        KMPrintLog.logError("MfpSearchCallBack", "color is illegal at onResponse");
                        return;
                    } else {
                        // Color needs a numeric value of at least 2, so 1 or a non-numeric value
                        // gives false.
                        if (parseIntValue(vb[2]) >= 2) {
                            mibInfo.color = true;
                        } else {
                            mibInfo.color = false;
                        }
                    }
                } else if (vb[0].startsWith("1.3.6.1.2.1.43.15.1.1.5.1")) {
                    // Splitting on " = " keeps a value that contains spaces whole, e.g. "oid = PDF
                    // 1.7" appends ",PDF 1.7".
                    String oidAndValue[] = strVb.split(" = ");
                    if (oidAndValue.length >= 2) {
                        mibInfo.formats = mibInfo.formats + "," + oidAndValue[1];
                    }
                }
            }

            // Every device parsed on this path gets PDF, whatever the format bindings said.
            mibInfo.formats += ",PDF";
            results.add(mibInfo);
        }

       /************************************************
        * parseIntValue 数値文字列変換（変換不可の場合は0）
        ************************************************/
        private int parseIntValue(String value) {
            // Callers treat 0 as "no capability", so an unparseable value turns punch, staple and
            // color off.
            try {
                return Integer.parseInt(value);
            } catch (NumberFormatException e) {
                return 0;
            }
        }

       /************************************************
        * decodeHex 16進数文字列デコード
        ************************************************/
        private String decodeHex(String text) {
            // The bytes come from the platform default charset. The array is rewritten in place
            // from ASCII digits to nibble values as it is scanned.
            byte[] hexString = text.getBytes();
            byte[] encoding = new byte[hexString.length];
            byte[] utfEncode;
            String retString;

            // 5バイト未満はそのまま返す
            if (hexString.length < 5) {
                return text;
            }

            // "xx:xx:..." 形式の16進文字列をバイト列に変換する
            int index = 0;
            // Walks groups of three bytes of the form "hh:", and the last group may lack its
            // colon. For example "41:42" (5 bytes): at i=0, 4*16+1 = 65; at i=3, 66; the bytes 65
            // and 66 decode as "AB". Uppercase hex such as "4A", or any other separator, returns
            // the text unchanged.
            for (int i = 0; i < hexString.length; i += 3) {
                if (i + 2 < hexString.length && hexString[i + 2] != ':') {
                    return text;
                }

                // A lone trailing character, as in "41:4", ends here and returns the text.
                if (i + 1 >= hexString.length) {
                    return text;
                }

                if (hexString[i] >= '0' && hexString[i] <= '9') {
                    hexString[i] -= '0';
                } else if (hexString[i] >= 'a' && hexString[i] <= 'f') {
                    hexString[i] -= 'a';
                    hexString[i] += 10;
                } else {
                    return text;
                }

                if (hexString[i + 1] >= '0' && hexString[i + 1] <= '9') {
                    hexString[i + 1] -= '0';
                } else if (hexString[i + 1] >= 'a' && hexString[i + 1] <= 'f') {
                    hexString[i + 1] -= 'a';
                    hexString[i + 1] += 10;
                } else {
                    return text;
                }

                // Each nibble is at most 15, so high*16+low stays within 0..255 and the cast keeps
                // that byte pattern.
                encoding[index++] = (byte)(hexString[i] * 16 + hexString[i + 1]);
            }

            // Only the decoded bytes are copied, because encoding was sized for the full input
            // length.
            utfEncode = new byte[index];
            for (int i = 0; i < index; i++) {
                utfEncode[i] = encoding[i];
            }

            try {
                // The bytes are read as UTF-8, so multi-byte characters in a location survive;
                // malformed sequences become replacement characters, as this String constructor
                // does.
                retString = new String(utfEncode, "UTF8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                // Java requires every platform to support UTF-8, so this branch is not reached in
                // practice; if it were, null would be returned.
                retString = null;
            }

            return retString;
        }

        /**
         * sendBroadcast's wait loop polls this after sending.
         */
        public boolean isFinished(){
            return finished;
        }
    };

    /**
     * Sent together in one GETBULK PDU. With one repetition and the default of zero non-repeaters,
     * each entry returns the next OID after it, e.g. "1.3.6.1.2.1.1.2" comes back as
     * 1.3.6.1.2.1.1.2.0. That is why the parsers match some OIDs exactly on .0 and others by
     * prefix.
     */
    private final String[] oids = {
            "1.3.6.1.2.1.1.2",
            "1.3.6.1.2.1.43.15.1.1.2",
            "1.3.6.1.2.1.1.1",
            "1.3.6.1.2.1.1.6",
            "1.3.6.1.2.1.25.3.5.1",
            "1.3.6.1.2.1.25.3.5.1.2",
            "1.3.6.1.2.1.43.13.4.1.9.1.0",
            "1.3.6.1.2.1.43.13.4.1.9.1.1",
            "1.3.6.1.2.1.43.13.4.1.9.1.2",
            "1.3.6.1.2.1.43.13.4.1.9.1.3",
            "1.3.6.1.4.1.18334.1.1.1.5.6.4.1.2",
            "1.3.6.1.4.1.18334.1.1.1.5.6.4.1.3",
            "1.3.6.1.2.1.43.11.1.1.5.1.0",
            "1.3.6.1.2.1.43.11.1.1.5.1.1",
            "1.3.6.1.2.1.43.11.1.1.5.1.2",
            "1.3.6.1.2.1.43.11.1.1.5.1.4",
            "1.3.6.1.2.1.43.11.1.1.5.1.5",
            "1.3.6.1.2.1.43.11.1.1.5.1.6",
            "1.3.6.1.2.1.43.11.1.1.5.1.7",
            "1.3.6.1.2.1.43.11.1.1.5.1.8",
            "1.3.6.1.2.1.43.11.1.1.5.1.9",
            "1.3.6.1.2.1.43.11.1.1.5.1.10",
            "1.3.6.1.2.1.43.11.1.1.5.1.11",
            "1.3.6.1.2.1.43.11.1.1.5.1.12",
            "1.3.6.1.2.1.43.11.1.1.5.1.13",
            "1.3.6.1.2.1.43.11.1.1.5.1.14",
            "1.3.6.1.2.1.43.11.1.1.5.1.15",
            "1.3.6.1.2.1.43.11.1.1.5.1.16",
            "1.3.6.1.2.1.43.11.1.1.5.1.17",
            "1.3.6.1.2.1.43.11.1.1.5.1.18",
            "1.3.6.1.2.1.43.11.1.1.5.1.19",
            "1.3.6.1.2.1.43.11.1.1.5.1.20",
            "1.3.6.1.2.1.43.10.2.1.6",
            "1.3.6.1.2.1.43.10.2.1.6.1.0",
            "1.3.6.1.2.1.25.3.2.1.5",
            "1.3.6.1.2.1.43.15.1.1.5.1.0",
            "1.3.6.1.2.1.43.15.1.1.5.1.1",
            "1.3.6.1.2.1.43.15.1.1.5.1.2",
            "1.3.6.1.2.1.43.15.1.1.5.1.3",
            "1.3.6.1.2.1.43.15.1.1.5.1.4",
            "1.3.6.1.2.1.43.15.1.1.5.1.5",
            "1.3.6.1.2.1.43.15.1.1.5.1.6",
            "1.3.6.1.2.1.43.15.1.1.5.1.7",
            "1.3.6.1.2.1.43.15.1.1.5.1.8",
            "1.3.6.1.2.1.43.15.1.1.5.1.9",
            "1.3.6.1.2.1.43.15.1.1.5.1.10",
            "1.3.6.1.2.1.43.15.1.1.5.1.11",
            "1.3.6.1.2.1.43.15.1.1.5.1.12",
            "1.3.6.1.2.1.43.15.1.1.5.1.13",
            "1.3.6.1.2.1.43.15.1.1.5.1.14",
            "1.3.6.1.2.1.43.15.1.1.5.1.15",
            "1.3.6.1.2.1.43.15.1.1.5.1.16",
            "1.3.6.1.2.1.43.15.1.1.5.1.17",
            "1.3.6.1.2.1.43.15.1.1.5.1.18",
            "1.3.6.1.2.1.43.15.1.1.5.1.19",
            "1.3.6.1.2.1.43.15.1.1.5.1.20",
            "1.3.6.1.4.1.18334.1.1.2.1.5.7.1.1.1.12",
            "1.3.6.1.4.1.18334.1.1.1.5.2.1.8"
    };

    private Context context = null;
    /**
     * When this is null, sendBroadcast sends nothing and every request is published with no
     * devices.
     */
    private String community = null;
    private ResultListener listener = null;
    /**
     * The callback appends to it from the snmp4j listener thread; runSearch reads it after
     * sendBroadcast returns and clears it after each request.
     */
    private ArrayList<MibInfo> results = new ArrayList<MibInfo>();

    // Background threadでの実行タスク（機器情報検索）
    @Override
    protected Void doInBackground(SearchRequest... requests) {
        return runSearch(requests);
    }

    // Uithreadでの実行タスク（機器検索結果の通知）
    @Override
    protected void onProgressUpdate(SearchRequest... result) {
        // publishProgress is always given one request here, and notifyResult passes only the first
        // one on.
        notifyResult(result);
    }

   /*************************************************
    * コンストラクタ
    *************************************************/
    public MfpSearchTask(Context context, String community, ResultListener l) {
        super();

        // The context may be null; then the device map is not loaded and MfpInfoThread.getInfo
        // receives null.
        this.context = context;
        this.community = community;
        listener = l;

        return;
    }

   /************************************************
    * runSearch 機器情報検索
    ************************************************/
    protected Void runSearch(SearchRequest... searches) {
        if (searches == null) {
            KMPrintLog.logError("MfpSearchTask", "requests is null at doInBackground");
            return null;
        }
        
        //MFP Profile Data Load.
        if (!KMPrintService.isMfpProfileLoaded && context != null) {
            // Loaded once per process: the static flag on KMPrintService stays true afterwards, so
            // later tasks skip the load.
            new DeviceMapLoader().load(context);
            KMPrintService.isMfpProfileLoaded = true;
        }
        
        //SNMP Request.
        for (SearchRequest search : searches) {
            
            // 機器情報検索シーケンス
            sendBroadcast(search);
            // A search that found nothing is published too, with no devices, so its listener ends it.
            if (results.isEmpty() && !isCancelled()) {
                publishProgress(search);
            }
            
            //受信したレスポンスの各IPに対しMfpInfoリクエスト（MFPプロファイル）を実行
            for (int i = 0; i < results.size(); i++) {
                // A new list for each publish, because the UI thread reads each list later.
                ArrayList<MfpDevice> devices = new ArrayList<MfpDevice>();
                if (isCancelled()) {
                    return null;
                }
                
                MfpDevice device = new MfpDevice(results.get(i), null, null);
                // Blocks this background thread until the profile request for this one device
                // ends.
                int ret = new MfpInfoThread().getInfo(context, device);
                if (isCancelled()) {
                    return null;
                }
                // On a failed or auth-failed lookup, this device and all remaining ones are
                // published together, unqueried, and the loop stops. For example, with three
                // replies and a failure on the second: the first update holds [d0], the second
                // [d1, d2], and d2 is never queried.
                if (ret == MfpInfoThread.INFO_STATUS_AUTH_INFO_FAILED || ret == MfpInfoThread.INFO_STATUS_FAILED) {
                    devices.add(device);
                    for (int count = i + 1; count < results.size(); count++) {
                        devices.add(new MfpDevice(results.get(count), null, null));
                    }

                    publishDevices(search, devices);
                    break;
                } else {
                    devices.add(device);
                    publishDevices(search, devices);
                }
            }
            
            // Cleared so the next request's replies are not mixed with these; the cancelled
            // returns above leave the task without clearing.
            results.clear();
        }

        return null;
    }

   /************************************************
    * publishDevices 機器検索結果の通知
    *
    * Each update is a request of its own: the UI thread reads it later, after this thread may
    * have moved on to the next device.
    ************************************************/
    private void publishDevices(SearchRequest search, ArrayList<MfpDevice> devices) {
        SearchRequest found = new SearchRequest(search.getPrinterId(), search.getPrintJob());
        found.setDevices(devices);
        publishProgress(found);
    }

   /************************************************
    * sendBroadcast 機器情報検索
    ************************************************/
    private void sendBroadcast(SearchRequest request) {
        // Here no broadcast is sent. results stays empty, so runSearch publishes this request with
        // no devices.
        if (request == null || community == null) {
            KMPrintLog.logError("MfpSearchTask", "illegal arg at requestSearch");
            return;
        }
        
        // A new callback per request, so its finished flag starts false each time. After send,
        // this thread loops on that flag and isCancelled until the timeout event or cancellation,
        // and only then does runSearch read results.
        SearchCallback callback = new SearchCallback();
        DefaultUdpTransportMapping transport = null;
        Snmp snmp = null;
        CommunityTarget target = null;
        
        try {
            // Transport anc Snmp
            transport = new DefaultUdpTransportMapping();
            // Snmp listens on the transport's local UDP port so replies can reach the callback;
            // listen must happen before the send below.
            snmp = new Snmp(transport);

            // Listen
            snmp.listen();

            // Community for PDU
            OctetString strCommunity = new OctetString(community);

            // Community for Target
            target = new CommunityTarget();
            target.setCommunity(strCommunity);

            // Target Address: the broadcast address unless the setting names another one
            UdpAddress targetAddress = new UdpAddress(
                    System.getProperty("printservice.search.address", "255.255.255.255") + "/161");
            target.setAddress(targetAddress);

            // Time out and Retry
            target.setRetries(1);
            // A request whose printer id names the broadcast address waits 5000 ms per try, and
            // others wait 1100 ms. With one retry, a silent network takes about twice that before
            // the null-response event ends the wait.
            if (request.getPrinterId().getLocalId().equals("KMPrintService_255.255.255.255")) {
                target.setTimeout(5000L);
            } else {
                target.setTimeout(1100L);
            }

            // SNMP version (v2c)
            target.setVersion(1);

            // Create PDU
            PDU pdu = new PDU();
            for (String oid : oids) {
                pdu.add(new VariableBinding(new OID(oid)));
            }
            // A GETBULK lets one request fetch the successor of every listed OID in a single reply
            // from each device.
            pdu.setType(PDU.GETBULK);
            pdu.setMaxRepetitions(1);

            // Send
            snmp.send(pdu, target, null, callback);
            while(!isCancelled() && !callback.isFinished()) {};
        } catch (OutOfMemoryError oom) {
            // Errors are printed and swallowed; results keeps whatever replies had arrived,
            // possibly none, and runSearch continues with them.
            oom.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Snmp.close also closes the transport mappings it uses, so the local UDP port is
            // released for the next request.
            if (snmp != null) {
                if (transport != null) {
                    try {
                        snmp.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return ;
    }

   /************************************************
    * getAuthCapability 認証リクエスト
    ************************************************/
    public static AuthCapabilityFunc.AuthCapability getAuthCapability(MfpInfo mfpInfo) {
        // Returns null when mfpInfo is null, when either version list is missing or empty, when no
        // TCP version reaches 31, or when the SDK call fails or throws; otherwise it returns the
        // filled capability.
        if (mfpInfo == null) {
            KMPrintLog.logError("MfpSearchTask", "mfpInfo is null at getAuthCapability");
            return null;
        }

        if (mfpInfo.tcp.version == null || mfpInfo.tcp.version.size() <= 0
                || mfpInfo.oap.version == null || mfpInfo.oap.version.size() <= 0) {
            KMPrintLog.logError("MfpSearchTask", "can't get tcp/oap version at getAuthCapability");
            return null;
        }

        // TCPバージョン(major * 10 + minor)が31以上のものが無い場合は取得しない
        boolean supported = false;
        Iterator<Version> iterator = mfpInfo.tcp.version.iterator();
        while (iterator.hasNext()) {
            Version version = iterator.next();
            // Examples: 3.1 gives 31 and qualifies, 3.0 gives 30 and does not, and 2.12 gives 32
            // and also qualifies.
            if (version.major * 10 + version.minor >= 31) {
                supported = true;
                break;
            }
        }
        if (!supported) {
            return null;
        }
        // 認証サポート情報の取得 (SDKリクエスト)
        AuthCapabilityFunc.AuthCapability capabilityInfo = new AuthCapabilityFunc.AuthCapability();
        AuthCapabilityRequest authCapabilityRequest = new AuthCapabilityRequest();

        authCapabilityRequest.info = mfpInfo;
        try {
            // A return of 0 means success; any other code, like an exception, makes the method
            // return null.
            int ret = AuthCapabilityFunc.getAuthCapability(authCapabilityRequest, capabilityInfo);
            if (ret != 0) {
                KMPrintLog.logError("MfpSearchTask", "GetAuthCapabilityFunc.getAuthCapability fail at getAuthCapability ret:" + ret);
                capabilityInfo = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            capabilityInfo = null;
        }

        return capabilityInfo;
    }

   /************************************************
    * notifyResult 機器検索結果通知
    ************************************************/
    protected void notifyResult(SearchRequest... requests) {
        // Only requests[0] is forwarded; any further elements are ignored.
        if (listener == null || requests == null || requests.length <= 0) {
            KMPrintLog.logError("MfpSearchTask", "illegal arg at onProgressUpdate");
            return;
        }

        listener.onResult(requests[0]);

        return;
    }

}
