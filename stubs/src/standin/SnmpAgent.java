/* Stand-in printer: not the real device. It answers SNMP GETBULK on UDP 161 of the device address
 * with the successor of each requested OID, taken from the device file: sysObjectID, name
 * (sysDescr), location (sysLocation, sent as UTF-8) and each key "mib.<OID>=<type>:<value>" with
 * type oid, int or str. Requests with another community than snmp.community are not answered. */
package standin;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.snmp4j.CommandResponder;
import org.snmp4j.CommandResponderEvent;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.mp.StatusInformation;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.Null;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

/**
 * Builds a sorted OID map once from the device file, and processPdu walks it with higherEntry:
 * each binding gets the next stored OID, and each repetition continues from the previous answer
 * until endOfMibView. Only GETBULK is handled. A standard SNMP agent also answers GET and GETNEXT,
 * but this one drops those requests without replying.
 */
public class SnmpAgent implements CommandResponder {

    private final TreeMap<OID, Variable> mib = new TreeMap<>();
    private final OctetString community;

    public static void start(Device device) throws Exception {
        Snmp snmp = new Snmp(new DefaultUdpTransportMapping(new UdpAddress(device.address() + "/161")));
        snmp.addCommandResponder(new SnmpAgent(device));
        snmp.listen();
    }

    SnmpAgent(Device device) {
        community = new OctetString(device.get("snmp.community", "public"));
        mib.put(new OID("1.3.6.1.2.1.1.1.0"), text(device.get("name")));
        mib.put(new OID("1.3.6.1.2.1.1.2.0"), new OID(device.get("sysObjectID")));
        mib.put(new OID("1.3.6.1.2.1.1.6.0"), text(device.get("location")));
        for (String key : device.all().stringPropertyNames()) {
            if (key.startsWith("mib.")) {
                mib.put(new OID(key.substring(4)), value(device.get(key)));
            }
        }
    }

    private static Variable value(String typed) {
        String text = typed.substring(typed.indexOf(':') + 1);
        if (typed.startsWith("oid:")) {
            return new OID(text);
        } else if (typed.startsWith("int:")) {
            return new Integer32(Integer.parseInt(text));
        }
        return text(text);
    }

    private static OctetString text(String text) {
        return new OctetString(text.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public void processPdu(CommandResponderEvent event) {
        PDU request = event.getPDU();
        if (request == null || request.getType() != PDU.GETBULK
                || !community.equals(new OctetString(event.getSecurityName()))) {
            return;
        }
        PDU response = new PDU();
        response.setType(PDU.RESPONSE);
        response.setRequestID(request.getRequestID());
        List<? extends VariableBinding> asked = request.getVariableBindings();
        int nonRepeaters = Math.min(Math.max(request.getNonRepeaters(), 0), asked.size());
        for (int i = 0; i < nonRepeaters; i++) {
            response.add(next(asked.get(i).getOid()));
        }
        // Each repetition answers the successor of what the one before it answered.
        OID[] cursor = new OID[asked.size()];
        for (int i = nonRepeaters; i < asked.size(); i++) {
            cursor[i] = asked.get(i).getOid();
        }
        for (int r = 0; r < request.getMaxRepetitions(); r++) {
            for (int i = nonRepeaters; i < asked.size(); i++) {
                VariableBinding answer = next(cursor[i]);
                response.add(answer);
                cursor[i] = answer.getOid();
            }
        }
        try {
            event.getMessageDispatcher().returnResponsePdu(event.getMessageProcessingModel(),
                    event.getSecurityModel(), event.getSecurityName(), event.getSecurityLevel(),
                    response, event.getMaxSizeResponsePDU(), event.getStateReference(),
                    new StatusInformation());
            event.setProcessed(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private VariableBinding next(OID oid) {
        Map.Entry<OID, Variable> entry = mib.higherEntry(oid);
        if (entry == null) {
            return new VariableBinding(oid, Null.endOfMibView);
        }
        return new VariableBinding(entry.getKey(), entry.getValue());
    }
}
