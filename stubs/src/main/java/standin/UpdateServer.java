// Stand-in for SpigotMC's update API, which cannot be reached here. Arguments: ID=VERSION for each resource.
// On HTTPS port 443, with the key of -Djavax.net.ssl.keyStore, it answers GET /legacy/update.php?resource=ID.
package standin;

import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLContext;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

public class UpdateServer {
    public static void main(String[] args) throws Exception {
        start(args);
    }

    public static HttpsServer start(String... versions) throws Exception {
        Map<String, String> versionById = new HashMap<>();
        for (String version : versions) {
            versionById.put(version.split("=")[0], version.split("=")[1]);
        }
        HttpsServer server = HttpsServer.create(new InetSocketAddress(443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
        server.createContext("/legacy/update.php", exchange -> {
            String version = versionById.get(exchange.getRequestURI().getQuery().replace("resource=", ""));
            byte[] body = (version == null ? "Unknown resource" : version).getBytes("UTF-8");
            exchange.sendResponseHeaders(version == null ? 404 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }
}
