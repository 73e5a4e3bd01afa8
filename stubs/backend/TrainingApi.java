/*
 * Part of the backend stand-in (see Backend): training organisations and their courses. An
 * organisation is a user of role 1 with its place (latitude, longitude, address). A course is a row
 * of "courses" (data.CourseDetail: organid, name, coverimage, category, type, price in yuan, crowd,
 * whenever, times, stock, address, detail, mobile, schedule: its lessons); its works are the rows of
 * "courseworks" (courseid, title, detail, videoid). A sign-up is a row of "signups" (courseid, name,
 * mobile, channel, amount in fen, paid), unpaid until the payment service says so, which the
 * stand-in never does.
 */
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class TrainingApi {

    private static final int ORGANISATION = 1;

    private TrainingApi() {
    }

    static void register(Backend backend) {
        backend.route("/training/org/getList", call -> call.page(organisations(call, null)));
        backend.route("/training/org/getNearbyList", call -> call.page(organisations(call, here(call))));
        backend.route("/training/org/getLocation", call -> {
            JsonObject org = organisation(call.store(), call.longParam("userId", 0));
            if (org == null || !org.has("latitude")) {
                throw Call.fail("该机构没有地址");
            }
            JsonObject location = new JsonObject();
            location.add("title", org.get("nickname"));
            location.add("address", org.get("address"));
            location.add("latitude", org.get("latitude"));
            location.add("longitude", org.get("longitude"));
            return location;
        });
        backend.route("/training/course/getList", call -> {
            long organId = call.longParam("organId", 0);
            int type = call.intParam("type", 0);
            String keyword = call.param("kWord");
            List<JsonObject> courses = new ArrayList<JsonObject>();
            for (JsonObject course : call.store().table("courses")) {
                if ((organId == 0 || course.get("organid").getAsLong() == organId)
                        && (type == 0 || course.get("type").getAsInt() == type)
                        && (keyword == null || Store.text(course, "name").contains(keyword))) {
                    courses.add(course);
                }
            }
            return call.page(courses);
        });
        backend.route("/training/course/getNearbyList", call -> {
            double[] here = here(call);
            List<JsonObject> courses = new ArrayList<JsonObject>();
            for (JsonObject course : call.store().table("courses")) {
                JsonObject org = organisation(call.store(), course.get("organid").getAsLong());
                if (org != null && org.has("latitude")) {
                    JsonObject view = new JsonParser().parse(course.toString()).getAsJsonObject();
                    view.addProperty("distance", distance(here, org));
                    courses.add(view);
                }
            }
            courses.sort(Comparator.comparingInt(row -> row.get("distance").getAsInt()));
            return call.page(courses);
        });
        backend.route("/training/course/get", call -> course(call, "id"));
        backend.route("/training/course/getWorkList", call -> {
            String courseId = call.require("courseId");
            List<JsonObject> works = new ArrayList<JsonObject>();
            for (JsonObject work : call.store().table("courseworks")) {
                if (courseId.equals(Store.text(work, "courseid"))) {
                    works.add(work);
                }
            }
            return call.page(works);
        });
        backend.route("/training/course/checkSignUp", call -> {
            JsonObject signUp = new JsonObject();
            signUp.addProperty("ispaid", paidSignUp(call, course(call, "courseId"), call.require("mobile")));
            return signUp;
        });
        backend.route("/training/course/signUp", call -> {
            JsonObject course = course(call, "courseId");
            String name = call.require("name");
            String mobile = call.require("mobile");
            int channelCode = call.intParam("channel", 0);
            String channel = channelCode == 1 ? "alipay" : channelCode == 5 ? "wx" : null;
            if (!call.require("mobileCode").equals(call.store().smsCodes.get(mobile))) {
                throw Call.fail("验证码错误");
            }
            if (channel == null) {
                throw Call.fail("不支持的支付渠道");
            }
            if (paidSignUp(call, course, mobile)) {
                throw Call.fail("您已报名该课程");
            }
            call.store().smsCodes.remove(mobile);
            JsonObject signUp = new JsonObject();
            signUp.add("courseid", course.get("id"));
            signUp.addProperty("name", name);
            signUp.addProperty("mobile", mobile);
            signUp.addProperty("channel", channel);
            signUp.addProperty("amount", Math.round(course.get("price").getAsDouble() * 100));
            signUp.addProperty("paid", false);
            call.store().insert("signups", signUp);
            JsonObject charge = new JsonObject();
            charge.addProperty("id", "ch_signup_" + signUp.get("id").getAsLong());
            charge.addProperty("object", "charge");
            charge.add("order_no", signUp.get("id"));
            charge.add("amount", signUp.get("amount"));
            charge.add("channel", signUp.get("channel"));
            charge.add("subject", course.get("name"));
            charge.add("paid", signUp.get("paid"));
            return charge;
        });
    }

    /** The organisations as data.TrainListItem rows; nearest first, with their distance, when here is given. */
    private static List<JsonObject> organisations(Call call, double[] here) {
        Store store = call.store();
        List<JsonObject> orgs = new ArrayList<JsonObject>();
        for (JsonObject user : store.table("users")) {
            if (!user.has("role") || user.get("role").getAsInt() != ORGANISATION || here != null && !user.has("latitude")) {
                continue;
            }
            String id = Store.text(user, "id");
            JsonObject org = new JsonObject();
            org.add("id", user.get("id"));
            org.add("name", user.get("nickname"));
            org.add("userimage", user.get("userimageurl"));
            org.add("detail", user.get("userdetail"));
            org.addProperty("videocount", count(store, "videos", "userid", id));
            org.addProperty("coursecount", count(store, "courses", "organid", id));
            org.addProperty("imagecount", count(store, "albums", "userid", id));
            org.addProperty("distance", here != null ? distance(here, user) : 0);
            orgs.add(org);
        }
        if (here != null) {
            orgs.sort(Comparator.comparingInt(row -> row.get("distance").getAsInt()));
        }
        return orgs;
    }

    private static JsonObject organisation(Store store, long id) {
        JsonObject user = store.byId("users", id);
        return user != null && user.has("role") && user.get("role").getAsInt() == ORGANISATION ? user : null;
    }

    private static JsonObject course(Call call, String idParam) throws Call.Failure {
        JsonObject course = call.store().byId("courses", call.longParam(idParam, 0));
        if (course == null) {
            throw Call.fail("课程不存在");
        }
        return course;
    }

    private static boolean paidSignUp(Call call, JsonObject course, String mobile) {
        for (JsonObject signUp : call.store().table("signups")) {
            if (signUp.get("courseid").equals(course.get("id")) && mobile.equals(Store.text(signUp, "mobile"))
                    && signUp.get("paid").getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    /** longitude, latitude of the caller, as asked. */
    private static double[] here(Call call) throws Call.Failure {
        try {
            return new double[] {Double.parseDouble(call.require("longitude")), Double.parseDouble(call.require("latitude"))};
        } catch (NumberFormatException e) {
            throw Call.fail("位置错误");
        }
    }

    /** Metres along the earth's surface from here to the row's latitude and longitude. */
    private static int distance(double[] here, JsonObject row) {
        double lat1 = Math.toRadians(here[1]);
        double lat2 = Math.toRadians(row.get("latitude").getAsDouble());
        double dLng = Math.toRadians(row.get("longitude").getAsDouble() - here[0]);
        double a = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return (int) Math.round(2 * 6371000 * Math.asin(Math.sqrt(a)));
    }

    private static int count(Store store, String table, String key, String value) {
        int n = 0;
        for (JsonObject row : store.table(table)) {
            n += value.equals(Store.text(row, key)) ? 1 : 0;
        }
        return n;
    }
}
