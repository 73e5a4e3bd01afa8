/*
 * Part of the backend stand-in (see Backend): events, their votes with gifts, and articles. An event
 * is a row of "events" (data.EventListItem: id, title, coverimage, address, begintime, endtime in
 * seconds, weblink; recommend, userid). A vote of an event is a row of "votecates" (gameid, title,
 * endtime in seconds: closed after it; giftids: the gifts it takes), its entries rows of "voteitems"
 * (votecateid, name). Gifts are rows of "gifts" (data.GiftItem: name, img, price in yuan,
 * exchangevotes). A gift given is a row of "giftorders", unpaid until the payment service says so,
 * which the stand-in never does. Articles are the rows of "news" (data.ArticleListItem).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class EventApi {

    private EventApi() {
    }

    static void register(Backend backend) {
        // recommend=true: the recommended events only; false: all of them. Newest first.
        backend.route("/gameCategory/search", call -> {
            boolean recommendOnly = Boolean.parseBoolean(call.param("recommend"));
            List<JsonObject> events = new ArrayList<JsonObject>();
            for (JsonObject event : call.store().table("events")) {
                if (!recommendOnly || isTrue(event, "recommend")) {
                    events.add(event);
                }
            }
            events.sort((a, b) -> Long.compare(b.get("begintime").getAsLong(), a.get("begintime").getAsLong()));
            return call.page(events);
        });
        backend.route("/gameCategory/get", call -> row(call, "events", "id", "赛事不存在"));
        backend.route("/common/news/getNews", call -> row(call, "news", "id", "文章不存在"));

        backend.route("/common/gift/getList", call -> call.store().table("gifts"));
        backend.route("/common/gift/getVoteGiftList", call -> {
            JsonArray gifts = new JsonArray();
            for (JsonElement id : row(call, "votecates", "voteCateId", "投票不存在").getAsJsonArray("giftids")) {
                JsonObject gift = call.store().byId("gifts", id.getAsLong());
                if (gift != null) {
                    gifts.add(gift);
                }
            }
            return gifts;
        });
        backend.route("/common/vote/checkClosed", call -> {
            JsonObject result = new JsonObject();
            result.addProperty("r", isClosed(row(call, "votecates", "voteCateId", "投票不存在")));
            return result;
        });
        // Result4: r 1 = pay with the charge d, 2 = voting closed, 3 = no charge for this channel.
        backend.route("/common/gift/give", call -> {
            Store store = call.store();
            JsonObject vote = row(call, "votecates", "voteCateId", "投票不存在");
            JsonObject result = new JsonObject();
            if (isClosed(vote)) {
                result.addProperty("r", 2);
                return result;
            }
            JsonObject item = row(call, "voteitems", "voteItemId", "投票选项不存在");
            JsonObject gift = row(call, "gifts", "giftId", "礼物不存在");
            if (!vote.get("id").equals(item.get("votecateid")) || !vote.getAsJsonArray("giftids").contains(gift.get("id"))) {
                throw Call.fail("该投票不能送这个礼物");
            }
            if (store.byId("users", call.longParam("userId", 0)) == null) {
                throw Call.fail("用户不存在");
            }
            int channel = call.intParam("channel", 0);
            if (channel != 1 && channel != 5) {
                result.addProperty("r", 3);
                return result;
            }
            JsonObject order = new JsonObject();
            order.add("gameid", vote.get("gameid"));
            order.add("votecateid", vote.get("id"));
            order.add("voteitemid", item.get("id"));
            order.add("giftid", gift.get("id"));
            order.addProperty("userid", call.longParam("userId", 0));
            order.addProperty("amount", Math.round(gift.get("price").getAsDouble() * 100));
            order.addProperty("channel", channel == 1 ? "alipay" : "wx");
            order.addProperty("paid", false);
            order.addProperty("createtime", System.currentTimeMillis() / 1000);
            store.insert("giftorders", order);
            JsonObject charge = new JsonObject();
            charge.addProperty("id", "ch_gift_" + order.get("id").getAsLong());
            charge.addProperty("object", "charge");
            charge.add("order_no", order.get("id"));
            charge.add("amount", order.get("amount"));
            charge.add("channel", order.get("channel"));
            charge.add("subject", gift.get("name"));
            charge.add("paid", order.get("paid"));
            result.addProperty("r", 1);
            result.add("d", charge);
            return result;
        });
    }

    /** The row of the table whose id the parameter names; a missing one is refused with message. */
    private static JsonObject row(Call call, String table, String param, String message) throws Call.Failure {
        JsonObject row = call.store().byId(table, call.longParam(param, 0));
        if (row == null) {
            throw Call.fail(message);
        }
        return row;
    }

    private static boolean isClosed(JsonObject vote) {
        return System.currentTimeMillis() / 1000 > vote.get("endtime").getAsLong();
    }

    private static boolean isTrue(JsonObject row, String key) {
        JsonElement value = row.get(key);
        return value != null && value.isJsonPrimitive() && value.getAsBoolean();
    }
}
