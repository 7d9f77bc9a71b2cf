// Stand-in server routes of the template, album and theme downloads (the produce screen's styles):
// GET http://cdn.example/dl/<name>.zip, http://cdn.example/dl/kuvi/<name>.zip and http://cdn.dl.example/dl/kuvi/<name>.zip
// answer a zip made from the folder data/<host>/dl/.../<name>/, its files at the zip's root (the app unzips it into the
// template's own folder). The themes that share an album's zip (pub_*) get the album CDN's folder.
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class TemplateRoutes {
    private static final String CDN = "cdn.example";
    private static final String ALBUM_CDN = "cdn.dl.example";

    public static boolean handle(HttpExchange ex, String host, String path) throws IOException {
        if (!(CDN.equals(host) || ALBUM_CDN.equals(host)) || !path.startsWith("/dl/") || !path.endsWith(".zip")) {
            return false;
        }
        String name = path.substring(0, path.length() - ".zip".length());
        File dir = new File(StubServer.DATA, host + name);
        if (!dir.isDirectory() && CDN.equals(host) && name.startsWith("/dl/kuvi/pub_")) {
            dir = new File(StubServer.DATA, ALBUM_CDN + name);
        }
        if (!dir.isDirectory() || !dir.getCanonicalPath().startsWith(StubServer.DATA.getCanonicalPath() + File.separator)) {
            return false;
        }
        StubServer.send(ex, 200, "application/zip", zip(dir));
        return true;
    }

    private static byte[] zip(File dir) throws IOException {
        File[] files = dir.listFiles();
        Arrays.sort(files);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            for (File f : files) {
                if (f.isFile()) {
                    ZipEntry entry = new ZipEntry(f.getName());
                    entry.setTime(0);
                    out.putNextEntry(entry);
                    out.write(Files.readAllBytes(f.toPath()));
                    out.closeEntry();
                }
            }
        }
        return bytes.toByteArray();
    }
}
