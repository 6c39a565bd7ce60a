/*
 * Front door of StubServer (stand-in for the TianTian backend). A URL that carries raw UTF-8 bytes or other
 * characters a request line cannot hold (as the app's GET queries did before they were url-encoded) is
 * refused by the JDK HttpServer (400, "URISyntaxException") before any handler sees it. This relay takes
 * each connection on the public 127.0.0.1 port, percent-encodes what the request line cannot carry (bytes
 * >= 0x80, a few ASCII characters, a '%' that starts no escape), asks for "Connection: close", and pipes the
 * rest to the HttpServer on its own loopback port and the answer back. StubServer.decode turns it back into
 * text.
 */
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;

final class LenientFront {
    private static final int MAX_HEAD = 64 * 1024;
    private static final String UNSAFE = "\"<>\\^`{|}";

    private final ServerSocket socket;
    private final int backendPort;
    private final ExecutorService pool;

    LenientFront(int port, int backendPort, ExecutorService pool) throws IOException {
        this.socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        this.backendPort = backendPort;
        this.pool = pool;
        pool.execute(this::acceptLoop);
    }

    int port() {
        return socket.getLocalPort();
    }

    void close() {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }

    private void acceptLoop() {
        while (!socket.isClosed()) {
            try {
                Socket client = socket.accept();
                pool.execute(() -> relay(client));
            } catch (IOException e) {
                return;   // closed
            }
        }
    }

    /** One request per connection: the fixed head, then the body one way and the answer the other. */
    private void relay(Socket client) {
        try (Socket c = client; Socket back = new Socket(InetAddress.getLoopbackAddress(), backendPort)) {
            InputStream in = c.getInputStream();
            byte[] head = readHead(in);
            if (head == null) return;
            OutputStream toBack = back.getOutputStream();
            toBack.write(fixHead(head));
            toBack.flush();
            pool.execute(() -> pipe(in, toBack));                  // request body (Content-Length bytes)
            pipe(back.getInputStream(), c.getOutputStream());      // the answer, until the server closes
        } catch (IOException ignored) {
            // client or server went away
        }
    }

    private static void pipe(InputStream from, OutputStream to) {
        byte[] buf = new byte[8192];
        try {
            for (int n; (n = from.read(buf)) > 0; ) {
                to.write(buf, 0, n);
                to.flush();
            }
        } catch (IOException ignored) {
            // the other side closed
        }
    }

    /** The request line and headers, up to and including the blank line; null if the client sent none. */
    private static byte[] readHead(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int b, matched = 0;
        while ((b = in.read()) >= 0) {
            out.write(b);
            matched = (b == "\r\n\r\n".charAt(matched)) ? matched + 1 : (b == '\r' ? 1 : 0);
            if (matched == 4) return out.toByteArray();
            if (out.size() > MAX_HEAD) throw new IOException("request head too long");
        }
        return null;
    }

    /** Escapes the request target and replaces any Connection header by "Connection: close". */
    static byte[] fixHead(byte[] head) {
        String text = new String(head, StandardCharsets.ISO_8859_1);
        String[] lines = text.split("\r\n");
        StringBuilder sb = new StringBuilder();
        String[] parts = lines[0].split(" ");
        if (parts.length >= 3) {
            StringBuilder target = new StringBuilder();
            for (int i = 1; i < parts.length - 1; i++) {   // a raw space in the value splits the target too
                if (i > 1) target.append(' ');
                target.append(parts[i]);
            }
            sb.append(parts[0]).append(' ').append(escape(target.toString())).append(' ')
                    .append(parts[parts.length - 1]);
        } else {
            sb.append(lines[0]);
        }
        sb.append("\r\n");
        for (int i = 1; i < lines.length; i++) {
            if (lines[i].isEmpty() || lines[i].regionMatches(true, 0, "Connection:", 0, 11)) continue;
            sb.append(lines[i]).append("\r\n");
        }
        sb.append("Connection: close\r\n\r\n");
        return sb.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    private static String escape(String target) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < target.length(); i++) {
            char c = target.charAt(i);
            boolean escapeStart = c == '%' && !(i + 2 < target.length()
                    && Character.digit(target.charAt(i + 1), 16) >= 0
                    && Character.digit(target.charAt(i + 2), 16) >= 0);
            if (c >= 0x80 || c <= ' ' || UNSAFE.indexOf(c) >= 0 || escapeStart) {
                sb.append(String.format("%%%02X", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
