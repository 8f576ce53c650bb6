// Stand-in for the APK download host, which can't be had: serves one file, whole or from a
// "Range: bytes=N-[M]" header, and keeps the Range headers it was sent.
package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DownloadHost {

    public final List<String> ranges = new CopyOnWriteArrayList<>();
    private final HttpServer server;
    private final String name;

    public DownloadHost(int port, String name, byte[] file) throws IOException {
        this.name = name;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/" + name, ex -> {
            String range = ex.getRequestHeaders().getFirst("Range");
            ranges.add(String.valueOf(range));
            int from = 0, to = file.length - 1;
            if (range != null && range.startsWith("bytes=")) {
                String[] parts = range.substring(6).split("-", -1);
                from = Integer.parseInt(parts[0]);
                if (!parts[1].isEmpty()) to = Math.min(to, Integer.parseInt(parts[1]));
                ex.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + to + "/" + file.length);
            }
            ex.sendResponseHeaders(range == null ? 200 : 206, to - from + 1);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(file, from, to - from + 1);
            }
        });
        server.start();
    }

    /** The file's URL, for the OTA reply's fileurl. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + name;
    }

    public void stop() {
        server.stop(0);
    }
}
