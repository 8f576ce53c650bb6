/*
 * Serves the encoded screen over RTSP as one H.264 stream carried in RTP over UDP. start() binds
 * the listening socket and runs an accept thread that wraps each connection in a Session thread. A
 * session answers OPTIONS, DESCRIBE, SETUP, PLAY, PAUSE and TEARDOWN, and after a PLAY it adds
 * itself as a sink of the shared FrameDispatcher. Each frame passed to its onFrame is split into
 * RTP datagrams for the client's port. Listeners in a copy-on-write list learn of bind failures
 * and of streaming starting and stopping, and stop() closes the listening socket and every session
 * socket, which ends their threads.
 */
package app.com.rtsplibrary.rtsp;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Base64;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.com.rtsplibrary.util.ByteArrayTools;
import mirror.app.core.stream.FrameDispatcher;

/**
 * RTSP server (a bound Service) for the mirrored screen: one H.264 track, RTP over UDP (RFC 6184),
 * fed by FrameDispatcher. Listeners hear of bind errors and of streaming started/stopped.
 */
public class RtspServer extends Service {
    private static final String TAG = "RtspServer";
    /**
     * Shares the value 0 with MESSAGE_STREAMING_STARTED; the two are told apart by arriving
     * through onError or onMessage.
     */
    public static final int ERROR_BIND_FAILED = 0;
    public static final int MESSAGE_STREAMING_STARTED = 0;
    public static final int MESSAGE_STREAMING_STOPPED = 1;
    public static final int DEFAULT_RTSP_PORT = 8086;
    /**
     * Largest slice of a NAL unit per RTP packet; with the 12-byte RTP header and the 2-byte FU-A
     * prefix, a datagram payload is at most 1414 bytes.
     */
    private static final int MAX_PAYLOAD = 1400;
    /**
     * Takes the client's RTP port from a SETUP Transport header, e.g.
     * "RTP/AVP;unicast;client_port=5000-5001" gives 5000 in group 1; the optional second port is
     * matched but never read.
     */
    private static final Pattern CLIENT_PORT = Pattern.compile("client_port=(\\d+)(?:-(\\d+))?");

    public interface CallbackListener {
        void onError(RtspServer server, Exception e, int error);

        void onMessage(RtspServer server, int message);
    }

    public class LocalBinder extends Binder {
        public RtspServer getService() {
            return RtspServer.this;
        }
    }

    private final IBinder binder = new LocalBinder();
    /**
     * Copy-on-write so session and accept threads can iterate while listeners are added or removed
     * from other threads.
     */
    private final List<CallbackListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Integer.getInteger reads the tv.mirror.rtsp.port system property and falls back to
     * DEFAULT_RTSP_PORT when it is unset or not a number.
     */
    private final int port = Integer.getInteger("tv.mirror.rtsp.port", DEFAULT_RTSP_PORT);
    private ServerSocket serverSocket;
    /**
     * Sessions are added on accept and remove themselves when their thread ends; stop() walks this
     * list to close their sockets.
     */
    private final List<Session> sessions = new CopyOnWriteArrayList<>();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        stop();
        super.onDestroy();
    }

    public void addCallbackListener(CallbackListener listener) {
        listeners.add(listener);
    }

    public void removeCallbackListener(CallbackListener listener) {
        listeners.remove(listener);
    }

    /**
     * Does nothing if already listening. A failed bind is reported to every listener with
     * ERROR_BIND_FAILED and leaves serverSocket null, so start() can be called again.
     */
    public synchronized void start() {
        if (serverSocket != null) {
            return;
        }
        try {
            serverSocket = new ServerSocket(port);
        } catch (IOException e) {
            for (CallbackListener l : listeners) {
                l.onError(this, e, ERROR_BIND_FAILED);
            }
            return;
        }
        // The accept thread keeps its own reference because stop() nulls the field; closing that
        // socket makes accept() throw, which ends the loop.
        final ServerSocket server = serverSocket;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (true) {
                        // Registered before its thread starts, so a stop() racing with the accept
                        // can still reach it.
                        Session session = new Session(server.accept());
                        sessions.add(session);
                        session.start();
                    }
                } catch (IOException e) {
                    Log.d(TAG, "server closed");
                }
            }
        }, TAG).start();
    }

    /**
     * Closing session sockets makes their blocked reads fail, so each session runs its own
     * cleanup: leaving the dispatcher, closing its RTP socket and posting
     * MESSAGE_STREAMING_STOPPED if it was playing.
     */
    public synchronized void stop() {
        if (serverSocket != null) {
            try {
                serverSocket.close();
            } catch (IOException ignored) {
            }
            serverSocket = null;
        }
        for (Session session : sessions) {
            try {
                session.socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void postMessage(int message) {
        for (CallbackListener l : listeners) {
            l.onMessage(this, message);
        }
    }

    /**
     * Builds the DESCRIBE body: one video track with dynamic payload type 96 on the 90 kHz H.264
     * clock, and port 0 in the m= line because ports are agreed in SETUP. profile-level-id (SPS
     * bytes 1 to 3 as hex) and the base64 SPS and PPS are added only when both are known and the
     * SPS has at least four bytes.
     */
    static String sdp(String localIp) {
        FrameDispatcher frames = FrameDispatcher.getInstance();
        byte[] sps = frames.getSps(), pps = frames.getPps();
        String fmtp = "a=fmtp:96 packetization-mode=1";
        if (sps != null && pps != null && sps.length > 3) {
            fmtp += String.format(";profile-level-id=%02x%02x%02x;sprop-parameter-sets=%s,%s", sps[1], sps[2], sps[3],
                    Base64.encodeToString(sps, Base64.NO_WRAP), Base64.encodeToString(pps, Base64.NO_WRAP));
        }
        return "v=0\r\no=- 0 0 IN IP4 " + localIp + "\r\ns=Screen\r\nc=IN IP4 0.0.0.0\r\nt=0 0\r\n"
                + "m=video 0 RTP/AVP 96\r\na=rtpmap:96 H264/90000\r\n" + fmtp + "\r\na=control:trackID=0\r\n";
    }

    /**
     * One RTSP connection: answers its requests, and while playing sends the frames as RTP.
     */
    private class Session extends Thread implements FrameDispatcher.Sink {
        private final Socket socket;
        /**
         * Masking the sign bit keeps the id non-negative, so its hex form is at most "7fffffff".
         */
        private final String id = Integer.toHexString(new Random().nextInt() & 0x7fffffff);
        /**
         * Random synchronization source written into every RTP header and announced in the SETUP
         * reply.
         */
        private final int ssrc = new Random().nextInt();
        private DatagramSocket rtp;
        /**
         * rtpPort is the client's port from SETUP; seq is the RTP sequence number, advanced once
         * per datagram.
         */
        private int rtpPort, seq;
        /**
         * volatile so a change made while handling PLAY or during cleanup is seen by onFrame,
         * whatever thread calls it.
         */
        private volatile boolean playing;

        Session(Socket socket) {
            this.socket = socket;
        }

        @Override
        public void run() {
            try {
                // Requests are read as text: a request line, then headers up to a blank line;
                // stray blank lines between requests are skipped.
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                OutputStream out = socket.getOutputStream();
                String line;
                while ((line = in.readLine()) != null) {
                    if (line.isEmpty()) {
                        continue;
                    }
                    String[] request = line.split(" ");
                    Map<String, String> headers = new HashMap<>();
                    while ((line = in.readLine()) != null && !line.isEmpty()) {
                        int colon = line.indexOf(':');
                        if (colon > 0) {
                            // Names are trimmed and lower-cased, so respond() finds "cseq" and
                            // "transport" whatever case the client used; lines with nothing before
                            // the colon are dropped.
                            headers.put(line.substring(0, colon).trim().toLowerCase(), line.substring(colon + 1).trim());
                        }
                    }
                    String method = request[0];
                    String uri = request.length > 1 ? request[1] : "";
                    // The reply is flushed before the session joins the dispatcher, so the client
                    // gets its PLAY answer before the first RTP packet.
                    out.write(respond(method, uri, headers).getBytes());
                    out.flush();
                    // playing is true only if respond() accepted PLAY, which needs an earlier
                    // SETUP; after a 455 reply the session stays idle.
                    if (method.equals("PLAY") && playing) {
                        FrameDispatcher.getInstance().active = true;
                        FrameDispatcher.getInstance().addSink(this);
                        postMessage(MESSAGE_STREAMING_STARTED);
                    } else if (method.equals("TEARDOWN")) {
                        break;
                    }
                }
            } catch (IOException e) {
                Log.d(TAG, "session ended: " + e);
            } finally {
                sessions.remove(this);
                FrameDispatcher.getInstance().removeSink(this);
                if (rtp != null) {
                    rtp.close();
                }
                try {
                    socket.close();
                } catch (IOException ignored) {
                }
                if (playing) {
                    playing = false;
                    postMessage(MESSAGE_STREAMING_STOPPED);
                }
            }
        }

        /**
         * Builds the whole reply text for one request; every reply echoes the client's CSeq value.
         */
        private String respond(String method, String uri, Map<String, String> headers) throws IOException {
            String head = "CSeq: " + headers.get("cseq") + "\r\n";
            switch (method) {
                case "OPTIONS":
                    return ok(head + "Public: DESCRIBE,SETUP,TEARDOWN,PLAY,PAUSE\r\n", "");
                case "DESCRIBE":
                    String body = sdp(socket.getLocalAddress().getHostAddress());
                    return ok(head + "Content-Base: " + uri + "/\r\nContent-Type: application/sdp\r\nContent-Length: "
                            + body.length() + "\r\n", body);
                case "SETUP":
                    // A missing Transport header becomes the text "null", which does not match, so
                    // the reply is 461.
                    Matcher m = CLIENT_PORT.matcher(String.valueOf(headers.get("transport")));
                    if (!m.find()) {
                        return "RTSP/1.0 461 Unsupported Transport\r\n" + head + "\r\n";
                    }
                    rtpPort = Integer.parseInt(m.group(1));
                    // The RTP socket binds to any free local port on the first SETUP and is reused
                    // by later ones.
                    if (rtp == null) {
                        rtp = new DatagramSocket();
                    }
                    int local = rtp.getLocalPort();
                    // Example: client_port=5000 is answered as client_port=5000-5001, along with
                    // the RTP socket's local port and the ssrc in hex.
                    return ok(head + "Transport: RTP/AVP/UDP;unicast;client_port=" + rtpPort + "-" + (rtpPort + 1)
                            + ";server_port=" + local + "-" + (local + 1) + ";ssrc=" + Integer.toHexString(ssrc)
                            + "\r\nSession: " + id + "\r\n", "");
                case "PLAY":
                    // PLAY before a successful SETUP has no socket to send from, so it is refused
                    // with 455.
                    if (rtp == null) {
                        return "RTSP/1.0 455 Method Not Valid in This State\r\n" + head + "\r\n";
                    }
                    playing = true;
                    return ok(head + "Session: " + id + "\r\nRange: npt=0.000-\r\n", "");
                case "PAUSE":
                    // Clears the shared dispatcher's active flag; this session's playing flag is
                    // left as it was.
                    FrameDispatcher.getInstance().active = false;
                    return ok(head + "Session: " + id + "\r\n", "");
                case "TEARDOWN":
                    return ok(head + "Session: " + id + "\r\n", "");
                default:
                    return "RTSP/1.0 501 Not Implemented\r\n" + head + "\r\n";
            }
        }

        private String ok(String headers, String body) {
            return "RTSP/1.0 200 OK\r\nServer: RtspServer\r\n" + headers + "\r\n" + body;
        }

        @Override
        public void onFrame(byte[] nal, long ptsUs) {
            if (!playing) {
                return;
            }
            // RTP video time runs at 90 kHz: µs × 90000 / 1000000 = µs × 9 / 100, e.g. 1,000,000
            // µs gives 90,000; the int cast keeps the low 32 bits, the width of the RTP timestamp.
            int ts = (int) (ptsUs * 9 / 100);
            FrameDispatcher frames = FrameDispatcher.getInstance();
            try {
                // The low five bits of the first byte are the NAL type. Before an IDR slice (type
                // 5) the SPS and PPS go out with the same timestamp and no marker, so a client
                // that joins mid-stream can start decoding.
                if ((nal[0] & 0x1f) == 5 && frames.getSps() != null && frames.getPps() != null) {
                    send(frames.getSps(), ts, false);
                    send(frames.getPps(), ts, false);
                }
                // Only the frame's own NAL carries the marker bit that ends the access unit.
                send(nal, ts, true);
            } catch (IOException e) {
                Log.d(TAG, "rtp: " + e);
            }
        }

        /**
         * A small NAL unit goes in one packet, a large one in FU-A fragments.
         */
        private synchronized void send(byte[] nal, int ts, boolean marker) throws IOException {
            // The method is synchronized on the session, so one NAL's packets and their seq values
            // are not interleaved with another call's.
            if (nal.length <= MAX_PAYLOAD) {
                packet(null, nal, 0, nal.length, ts, marker);
                return;
            }
            // Starts at byte 1 because the NAL header byte is not copied; its bits travel in the
            // two FU-A bytes. For a 3000-byte NAL the slices start at 1, 1401 and 2801, and the
            // last ends at 3000.
            for (int pos = 1; pos < nal.length; pos += MAX_PAYLOAD) {
                int len = Math.min(MAX_PAYLOAD, nal.length - pos);
                boolean last = pos + len == nal.length;
                // The FU indicator keeps the header's F and NRI bits (0xe0) with type 28. The FU
                // header keeps the NAL type, plus start bit 0x80 on the first fragment and end bit
                // 0x40 on the last.
                byte[] fu = {(byte) ((nal[0] & 0xe0) | 28),
                        (byte) ((nal[0] & 0x1f) | (pos == 1 ? 0x80 : 0) | (last ? 0x40 : 0))};
                // The marker goes only on the final fragment, and only when the whole NAL was sent
                // with one.
                packet(fu, nal, pos, len, ts, marker && last);
            }
        }

        /**
         * Assembles one datagram: the 12-byte RTP header, then the optional FU-A prefix, then len
         * bytes of data from offset.
         */
        private void packet(byte[] prefix, byte[] data, int offset, int len, int ts, boolean marker) throws IOException {
            int head = 12 + (prefix == null ? 0 : prefix.length);
            byte[] p = new byte[head + len];
            // 0x80 is RTP version 2 with no padding, no extension and no CSRC entries.
            p[0] = (byte) 0x80;
            // Payload type 96 as announced in the SDP, with the top bit as the marker.
            p[1] = (byte) (96 | (marker ? 0x80 : 0));
            // Sequence, timestamp and SSRC go at offsets 2, 4 and 8, the positions the RTP header
            // defines.
            ByteArrayTools.intToByteArrayTwoByte(p, 2, seq++);
            ByteArrayTools.intToByteArrayFull(p, 4, ts);
            ByteArrayTools.intToByteArrayFull(p, 8, ssrc);
            if (prefix != null) {
                System.arraycopy(prefix, 0, p, 12, prefix.length);
            }
            System.arraycopy(data, offset, p, head, len);
            // Sent to the address of the RTSP client's TCP connection, at the port it gave in
            // SETUP.
            rtp.send(new DatagramPacket(p, p.length, socket.getInetAddress(), rtpPort));
        }
    }
}
