/*
 * Part of the backend stand-in (see Backend): the account endpoints. Users are rows of the "users"
 * table (id, mobile, password, nickname, role, userimageurl and the profile keys of
 * data.UserDetailInfo); a login hands out a token that later calls carry in the "token" header.
 * Follows are rows of "follows" (userid follows followid), talks rows of "talks" (userid).
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Map;

final class AccountApi {

    private static final SecureRandom random = new SecureRandom();

    private AccountApi() {
    }

    static void register(Backend backend) {
        backend.route("/utils/getEncryptMobileCode", call -> {
            String mobile = call.require("mobile");
            String code = String.format("%06d", random.nextInt(1000000));
            call.store().smsCodes.put(mobile, code);
            System.out.println("backend: SMS code " + code + " sent to " + mobile);
            call.message = "验证码已发送";
            return null;
        });
        backend.route("/account/register", call -> {
            Store store = call.store();
            String mobile = call.require("mobile");
            String nickname = call.require("nickname");
            String password = call.require("password");
            checkCode(call, mobile);
            if (store.find("users", "mobile", mobile) != null) {
                throw Call.fail("该手机号已注册");
            }
            if (store.find("users", "nickname", nickname) != null) {
                throw Call.fail("该昵称已被使用");
            }
            JsonObject user = newUser(mobile, nickname);
            user.addProperty("password", password);
            store.insert("users", user);
            return login(call, user);
        });
        backend.route("/account/login", call -> {
            String passport = call.require("passport");
            String password = call.require("password");
            JsonObject user = call.store().find("users", "mobile", passport);
            if (user == null) {
                user = call.store().find("users", "nickname", passport);
            }
            if (user == null || !password.equals(Store.text(user, "password"))) {
                throw Call.fail("用户名或密码错误");
            }
            return login(call, user);
        });
        // The code is sent "for login and registration": an unknown mobile gets a new account.
        backend.route("/account/quick", call -> {
            String mobile = call.require("mobile");
            checkCode(call, mobile);
            JsonObject user = call.store().find("users", "mobile", mobile);
            if (user == null) {
                user = call.store().insert("users", newUser(mobile, "舞友" + mobile.substring(Math.max(0, mobile.length() - 4))));
            }
            return login(call, user);
        });
        backend.route("/account/logout", call -> {
            call.user();
            call.store().dropToken(call.token());
            return null;
        });
        backend.route("/account/checktoken", call -> {
            JsonObject data = new JsonObject();
            data.addProperty("enabled", call.store().tokenUser(call.token()) != null);
            return data;
        });
        backend.route("/user/getUserInfo", call -> withoutPassword(call.user()));
        backend.route("/utils/getUserInfo", call -> {
            Store store = call.store();
            JsonObject user = store.byId("users", call.longParam("id", 0));
            if (user == null) {
                throw Call.fail("用户不存在");
            }
            JsonObject view = withoutPassword(user);
            for (String field : new String[] {"mobile", "email", "qq"}) {
                JsonElement open = user.get(field.equals("mobile") ? "phoneopen" : field + "open");
                if (open == null || !open.getAsBoolean()) {
                    view.remove(field);
                }
            }
            view.add("detail", user.get("userdetail"));
            String id = Store.text(user, "id");
            view.addProperty("followerscount", count(store, "follows", "followid", id));
            view.addProperty("friendscount", count(store, "follows", "userid", id));
            view.addProperty("talkcount", count(store, "talks", "userid", id));
            return view;
        });
    }

    private static void checkCode(Call call, String mobile) throws Call.Failure {
        if (!call.require("mcode").equals(call.store().smsCodes.get(mobile))) {
            throw Call.fail("验证码错误");
        }
        call.store().smsCodes.remove(mobile);
    }

    private static JsonObject newUser(String mobile, String nickname) {
        JsonObject user = new JsonObject();
        user.addProperty("mobile", mobile);
        user.addProperty("nickname", nickname);
        user.addProperty("role", 0);
        user.addProperty("userimageurl", "");
        user.addProperty("likeit", 0);
        return user;
    }

    /** data.SimpleUserInfo: the user and a new token. */
    private static JsonObject login(Call call, JsonObject user) {
        JsonObject info = new JsonObject();
        info.add("id", user.get("id"));
        info.add("nickname", user.get("nickname"));
        info.addProperty("token", call.store().issueToken(user.get("id").getAsLong()));
        info.add("userimageurl", user.get("userimageurl"));
        return info;
    }

    private static JsonObject withoutPassword(JsonObject user) {
        JsonObject view = new JsonObject();
        for (Map.Entry<String, JsonElement> e : user.entrySet()) {
            if (!e.getKey().equals("password")) {
                view.add(e.getKey(), e.getValue());
            }
        }
        return view;
    }

    private static int count(Store store, String table, String key, String value) {
        int n = 0;
        for (JsonObject row : store.table(table)) {
            n += value.equals(Store.text(row, key)) ? 1 : 0;
        }
        return n;
    }
}
