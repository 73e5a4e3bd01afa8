/*
 * Part of the backend stand-in (see Backend): downloading a video's file. A video's file is the
 * stored upload (UploadApi's "uploads" rows) under the key that its row names in "qnvideoname",
 * or, for the videos the site published itself, under "video/ID.mp4". /video/down hands out the
 * address of the file of a video that may be downloaded; GET /down/KEY serves it, from the byte
 * that a "Range: bytes=N-" header asks for (206), at a slow phone link's pace (4 KB a second), so that
 * a download takes the time in which it can be paused and resumed.
 */
package backend;

import com.google.gson.JsonObject;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class DownloadApi {

    private static final String DOWN_URL = "http://base.app.example/down/";
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-");
    private static final int CHUNK = 1024;
    private static final long CHUNK_MILLIS = 250;

    private DownloadApi() {
    }

    static void register(Backend backend) {
        backend.route("/video/down", call -> {
            JsonObject video = call.store().byId("videos", call.longParam("id", 0));
            if (video == null) {
                throw Call.fail("视频不存在");
            }
            if (!video.has("candownload") || !video.get("candownload").getAsBoolean()) {
                throw Call.fail("该视频不允许下载");
            }
            String key = fileKey(video);
            if (call.store().find("uploads", "key", key) == null) {
                throw Call.fail("视频文件不存在");
            }
            JsonObject data = new JsonObject();
            data.addProperty("url", DOWN_URL + key);
            return data;
        });
        backend.route("/down/", call -> {
            String key = call.exchange.getRequestURI().getPath().substring("/down/".length());
            JsonObject file = call.store().find("uploads", "key", key);
            if (file == null) {
                call.reply(404, "text/plain", ("no such file: " + key).getBytes(StandardCharsets.UTF_8));
                return null;
            }
            byte[] content = Base64.getDecoder().decode(Store.text(file, "content"));
            String range = call.header("Range");
            Matcher from = RANGE.matcher(range == null ? "" : range);
            boolean ranged = from.matches();
            int start = ranged ? (int) Math.min(Long.parseLong(from.group(1)), Integer.MAX_VALUE) : 0;
            call.exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
            if (start >= content.length) {
                call.exchange.getResponseHeaders().set("Content-Range", "bytes */" + content.length);
                call.reply(416, "text/plain", new byte[0]);
                return null;
            }
            if (ranged) {
                call.exchange.getResponseHeaders().set("Content-Range",
                        "bytes " + start + "-" + (content.length - 1) + "/" + content.length);
            }
            // the body is sent after the server's lock (Call.send), a chunk at a time
            call.exchange.setStreams(null, new PacedStream(call.exchange.getResponseBody()));
            call.reply(ranged ? 206 : 200, Store.text(file, "type"),
                    Arrays.copyOfRange(content, start, content.length));
            return null;
        });
    }

    static String fileKey(JsonObject video) {
        String key = Store.text(video, "qnvideoname");
        return key != null ? key : "video/" + video.get("id").getAsLong() + ".mp4";
    }

    /** Writes the body a chunk at a time, a chunk every CHUNK_MILLIS. */
    private static final class PacedStream extends FilterOutputStream {

        PacedStream(OutputStream out) {
            super(out);
        }

        @Override
        public void write(byte[] b, int off, int len) throws IOException {
            for (int at = off; at < off + len; at += CHUNK) {
                out.write(b, at, Math.min(CHUNK, off + len - at));
                out.flush();
                try {
                    Thread.sleep(CHUNK_MILLIS);
                } catch (InterruptedException e) {
                    throw new IOException(e);
                }
            }
        }
    }
}
