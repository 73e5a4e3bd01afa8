/*
 * Part of the backend stand-in (see Backend): the dance-say (we-media talk) endpoints. Each
 * dance-say is a row of the "dancesays" table (id, videoid: the row of "videos" it plays, which has
 * no category or owner and so stands in no video list; title, img, detail, guid, date: epoch seconds
 * as text, season, seasondesc, playcount); the seasons are the distinct seasons of its rows.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

final class DanceSayApi {

    private DanceSayApi() {
    }

    static void register(Backend backend) {
        backend.route("/common/weMediaTalk/cate", call -> {
            TreeMap<Long, JsonObject> seasons = new TreeMap<Long, JsonObject>();
            for (JsonObject row : call.store().table("dancesays")) {
                JsonObject season = new JsonObject();
                season.add("season", row.get("season"));
                season.add("seasondesc", row.get("seasondesc"));
                seasons.put(row.get("season").getAsLong(), season);
            }
            JsonArray items = new JsonArray();
            for (JsonObject season : seasons.values()) {
                items.add(season);
            }
            JsonObject data = new JsonObject();
            data.add("items", items);
            return data;
        });
        // Season 0 (or none) is every season; the latest first.
        backend.route("/common/weMediaTalk/getList", call -> {
            long season = call.longParam("season", 0);
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (JsonObject row : call.store().table("dancesays")) {
                if (season == 0 || row.get("season").getAsLong() == season) {
                    rows.add(row);
                }
            }
            rows.sort((a, b) -> Long.compare(b.get("date").getAsLong(), a.get("date").getAsLong()));
            return call.page(rows);
        });
        backend.route("/common/weMediaTalk/getById", call -> {
            JsonObject row = call.store().byId("dancesays", call.longParam("id", 0));
            if (row == null) {
                throw Call.fail("舞说不存在");
            }
            return row;
        });
    }
}
