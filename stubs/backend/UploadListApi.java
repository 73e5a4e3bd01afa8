/*
 * Part of the backend stand-in (see Backend): the logged-in user's own videos, rows of "videos"
 * whose userid is the caller's. A new one is added from a file that the user uploaded before
 * (UploadApi's "uploads", by key: qnvideoname), with videostatus 0 (new) and its category; the list
 * is newest first; editing changes the title, details and category; deleting drops the row.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class UploadListApi {

    private static final int TITLE_MAX = 100;

    private UploadListApi() {
    }

    static void register(Backend backend) {
        backend.route("/user/getVideoList", call -> {
            String userId = Store.text(call.user(), "id");
            List<JsonObject> videos = new ArrayList<JsonObject>();
            for (JsonObject row : call.store().table("videos")) {
                if (userId.equals(Store.text(row, "userid"))) {
                    videos.add(view(call, row));
                }
            }
            videos.sort((a, b) -> Long.compare(b.get("createtime").getAsLong(), a.get("createtime").getAsLong()));
            return call.page(videos);
        });
        backend.route("/user/getVideo", call -> view(call, own(call)));
        backend.route("/user/updateVideo", call -> {
            JsonObject video = own(call);
            video.addProperty("title", title(call));
            video.addProperty("details", call.param("details"));
            video.addProperty("categoryid", call.longParam("videoCategory_id", video.get("categoryid").getAsLong()));
            return null;
        });
        backend.route("/user/delVideo", call -> {
            call.store().table("videos").remove(own(call));
            return null;
        });
        backend.route("/user/addVideo", call -> {
            JsonObject user = call.user();
            String key = call.require("qnvideoname");
            JsonObject file = call.store().find("uploads", "key", key);
            if (file == null || !Store.text(user, "id").equals(Store.text(file, "userid"))) {
                throw Call.fail("视频文件未上传");
            }
            JsonObject video = new JsonObject();
            video.addProperty("title", title(call));
            video.addProperty("details", call.param("details"));
            video.addProperty("categoryid", call.longParam("videocategory_id", 0));
            video.add("userid", user.get("id"));
            video.addProperty("guid", call.param("guid"));
            video.addProperty("qnvideoname", key);
            video.addProperty("persistentid", call.param("persistentid"));
            video.addProperty("videostatus", 0);
            video.addProperty("candownload", true);
            video.addProperty("viewcount", 0);
            video.addProperty("commentcount", 0);
            video.addProperty("likeit", 0);
            video.addProperty("createtime", System.currentTimeMillis() / 1000);
            call.store().insert("videos", video);
            call.message = "上传成功";
            return null;
        });
    }

    /** The video asked (id) if it is the caller's. */
    private static JsonObject own(Call call) throws Call.Failure {
        JsonObject user = call.user();
        JsonObject video = call.store().byId("videos", call.longParam("id", 0));
        if (video == null) {
            throw Call.fail("视频不存在");
        }
        if (!Store.text(user, "id").equals(Store.text(video, "userid"))) {
            throw Call.fail("只能修改自己的视频");
        }
        return video;
    }

    private static String title(Call call) throws Call.Failure {
        String title = call.param("title");
        if (title == null || title.trim().isEmpty()) {
            throw Call.fail("标题不能为空");
        }
        if (title.length() > TITLE_MAX) {
            throw Call.fail("标题不能超过100个字");
        }
        return title;
    }

    /** The row with its category's name, as the app's VideoListItem reads it. */
    private static JsonObject view(Call call, JsonObject video) {
        JsonObject view = new JsonObject();
        for (Map.Entry<String, JsonElement> e : video.entrySet()) {
            view.add(e.getKey(), e.getValue());
        }
        JsonObject category = call.store().byId("categories", video.get("categoryid").getAsLong());
        if (category != null) {
            view.add("categoryname", category.get("title"));
        }
        return view;
    }
}
