/*
 * Part of the backend stand-in (see Backend): watching a video, its comments and rewards. A video
 * row of "videos" lists its stream formats in "m3u8attr" (an array of {"value": format}, as
 * data.M3u8Item reads it); a format's stream is served under the files host. Comments are rows of
 * "comments" (objectid, commenttype: 0 video, 5 talk, 6 dance-say; userid, commentdetail,
 * createtime in seconds). A reward is a row of "orders" (itemid, ordertype, fromuserid, amount in
 * fen, channel, paid, createtime); createOrder adds one unpaid and answers the charge that the
 * payment SDK takes; only paid ones count in the summary and the records.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class VideoApi {

    private static final String STREAM_URL = "http://base.app.example/files/video/%d/%s.m3u8";

    private VideoApi() {
    }

    static void register(Backend backend) {
        backend.route("/video/get", call -> {
            JsonObject video = video(call, call.longParam("id", 0));
            JsonObject view = copy(video);
            JsonObject category = call.store().byId("categories", video.get("categoryid").getAsLong());
            if (category != null) {
                view.add("categoryname", category.get("title"));
            }
            return view;
        });
        backend.route("/video/m3u8", call -> {
            JsonObject video = video(call, call.longParam("id", 0));
            String format = call.require("m3u8format");
            JsonElement formats = video.get("m3u8attr");
            if (formats != null && formats.isJsonArray()) {
                for (JsonElement item : formats.getAsJsonArray()) {
                    if (format.equals(Store.text(item.getAsJsonObject(), "value"))) {
                        JsonObject data = new JsonObject();
                        data.addProperty("url", String.format(STREAM_URL, video.get("id").getAsLong(), format));
                        return data;
                    }
                }
            }
            throw Call.fail("该视频没有此清晰度");
        });
        backend.route("/comment/likevideo", call -> {
            JsonObject video = video(call, call.longParam("videoid", 0));
            int likes = video.has("likeit") ? video.get("likeit").getAsInt() : 0;
            video.addProperty("likeit", "false".equals(call.param("like")) ? Math.max(0, likes - 1) : likes + 1);
            return null;
        });
        backend.route("/category/getUserCenterCate", call -> {
            JsonArray cate = new JsonArray();
            for (JsonObject row : call.store().table("categories")) {
                JsonObject item = new JsonObject();
                item.add("id", row.get("id"));
                item.add("title", row.get("title"));
                cate.add(item);
            }
            JsonObject data = new JsonObject();
            data.add("cate", cate);
            return data;
        });
        registerComments(backend);
        registerRewards(backend);
    }

    private static void registerComments(Backend backend) {
        backend.route("/comment/commentList", call -> {
            String objectId = String.valueOf(call.longParam("objectId", 0));
            String type = String.valueOf(call.intParam("commentType", 0));
            List<JsonObject> comments = new ArrayList<JsonObject>();
            for (JsonObject row : call.store().table("comments")) {
                if (objectId.equals(Store.text(row, "objectid")) && type.equals(Store.text(row, "commenttype"))) {
                    JsonObject view = copy(row);
                    JsonObject user = call.store().byId("users", row.get("userid").getAsLong());
                    if (user != null) {
                        view.add("nickname", user.get("nickname"));
                        view.add("userimageurl", user.get("userimageurl"));
                    }
                    comments.add(0, view);
                }
            }
            return call.page(comments);
        });
        backend.route("/comment/addComment", call -> {
            JsonObject user = call.store().byId("users", call.longParam("userId", -1));
            if (user == null) {
                throw new Call.Failure(1, 401, "请先登录");
            }
            String detail = call.require("commentDetail");
            if (detail.length() > 200) {
                throw Call.fail("评论不能超过200个字");
            }
            int type = call.intParam("commentType", 0);
            long objectId = call.longParam("objectId", 0);
            JsonObject comment = new JsonObject();
            comment.addProperty("objectid", objectId);
            comment.addProperty("commenttype", type);
            comment.add("userid", user.get("id"));
            comment.addProperty("commentdetail", detail);
            comment.addProperty("createtime", System.currentTimeMillis() / 1000);
            call.store().insert("comments", comment);
            JsonObject video = type == 0 ? call.store().byId("videos", objectId) : null;
            if (video != null) {
                video.addProperty("commentcount", (video.has("commentcount") ? video.get("commentcount").getAsInt() : 0) + 1);
            }
            call.message = "评论成功";
            return null;
        });
        backend.route("/user/delComment", call -> {
            JsonObject user = call.user();
            String id = String.valueOf(call.longParam("id", 0));
            for (Iterator<JsonObject> rows = call.store().table("comments").iterator(); rows.hasNext(); ) {
                JsonObject row = rows.next();
                if (id.equals(Store.text(row, "id"))) {
                    if (!Store.text(user, "id").equals(Store.text(row, "userid"))) {
                        throw Call.fail("只能删除自己的评论");
                    }
                    rows.remove();
                    return null;
                }
            }
            throw Call.fail("评论不存在");
        });
    }

    private static void registerRewards(Backend backend) {
        backend.route("/common/pay/createOrder", call -> {
            int amount = call.intParam("amount", 0);
            String channel = call.intParam("channel", 0) == 1 ? "alipay" : call.intParam("channel", 0) == 5 ? "wx" : null;
            if (amount <= 0) {
                throw Call.fail("金额错误");
            }
            if (channel == null) {
                throw Call.fail("不支持的支付渠道");
            }
            JsonObject order = new JsonObject();
            order.addProperty("itemid", call.longParam("itemId", 0));
            order.addProperty("ordertype", call.intParam("orderType", 0));
            order.addProperty("fromuserid", call.longParam("fromUserId", -1));
            order.addProperty("amount", amount);
            order.addProperty("channel", channel);
            order.addProperty("subject", call.param("subject"));
            order.addProperty("paid", false);
            order.addProperty("createtime", System.currentTimeMillis() / 1000);
            call.store().insert("orders", order);
            JsonObject charge = new JsonObject();
            charge.addProperty("id", "ch_" + order.get("id").getAsLong());
            charge.addProperty("object", "charge");
            charge.add("order_no", order.get("id"));
            charge.add("amount", order.get("amount"));
            charge.add("channel", order.get("channel"));
            charge.add("subject", order.get("subject"));
            charge.add("paid", order.get("paid"));
            return charge;
        });
        backend.route("/common/pay/getRewardSummary", call -> {
            int count = 0;
            long fen = 0;
            long last = 0;
            for (JsonObject order : paidOrders(call)) {
                count++;
                fen += order.get("amount").getAsLong();
                last = Math.max(last, order.get("createtime").getAsLong());
            }
            JsonObject data = new JsonObject();
            data.addProperty("paycount", count);
            data.addProperty("payamount", fen / 100f);
            data.addProperty("lastpaytime", last);
            return data;
        });
        backend.route("/common/pay/getRewardRecord", call -> {
            JsonArray records = new JsonArray();
            for (JsonObject order : paidOrders(call)) {
                JsonObject record = new JsonObject();
                JsonObject user = call.store().byId("users", order.get("fromuserid").getAsLong());
                record.add("nickname", user != null ? user.get("nickname") : null);
                record.add("userimageurl", user != null ? user.get("userimageurl") : null);
                record.addProperty("amount", order.get("amount").getAsLong() / 100f);
                record.add("createtime", order.get("createtime"));
                records.add(record);
            }
            return records;
        });
    }

    /** The paid orders of the itemId and orderType asked, newest first. */
    private static List<JsonObject> paidOrders(Call call) throws Call.Failure {
        String itemId = call.require("itemId");
        String type = call.require("orderType");
        List<JsonObject> orders = new ArrayList<JsonObject>();
        for (JsonObject order : call.store().table("orders")) {
            if (itemId.equals(Store.text(order, "itemid")) && type.equals(Store.text(order, "ordertype"))
                    && order.get("paid").getAsBoolean()) {
                orders.add(0, order);
            }
        }
        return orders;
    }

    private static JsonObject video(Call call, long id) throws Call.Failure {
        JsonObject video = call.store().byId("videos", id);
        if (video == null) {
            throw Call.fail("视频不存在");
        }
        return video;
    }

    private static JsonObject copy(JsonObject row) {
        JsonObject view = new JsonObject();
        for (Map.Entry<String, JsonElement> e : row.entrySet()) {
            view.add(e.getKey(), e.getValue());
        }
        return view;
    }
}
