package remote.socket;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the TV's remote-control server (TCP 4123): reads one XML action per line, keeps each
 * action's attributes (name, eventAction, keyCode or x/y), takes the urgent byte inline and skips it.
 * Run: java -cp <classes and class path> remote.socket.TvRemoteServer [PORT], then run the app with the
 * printed -D settings; it prints each action it receives.
 */
public class TvRemoteServer implements Closeable {
    private static final Pattern ATTR = Pattern.compile("(\\w+)=\"([^\"]*)\"");
    private final ServerSocket server;
    private final List<Socket> clients = Collections.synchronizedList(new ArrayList<Socket>());
    public final List<Map<String, String>> actions = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    public volatile int connections;

    public TvRemoteServer(int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        Thread t = new Thread(this::accept, "tv-remote");
        t.setDaemon(true);
        t.start();
    }

    public int getPort() {
        return server.getLocalPort();
    }

    private void accept() {
        try {
            while (true) {
                Socket s = server.accept();
                s.setOOBInline(true);
                clients.add(s);
                connections++;
                new Thread(() -> read(s)).start();
            }
        } catch (IOException closed) {
        }
    }

    private void read(Socket s) {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8"))) {
            String line;
            while ((line = in.readLine()) != null) {
                int i = line.indexOf("<action");
                if (i < 0) continue;
                Map<String, String> action = new LinkedHashMap<>();
                Matcher m = ATTR.matcher(line.substring(i));
                while (m.find()) action.put(m.group(1), m.group(2));
                actions.add(action);
                synchronized (this) { notifyAll(); }
            }
        } catch (IOException dropped) {
        }
    }

    /** Waits up to timeoutMs until count actions have arrived. */
    public synchronized boolean await(int count, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (actions.size() < count && System.currentTimeMillis() < end) wait(50);
        return actions.size() >= count;
    }

    /** Drops every open connection, as a TV that goes away does. */
    public void dropConnections() throws IOException {
        synchronized (clients) {
            for (Socket s : clients) s.close();
            clients.clear();
        }
    }

    @Override
    public void close() throws IOException {
        server.close();
        dropConnections();
    }

    public static void main(String[] args) throws Exception {
        TvRemoteServer tv = new TvRemoteServer(args.length > 0 ? Integer.parseInt(args[0]) : 4123);
        System.out.println("-Dtv.remote.host=127.0.0.1 -Dtv.remote.port=" + tv.getPort());
        int seen = 0;
        while (true) {
            tv.await(seen + 1, 60000);
            while (seen < tv.actions.size()) System.out.println(tv.actions.get(seen++));
        }
    }
}
