// Stand-in for the app's servers of the produce screen's edit tab: the text bubble list, the
// bubble zips and their icons, the font zips and (also over TLS on 443) the sticker zips, all
// computed from or served out of stubs/server/data.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class EditRoutes {
    /** Holds the bubble zips (textbg/<id>.zip) and the font zips (fonts/<name>.zip). */
    static final String DL_HOST = "cdn.dl.photoapp.example";
    static final File KEYSTORE = new File(System.getProperty("stubserver.keystore", "stubs/server/edit-tls.p12")).getAbsoluteFile();
    private static HttpsServer https;

    public static boolean handle(HttpExchange ex, String host, String path) throws IOException {
        if (path.equals("/home/BackTextMaterial/getlist/") && host.endsWith("api.photoapp.example")) {
            StubServer.sendJson(ex, bubbleList().toString());
            return true;
        }
        if (host.equals(DL_HOST) && path.matches("/textbg/\\d+/icon\\.png")) {
            String id = path.split("/")[2];
            byte[] icon = zipEntry(new File(StubServer.DATA, DL_HOST + "/textbg/" + id + ".zip"), "icon.png");
            if (icon == null) {
                StubServer.send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                StubServer.send(ex, 200, "image/png", icon);
            }
            return true;
        }
        return false;
    }

    /** {"data": [...]}: one entry per bubble zip, its id and name read from the zip's config.json. */
    static JSONObject bubbleList() throws IOException {
        try {
            return bubbleListOf(new JSONArray());
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private static JSONObject bubbleListOf(JSONArray data) throws IOException, JSONException {
        File[] zips = new File(StubServer.DATA, DL_HOST + "/textbg").listFiles((d, n) -> n.endsWith(".zip"));
        if (zips != null) {
            Arrays.sort(zips);
            for (File zip : zips) {
                byte[] config = zipEntry(zip, "config.json");
                if (config == null) {
                    continue;
                }
                JSONObject c = new JSONObject(new String(config, StandardCharsets.UTF_8));
                int id = c.getInt("id");
                String base = "http://" + DL_HOST + "/textbg/" + id;
                JSONObject item = new JSONObject();
                item.put("id", id);
                item.put("version", "1.0");
                item.put("name", c.optString("name"));
                item.put("iconUrl", base + "/icon.png");
                item.put("previewUrl", base + "/icon.png");
                item.put("dlurl", "");
                item.put("zipUrl", base + ".zip");
                item.put("shareStyleID", "");
                item.put("otherAppStoreId", "");
                item.put("needReviewing", false);
                data.put(item);
            }
        }
        return new JSONObject().put("data", data);
    }

    static byte[] zipEntry(File zip, String name) throws IOException {
        if (!zip.isFile()) {
            return null;
        }
        try (ZipFile z = new ZipFile(zip)) {
            ZipEntry e = z.getEntry(name);
            if (e == null) {
                return null;
            }
            try (InputStream in = z.getInputStream(e)) {
                return StubServer.readAll(in);
            }
        }
    }

    /**
     * Starts the TLS side once (port 443, or stubserver.tlsport) with the self-signed certificate of
     * sticker-storage.example; it serves the data folder like the plain side. The test JVM trusts
     * the certificate through javax.net.ssl.trustStore=stubs/server/edit-trust.p12 (pom argLine).
     */
    public static synchronized void startTls() throws Exception {
        // One TLS server a JVM, as for the plain side: each Robolectric sandbox loads this class anew.
        if (https != null || System.getProperty("stubserver.tls.running") != null) {
            return;
        }
        System.setProperty("stubserver.tls.running", "true");
        char[] pass = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(KEYSTORE)) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("stubserver.tlsport", 443)), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext("/", StubServer::route);
        https.setExecutor(Executors.newCachedThreadPool());
        https.start();
    }
}
