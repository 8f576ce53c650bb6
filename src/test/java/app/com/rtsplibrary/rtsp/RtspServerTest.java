package app.com.rtsplibrary.rtsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import mirror.app.core.stream.FrameDispatcher;

@RunWith(RobolectricTestRunner.class)
public class RtspServerTest {
    private static final int PORT = 18086;
    private final List<String> events = new CopyOnWriteArrayList<>();
    private RtspServer server;
    private Socket client;
    private BufferedReader in;

    @Before
    public void setUp() {
        System.setProperty("tv.mirror.rtsp.port", String.valueOf(PORT));
        server = Robolectric.buildService(RtspServer.class).create().get();
        server.addCallbackListener(new RtspServer.CallbackListener() {
            @Override
            public void onError(RtspServer s, Exception e, int error) {
                events.add("error " + error);
            }

            @Override
            public void onMessage(RtspServer s, int message) {
                events.add("message " + message);
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        if (client != null) {
            client.close();
        }
        server.stop();
        System.clearProperty("tv.mirror.rtsp.port");
    }

    private String request(String method, String headers) throws Exception {
        client.getOutputStream().write((method + " rtsp://127.0.0.1/screen RTSP/1.0\r\nCSeq: 7\r\n" + headers + "\r\n").getBytes());
        StringBuilder response = new StringBuilder();
        int length = 0;
        for (String line; (line = in.readLine()) != null && !line.isEmpty(); ) {
            response.append(line).append('\n');
            if (line.startsWith("Content-Length:")) {
                length = Integer.parseInt(line.substring(15).trim());
            }
        }
        char[] body = new char[length];
        for (int n = 0; n < length; n += in.read(body, n, length - n)) {
        }
        return response.append(body).toString();
    }

    @Test
    public void answersRequestsAndStreamsFramesAsRtp() throws Exception {
        FrameDispatcher frames = FrameDispatcher.getInstance();
        frames.dispatch(new byte[]{0, 0, 0, 1, 0x67, 0x42, (byte) 0xc0, 0x1f, 0, 0, 0, 1, 0x68, (byte) 0xce}, 0);
        server.start();
        client = new Socket("127.0.0.1", PORT);
        client.setSoTimeout(5000);
        in = new BufferedReader(new InputStreamReader(client.getInputStream()));

        assertTrue(request("OPTIONS", "").contains("Public: DESCRIBE,SETUP,TEARDOWN,PLAY,PAUSE"));
        String sdp = request("DESCRIBE", "");
        assertTrue(sdp, sdp.startsWith("RTSP/1.0 200 OK\nServer: RtspServer\nCSeq: 7\n"));
        assertTrue(sdp, sdp.contains("m=video 0 RTP/AVP 96\r\na=rtpmap:96 H264/90000\r\n"
                + "a=fmtp:96 packetization-mode=1;profile-level-id=42c01f;sprop-parameter-sets=Z0LAHw==,aM4=\r\n"));
        assertTrue(request("PLAY", "").startsWith("RTSP/1.0 455"));
        assertTrue(request("SETUP", "Transport: RTP/AVP;unicast\r\n").startsWith("RTSP/1.0 461"));
        assertTrue(request("RECORD", "").startsWith("RTSP/1.0 501"));

        try (DatagramSocket rtp = new DatagramSocket(0)) {
            rtp.setSoTimeout(5000);
            int port = rtp.getLocalPort();
            assertTrue(request("SETUP", "Transport: RTP/AVP;unicast;client_port=" + port + "-" + (port + 1) + "\r\n")
                    .contains("client_port=" + port + "-" + (port + 1) + ";server_port="));
            assertTrue(request("PLAY", "").startsWith("RTSP/1.0 200 OK"));
            for (int i = 0; i < 50 && events.isEmpty(); i++) {
                Thread.sleep(20);
            }
            assertEquals("message 0", events.get(0));

            // An IDR slice of 3000 bytes goes out after SPS and PPS, in three FU-A fragments.
            byte[] idr = new byte[3004];
            idr[3] = 1;
            idr[4] = 0x65;
            frames.dispatch(idr, 1000000);
            int[] expected = {0x67, 0x68, 0x7c, 0x7c, 0x7c};
            DatagramPacket p = new DatagramPacket(new byte[2048], 2048);
            for (int i = 0; i < expected.length; i++) {
                rtp.receive(p);
                byte[] d = p.getData();
                assertEquals(0x80, d[0] & 0xff);
                assertEquals(i, ((d[2] & 0xff) << 8) | (d[3] & 0xff));
                assertEquals(90000, ((d[6] & 0xff) << 8) | (d[7] & 0xff) | ((d[5] & 0xff) << 16));
                assertEquals(expected[i], d[12] & 0xff);
            }
            assertEquals(0x45, p.getData()[13] & 0xff);
            assertEquals(0x80 | 96, p.getData()[1] & 0xff);
        }
        assertTrue(request("TEARDOWN", "").startsWith("RTSP/1.0 200 OK"));
        for (int i = 0; i < 50 && events.size() < 2; i++) {
            Thread.sleep(20);
        }
        assertEquals("message 1", events.get(1));
    }

    @Test
    public void reportsAnOccupiedPort() throws Exception {
        try (ServerSocket busy = new ServerSocket(PORT)) {
            server.start();
        }
        assertEquals("[error 0]", events.toString());
    }
}
