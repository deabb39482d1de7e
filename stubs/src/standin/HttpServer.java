/* Stand-in printer: not the real device. It answers the device description over HTTP (port 80,
 * GET /OpenAPI/DeviceDescription/, built from the device file's oap.* keys, its sysObjectID and
 * name) and the SOAP OpenAPI on the plain port the description names (oap.port) and, when SSL is
 * on, on its TLS port (oap.sslPort) with a self-signed key that the JDK's keytool makes at
 * start-up. SoapOpenApi computes each SOAP answer. */
package standin;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;


import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

public class HttpServer {

    public static void start(Device device) throws Exception {
        InetAddress address = InetAddress.getByName(device.address());
        String description = describe(device);
        com.sun.net.httpserver.HttpServer http = com.sun.net.httpserver.HttpServer.create(new InetSocketAddress(address, 80), 0);
        http.createContext("/OpenAPI/DeviceDescription/", exchange -> reply(exchange, 200, description));
        serve(http);

        SoapOpenApi api = new SoapOpenApi(device);
        com.sun.net.httpserver.HttpServer soap = com.sun.net.httpserver.HttpServer.create(
                new InetSocketAddress(address, device.getInt("oap.port")), 0);
        soap.createContext("/", api::handle);
        serve(soap);
        if (Boolean.parseBoolean(device.get("oap.ssl"))) {
            HttpsServer soapTls = HttpsServer.create(new InetSocketAddress(address, device.getInt("oap.sslPort")), 0);
            soapTls.setHttpsConfigurator(new HttpsConfigurator(device.tlsContext()));
            soapTls.createContext("/", api::handle);
            serve(soapTls);
        }
    }

    /**
     * OpenAPI versions, service settings (state, SSL, ports) and the product (id, name, colour).
     */
    static String describe(Device device) {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><DeviceDescription>");
        for (String version : device.get("oap.versions").split(",")) {
            String[] parts = version.trim().split("\\.");
            xml.append("<OpenApiVersion><Major>").append(parts[0]).append("</Major><Minor>").append(parts[1])
                    .append("</Minor></OpenApiVersion>");
        }
        xml.append("<OpenApiConfiguration><Type>").append(device.get("oap.type"))
                .append("</Type><Ssl>").append(device.get("oap.ssl"))
                .append("</Ssl><OpenApiSsl>").append(device.get("oap.sslMode"))
                .append("</OpenApiSsl><NonSslPortNo>").append(device.get("oap.port"))
                .append("</NonSslPortNo><SslPortNo>").append(device.get("oap.sslPort"))
                .append("</SslPortNo></OpenApiConfiguration>");
        xml.append("<DeviceConfiguration><ProductID>").append(device.get("sysObjectID"))
                .append("</ProductID><ProductName>").append(SoapOpenApi.escape(device.get("name")))
                .append("</ProductName><modelName>").append(SoapOpenApi.escape(device.get("name")))
                .append("</modelName><Color><Printer>").append(device.get("oap.color"))
                .append("</Printer></Color></DeviceConfiguration></DeviceDescription>");
        return xml.toString();
    }

    /**
     * Sends text as UTF-8 XML with its Content-Length.
     */
    static void reply(HttpExchange exchange, int status, String text) throws IOException {
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void serve(com.sun.net.httpserver.HttpServer server) {
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

}
