/*
 * Part of the backend stand-in (see Backend): one request, with the small helpers every area's
 * endpoints use: its parameters (query, form or JSON body; names match in any case, as the app
 * spells them both ways), its caller by token, paging as asked, the reply and the error envelope.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class Call {

    /** An answer in the app's error envelope: status 1 = not logged in or token invalid, 2 = refused. */
    public static final class Failure extends Exception {
        final int status;
        final int code;
        /** The envelope's data, for failures that carry details (null for none). */
        Object data;

        Failure(int status, int code, String msg) {
            super(msg);
            this.status = status;
            this.code = code;
        }
    }

    public static Failure fail(String msg) {
        return new Failure(2, 400, msg);
    }

    public static Failure fail(String msg, Object data) {
        Failure failure = fail(msg);
        failure.data = data;
        return failure;
    }

    private final Backend backend;
    final HttpExchange exchange;
    final Map<String, String> params = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
    /** The raw request body, and the body as a JSON object when it is one (else null). */
    byte[] body = new byte[0];
    JsonObject json;
    /** The envelope's msg on success. */
    String message = "ok";
    /** The reply kept for send(): null until a route or the server gives one. */
    private int status;
    private String contentType;
    private byte[] content;

    Call(Backend backend, HttpExchange exchange) {
        this.backend = backend;
        this.exchange = exchange;
    }

    public Store store() {
        return backend.store;
    }

    void read() throws IOException {
        parseForm(exchange.getRequestURI().getRawQuery());
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        body = out.toByteArray();
        String type = header("Content-Type");
        String text = new String(body, StandardCharsets.UTF_8);
        if (type != null && type.contains("json")) {
            JsonElement element = new JsonParser().parse(text);
            if (element.isJsonObject()) {
                json = element.getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                    if (e.getValue().isJsonPrimitive()) {
                        params.put(e.getKey(), e.getValue().getAsString());
                    }
                }
            }
        } else if (type == null || !type.startsWith("multipart/")) {
            parseForm(text);
        }
    }

    private void parseForm(String form) throws UnsupportedEncodingException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** The parameter's value, or null when it is missing or empty. */
    public String param(String name) {
        String value = params.get(name);
        return value == null || value.isEmpty() ? null : value;
    }

    public String require(String name) throws Failure {
        String value = param(name);
        if (value == null) {
            throw fail("缺少参数 " + name);
        }
        return value;
    }

    public long longParam(String name, long otherwise) {
        String value = param(name);
        try {
            return value == null ? otherwise : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    public int intParam(String name, int otherwise) {
        return (int) longParam(name, otherwise);
    }

    /** The token the app sends in the "token" header, or else as a parameter. */
    public String token() {
        String token = header("token");
        return token != null && !token.isEmpty() ? token : param("token");
    }

    /** The logged-in caller; a missing or unknown token is answered with status 1. */
    public JsonObject user() throws Failure {
        JsonObject user = store().tokenUser(token());
        if (user == null) {
            throw new Failure(1, 401, "登录已失效，请重新登录");
        }
        return user;
    }

    /** The page that pageIndex (from 1) and pageSize / pageItemCount ask for, as api.PagedResponse. */
    public JsonObject page(List<? extends JsonElement> rows) {
        int size = intParam("pageSize", intParam("pageItemCount", 10));
        if (size <= 0) {
            size = 10;
        }
        int index = Math.max(1, intParam("pageIndex", 1));
        JsonArray items = new JsonArray();
        for (long i = (long) (index - 1) * size; i < Math.min(rows.size(), (long) index * size); i++) {
            items.add(rows.get((int) i));
        }
        JsonObject page = new JsonObject();
        page.addProperty("datacount", rows.size());
        page.addProperty("pagecount", (rows.size() + size - 1) / size);
        page.addProperty("pageindex", index);
        page.add("items", items);
        return page;
    }

    /** Keeps a reply of its own (a file, an image) instead of the envelope, for send(). */
    public void reply(int status, String contentType, byte[] content) {
        this.status = status;
        this.contentType = contentType;
        this.content = content;
    }

    void reply(int status, byte[] envelope) {
        reply(status, "application/json; charset=utf-8", envelope);
    }

    boolean replied() {
        return content != null;
    }

    /** Sends the reply kept, if any; a client may go away mid-body (a paused or cancelled download). */
    void send() {
        if (content == null) {
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", contentType);
        try {
            exchange.sendResponseHeaders(status, content.length == 0 ? -1 : content.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(content);
            }
        } catch (IOException clientWentAway) {
            // the connection is closed with the exchange
        }
    }
}
