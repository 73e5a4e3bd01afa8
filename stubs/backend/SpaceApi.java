/*
 * Part of the backend stand-in (see Backend): a user's space. Its lists are the rows of a table that
 * belong to the user (userid): "videos", "albums" (img: a picture of the space's album), "events",
 * "lives" and "news" (the space's articles), newest first; its teachers are the rows of "relations"
 * (userid: the school or organisation, vipid: the teacher). Praising a user counts up its likeit.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class SpaceApi {

    private SpaceApi() {
    }

    static void register(Backend backend) {
        backend.route("/video/searchByUserId", call -> call.page(owned(call, "videos", "createtime")));
        backend.route("/common/spaceAlbums/getImgs", call -> call.page(owned(call, "albums", "id")));
        backend.route("/gameCategory/getListByUserId", call -> call.page(owned(call, "events", "begintime")));
        backend.route("/common/news/getNewsList", call -> call.page(owned(call, "news", "createtime")));
        backend.route("/common/liveVideo/getListByUserId", call -> {
            List<JsonObject> lives = new ArrayList<JsonObject>();
            for (JsonObject live : owned(call, "lives", "livebegintime")) {
                JsonObject view = new JsonObject();
                for (Map.Entry<String, JsonElement> e : live.entrySet()) {
                    if (!e.getKey().equals("invitecode")) {
                        view.add(e.getKey(), e.getValue());
                    }
                }
                view.add("liveid", live.get("id"));
                view.addProperty("livestatus", LiveApi.status(live));
                lives.add(view);
            }
            return call.page(lives);
        });
        backend.route("/common/user/getRelationVipMan", call -> {
            List<JsonObject> teachers = new ArrayList<JsonObject>();
            for (JsonObject relation : owned(call, "relations", "id")) {
                JsonObject user = call.store().byId("users", relation.get("vipid").getAsLong());
                if (user != null) {
                    JsonObject teacher = new JsonObject();
                    teacher.add("userid", user.get("id"));
                    teacher.add("nickname", user.get("nickname"));
                    teacher.add("userimage", user.get("userimageurl"));
                    teacher.add("userdetail", user.get("userdetail"));
                    teacher.add("posttitle", user.get("posttitle"));
                    teachers.add(teacher);
                }
            }
            return call.page(teachers);
        });
        backend.route("/common/user/likeIt", call -> {
            JsonObject user = call.store().byId("users", call.longParam("id", 0));
            if (user == null) {
                throw Call.fail("用户不存在");
            }
            user.addProperty("likeit", (user.has("likeit") ? user.get("likeit").getAsInt() : 0) + 1);
            return null;
        });
    }

    /** The rows of the table that belong to the user asked (userId), the greatest newest key first. */
    static List<JsonObject> owned(Call call, String table, String newest) throws Call.Failure {
        String userId = call.require("userId");
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject row : call.store().table(table)) {
            if (userId.equals(Store.text(row, "userid"))) {
                rows.add(row);
            }
        }
        rows.sort((a, b) -> Long.compare(b.get(newest).getAsLong(), a.get(newest).getAsLong()));
        return rows;
    }
}
