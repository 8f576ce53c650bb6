package com.gongw.remote.search;

import android.os.Handler;
import android.os.Looper;

import com.gongw.remote.Device;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.util.HashSet;
import java.util.Set;

/**
 * Stands in for com.gongw.remote.search.DeviceSearcher (LAN search library, not served): sends one
 * UDP probe and reports each device that answers within 2 s, on the main thread. It probes this
 * machine (the TV stand-in); -Dtv.search.host=255.255.255.255 / -Dtv.search.port point it elsewhere.
 */
public class DeviceSearcher {
    public static final String PROBE = "device_search";
    public static final int DEFAULT_PORT = 8789;

    public interface OnSearchListener {
        void onSearchStart();

        void onSearchedNewOne(Device device);

        void onSearchFinish();
    }

    public static void search(final OnSearchListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        final String host = System.getProperty("tv.search.host", "127.0.0.1");
        final int port = Integer.getInteger("tv.search.port", DEFAULT_PORT);
        main.post(listener::onSearchStart);
        Thread t = new Thread(() -> {
            Set<String> seen = new HashSet<>();
            try (DatagramSocket socket = new DatagramSocket()) {
                socket.setBroadcast(true);
                byte[] probe = PROBE.getBytes();
                socket.send(new DatagramPacket(probe, probe.length, InetAddress.getByName(host), port));
                long end = System.currentTimeMillis() + 2000;
                byte[] buf = new byte[1024];
                while (System.currentTimeMillis() < end) {
                    socket.setSoTimeout((int) Math.max(1, end - System.currentTimeMillis()));
                    DatagramPacket packet = new DatagramPacket(buf, buf.length);
                    try {
                        socket.receive(packet);
                    } catch (SocketTimeoutException e) {
                        break;
                    }
                    String ip = packet.getAddress().getHostAddress();
                    if (seen.add(ip)) {
                        final Device device = new Device(ip, packet.getPort(), new String(buf, 0, packet.getLength()));
                        main.post(() -> listener.onSearchedNewOne(device));
                    }
                }
            } catch (Exception ignored) {
            }
            main.post(listener::onSearchFinish);
        }, "DeviceSearcher");
        t.setDaemon(true);
        t.start();
    }
}
