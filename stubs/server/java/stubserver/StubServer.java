// Stand-in for the app's servers (the hosts ending in .example in the code): one small HTTP server on this machine
// that answers the routes the app calls, computed from the files in stubs/server/data.
// The JVM setting -Djdk.net.hosts.file=stubs/server/hosts points those hosts at 127.0.0.1.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class StubServer {
    public static final File DATA = new File(System.getProperty("stubserver.data", "stubs/server/data")).getAbsoluteFile();
    private static HttpServer http;

    /** Starts the server once on port 80 (stubserver.port); later calls do nothing. */
    public static synchronized void start() throws IOException {
        // One server a JVM: each Robolectric sandbox loads this class anew, so the mark is a system property.
        if (http != null || System.getProperty("stubserver.running") != null) {
            return;
        }
        System.setProperty("stubserver.running", "true");
        int port = Integer.getInteger("stubserver.port", 80);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", StubServer::route);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
    }

    /** Each route answers by host and path; anything else is a file of the data folder, or 404. */
    static void route(HttpExchange ex) throws IOException {
        try {
            String host = ex.getRequestHeaders().getFirst("Host");
            host = host == null ? "" : host.replaceAll(":\\d+$", "");
            String path = ex.getRequestURI().getPath();
            // Each routes class answers its own hosts; anything else is served from the data folder.
            if (TemplateRoutes.handle(ex, host, path)) return;
            if (FeedRoutes.handle(ex, host, path)) return;
            if (EditRoutes.handle(ex, host, path)) return;
            if (MusicRoutes.handle(ex, host, path)) return;
            sendFile(ex, new File(DATA, host + path));
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Form fields of a POST body (application/x-www-form-urlencoded) and of the query string. */
    public static Map<String, String> form(HttpExchange ex) throws IOException {
        Map<String, String> m = new LinkedHashMap<>();
        String q = ex.getRequestURI().getRawQuery();
        String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        for (String part : ((q == null ? "" : q) + "&" + body).split("&")) {
            int i = part.indexOf('=');
            if (i > 0) {
                m.put(URLDecoder.decode(part.substring(0, i), "UTF-8"), URLDecoder.decode(part.substring(i + 1), "UTF-8"));
            }
        }
        return m;
    }

    public static void sendFile(HttpExchange ex, File f) throws IOException {
        if (!f.isFile() || !f.getCanonicalPath().startsWith(DATA.getCanonicalPath())) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(ex, 200, "application/octet-stream", Files.readAllBytes(f.toPath()));
    }

    public static void sendJson(HttpExchange ex, String json) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    public static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("stub server on port " + Integer.getInteger("stubserver.port", 80) + ", data " + DATA);
    }
}
