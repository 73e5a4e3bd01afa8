/*
 * Part of the backend stand-in (see Backend): the account endpoints. Users are rows of the "users"
 * table (id, mobile, password, nickname, role, userimageurl and the profile keys of
 * data.UserDetailInfo); a login hands out a token that later calls carry in the "token" header.
 * Follows are rows of "follows" (userid follows followid), talks rows of "talks" (userid).
 * Social accounts bound to users are rows of "socials"; the regions and post titles of the
 * profile are rows of "provinces" and "posttitles" (seed/account.json).
 */
package backend;

import com.google.gson.JsonArray;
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
            // Unlike a real SMS endpoint, this stub texts nothing: the code is only printed to
            // standard output and kept in the store's smsCodes under the mobile. A test reads it
            // back through Backend.lastSmsCode. checkCode removes it after one successful match,
            // so each code works once.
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
            return login(call, passwordUser(call, call.require("passport"), call.require("password")));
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
        // Social accounts: rows of "socials" (source 3 QQ, 4 Sina, 5 WeChat; uuid; userid).
        backend.route("/account/thirdPartyLogin", call -> {
            JsonObject user = socialUser(call);
            if (user == null) {
                throw Call.fail("该账号尚未绑定");
            }
            return login(call, user);
        });
        // Signs in a bound social account, else registers a new user from its profile.
        backend.route("/account/thirdDirectLogin", call -> {
            JsonObject user = socialUser(call);
            if (user == null) {
                user = call.store().insert("users", socialProfile(call, newUser("", uniqueNickname(call))));
                bind(call, user);
            }
            return login(call, user);
        });
        backend.route("/account/thirdPartyReg", call -> {
            String mobile = call.require("mobile");
            String password = call.require("password");
            checkCode(call, mobile);
            if (call.store().find("users", "mobile", mobile) != null) {
                throw Call.fail("该手机号已注册");
            }
            checkUnbound(call);
            JsonObject user = socialProfile(call, newUser(mobile, uniqueNickname(call)));
            user.addProperty("password", password);
            bind(call, call.store().insert("users", user));
            return login(call, user);
        });
        backend.route("/account/thirdPartyBinding", call -> {
            JsonObject user = passwordUser(call, call.require("passport"), call.require("password"));
            checkUnbound(call);
            bind(call, user);
            return login(call, user);
        });
        // The whole profile; a field left out stays. A nickname in use is answered in data.errors.
        backend.route("/user/updateUserInfo", call -> {
            Store store = call.store();
            JsonObject user = call.user();
            String nickname = call.param("nickname");
            JsonObject other = nickname == null ? null : store.find("users", "nickname", nickname);
            if (other != null && other != user) {
                JsonObject error = new JsonObject();
                error.addProperty("key", "nickname");
                error.addProperty("value", "该昵称已被使用");
                JsonArray errors = new JsonArray();
                errors.add(error);
                JsonObject data = new JsonObject();
                data.add("errors", errors);
                throw Call.fail("资料修改失败", data);
            }
            String image = call.param("userimage");
            if (image != null && !image.equals(Store.text(user, "userimage"))) {
                if (store.find("uploads", "key", image) == null) {
                    throw Call.fail("头像未上传");
                }
                user.addProperty("userimageurl", UploadApi.FILES_URL + image);
            }
            for (String field : new String[] {"userimage", "nickname", "email", "userdetail", "realname", "skill",
                    "province", "area", "qq", "workunit", "posttitle", "school"}) {
                if (call.param(field) != null) {
                    user.addProperty(field, call.param(field));
                }
            }
            if (call.param("sex") != null) {
                user.addProperty("sex", Boolean.parseBoolean(call.param("sex")));
            }
            call.message = "修改成功";
            return null;
        });
        backend.route("/user/modifyPwd", call -> {
            call.user().addProperty("password", call.require("pwd"));
            call.message = "密码修改成功";
            return null;
        });
        // Regions are rows of "provinces" (name, cities), post titles rows of "posttitles" (title).
        backend.route("/utils/getProvince", call -> items(call.store().table("provinces"), "name"));
        backend.route("/utils/getCity", call -> {
            JsonObject province = call.store().find("provinces", "name", call.require("province"));
            if (province == null) {
                throw Call.fail("没有这个省份");
            }
            JsonObject data = new JsonObject();
            data.add("items", province.get("cities"));
            return data;
        });
        backend.route("/utils/getPostTitle", call -> items(call.store().table("posttitles"), "title"));
    }

    private static void checkCode(Call call, String mobile) throws Call.Failure {
        if (!call.require("mcode").equals(call.store().smsCodes.get(mobile))) {
            throw Call.fail("验证码错误");
        }
        call.store().smsCodes.remove(mobile);
    }

    /** The user whose mobile or nickname is the passport, if the password is theirs. */
    private static JsonObject passwordUser(Call call, String passport, String password) throws Call.Failure {
        JsonObject user = call.store().find("users", "mobile", passport);
        if (user == null) {
            user = call.store().find("users", "nickname", passport);
        }
        if (user == null || !password.equals(Store.text(user, "password"))) {
            throw Call.fail("用户名或密码错误");
        }
        return user;
    }

    /** The user that the social account (thirdPartyUuid, source) is bound to, or null. */
    private static JsonObject socialUser(Call call) throws Call.Failure {
        String uuid = call.require("thirdPartyUuid");
        String source = call.require("source");
        for (JsonObject row : call.store().table("socials")) {
            if (uuid.equals(Store.text(row, "uuid")) && source.equals(Store.text(row, "source"))) {
                return call.store().byId("users", row.get("userid").getAsLong());
            }
        }
        return null;
    }

    private static void checkUnbound(Call call) throws Call.Failure {
        if (socialUser(call) != null) {
            throw Call.fail("该第三方账号已绑定");
        }
    }

    private static void bind(Call call, JsonObject user) throws Call.Failure {
        JsonObject row = new JsonObject();
        row.addProperty("source", call.require("source"));
        row.addProperty("uuid", call.require("thirdPartyUuid"));
        row.add("userid", user.get("id"));
        call.store().insert("socials", row);
    }

    /** The social account's nickname, with a number added while another user has it. */
    private static String uniqueNickname(Call call) {
        String nickname = call.param("nickName") != null ? call.param("nickName") : "舞友";
        String unique = nickname;
        for (int n = 2; call.store().find("users", "nickname", unique) != null; n++) {
            unique = nickname + n;
        }
        return unique;
    }

    /** Portrait, sex and place of the social account's profile. */
    private static JsonObject socialProfile(Call call, JsonObject user) {
        if (call.param("thirdPartyFigureUrl") != null) {
            user.addProperty("userimageurl", call.param("thirdPartyFigureUrl"));
        }
        user.addProperty("sex", Boolean.parseBoolean(call.param("sex")));
        String province = call.param("third_province") != null ? call.param("third_province") : call.param("third_location");
        user.addProperty("province", province != null ? province : "");
        user.addProperty("area", call.param("third_city") != null ? call.param("third_city") : "");
        return user;
    }

    private static JsonObject items(Iterable<JsonObject> rows, String key) {
        JsonArray items = new JsonArray();
        for (JsonObject row : rows) {
            items.add(row.get(key));
        }
        JsonObject data = new JsonObject();
        data.add("items", items);
        return data;
    }

    private static JsonObject newUser(String mobile, String nickname) {
        JsonObject user = new JsonObject();
        user.addProperty("mobile", mobile);
        user.addProperty("nickname", nickname);
        user.addProperty("role", 0);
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
