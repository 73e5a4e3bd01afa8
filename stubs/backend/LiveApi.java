/*
 * Part of the backend stand-in (see Backend): the live endpoints. Each live is a row of the "lives"
 * table (id, livetype: 1 a user's own, 2 an event's; userid: its owner or host; livename,
 * livesummary, livecoverimageurl, livebegintime / liveendtime in epoch seconds, livemode: 1 free,
 * 2 invite code, 3 paid; invitecode, cost, playbackenabled, liveviewcount). Its status is the
 * clock's: 1 before the begin time, 2 until the end time, 3 after. Users allowed to broadcast are
 * the rows of "liveapplies" (userid, phone); a paid live is open to its owner and to the payer of an
 * order of "orders" (ordertype 6, itemid, fromuserid, paid). Live comments are the rows of
 * "comments" with commenttype 7.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class LiveApi {

    private LiveApi() {
    }

    static void register(Backend backend) {
        backend.route("/common/liveVideo/getLiveVideoPageList", call -> {
            int type = call.intParam("liveType", 0);
            int status = call.intParam("liveStatus", 0);
            List<JsonObject> lives = new ArrayList<JsonObject>();
            for (JsonObject row : call.store().table("lives")) {
                if ((type == 0 || row.get("livetype").getAsInt() == type) && (status == 0 || status(row) == status)) {
                    lives.add(view(call.store(), row, false));
                }
            }
            // The coming ones the soonest first, the others the latest first.
            lives.sort((a, b) -> (status == 1 ? 1 : -1) * Long.compare(begin(a), begin(b)));
            return call.page(lives);
        });
        backend.route("/common/liveVideo/getLiveVideo", call -> view(call.store(), live(call), false));
        backend.route("/common/liveVideo/authInviteCode", call -> {
            JsonObject live = live(call);
            return result(call.require("inviteCode").equals(Store.text(live, "invitecode")));
        });
        backend.route("/userManager/liveVideo/authLivePaid", call -> {
            JsonObject user = call.user();
            JsonObject live = live(call);
            boolean paid = owns(user, live);
            for (JsonObject order : call.store().table("orders")) {
                paid |= "6".equals(Store.text(order, "ordertype")) && same(live, "id", order, "itemid")
                        && same(user, "id", order, "fromuserid") && "true".equals(Store.text(order, "paid"));
            }
            return result(paid);
        });
        backend.route("/userManager/liveVideo/liveApply", call -> {
            JsonObject user = call.user();
            String phone = call.require("phone");
            if (!call.require("mobileCode").equals(call.store().smsCodes.get(phone))) {
                throw Call.fail("验证码错误");
            }
            call.store().smsCodes.remove(phone);
            if (call.store().find("liveapplies", "userid", Store.text(user, "id")) == null) {
                JsonObject apply = new JsonObject();
                apply.add("userid", user.get("id"));
                apply.addProperty("phone", phone);
                call.store().insert("liveapplies", apply);
            }
            return null;
        });
        backend.route("/userManager/liveVideo/add", call -> {
            JsonObject user = call.user();
            if (call.store().find("liveapplies", "userid", Store.text(user, "id")) == null) {
                throw Call.fail("请先申请开通直播");
            }
            String title = call.require("title");
            long begin = call.longParam("beginTime", 0);
            long end = call.longParam("endTime", 0);
            int mode = call.intParam("liveMode", 1);
            if (title.length() > 50) {
                throw Call.fail("标题不能超过50个字");
            }
            if (end <= begin) {
                throw Call.fail("结束时间须晚于开始时间");
            }
            String cost = call.param("cost");
            if (mode < 1 || mode > 3 || mode == 2 && call.param("inviteCode") == null
                    || mode == 3 && (cost == null || !cost.matches("\\d+(\\.\\d+)?") || Double.parseDouble(cost) <= 0)) {
                throw Call.fail("直播模式参数错误");
            }
            JsonObject live = new JsonObject();
            live.addProperty("livetype", 1);
            live.add("userid", user.get("id"));
            live.addProperty("livename", title);
            live.addProperty("livesummary", call.param("summary"));
            live.addProperty("livecoverimageurl", call.param("coverImg"));
            live.addProperty("livebegintime", begin);
            live.addProperty("liveendtime", end);
            live.addProperty("livemode", mode);
            live.addProperty("invitecode", mode == 2 ? call.param("inviteCode") : null);
            live.addProperty("cost", mode == 3 ? cost : null);
            live.addProperty("playbackenabled", true);
            live.addProperty("liveviewcount", 0);
            return view(call.store(), call.store().insert("lives", live), true);
        });
        // The publishing stream of one's own live (or of an event live one hosts), in Pili's JSON form.
        backend.route("/userManager/liveVideo/getStreamInfo", call -> {
            JsonObject user = call.user();
            JsonObject live = live(call);
            if (!owns(user, live)) {
                throw Call.fail("不是您的直播");
            }
            if (status(live) == 3) {
                throw Call.fail("直播已结束");
            }
            JsonObject rtmp = new JsonObject();
            rtmp.addProperty("rtmp", "publish.live.app.example");
            JsonObject hosts = new JsonObject();
            hosts.add("publish", rtmp);
            JsonObject stream = new JsonObject();
            stream.addProperty("id", "z1.dance.live" + live.get("id"));
            stream.addProperty("hub", "dance");
            stream.addProperty("title", "live" + live.get("id"));
            stream.addProperty("publishKey", Integer.toHexString(("live" + live.get("id") + user.get("id")).hashCode()));
            stream.addProperty("publishSecurity", "static");
            stream.add("hosts", hosts);
            return stream;
        });
        backend.route("/userManager/liveVideo/getList", call -> {
            JsonObject user = call.user();
            int status = call.intParam("liveStatus", 0);
            List<JsonObject> lives = new ArrayList<JsonObject>();
            for (JsonObject row : call.store().table("lives")) {
                if (row.get("livetype").getAsInt() == 1 && owns(user, row) && (status == 0 || status(row) == status)) {
                    lives.add(view(call.store(), row, true));
                }
            }
            lives.sort((a, b) -> -Long.compare(begin(a), begin(b)));
            return call.page(lives);
        });
        // The event lives the caller hosts that have not ended.
        backend.route("/userManager/liveVideo/getGameLiveVideoList", call -> {
            JsonObject user = call.user();
            JsonArray lives = new JsonArray();
            for (JsonObject row : call.store().table("lives")) {
                if (row.get("livetype").getAsInt() == 2 && owns(user, row) && status(row) != 3) {
                    lives.add(view(call.store(), row, true));
                }
            }
            return lives;
        });
    }

    private static JsonObject live(Call call) throws Call.Failure {
        JsonObject live = call.store().byId("lives", call.longParam("id", 0));
        if (live == null) {
            throw Call.fail("直播不存在");
        }
        return live;
    }

    private static boolean owns(JsonObject user, JsonObject live) {
        return same(user, "id", live, "userid");
    }

    private static boolean same(JsonObject a, String keyA, JsonObject b, String keyB) {
        String value = Store.text(a, keyA);
        return value != null && value.equals(Store.text(b, keyB));
    }

    static int status(JsonObject live) {
        long now = System.currentTimeMillis() / 1000L;
        return now < live.get("livebegintime").getAsLong() ? 1 : now < live.get("liveendtime").getAsLong() ? 2 : 3;
    }

    private static long begin(JsonObject view) {
        return view.get("livebegintime").getAsLong();
    }

    private static JsonObject result(boolean result) {
        JsonObject data = new JsonObject();
        data.addProperty("result", result);
        return data;
    }

    /** The live as data.LiveDetails (with data.PersonalLiveInfo's invite code for its owner). */
    private static JsonObject view(Store store, JsonObject live, boolean owner) {
        JsonObject view = new JsonObject();
        for (Map.Entry<String, JsonElement> e : live.entrySet()) {
            if (owner || !e.getKey().equals("invitecode")) {
                view.add(e.getKey(), e.getValue());
            }
        }
        long id = live.get("id").getAsLong();
        int status = status(live);
        boolean playback = live.has("playbackenabled") && live.get("playbackenabled").getAsBoolean();
        view.addProperty("liveid", id);
        view.addProperty("livestatus", status);
        view.addProperty("rtmpliveurl", "rtmp://live.app.example/dance/live" + id);
        view.addProperty("hlsliveurl", "http://live.app.example/dance/live" + id + ".m3u8");
        view.addProperty("liveplaybackurl", status == 3 && playback ? "http://live.app.example/playback/live" + id + ".m3u8" : null);
        int comments = 0;
        for (JsonObject comment : store.table("comments")) {
            comments += "7".equals(Store.text(comment, "commenttype")) && same(live, "id", comment, "objectid") ? 1 : 0;
        }
        view.addProperty("livecommentcount", comments);
        return view;
    }
}
