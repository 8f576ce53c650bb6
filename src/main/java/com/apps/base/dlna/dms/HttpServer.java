/*
 * Serves the files behind ContentTree nodes over plain HTTP. The constructor records the server in
 * a static port map and starts a daemon accept thread. Each connection gets its own daemon thread,
 * which reads the request line and headers, maps the path to a node's file and writes a 200, 206,
 * 404 or 416 reply before the socket closes.
 */
package com.apps.base.dlna.dms;

import android.util.Log;

import com.apps.moka.dlna.bean.ContentNode;
import com.apps.moka.dlna.bean.ContentTree;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The phone's file server: GET or HEAD "/<content id>" answers with the bytes of that ContentTree
 * node's file, honouring a "Range: bytes=a-b" header (206). One server per port in the process.
 */
public class HttpServer {
	private static final String TAG = "HttpServer";
	/**
	 * Shared by all instances and locked on itself, so constructing a second server for a port
	 * already in the map returns without opening a socket or starting a thread.
	 */
	private static final Map<Integer, HttpServer> running = new HashMap<>();
	private ServerSocket serverSocket;

	public HttpServer(int port) throws IOException {
		synchronized (running) {
			if (running.containsKey(port)) return;
			serverSocket = new ServerSocket(port);
			running.put(port, this);
		}
		Thread thread = new Thread(this::acceptLoop, "HttpServer-" + port);
		thread.setDaemon(true);
		thread.start();
	}

	private void acceptLoop() {
		while (!serverSocket.isClosed()) {
			try {
				final Socket socket = serverSocket.accept();
				Thread thread = new Thread(() -> serve(socket), "HttpServer-conn");
				thread.setDaemon(true);
				thread.start();
			} catch (IOException e) {
				Log.v(TAG, "accept: " + e);
			}
		}
	}

	private void serve(Socket socket) {
		try (Socket s = socket) {
			BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1));
			String requestLine = in.readLine();
			if (requestLine == null) return;
			String range = null;
			for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
				// Headers are read up to the blank line that ends them; the match ignores case,
				// and substring(6) drops the six characters of "range:".
				if (line.toLowerCase(Locale.US).startsWith("range:")) range = line.substring(6).trim();
			}
			String[] parts = requestLine.split(" ");
			OutputStream out = s.getOutputStream();
			// The leading slash and any query string are cut off before the lookup, so "GET
			// /abc?t=1 HTTP/1.1" looks up node "abc".
			String id = parts.length > 1 ? parts[1].substring(1) : "";
			ContentNode node = ContentTree.getNode(id.contains("?") ? id.substring(0, id.indexOf('?')) : id);
			File file = node == null || node.getFullPath() == null ? null : new File(node.getFullPath());
			if (file == null || !file.isFile()) {
				out.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
				return;
			}
			long length = file.length(), start = 0, end = length - 1;
			boolean partial = range != null && range.startsWith("bytes=");
			if (partial) {
				// Only the first comma-separated range is used; the -1 limit keeps the trailing
				// empty part, so "bytes=0-" leaves end at the last byte. On a 1000-byte file,
				// "bytes=-500" gives 500 to 999, and "bytes=200-299" sends 100 bytes. A
				// non-numeric value throws, and the catch logs it and closes the socket without a
				// reply.
				String[] r = range.substring(6).split(",")[0].trim().split("-", -1);
				if (r[0].isEmpty()) {
					start = Math.max(0, length - Long.parseLong(r[1]));
				} else {
					start = Long.parseLong(r[0]);
					if (!r[1].isEmpty()) end = Math.min(end, Long.parseLong(r[1]));
				}
				// For example, "bytes=2000-" on a 1000-byte file, or any range on an empty file
				// where end is -1, gets a 416 reply.
				if (start > end) {
					out.write(("HTTP/1.1 416 Range Not Satisfiable\r\nContent-Range: bytes */" + length
							+ "\r\nContent-Length: 0\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
					return;
				}
			}
			String mime = "application/octet-stream";
			if (node.getItem().getFirstResource() != null && node.getItem().getFirstResource().getProtocolInfo() != null) {
				mime = node.getItem().getFirstResource().getProtocolInfo().getContentFormat();
			}
			StringBuilder head = new StringBuilder(partial ? "HTTP/1.1 206 Partial Content\r\n" : "HTTP/1.1 200 OK\r\n")
					.append("Content-Type: ").append(mime).append("\r\nAccept-Ranges: bytes\r\nContent-Length: ")
					.append(end - start + 1).append("\r\nConnection: close\r\n");
			if (partial) head.append("Content-Range: bytes ").append(start).append('-').append(end).append('/').append(length).append("\r\n");
			out.write(head.append("\r\n").toString().getBytes(StandardCharsets.ISO_8859_1));
			if (!"HEAD".equals(parts[0])) {
				try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
					raf.seek(start);
					byte[] buffer = new byte[64 * 1024];
					long left = end - start + 1;
					// Each read asks for at most the bytes still owed, so the int cast stays
					// within the 64 KB buffer; the loop also stops when the file ends early.
					for (int n; left > 0 && (n = raf.read(buffer, 0, (int) Math.min(buffer.length, left))) > 0; left -= n) {
						out.write(buffer, 0, n);
					}
				}
			}
			out.flush();
		} catch (Exception e) {
			Log.v(TAG, "serve: " + e);
		}
	}
}
