/*
 * Part of the backend stand-in (see Backend): its data in memory. Each array of the seed files (stubs/backend/seed/*.json, one an area) is a
 * table of JSON rows (users, categories, videos, news, ...; each row has a numeric "id"), the
 * seed's "configs" object holds the app's configuration; the tokens handed out at login and the
 * SMS codes sent are kept here too.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class Store {

    private final Map<String, List<JsonObject>> tables = new HashMap<String, List<JsonObject>>();
    private JsonObject configs = new JsonObject();
    /** token -> user id */
    private final Map<String, Long> tokens = new HashMap<String, Long>();
    /** mobile -> the last code sent to it */
    final Map<String, String> smsCodes = new ConcurrentHashMap<String, String>();

    /** The seed is a folder of JSON files (one an area), or one file; their tables are joined. */
    static Store load(String seedFile) {
        Store store = new Store();
        File seed = new File(seedFile);
        File[] files = seed.isDirectory() ? seed.listFiles((dir, name) -> name.endsWith(".json")) : new File[] {seed};
        Arrays.sort(files);
        for (File file : files) {
            try (Reader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
                for (Map.Entry<String, JsonElement> e : new JsonParser().parse(in).getAsJsonObject().entrySet()) {
                    if (e.getValue().isJsonArray()) {
                        for (JsonElement row : e.getValue().getAsJsonArray()) {
                            store.table(e.getKey()).add(row.getAsJsonObject());
                        }
                    } else if (e.getKey().equals("configs")) {
                        for (Map.Entry<String, JsonElement> c : e.getValue().getAsJsonObject().entrySet()) {
                            store.configs.add(c.getKey(), c.getValue());
                        }
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException("backend: cannot read the seed " + file, e);
            }
        }
        return store;
    }

    public List<JsonObject> table(String name) {
        List<JsonObject> rows = tables.get(name);
        if (rows == null) {
            rows = new ArrayList<JsonObject>();
            tables.put(name, rows);
        }
        return rows;
    }

    public JsonElement config(String name) {
        return configs.get(name);
    }

    /** The first row whose value under key, as text, equals value; or null. */
    public JsonObject find(String table, String key, String value) {
        for (JsonObject row : table(table)) {
            if (value != null && value.equals(text(row, key))) {
                return row;
            }
        }
        return null;
    }

    public JsonObject byId(String table, long id) {
        return find(table, "id", String.valueOf(id));
    }

    /** Adds the row with the next free id. */
    public JsonObject insert(String table, JsonObject row) {
        long id = 0;
        for (JsonObject other : table(table)) {
            id = Math.max(id, other.get("id").getAsLong());
        }
        row.addProperty("id", id + 1);
        table(table).add(row);
        return row;
    }

    public static String text(JsonObject row, String key) {
        JsonElement value = row.get(key);
        return value != null && value.isJsonPrimitive() ? value.getAsString() : null;
    }

    public String issueToken(long userId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, userId);
        return token;
    }

    public JsonObject tokenUser(String token) {
        Long id = token == null ? null : tokens.get(token);
        return id == null ? null : byId("users", id);
    }

    public void dropToken(String token) {
        tokens.remove(token);
    }
}
