/*
 * Part of the backend stand-in (see Backend): what the app loads at start-up. The seed's configs
 * hold "global" (data.GlobalConfig: livestatus, liveurl, liveimage, livetitle), "apphome" (the ids
 * of the videos on the home page, in order) and "hotkeys" (the search hot words); the categories
 * are the rows of the "categories" table (id, title, img).
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class StartupApi {

    private StartupApi() {
    }

    static void register(Backend backend) {
        backend.route("/config/global", call -> {
            JsonObject data = new JsonObject();
            data.add("items", call.store().config("global"));
            return data;
        });
        backend.route("/config/apphome", call -> {
            List<JsonObject> videos = new ArrayList<JsonObject>();
            for (JsonElement id : call.store().config("apphome").getAsJsonArray()) {
                JsonObject video = call.store().byId("videos", id.getAsLong());
                if (video != null) {
                    videos.add(video);
                }
            }
            return call.page(videos);
        });
        backend.route("/category/getAppCate", call -> call.store().table("categories"));
        backend.route("/config/hotkeys", call -> call.store().config("hotkeys"));
    }
}
