/*
 * Keeps one TCP connection to a TV host and exchanges newline-terminated XML messages over it.
 * start() or QueryConnect() connects with a one-second timeout and starts a receiver thread that
 * reads lines, drops anything before "<?xml" and passes each message to the listeners. The send
 * methods build one-line XML action documents and write them as raw bytes through sendData. A
 * write or read failure calls stop() and tells the listeners the device disconnected. The listener
 * list is static, so every instance reports to the same listeners.
 */
package com.apps.base.common.network.socket;

import android.util.Log;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;

public class RemoteSocket {
    /**
     * Static, so a listener registered through any instance hears the messages and disconnects of
     * every instance.
     */
    static ArrayList<OnMSGReceiveListener> mListeners = new ArrayList<OnMSGReceiveListener>();
    private final static String TAG = "NetSocket";
    DataInputStream dis = null;
    DataOutputStream dos = null;
    private String ip = null;
    private boolean isCheckOnlineThreadAlive = false;
    /**
     * Set true once a connection is made and cleared by stop(); the receiver loop runs only while
     * it stays true.
     */
    public Boolean isContect = false;
    private boolean isThreadExit = true;
    private InetSocketAddress isa = null;
    private long lastGetOnlineSignalTime = 0;
    /**
     * Integer.getInteger reads the JVM system property tv.remote.port and falls back to 4123; the
     * two-argument constructor overrides either value.
     */
    private int port = Integer.getInteger("tv.remote.port", 4123);
    private String reMsg = null;
    Socket s = null;
    /**
     * Time of the last TR_MOVE touch event sent. It starts at construction time, so a move sent
     * within 15 ms of construction is dropped.
     */
    private long mLastActionTime;

    public RemoteSocket(String ServerIP) {
        ip = ServerIP;
        mLastActionTime = System.currentTimeMillis();
    }

    public RemoteSocket(String ServerIP, int serverport) {
        ip = ServerIP;
        port = serverport;
        mLastActionTime = System.currentTimeMillis();
    }

    public boolean start() {
        if (connect())
            return true;
        else
            return false;
    }

    /**
     * Writes cmd without a length prefix, so the receiver relies on the trailing newline the
     * builders add. When no output stream exists it only notifies a disconnect. A write exception
     * closes the socket, notifies a disconnect and returns false.
     */
    public boolean sendData(String cmd) {
        try {
            if (dos == null) {
                notifyDeviceDisconnectedListeners();
                return true;
            }
            writeMyUTF(dos, cmd);
            return true;
        } catch (Exception e) {
            stop();
            notifyDeviceDisconnectedListeners();
            e.printStackTrace();
            return false;
        }
    }


    /**
     * Each call, like start(), builds a new Socket, replaces s, dos and dis, and starts another
     * receiver thread.
     */
    public boolean QueryConnect() {
        if (connect())
            return true;
        else
            return false;
    }

    private boolean connect() {
        try {
            s = new Socket();
            // The tv.remote.host system property, when set, overrides the IP given to the
            // constructor.
            isa = new InetSocketAddress(System.getProperty("tv.remote.host", ip), port);
            // Waits at most 1000 ms; a timeout or refusal throws and is handled by the catch
            // below.
            s.connect(isa, 1000);
            if (s.isConnected()) {
                Log.v(TAG, "Socket start");
                isContect = true;
                dos = new DataOutputStream(s.getOutputStream());
                dis = new DataInputStream(s.getInputStream());
                new doThread().start();
                while (!isThreadExit) {
                }
            }
            return true;
        } catch (Exception e) {
            Log.v(TAG, "Socket start failed");
            stop();
            notifyDeviceDisconnectedListeners();
            e.printStackTrace();

            return false;
        }
    }

    /**
     * sendUrgentData sends one byte of TCP urgent data; an exception means the connection is
     * unusable and gives true. Before connecting or after stop(), s is null and the resulting
     * NullPointerException is caught too, so the result is also true.
     */
    public Boolean isServerClose() {

        try {
            s.sendUrgentData(0); // 发送1个字节的紧急数据，默认情况下，服务器端没有开启紧急数据处理，不影响正常通信

            return false;
        } catch (Exception se) {
            return true;
        }
    }

    /**
     * add <code>OnMSGReceiveListener</code>
     *
     * @param listener
     */
    public void registerOnMSGReceiveListener(OnMSGReceiveListener listener) {
        // Duplicate listeners are ignored; a listener may be registered before connect runs.
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    /**
     * remove <code>OnMSGReceiveListener</code>
     *
     * @param listener
     */
    public void unregisterOnMSGReceiveListener(OnMSGReceiveListener listener) {
        mListeners.remove(listener);
    }

    /**
     * notify
     *
     * @param msg
     */
    private void notifyMSGReceiveListeners(String msg) {
        // Called from the receiver thread, so OnMSGReceive callbacks run on that thread rather
        // than the caller's.
        if (mListeners != null) {
            for (OnMSGReceiveListener listener : mListeners) {
                listener.OnMSGReceive(msg);
            }
        }
    }

    /**
     * notify
     */
    private static void notifyDeviceDisconnectedListeners() {
        if (mListeners != null) {
            for (OnMSGReceiveListener listener : mListeners) {
                listener.OnDeviceDisconnected();
            }
        }
    }

    /**
     * notify
     *
     * @param errorCode
     */
    private void notifyErrorOccurListeners(int errorCode) {
        if (mListeners != null) {
            for (OnMSGReceiveListener listener : mListeners) {
                listener.OnError(errorCode);
            }
        }
    }

    /**
     * Flags are cleared first so the receiver loop stops after its current read; closing s makes a
     * blocked readLine throw, and readMyUTF then skips a second notification because isContect is
     * already false.
     */
    public void stop() {
        isContect = false;
        isCheckOnlineThreadAlive = false;
        if (dos == null || s == null) {
            return;
        }
        try {
            dos.close();
            s.close();
            dos = null;
            s = null;
            Log.v(TAG, "Socket closed");
        } catch (IOException e) {
            Log.v(TAG, "Socket close failed");
            e.printStackTrace();
        }
    }

    /**
     * public interface <code>OnMSGReceiveListener</code>
     */
    public interface OnMSGReceiveListener {
        abstract void OnMSGReceive(String msg);

        abstract void OnDeviceDisconnected();

        abstract void OnError(int errorCode);
    }

    class doThread extends Thread {
        @Override
        public void run() {
            ReceiveMsg();
        }
    }

    /**
     * Ends the thread as soon as readMyUTF returns null, which happens at end of stream, after a
     * read error, or on any line without "<?xml", so one non-XML line stops all reception on this
     * connection.
     */
    private void ReceiveMsg() {
        if (!isContect)
            return;
        while (isContect) {
            try {
                reMsg = readMyUTF(dis);
                if (reMsg != null) {
                    if (reMsg != null)
                        notifyMSGReceiveListeners(reMsg);
                } else {
                    return;
                }
            } catch (NumberFormatException ex) {
                ex.printStackTrace();
                return;
            }
        }
    }

    /* write UTF-8 */
    public void writeMyUTF(DataOutputStream out, String str) throws Exception {
        // String.getBytes() uses the platform default charset, which is UTF-8 on Android.
        byte[] bytes = str.getBytes();
        out.write(bytes, 0, bytes.length);
        out.flush();
    }

    /* read one line, starting at its XML header */
    public String readMyUTF(DataInputStream is) {
        // Example: the line "ab<?xml version..." gives xml_pos 2 and returns text starting at
        // "<?xml"; the line "ping" gives -1 and returns null. A read exception closes the stream
        // and, if still connected, stops and notifies a disconnect.
        String str = null;
        int xml_pos;
        try {
            str = is.readLine();
            if (str != null) {
                xml_pos = str.indexOf("<?xml");
                if (xml_pos < 0) {
                    return null;
                } else if (xml_pos > 0) {
                    str = str.substring(xml_pos);
                }
            }
            return str;
        } catch (Exception e) {
            try {
                is.close();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            if (isContect) {
                stop();
                notifyDeviceDisconnectedListeners();
            }
        }
        return null;
    }

    /**
     * 发送按键事件
     *
     * @param eventAction ：按钮按下和抬起
     * @param decode      ：按键值
     * @return 返回命令是否写入io
     */
    public boolean sendKeyAction(String eventAction, String decode) {
        // Produces one line such as <root><action name="setKey" eventAction="TR_DOWN"
        // keyCode="TR_KEY_OK" /></root>, after the XML header. Both arguments go in unescaped, so
        // they must not contain a double quote or an angle bracket.
        StringBuilder b;
        b = new StringBuilder();
        b.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        b.append("<root>");
        b.append("<action name=\"");
        b.append("setKey");
        b.append("\" eventAction=\"");
        b.append(eventAction);
        b.append("\" keyCode=\"");
        b.append(decode);
        b.append("\" /></root>\n");
        System.out.println("sendKeyAction = " + b);
        return this.sendData(b.toString());
    }

    /**
     * 发送鼠标按下事件
     *
     * @return 返回命令是否写入io
     */
    public boolean setKeyActionDown() {
        // Sends the fixed pair TR_MOVE and TR_KEY_MOUSELEFT as enum names rather than as the
        // numeric key codes.
        StringBuilder b;
        b = new StringBuilder();
        b.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        b.append("<root>");
        b.append("<action name=\"");
        b.append("setKey");
        b.append("\" eventAction=\"");
        b.append(IpMessageConst.TCL_TREVENTACTION.TR_MOVE.name());
        b.append("\" keyCode=\"");
        b.append(IpMessageConst.TCL_TRKEYCODE.TR_KEY_MOUSELEFT.name());
        b.append("\" /></root>\n");
        System.out.println("setKeyActionDown = " + b);
        return this.sendData(b.toString());
    }

    /**
     * 发送坐标事件
     *
     * @param eventAction 坐标事件动作
     * @param cursorX     x坐标
     * @param cursorY     y坐标
     * @return 返回命令是否写入io
     */
    public boolean sendTouchAction(String eventAction, int cursorX, int cursorY) {
        // Only TR_MOVE is throttled, and the timestamp moves only when a move is sent. With the
        // last move at 100 ms, a move at 110 ms is dropped (10 < 15) but still reports true, while
        // one at 116 ms is sent. TR_DOWN and TR_UP are always sent, and a null eventAction throws.
        if (eventAction.equals(IpMessageConst.TCL_TREVENTACTION.TR_MOVE.toString())) {
            if (System.currentTimeMillis() - mLastActionTime < 15) {
                return true;
            } else {
                mLastActionTime = System.currentTimeMillis();
            }
        }
        StringBuilder b;
        b = new StringBuilder();
        b.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        b.append("<root>");
        b.append("<action name=\"");
        b.append("setEventMoveAction");
        b.append("\" eventAction=\"");
        b.append(eventAction.toString());
        b.append("\" x=\"");
        b.append(cursorX);
        b.append("\" y=\"");
        b.append(cursorY);
        b.append("\" /></root>\n");
        System.out.println("sendTouchAction = " + b);
        return this.sendData(b.toString());
    }
}
