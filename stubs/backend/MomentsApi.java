/*
 * Part of the backend stand-in (see Backend): the moments (dance circle) endpoints. Talks are rows
 * of "talks" (userid, title, detail, createtime in seconds, images / videos / videoimages as arrays
 * of URLs, imageattr {width, height} of a single image, longitude, latitude, praisenum, and the
 * shared item: relatedtype, relatedid with its relatedtitle / relatedimg taken when it is posted).
 * A talk is answered with its author's nickname and portrait and its comment count (comments of
 * type 5). Follows are rows of "follows" (userid follows followid), as AccountApi counts them.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class MomentsApi {

    /** The longest text of a talk. */
    private static final int MAX_TITLE = 300;
    /** The key of a single uploaded picture carries its size: "<uuid>.<width>x<height>.jpg". */
    private static final Pattern SIZED_KEY = Pattern.compile("\\.(\\d+)x(\\d+)\\.jpg$");
    /** The related type of a shared item -> its table, title key and image key. */
    private static final String[][] RELATED = {
        {"1", "videos", "title", "originalimg"},
        {"2", "dancesays", "title", "img"},
        {"4", "users", "nickname", "userimageurl"},
        {"5", "news", "title", "img"},
        {"6", "lives", "livename", "livecoverimageurl"},
    };

    private MomentsApi() {
    }

    static void register(Backend backend) {
        // The dance circle (userid 0: every talk) or the talks of one user.
        backend.route("/talk/search", call -> {
            long userId = call.longParam("userid", 0);
            List<JsonObject> talks = new ArrayList<JsonObject>();
            for (JsonObject talk : call.store().table("talks")) {
                if (userId == 0 || userId == talk.get("userid").getAsLong()) {
                    talks.add(talk);
                }
            }
            return page(call, talks);
        });
        backend.route("/user/getTalkList", call -> {
            String userId = Store.text(call.user(), "id");
            List<JsonObject> talks = new ArrayList<JsonObject>();
            for (JsonObject talk : call.store().table("talks")) {
                if (userId.equals(Store.text(talk, "userid"))) {
                    talks.add(talk);
                }
            }
            return page(call, talks);
        });
        // The friends circle: the talks of the users that userId follows.
        backend.route("/talk/getAttentionOthersUserTalkByUserId", call -> {
            String userId = call.require("userId");
            List<String> followed = new ArrayList<String>();
            for (JsonObject follow : call.store().table("follows")) {
                if (userId.equals(Store.text(follow, "userid"))) {
                    followed.add(Store.text(follow, "followid"));
                }
            }
            List<JsonObject> talks = new ArrayList<JsonObject>();
            for (JsonObject talk : call.store().table("talks")) {
                if (followed.contains(Store.text(talk, "userid"))) {
                    talks.add(talk);
                }
            }
            return page(call, talks);
        });
        backend.route("/talk/get", call -> view(call.store(), talk(call)));
        backend.route("/talk/likeIt", call -> {
            JsonObject talk = talk(call);
            talk.addProperty("praisenum", talk.get("praisenum").getAsInt() + 1);
            return null;
        });
        backend.route("/user/addTalk", call -> {
            JsonObject user = call.user();
            String title = call.param("title");
            List<String> images = keys(call.param("images"));
            List<String> videos = keys(call.param("videos"));
            int relatedType = call.intParam("relatedEventType", 0);
            if (title != null && title.length() > MAX_TITLE) {
                return refuse(call, "内容不能超过" + MAX_TITLE + "字");
            }
            if (title == null && images.isEmpty() && videos.isEmpty() && relatedType == 0) {
                return refuse(call, "请输入内容");
            }
            JsonObject talk = new JsonObject();
            talk.add("userid", user.get("id"));
            talk.addProperty("title", title != null ? title : "");
            talk.addProperty("detail", call.param("detail"));
            talk.addProperty("createtime", System.currentTimeMillis() / 1000);
            talk.add("images", urls(images));
            if (images.size() == 1) {
                Matcher size = SIZED_KEY.matcher(images.get(0));
                if (size.find()) {
                    JsonObject attr = new JsonObject();
                    attr.addProperty("width", Integer.parseInt(size.group(1)));
                    attr.addProperty("height", Integer.parseInt(size.group(2)));
                    talk.add("imageattr", attr);
                }
            }
            talk.add("videos", urls(videos));
            talk.add("videoimages", new JsonArray());
            talk.addProperty("longitude", Double.parseDouble(call.param("longitude") != null ? call.param("longitude") : "0"));
            talk.addProperty("latitude", Double.parseDouble(call.param("latitude") != null ? call.param("latitude") : "0"));
            talk.addProperty("praisenum", 0);
            if (relatedType != 0) {
                long relatedId = call.longParam("relatedEventEventId", 0);
                talk.addProperty("relatedtype", relatedType);
                talk.addProperty("relatedid", relatedId);
                for (String[] related : RELATED) {
                    JsonObject item = related[0].equals(String.valueOf(relatedType)) ? call.store().byId(related[1], relatedId) : null;
                    if (item != null) {
                        talk.add("relatedtitle", item.get(related[2]));
                        talk.add("relatedimg", item.get(related[3]));
                    }
                }
            }
            call.store().insert("talks", talk);
            return null;
        });
        backend.route("/user/delTalk", call -> {
            JsonObject user = call.user();
            JsonObject talk = talk(call);
            if (!Store.text(user, "id").equals(Store.text(talk, "userid"))) {
                throw Call.fail("只能删除自己的动态");
            }
            call.store().table("talks").remove(talk);
            return null;
        });

        // Following a user (type 0): data.r tells whether the caller follows objectId (get), or
        // whether the follow was added (add) or removed (del).
        backend.route("/common/attention/get", call -> result(follow(call) != null));
        backend.route("/common/attention/add", call -> {
            if (follow(call) != null) {
                return result(false);
            }
            JsonObject follow = new JsonObject();
            follow.add("userid", call.user().get("id"));
            follow.addProperty("followid", call.longParam("objectId", 0));
            call.store().insert("follows", follow);
            return result(true);
        });
        backend.route("/common/attention/del", call -> result(call.store().table("follows").remove(follow(call))));
    }

    private static JsonObject talk(Call call) throws Call.Failure {
        JsonObject talk = call.store().byId("talks", call.longParam("id", 0));
        if (talk == null) {
            throw Call.fail("动态不存在");
        }
        return talk;
    }

    /**
     * The caller's follow of the user objectId, or null; a follow is of a user (type 0), not oneself.
     * The follower (userId) is the user whose token the request carries.
     */
    private static JsonObject follow(Call call) throws Call.Failure {
        String userId = Store.text(call.user(), "id");
        String objectId = call.require("objectId");
        if (!userId.equals(call.param("userId"))) {
            throw Call.fail("用户不符");
        }
        if (call.intParam("type", 0) != 0) {
            throw Call.fail("只能关注用户");
        }
        if (objectId.equals(userId) || call.store().byId("users", Long.parseLong(objectId)) == null) {
            throw Call.fail("用户不存在");
        }
        for (JsonObject follow : call.store().table("follows")) {
            if (userId.equals(Store.text(follow, "userid")) && objectId.equals(Store.text(follow, "followid"))) {
                return follow;
            }
        }
        return null;
    }

    private static JsonObject result(boolean r) {
        JsonObject data = new JsonObject();
        data.addProperty("r", r);
        return data;
    }

    /** The newest talks first, as the app shows them. */
    private static JsonObject page(Call call, List<JsonObject> talks) {
        talks.sort(Comparator.comparingLong((JsonObject t) -> t.get("createtime").getAsLong())
                .thenComparingLong(t -> t.get("id").getAsLong()).reversed());
        List<JsonObject> views = new ArrayList<JsonObject>();
        for (JsonObject talk : talks) {
            views.add(view(call.store(), talk));
        }
        return call.page(views);
    }

    private static JsonObject view(Store store, JsonObject talk) {
        JsonObject view = new JsonObject();
        for (Map.Entry<String, JsonElement> e : talk.entrySet()) {
            view.add(e.getKey(), e.getValue());
        }
        JsonObject user = store.byId("users", talk.get("userid").getAsLong());
        if (user != null) {
            view.add("nickname", user.get("nickname"));
            view.add("userimageurl", user.get("userimageurl"));
        }
        int comments = 0;
        for (JsonObject comment : store.table("comments")) {
            if ("5".equals(Store.text(comment, "commenttype")) && Store.text(talk, "id").equals(Store.text(comment, "objectid"))) {
                comments++;
            }
        }
        view.addProperty("commentnum", comments);
        return view;
    }

    private static List<String> keys(String joined) {
        List<String> keys = new ArrayList<String>();
        if (joined != null) {
            for (String key : joined.split("\\|")) {
                if (!key.isEmpty()) {
                    keys.add(key);
                }
            }
        }
        return keys;
    }

    private static JsonArray urls(List<String> keys) {
        JsonArray urls = new JsonArray();
        for (String key : keys) {
            urls.add(UploadApi.FILES_URL + key);
        }
        return urls;
    }

    /** A refusal with the reason in data.errors, which is where the app reads it (data.ErrorInfo). */
    private static Object refuse(Call call, String reason) {
        JsonObject error = new JsonObject();
        error.addProperty("value", reason);
        JsonArray errors = new JsonArray();
        errors.add(error);
        JsonObject data = new JsonObject();
        data.add("errors", errors);
        JsonObject body = new JsonObject();
        body.addProperty("status", 2);
        body.addProperty("code", 400);
        body.addProperty("msg", reason);
        body.add("data", data);
        call.reply(200, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
        return null;
    }
}
