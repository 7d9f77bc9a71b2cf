// Stand-in for the app's music API (host musicapi.example): POST /musics/lists (albums) and POST /musics/search
// (form fields wd, skip, limit, mixid), answered from the mp3 files under data/musicapi.example/tracks/<album>/:
// one album per folder, one track per file (title from the file name, length read from its MP3 frames).
// The track urls point back at those files, which the server's file route serves.
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MusicRoutes {
    static final String HOST = "musicapi.example";
    static final File TRACKS = new File(StubServer.DATA, HOST + "/tracks");

    public static boolean handle(HttpExchange ex, String host, String path) throws IOException {
        try {
            return answer(ex, host, path);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private static boolean answer(HttpExchange ex, String host, String path) throws IOException, JSONException {
        if (!HOST.equals(host) || !"POST".equalsIgnoreCase(ex.getRequestMethod())) {
            return false;
        }
        if ("/musics/lists".equals(path)) {
            StubServer.form(ex);
            StubServer.sendJson(ex, new JSONObject().put("data", albums()).toString());
            return true;
        }
        if ("/musics/search".equals(path)) {
            Map<String, String> form = StubServer.form(ex);
            StubServer.sendJson(ex, new JSONObject().put("data", search(form)).toString());
            return true;
        }
        return false;
    }

    /** One album per folder, in name order; themeType is the folder's place (1, 2, ...). */
    static JSONArray albums() throws IOException, JSONException {
        JSONArray albums = new JSONArray();
        int themeType = 0;
        List<Track> all = tracks();
        for (File folder : sorted(TRACKS.listFiles(File::isDirectory))) {
            themeType++;
            JSONArray items = new JSONArray();
            for (Track t : all) {
                if (t.folder.equals(folder.getName())) {
                    items.put(t.json(themeType));
                }
            }
            albums.put(new JSONObject().put("themeType", themeType).put("name", folder.getName()).put("items", items));
        }
        return albums;
    }

    /**
     * Tracks whose title and album, spaces removed (the app sends its search without them), hold every word of wd
     * (case ignored), from skip, at most limit.
     */
    static JSONArray search(Map<String, String> form) throws IOException, JSONException {
        String wd = form.getOrDefault("wd", "").toLowerCase(Locale.ROOT).trim();
        int skip = parseInt(form.get("skip"), 0);
        int limit = parseInt(form.get("limit"), 30);
        JSONArray result = new JSONArray();
        if (wd.isEmpty()) {
            return result;
        }
        List<String> words = Arrays.asList(wd.split("[\\s+]+"));
        int matched = 0;
        for (Track t : tracks()) {
            String text = (t.title + t.folder).toLowerCase(Locale.ROOT).replace(" ", "");
            if (words.stream().allMatch(text::contains)) {
                if (matched++ >= skip && result.length() < limit) {
                    result.put(t.json(0));
                }
            }
        }
        return result;
    }

    static final class Track {
        int id;
        String folder;
        String file;
        String title;
        int lengthMs;

        JSONObject json(int themeType) throws JSONException {
            return new JSONObject()
                    .put("id", String.valueOf(id))
                    .put("icon", "")
                    .put("url", "http://" + HOST + "/tracks/" + folder + "/" + file)
                    .put("title", title)
                    .put("singer", folder)
                    .put("zipUrl", "")
                    .put("dataSource", HOST)
                    .put("uploader", HOST)
                    .put("themeType", themeType)
                    .put("historyMusic", false)
                    .put("length", lengthMs);
        }
    }

    /** Every mp3 of every album folder; ids count from 1 in folder, then file name order. */
    static List<Track> tracks() throws IOException {
        List<Track> list = new ArrayList<>();
        for (File folder : sorted(TRACKS.listFiles(File::isDirectory))) {
            for (File f : sorted(folder.listFiles((d, n) -> n.toLowerCase(Locale.ROOT).endsWith(".mp3")))) {
                Track t = new Track();
                t.id = list.size() + 1;
                t.folder = folder.getName();
                t.file = f.getName();
                t.title = f.getName().substring(0, f.getName().length() - 4).replace('_', ' ');
                t.lengthMs = mp3LengthMs(Files.readAllBytes(f.toPath()));
                list.add(t);
            }
        }
        return list;
    }

    private static File[] sorted(File[] files) {
        if (files == null) {
            return new File[0];
        }
        Arrays.sort(files);
        return files;
    }

    private static int parseInt(String s, int def) {
        try {
            return Integer.parseInt(s);
        } catch (RuntimeException e) {
            return def;
        }
    }

    private static final int[][] BITRATES = {  // kbit/s by [MPEG-1 ? 0 : 1][index], Layer III
            {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320},
            {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160}};
    private static final int[] SAMPLE_RATES = {44100, 48000, 32000};

    /** Length of an MPEG Layer III stream: its audio frames times samples per frame over the sample rate. */
    public static int mp3LengthMs(byte[] b) {
        int pos = 0;
        if (b.length > 10 && b[0] == 'I' && b[1] == 'D' && b[2] == '3') {
            pos = 10 + ((b[6] & 0x7f) << 21 | (b[7] & 0x7f) << 14 | (b[8] & 0x7f) << 7 | (b[9] & 0x7f));
        }
        long samples = 0;
        int sampleRate = 0;
        boolean first = true;
        while (pos + 4 <= b.length) {
            int h = (b[pos] & 0xff) << 24 | (b[pos + 1] & 0xff) << 16 | (b[pos + 2] & 0xff) << 8 | (b[pos + 3] & 0xff);
            int version = (h >>> 19) & 3;        // 0 MPEG-2.5, 2 MPEG-2, 3 MPEG-1
            int layer = (h >>> 17) & 3;          // 1 is Layer III
            int bitrateIndex = (h >>> 12) & 15;
            int rateIndex = (h >>> 10) & 3;
            if ((h >>> 21) != 0x7ff || version == 1 || layer != 1 || bitrateIndex == 0 || bitrateIndex == 15 || rateIndex == 3) {
                pos++;
                continue;
            }
            boolean mpeg1 = version == 3;
            sampleRate = SAMPLE_RATES[rateIndex] >> (mpeg1 ? 0 : version == 2 ? 1 : 2);
            int perFrame = mpeg1 ? 1152 : 576;
            int size = (perFrame / 8) * BITRATES[mpeg1 ? 0 : 1][bitrateIndex] * 1000 / sampleRate + ((h >>> 9) & 1);
            // The first frame may be an encoder's Xing/Info header, which carries no audio.
            boolean info = first && (contains(b, pos, size, "Xing") || contains(b, pos, size, "Info"));
            if (!info) {
                samples += perFrame;
            }
            first = false;
            pos += size;
        }
        return sampleRate == 0 ? 0 : (int) (samples * 1000 / sampleRate);
    }

    private static boolean contains(byte[] b, int from, int len, String tag) {
        byte[] t = tag.getBytes();
        for (int i = from; i + t.length <= Math.min(b.length, from + len); i++) {
            if (b[i] == t[0] && b[i + 1] == t[1] && b[i + 2] == t[2] && b[i + 3] == t[3]) {
                return true;
            }
        }
        return false;
    }
}
