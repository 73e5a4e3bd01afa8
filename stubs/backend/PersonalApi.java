/*
 * Part of the backend stand-in (see Backend): the personal centre's endpoints. The balance is the
 * caller's row of "payaccounts" (userid, total; none is a balance of 0); the people a user follows
 * and the user's followers come from the "follows" table (userid follows followid), as
 * data.FriendsUserInfo rows (id, nickname, userimage: the portrait's address).
 */
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class PersonalApi {

    private PersonalApi() {
    }

    static void register(Backend backend) {
        backend.route("/user/getPayAccountInfo", call -> {
            String id = Store.text(call.user(), "id");
            JsonObject account = call.store().find("payaccounts", "userid", id);
            JsonObject data = new JsonObject();
            data.addProperty("total", account != null ? Store.text(account, "total") : "0");
            return data;
        });
        backend.route("/common/user/getMeAttentionOthersList", call -> call.page(people(call, "userid", "followid")));
        backend.route("/common/user/getAttentionMeList", call -> call.page(people(call, "followid", "userid")));
    }

    /** The users on the other side of the follows whose key is the asked userId, in follow order. */
    private static List<JsonObject> people(Call call, String key, String other) throws Call.Failure {
        String userId = call.require("userId");
        List<JsonObject> people = new ArrayList<JsonObject>();
        for (JsonObject follow : call.store().table("follows")) {
            JsonObject user = userId.equals(Store.text(follow, key))
                    ? call.store().byId("users", follow.get(other).getAsLong()) : null;
            if (user != null) {
                JsonObject row = new JsonObject();
                row.add("id", user.get("id"));
                row.add("nickname", user.get("nickname"));
                row.add("userimage", user.get("userimageurl"));
                people.add(row);
            }
        }
        return people;
    }
}
