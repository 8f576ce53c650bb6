package tv.mirror;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the TV's mirroring receiver. UDP control port (default 8823): "start_on_mirror" makes
 * it play the phone's RTSP stream (OPTIONS, DESCRIBE, SETUP, PLAY) and count the RTP packets,
 * "stop_on_mirror" tears it down, each {"type":"is_on_mirror"} heartbeat is answered with
 * "is_on_mirror" to the phone's listen port. It also answers the device search ("device_search").
 * Everything binds 127.0.0.1. Run: java tv.mirror.MirrorTv, the app with -Dtv.mirror.udp.port=8823
 * -Dtv.mirror.udp.listen.port=8824 (the same properties configure this).
 */
public class MirrorTv implements Closeable {
    public final AtomicInteger rtpPackets = new AtomicInteger(), heartbeats = new AtomicInteger(),
            starts = new AtomicInteger(), stops = new AtomicInteger();
    public volatile String sdp = "";
    private final DatagramSocket control, search, rtp;
    private final int phonePort, rtspPort;
    private Socket rtsp;
    private BufferedReader rtspIn;
    private int cseq;

    public MirrorTv() throws IOException {
        this(Integer.getInteger("tv.mirror.udp.port", 8823), Integer.getInteger("tv.search.port", 8789),
                Integer.getInteger("tv.mirror.udp.listen.port", Integer.getInteger("tv.mirror.udp.port", 8823)),
                Integer.getInteger("tv.mirror.rtsp.port", 8086));
    }

    public MirrorTv(int udpPort, int searchPort, int phonePort, int rtspPort) throws IOException {
        InetAddress local = InetAddress.getByName("127.0.0.1");
        control = new DatagramSocket(new InetSocketAddress(local, udpPort));
        search = new DatagramSocket(new InetSocketAddress(local, searchPort));
        rtp = new DatagramSocket(new InetSocketAddress(local, 0));
        this.phonePort = phonePort;
        this.rtspPort = rtspPort;
        loop(control, "tv-control");
        loop(search, "tv-search");
        loop(rtp, "tv-rtp");
    }

    private void loop(final DatagramSocket socket, String name) {
        Thread t = new Thread(() -> {
            byte[] buf = new byte[2048];
            try {
                while (true) {
                    DatagramPacket p = new DatagramPacket(buf, buf.length);
                    socket.receive(p);
                    handle(socket, p, new String(buf, 0, p.getLength()));
                }
            } catch (IOException ignored) {
            }
        }, name);
        t.setDaemon(true);
        t.start();
    }

    private void handle(DatagramSocket socket, DatagramPacket p, String text) throws IOException {
        if (socket == rtp) {
            rtpPackets.incrementAndGet();
        } else if (socket == search) {
            byte[] name = "MirrorTv".getBytes();
            search.send(new DatagramPacket(name, name.length, p.getSocketAddress()));
        } else if (text.equals("start_on_mirror")) {
            starts.incrementAndGet();
            final InetAddress phone = p.getAddress();
            new Thread(() -> play(phone), "tv-rtsp").start();
        } else if (text.equals("stop_on_mirror")) {
            stops.incrementAndGet();
            teardown();
        } else if (text.contains("\"type\":\"is_on_mirror\"")) {
            heartbeats.incrementAndGet();
            byte[] reply = "is_on_mirror".getBytes();
            control.send(new DatagramPacket(reply, reply.length, p.getAddress(), phonePort));
        }
    }

    private synchronized void play(InetAddress phone) {
        if (rtsp != null) {
            return;
        }
        try {
            rtsp = new Socket(phone, rtspPort);
            rtspIn = new BufferedReader(new InputStreamReader(rtsp.getInputStream()));
            request("OPTIONS", "");
            sdp = request("DESCRIBE", "Accept: application/sdp\r\n");
            int port = rtp.getLocalPort();
            request("SETUP", "Transport: RTP/AVP;unicast;client_port=" + port + "-" + (port + 1) + "\r\n");
            request("PLAY", "");
        } catch (IOException e) {
            rtsp = null;
        }
    }

    public synchronized void teardown() {
        if (rtsp == null) {
            return;
        }
        try {
            request("TEARDOWN", "");
            rtsp.close();
        } catch (IOException ignored) {
        }
        rtsp = null;
    }

    /**
     * Sends one request and returns the response, body included.
     */
    private String request(String method, String headers) throws IOException {
        OutputStream out = rtsp.getOutputStream();
        out.write((method + " rtsp://" + rtsp.getInetAddress().getHostAddress() + ":" + rtspPort + "/screen RTSP/1.0\r\nCSeq: "
                + (++cseq) + "\r\n" + headers + "\r\n").getBytes());
        StringBuilder response = new StringBuilder();
        int length = 0;
        String line;
        while ((line = rtspIn.readLine()) != null && !line.isEmpty()) {
            response.append(line).append("\r\n");
            if (line.startsWith("Content-Length:")) {
                length = Integer.parseInt(line.substring(15).trim());
            }
        }
        char[] body = new char[length];
        for (int n = 0, r = 0; n < length && r >= 0; n += r) {
            r = rtspIn.read(body, n, length - n);
        }
        return response.append("\r\n").append(body).toString();
    }

    @Override
    public void close() {
        teardown();
        control.close();
        search.close();
        rtp.close();
    }

    public static void main(String[] args) throws Exception {
        MirrorTv tv = new MirrorTv();
        while (true) {
            Thread.sleep(5000);
            System.out.println("heartbeats " + tv.heartbeats + ", rtp packets " + tv.rtpPackets);
        }
    }
}
