/*
 * Part of the backend stand-in (see Backend): the qiniu-style file storage that the app uploads
 * pictures and videos to (upload.ImageUploader, through the qiniu SDK's form upload). /user/qnToken
 * hands a logged-in user an upload token in qiniu's form (access key : signature : put policy,
 * signed with HMAC-SHA1); a multipart POST to "/" with the fields token, key and file stores the
 * file as a row of "uploads" (key, userid, type, content in Base64) if the token is valid and the
 * key free; GET /files/KEY serves it again.
 */
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

final class UploadApi {

    /** Where the stored files are served (the upload host, ImageUploader's, is the same). */
    static final String FILES_URL = "http://base.app.example/files/";

    private static final String ACCESS_KEY = "backend";
    private static final byte[] SECRET_KEY = randomKey();
    private static final long TOKEN_SECONDS = 3600;

    private UploadApi() {
    }

    static void register(Backend backend) {
        backend.route("/user/qnToken", call -> {
            JsonObject policy = new JsonObject();
            policy.addProperty("scope", "beldenor");
            policy.addProperty("deadline", System.currentTimeMillis() / 1000 + TOKEN_SECONDS);
            policy.add("endUser", call.user().get("id"));
            String encoded = base64(policy.toString().getBytes(StandardCharsets.UTF_8));
            JsonObject data = new JsonObject();
            data.addProperty("qntoken", ACCESS_KEY + ":" + base64(sign(encoded)) + ":" + encoded);
            return data;
        });
        backend.route("/", call -> {
            Map<String, Part> parts = multipart(call);
            Part token = parts.get("token");
            Part key = parts.get("key");
            Part file = parts.get("file");
            JsonObject policy = token == null ? null : policy(token.text());
            if (policy == null) {
                return qiniuReply(call, 401, error("bad token"));
            }
            // This stub answers 400 when the key field is missing, while qiniu's form upload
            // treats the key as optional and names the stored file by its hash when no key is
            // given.
            if (key == null || file == null) {
                return qiniuReply(call, 400, error("key and file are required"));
            }
            if (call.store().find("uploads", "key", key.text()) != null) {
                return qiniuReply(call, 614, error("file exists"));
            }
            JsonObject row = new JsonObject();
            row.addProperty("key", key.text());
            row.add("userid", policy.get("endUser"));
            row.addProperty("type", file.type != null ? file.type : "application/octet-stream");
            row.addProperty("content", Base64.getEncoder().encodeToString(file.content));
            call.store().insert("uploads", row);
            JsonObject reply = new JsonObject();
            reply.addProperty("key", key.text());
            // The hash here is only the URL-safe Base64 of the content's SHA-1, whereas qiniu's
            // own hash (its etag) puts a leading byte before the SHA-1 and hashes large files
            // block by block, so the two values differ.
            reply.addProperty("hash", hash(file.content));
            return qiniuReply(call, 200, reply);
        });
        backend.route("/files/", call -> {
            String key = call.exchange.getRequestURI().getPath().substring("/files/".length());
            JsonObject row = call.store().find("uploads", "key", key);
            if (row == null) {
                call.reply(404, "text/plain", ("no such file: " + key).getBytes(StandardCharsets.UTF_8));
            } else {
                call.reply(200, Store.text(row, "type"), Base64.getDecoder().decode(Store.text(row, "content")));
            }
            return null;
        });
    }

    /** The put policy of a token that this server signed and that has not expired, or null. */
    private static JsonObject policy(String token) {
        String[] fields = token.split(":");
        if (fields.length != 3 || !fields[0].equals(ACCESS_KEY)
                || !MessageDigest.isEqual(base64(sign(fields[2])).getBytes(StandardCharsets.UTF_8),
                        fields[1].getBytes(StandardCharsets.UTF_8))) {
            return null;
        }
        JsonObject policy = new JsonParser().parse(new String(Base64.getUrlDecoder().decode(fields[2]),
                StandardCharsets.UTF_8)).getAsJsonObject();
        return policy.get("deadline").getAsLong() < System.currentTimeMillis() / 1000 ? null : policy;
    }

    private static byte[] randomKey() {
        byte[] key = new byte[20];
        new SecureRandom().nextBytes(key);
        return key;
    }

    private static byte[] sign(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(SECRET_KEY, "HmacSHA1"));
            return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String base64(byte[] data) {
        return Base64.getUrlEncoder().encodeToString(data);
    }

    private static String hash(byte[] content) {
        try {
            return base64(MessageDigest.getInstance("SHA-1").digest(content));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject error(String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("error", message);
        return reply;
    }

    /** Answers as the qiniu storage does: plain JSON with a request id, no envelope. */
    private static Object qiniuReply(Call call, int status, JsonObject reply) {
        call.exchange.getResponseHeaders().set("X-Reqid", Long.toHexString(System.nanoTime()));
        call.reply(status, "application/json", reply.toString().getBytes(StandardCharsets.UTF_8));
        return null;
    }

    /** One part of a multipart/form-data body. */
    private static final class Part {
        String type;
        byte[] content;

        String text() {
            return new String(content, StandardCharsets.UTF_8);
        }
    }

    private static Map<String, Part> multipart(Call call) {
        Map<String, Part> parts = new HashMap<String, Part>();
        String type = call.header("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            return parts;
        }
        byte[] boundary = ("--" + type.substring(at + 9).replace("\"", "").split(";")[0].trim()).getBytes(StandardCharsets.UTF_8);
        byte[] body = call.body;
        int start = indexOf(body, boundary, 0);
        while (start >= 0) {
            int headersStart = start + boundary.length + 2;
            int next = indexOf(body, boundary, headersStart);
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.UTF_8), headersStart);
            if (next < 0 || headersEnd < 0 || headersEnd > next) {
                break;
            }
            Part part = new Part();
            String name = null;
            for (String header : new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8).split("\r\n")) {
                String lower = header.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    int n = header.indexOf("name=\"");
                    name = n < 0 ? null : header.substring(n + 6, header.indexOf('"', n + 6));
                } else if (lower.startsWith("content-type:")) {
                    part.type = header.substring(13).trim();
                }
            }
            part.content = Arrays.copyOfRange(body, headersEnd + 4, next - 2);
            if (name != null) {
                parts.put(name, part);
            }
            start = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
