// Stand-in for the app's video feed server (api.videoapp.example): lists the videos of its data folder and keeps
// the counts of the users' actions in memory.
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Answers two routes for its one host: /videos/lists pages through the sorted .mp4 files of its
 * data folder using the skip and limit fields, probing each file with ffprobe, while /users/handle
 * changes a video's in-memory counts according to the action field and echoes them back. Both
 * routes read the counts through counts, which creates a zeroed entry for an unknown id.
 */
public class FeedRoutes {
    static final String HOST = "api.videoapp.example";
    /** Counts of each video: like, comment, share, click. */
    private static final Map<String, int[]> COUNTS = new HashMap<>();

    static boolean handle(HttpExchange ex, String host, String path) throws IOException {
        if (!HOST.equals(host)) {
            return false;
        }
        if (path.equals("/videos/lists")) {
            Map<String, String> form = StubServer.form(ex);
            int skip = Integer.parseInt(form.getOrDefault("skip", "0"));
            int limit = Integer.parseInt(form.getOrDefault("limit", "10"));
            File[] videos = videos();
            StringBuilder data = new StringBuilder();
            for (int i = skip; i < Math.min(videos.length, skip + limit); i++) {
                data.append(data.length() == 0 ? "" : ",").append(item(videos[i]));
            }
            StubServer.sendJson(ex, "{\"meta\":{\"total\":" + videos.length + "},\"data\":[" + data + "]}");
            return true;
        }
        if (path.equals("/users/handle")) {
            Map<String, String> form = StubServer.form(ex);
            String vid = form.get("video_id");
            int[] c = counts(vid);
            switch (String.valueOf(form.get("action"))) {
                case "like": c[0]++; break;
                case "unlike": c[0]--; break;
                case "comment": c[1]++; break;
                case "share": c[2]++; break;
                case "play": c[3]++; break;
                default: break;
            }
            StubServer.sendJson(ex, "[{\"vid\":\"" + vid + "\",\"like_count\":" + c[0] + ",\"comment_count\":" + c[1]
                    + ",\"share_count\":" + c[2] + ",\"click_count\":" + c[3] + "}]");
            return true;
        }
        return false;
    }

    /** The counts of a video, as a test or the feed reads them. */
    public static synchronized int[] counts(String vid) {
        return COUNTS.computeIfAbsent(vid, k -> new int[4]);
    }

    private static File[] videos() {
        File[] files = new File(StubServer.DATA, HOST + "/videos").listFiles((dir, name) -> name.endsWith(".mp4"));
        if (files == null) {
            return new File[0];
        }
        Arrays.sort(files);
        return files;
    }

    private static String item(File video) throws IOException {
        String vid = video.getName().replace(".mp4", "");
        String base = "http://" + HOST + "/videos/" + vid;
        int[] size = probe(video);
        int[] c = counts(vid);
        return "{\"vid\":\"" + vid + "\",\"attribute\":\"video\",\"title\":\"" + vid + "\",\"icon\":\"" + base + ".png\",\"url\":\""
                + base + ".mp4\",\"content\":\"\",\"duration\":" + size[2] + ",\"width\":" + size[0] + ",\"height\":" + size[1]
                + ",\"isComment\":false,\"like_count\":" + c[0] + ",\"comment_count\":" + c[1] + ",\"share_count\":" + c[2]
                + ",\"click_count\":" + c[3] + "}";
    }

    /** Width, height and whole seconds of a video, read with the machine's ffprobe. */
    static int[] probe(File video) throws IOException {
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries",
                "stream=width,height:format=duration", "-of", "default=nw=1:nk=1", video.getPath()).start();
        String[] out = new String(StubServer.readAll(p.getInputStream())).trim().split("\\s+");
        return new int[]{Integer.parseInt(out[0]), Integer.parseInt(out[1]), (int) Double.parseDouble(out[2])};
    }
}
