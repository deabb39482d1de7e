/* Stand-in printer: not the real device. It plays one printer, described by a device file, on a
 * loopback address of this machine: device description and SOAP OpenAPI, TCP socket interface,
 * SLP, SNMP and the raw print port. Usage: StandInPrinter <device file> */
package standin;

public class StandInPrinter {

    public static void main(String[] args) throws Exception {
        Device device = new Device(args[0]);
        HttpServer.start(device);
        TcpSocketServer.start(device);
        SlpServer.start(device);
        SnmpAgent.start(device);
        RawPrintServer.start(device);
        System.out.println("stand-in printer " + device.get("name") + " ready on " + device.address());
        Thread.currentThread().join();
    }
}
