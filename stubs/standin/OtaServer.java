// Stand-in for the OTA server (upgradeInterfaceForAz / operateInterfaceForAz), which can't be had:
// it offers one release, newer than the client when its verid is higher, and keeps the reports.
package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class OtaServer {

    public final List<JsonObject> reports = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    /** Serves on 127.0.0.1 (port 0 = any free one); the release is described by version, verid, md5, size, fileurl. */
    public OtaServer(int port, String version, int verid, String md5, long size, String fileurl) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/ota-services/upmp/upgradeInterfaceForAz", ex -> {
            JsonObject check = read(ex.getRequestBody().readAllBytes());
            JsonObject reply = new JsonObject();
            reply.addProperty("note", "成功");
            if (verid > Integer.parseInt(check.getAsJsonObject("app").get("verid").getAsString())) {
                JsonObject upgrade = new JsonObject();
                upgrade.addProperty("version", version);
                upgrade.addProperty("verid", String.valueOf(verid));
                upgrade.addProperty("md5", md5);
                upgrade.addProperty("size", String.valueOf(size));
                upgrade.addProperty("fileurl", fileurl);
                reply.add("upgrade", upgrade);
            }
            send(ex, reply);
        });
        server.createContext("/ota-services/upmp/operateInterfaceForAz", ex -> {
            reports.add(read(ex.getRequestBody().readAllBytes()));
            send(ex, new JsonObject());
        });
        server.start();
    }

    /** Base URL for the "ota.url" property. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private static JsonObject read(byte[] body) {
        return JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static void send(com.sun.net.httpserver.HttpExchange ex, JsonObject reply) throws IOException {
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
