// Stand-in for the game server's media storage (not the real service): part of the engine's plain Robolectric stand-in.
package engine.standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Where the app uploads its media (room thumbnails, post photos, voice reports): an HTTP server on this machine's loopback
 * address, at a port the system picks, started on first use. An upload link is a file key and the address of that key; a PUT
 * there stores the bytes and a GET answers them. It keeps what it stores until {@link #reset}.
 */
final class MediaStorage {
    private static final Map<String, byte[]> files = new HashMap<>();
    private static ServerSocket socket;
    private static int nextKey;

    private MediaStorage() {}

    static synchronized void reset() {
        files.clear();
    }

    /** A new file key for an upload. */
    static synchronized String newKey() {
        return "media/" + System.currentTimeMillis() + "-" + nextKey++;
    }

    /** Where the file under [key] is uploaded to and read from. */
    static synchronized String url(String key) {
        if (socket == null) start();
        return "http://" + socket.getInetAddress().getHostAddress() + ":" + socket.getLocalPort() + "/" + key;
    }

    /** The bytes stored under [key], or null when none were uploaded. */
    static synchronized byte[] stored(String key) {
        return files.get(key);
    }

    private static void start() {
        try {
            socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        Thread t = new Thread(() -> {
            while (true) {
                try (Socket s = socket.accept()) {
                    serve(s);
                } catch (IOException ignored) {
                    // one request failed; go on with the next
                }
            }
        }, "media-storage");
        t.setDaemon(true);
        t.start();
    }

    /** One request on [s]: PUT stores the body under the path's key, GET answers it (404 when none). */
    private static void serve(Socket s) throws IOException {
        InputStream in = s.getInputStream();
        String requestLine = line(in);
        if (requestLine == null) return;
        int length = 0;
        for (String header = line(in); header != null && !header.isEmpty(); header = line(in)) {
            if (header.toLowerCase(Locale.ROOT).startsWith("content-length:")) length = Integer.parseInt(header.substring(15).trim());
        }
        String[] parts = requestLine.split(" ");
        String key = parts.length > 1 ? parts[1].substring(1) : "";
        byte[] body = in.readNBytes(length);
        byte[] answer = new byte[0];
        String status = "200 OK";
        if (parts[0].equals("PUT")) {
            synchronized (MediaStorage.class) {
                files.put(key, body);
            }
        } else {
            byte[] file = stored(key);
            if (file == null) status = "404 Not Found"; else answer = file;
        }
        OutputStream out = s.getOutputStream();
        out.write(("HTTP/1.1 " + status + "\r\nContent-Length: " + answer.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        out.write(answer);
        out.flush();
    }

    private static String line(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int c = in.read(); c != '\n'; c = in.read()) {
            if (c == -1) return b.size() == 0 ? null : b.toString(StandardCharsets.US_ASCII);
            if (c != '\r') b.write(c);
        }
        return b.toString(StandardCharsets.US_ASCII);
    }
}
