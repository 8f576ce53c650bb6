// Stand-in for the usage-report server (/FastCastEvent/*), which can't be had: accepts a report
// only when its Key header is the upper-case MD5 of the body's timeKey, and keeps what it got.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import org.xutils.common.util.MD5;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ReportServer {

    /** "path body" of each accepted report, and "path key" of each refused one. */
    public final List<String> accepted = new CopyOnWriteArrayList<>();
    public final List<String> refused = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    public ReportServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/FastCastEvent/", ex -> {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonElement timeKey = JsonParser.parseString(body).getAsJsonObject().get("timeKey");
            String key = ex.getRequestHeaders().getFirst("Key");
            String path = ex.getRequestURI().getPath();
            boolean ok = timeKey != null && MD5.md5(timeKey.getAsString()).toUpperCase().equals(key);
            (ok ? accepted : refused).add(path + " " + (ok ? body : key));
            byte[] bytes = new JsonObject().toString().getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().add("Content-Type", "application/json");
            ex.sendResponseHeaders(ok ? 200 : 403, bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    /** Base URL for the "report.host" property. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }
}
