/*
 * Part of the backend stand-in (see Backend): search. Videos (rows of "videos") are found by a
 * word of their title or by their category, users of a role (see StartupApi.roles) by a word of
 * their nickname; both paged as asked.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class SearchApi {

    private SearchApi() {
    }

    static void register(Backend backend) {
        backend.route("/video/search", call -> {
            String title = call.param("title");
            long category = call.longParam("videocategory_id", -1);
            List<JsonObject> videos = new ArrayList<JsonObject>();
            for (JsonObject video : call.store().table("videos")) {
                if (title != null && !Store.text(video, "title").contains(title)
                        || category != -1 && video.get("categoryid").getAsLong() != category) {
                    continue;
                }
                JsonObject row = new JsonObject();
                for (Map.Entry<String, JsonElement> e : video.entrySet()) {
                    row.add(e.getKey(), e.getValue());
                }
                JsonObject categoryRow = call.store().byId("categories", video.get("categoryid").getAsLong());
                if (categoryRow != null) {
                    row.add("categoryname", categoryRow.get("title"));
                }
                videos.add(row);
            }
            return call.page(videos);
        });
        backend.route("/common/user/getUserList", call ->
                call.page(StartupApi.roles(call, call.intParam("type", 0), call.param("kWord"))));
    }
}
