/*
 * Part of the backend stand-in (see Backend): what the app loads at start-up. The seed's configs
 * hold "global" (data.GlobalConfig: livestatus, liveurl, liveimage, livetitle), "apphome" (the ids
 * of the videos on the home page, in order) and "hotkeys" (the search hot words); the categories
 * are the rows of the "categories" table (id, title, img). The home page's other sections: the
 * news (rows of "news", newest first), the top users of a role (rows of "users" whose "role" is
 * the type asked: 0 star, 5 famous, 6 school ...; order 3 = most liked first) and the lives on
 * now (rows of "lives" whose status, as LiveApi works it out from the clock, is 2).
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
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
        backend.route("/common/news/getAllNewsList", call -> {
            List<JsonObject> news = new ArrayList<JsonObject>(call.store().table("news"));
            news.sort(Comparator.comparingLong((JsonObject row) -> row.has("createtime") ? row.get("createtime").getAsLong() : 0).reversed());
            return call.page(news);
        });
        backend.route("/common/user/getTopUserList", call -> {
            List<JsonObject> roles = roles(call, call.intParam("type", 0), null);
            return roles.subList(0, Math.min(roles.size(), call.intParam("top", roles.size())));
        });
        backend.route("/common/liveVideo/getLiveVideoSummary", call -> {
            JsonObject summary = new JsonObject();
            int count = 0;
            for (JsonObject live : call.store().table("lives")) {
                if (LiveApi.status(live) == 2) {
                    if (count++ == 0) {
                        summary.add("id", live.get("id"));
                    }
                }
            }
            summary.addProperty("count", count);
            return summary;
        });
    }

    /**
     * The users of a role as data.RoleListItem rows, whose nickname holds the keyword if one is
     * given; order 3 puts the most liked first, else they stay in id order.
     */
    static List<JsonObject> roles(Call call, int type, String keyword) {
        List<JsonObject> roles = new ArrayList<JsonObject>();
        for (JsonObject user : call.store().table("users")) {
            String nickname = Store.text(user, "nickname");
            if (!user.has("role") || user.get("role").getAsInt() != type || keyword != null && !nickname.contains(keyword)) {
                continue;
            }
            JsonObject role = new JsonObject();
            long id = user.get("id").getAsLong();
            role.addProperty("userid", id);
            role.addProperty("nickname", nickname);
            role.addProperty("userimage", Store.text(user, "userimageurl"));
            role.addProperty("userdetail", Store.text(user, "userdetail"));
            role.addProperty("posttitle", Store.text(user, "posttitle"));
            role.addProperty("videocount", count(call.store(), "videos", id));
            role.addProperty("newscount", count(call.store(), "news", id));
            role.addProperty("albumcount", count(call.store(), "albums", id));
            role.addProperty("likeit", user.has("likeit") ? user.get("likeit").getAsInt() : 0);
            roles.add(role);
        }
        if (call.intParam("order", 0) == 3) {
            roles.sort(Comparator.comparingInt((JsonObject row) -> row.get("likeit").getAsInt()).reversed());
        }
        return roles;
    }

    private static int count(Store store, String table, long userId) {
        int count = 0;
        for (JsonObject row : store.table(table)) {
            if (row.has("userid") && row.get("userid").getAsLong() == userId) {
                count++;
            }
        }
        return count;
    }
}
