package com.libs.udp;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.util.Log;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.util.HashSet;
import java.util.Set;

public class UDP {
    private static final String TAG = "UDP";
    private static final int SCAN_TIME = 3; //扫描次数

    //默认发送语句的端口号
    private static int DEFAULT_SEND_PORT = 8923;
    //默认接收的端口号
    private static final int DEFAULT_RECEIVE_PORT = 8823;

    public static final int TYPE_RECETVE = 1;
    public static final int TYPE_SCAN = 2;
    //发送扫描数据的地址，(局域网广播)
    private static final String BROADCAST_IP = "255.255.255.255";

    /**
     * Static, so setting either flag from any instance changes it for all of them.
     */
    private static boolean IS_SCAN_STOP = false;
    private static boolean IS_RUNNING = false;

    private int SCAN_COUNT;
    /**
     * With TYPE_SCAN the receiver reports only the first packet from each sender IP. With
     * TYPE_RECETVE it reports every packet.
     */
    private int TYPE = TYPE_RECETVE;
    private Context mContext;
    /**
     * Only one receive socket exists per process. Starting a new receiver closes the old socket,
     * and that ends the old loop.
     */
    private static MulticastSocket mReceiveSocket;
    private Handler mHandler;

    public UDP(Context context, int type) {
        this.mContext = context;
        this.TYPE = type;
        IS_RUNNING = true;
        IS_SCAN_STOP = false;
        // Bound to the calling thread's Looper, so the constructor must run on a thread that has
        // one, or Handler throws. The scan repeats on that thread.
        mHandler = new Handler();
    }

    /**
     * Closing the socket makes a blocked receive() throw, so the receiver loop ends in its
     * IOException catch.
     */
    public void release() {//close
        Log.d(TAG, "-=-=-> release: ");
        IS_RUNNING = false;
        IS_SCAN_STOP = true;
        if (mReceiveSocket != null) {
            mReceiveSocket.close();
            mReceiveSocket = null;
        }
    }

    private static String getIpString(int i) {
        // WifiInfo packs the IPv4 address with the first octet in the lowest byte. For example,
        // 0x0101A8C0 gives 192.168.1.1. The mask removes the sign bits that >> copies in from the
        // top byte.
        return ((i & 255) + "." + ((i >> 8) & 255) + "." + ((i >> 16) & 255) + "." + (i >> 24 & 255));
    }

    /**
     * 获取当前wifi的IP地址
     */
    private static String getIpString(Context context) {
        // When Wi-Fi is off, this returns the literal text "null", which never equals a packet's
        // source IP, so no packets get filtered as our own.
        String ip = "null";
        WifiManager mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (mWifiManager != null && mWifiManager.isWifiEnabled()) {
            WifiInfo mWifiInfo = mWifiManager.getConnectionInfo();
            int i = mWifiInfo.getIpAddress();
            ip = getIpString(i);
        }
        return ip;
    }

    public void setSendPort(int port) {
        // Static, so this changes the local port every instance binds for sending. It is not the
        // destination port.
        DEFAULT_SEND_PORT = port;
    }

    /**
     * 接收UDP消息
     *
     * @param listener 接收监听，默认不接收自己发出的消息
     */
    public void udpReceiver(OnUDPReceiveListener listener) {
        udpReceiver(true, listener);
    }

    /**
     * 发送扫描消息
     *
     * @param data    数据
     * @param listener 接收接口
     */
    public void udpScan(final String data, final OnUDPScanListener listener) {
        udpScan(DEFAULT_RECEIVE_PORT, data, listener);
    }

    /**
     * 发送UDP消息
     *
     * @param ip   接收IP
     * @param data 发送的内容
     */
    public void udpSend(String ip, String data) {
        // The destination port comes from the system property tv.mirror.udp.port. If that property
        // is missing or not a number, it falls back to 8823.
        udpSend(ip, data, Integer.getInteger("tv.mirror.udp.port", DEFAULT_RECEIVE_PORT));
    }

    /**
     * 接收UDP消息
     *
     * @param shieldSelf 是否屏蔽自己发出去的消息
     * @param listener   接收接口
     */
    public void udpReceiver(boolean shieldSelf, OnUDPReceiveListener listener) {
        // A TV stand-in on this machine needs its own port: -Dtv.mirror.udp.listen.port.
        udpReceiver(Integer.getInteger("tv.mirror.udp.listen.port", DEFAULT_RECEIVE_PORT), shieldSelf, listener);
    }


    /**
     * 发送扫描消息
     *
     * @param data    数据
     * @param port 接收端口号
     * @param listener 接收接口
     */

    public synchronized void udpScan(final int port, final String data,
                                     final OnUDPScanListener listener) {
        // Runs on the caller's thread, before any socket is opened.
        listener.onScanStart();
        // Listens on the same port the broadcast targets. With shieldSelf on, the device's own
        // broadcast is dropped when its source IP matches the Wi-Fi IP.
        udpReceiver(port, listener);
        SCAN_COUNT = 0;
        IS_SCAN_STOP = false;

        Log.d(TAG, "-=-=-> udpScan: scan start! ---------------------");

        ThreadUtil.runOnBackground(new Runnable() {
            @Override
            public void run() {
                // SCAN_COUNT runs 0, 1, 2, sending three times about 2 s apart. The fourth run
                // finds 3 < 3 false and posts onFinish. If IS_SCAN_STOP is set, the runnable stops
                // posting itself and onFinish is not called.
                if (SCAN_COUNT++ < SCAN_TIME) {
                    if (IS_SCAN_STOP) {
                        Log.w(TAG, "-=-=-> run: release! IS_SCAN_STOP!");
                        return;
                    }
                    Log.i(TAG, "-=-=-> run: sacn = " + SCAN_COUNT);
                    ThreadUtil.runOnBackground(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                InetAddress ip = InetAddress.getByName(BROADCAST_IP);
                                byte[] dataBytes = data.getBytes();
                                DatagramPacket datagramPacket = new DatagramPacket(dataBytes, dataBytes.length,
                                        ip, port);
                                // Each send binds a fresh socket to the send port and then closes
                                // it. If binding fails, the IOException is printed and that round
                                // sends nothing.
                                MulticastSocket multicastSocket = new MulticastSocket(DEFAULT_SEND_PORT);
                                multicastSocket.send(datagramPacket);
                                multicastSocket.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    // Later rounds run on mHandler's Looper thread, not on the pool. Only the send
                    // itself goes to the pool.
                    mHandler.postDelayed(this, 2000);
                } else {
                    ThreadUtil.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFinish();
                        }
                    });
                }
            }
        });
    }

    /**
     * 发送UDP消息
     *
     * @param ip   接收端IP
     * @param data 数据
     * @param port 端口号
     */

    public synchronized void udpSend(final String ip, final String data,
                                     final int port) {
        // The synchronized lock only covers scheduling. The send itself happens later, on a pool
        // thread.
        ThreadUtil.runOnBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.v(TAG, "-=-=-> run: udpSend- ip : " + ip + " data:" + data);
                    InetAddress ipAdd = InetAddress.getByName(ip);
                    byte[] dataBytes = data.getBytes();
                    DatagramPacket dp = new DatagramPacket(dataBytes, dataBytes.length,
                            ipAdd, port);
                    MulticastSocket ms = new MulticastSocket(DEFAULT_SEND_PORT);
                    ms.send(dp);
                    ms.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 接收UDP消息
     *
     * @param port     接收端口号
     * @param listener 接收接口
     */

    public void udpReceiver(int port, OnUDPReceiveListener listener) {
        udpReceiver(port, true, listener);
    }

    /**
     * 接收UDP消息
     *
     * @param port       接收端口号
     * @param shieldSelf 是否屏蔽自己发出去的消息
     * @param listener   接收接口
     */

    public synchronized void udpReceiver(final int port, final boolean shieldSelf,
                                         final OnUDPReceiveListener listener) {
        Log.d(TAG, "-=-=-> udpReceiver: ");
        ThreadUtil.runOnBackground(new Runnable() {
            @Override
            public void run() {
                // A new set for each receiver run, so duplicate filtering starts over every time a
                // receiver starts.
                Set<String> set = null;
                if (TYPE == TYPE_SCAN) {
                    set = new HashSet<>();
                }
                try {
                    // Datagrams longer than 1024 bytes are cut to the buffer size.
                    byte[] buf = new byte[1024];
                    DatagramPacket packet = new DatagramPacket(buf, buf.length);
                    MulticastSocket socket;
                    // The lock is the class object because the socket field is static. Closing the
                    // previous socket here ends the receiver loop on another instance too.
                    synchronized (UDP.class) {
                        if (mReceiveSocket != null) {
                            mReceiveSocket.close();
                        }
                        socket = new MulticastSocket(port);
                        mReceiveSocket = socket;
                    }
                    IS_RUNNING = true;
                    int n = 0;
                    while (IS_RUNNING) {
                        Log.d(TAG, "-=-=-> run: n = " + (++n));
                        // Ends this loop once a newer receiver has replaced the shared socket, or
                        // once release or onFinish has closed it.
                        if (mReceiveSocket != socket || socket.isClosed()) {
                            break;
                        }

                        socket.receive(packet);

                        if (packet.getAddress() == null) {
                            continue;
                        }
                        // InetAddress.toString writes an address that has no host name as
                        // "/a.b.c.d", so the leading slash is removed.
                        String ip = packet.getAddress().toString();
                        if (ip.startsWith("/")) {
                            ip = ip.substring(1);
                        }
                        if (shieldSelf && ip.equals(getIpString(mContext))) {
                            continue;
                        }
                        // Decoded with the platform default charset, the same one getBytes uses
                        // when sending.
                        final String data = new String(buf, 0, packet.getLength());
                        final String finalIp = ip;
                        final Set<String> finalSet = set;

                        ThreadUtil.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                // TYPE is read when the message is delivered, not when it is
                                // received.
                                if (TYPE == TYPE_RECETVE) {
                                    listener.onReceive(finalIp, data);
                                } else if (TYPE == TYPE_SCAN) {
                                    // HashSet.add returns false when the IP is already in the set.
                                    // The set is only changed on the main thread.
                                    if (finalSet != null && finalSet.add(finalIp)) {
                                        listener.onReceive(finalIp, data);
                                    }
                                }
                            }
                        });
                    }
                    Log.v(TAG, "-=-=-> run: while true is finished-");
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Listener for scans. onFinish is called once the last round is done. It stops every receiver
     * loop, because IS_RUNNING is static, closes the shared socket, and only then calls
     * onScanFinish.
     */
    public abstract static class OnUDPScanListener implements OnUDPReceiveListener {
        void onFinish() {
            Log.d(TAG, "-=-=-> onFinish: scan finish! ---------------------");
            IS_RUNNING = false;
            if (mReceiveSocket != null) {
                mReceiveSocket.close();
                mReceiveSocket = null;
            }
            onScanFinish();
        }

        protected abstract void onScanStart();

        protected abstract void onScanFinish();
    }

    /**
     * Called on the main thread with the sender's dotted IP and the decoded text.
     */
    public interface OnUDPReceiveListener {
        void onReceive(String ip, String data);
    }
}
