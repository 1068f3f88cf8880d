// Stand-in for the API server's endpoints of the circle: posts (table circleThreads {id, userId,
// title, isSticky, createDate, images [urls]}), their comments (circleComments {id, threadId, userId, body,
// createDate}) and praises (circlePraises {id, threadId, userId}), each belonging to the user who made it.
// Pictures of posts are served from s.files under /upload/circle/.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.imageio.ImageIO;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.newestFirst;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.text;

class CircleApi {

    /** The host the uploaded pictures' URLs name (mapped to this server by stubs/hosts). */
    static final String FILE_HOST = "http://www.app.example";

    static void register(StubServer s) {
        // The seeded posts' pictures: a plain grey JPEG each.
        for (JsonObject thread : s.table("circleThreads")) {
            for (JsonElement url : thread.getAsJsonArray("images")) {
                s.files.put(URI.create(url.getAsString()).getPath(), plainJpeg());
            }
        }

        s.on("GET", "/api/thread/threadListData", r -> ok("获取成功", "data", page(s, s.table("circleThreads"), r)));
        s.on("GET", "/api/thread/myThreadList", r -> {
            if (r.userId == null) {
                return fail("请先登录");
            }
            return ok("获取成功", "data", page(s, s.findAll("circleThreads", "userId", r.userId), r));
        });
        s.on("GET", "/api/thread/threadData", r -> {
            JsonObject thread = s.find("circleThreads", "id", r.get("threadId"));
            if (thread == null) {
                return fail("动态不存在");
            }
            JsonObject author = s.find("users", "id", thread.get("userId").getAsString());
            JsonObject detail = new JsonObject();
            detail.addProperty("userImage", text(author, "avatar"));
            detail.addProperty("nikeName", text(author, "nickName"));
            detail.add("createDate", thread.get("createDate"));
            detail.add("title", thread.get("title"));
            // Here the counts go out as strings, while item sends them as numbers.
            detail.addProperty("totalRatings", String.valueOf(s.findAll("circlePraises", "threadId", thread.get("id")).size()));
            detail.addProperty("totalReplies", String.valueOf(s.findAll("circleComments", "threadId", thread.get("id")).size()));
            JsonArray images = new JsonArray();
            for (JsonElement url : thread.getAsJsonArray("images")) {
                JsonObject image = new JsonObject();
                image.add("imageUrl", url);
                images.add(image);
            }
            return ok("获取成功", "thread", detail, "imageList", images);
        });
        s.on("GET", "/api/thread/rating", r -> {
            if (r.userId == null) {
                return fail("请先登录");
            }
            JsonObject thread = s.find("circleThreads", "id", r.get("threadId"));
            if (thread == null) {
                return fail("动态不存在");
            }
            JsonObject praise = praiseOf(s, thread, r.userId);
            // Praising twice, or withdrawing a praise that is not there, changes nothing but still
            // answers with success. Any type other than 1 gets the withdrawn message.
            if ("1".equals(r.get("type")) && praise == null) {
                praise = new JsonObject();
                praise.add("threadId", thread.get("id"));
                praise.addProperty("userId", Long.parseLong(r.userId));
                s.insert("circlePraises", praise);
            } else if ("2".equals(r.get("type")) && praise != null) {
                s.table("circlePraises").remove(praise);
            }
            return ok("1".equals(r.get("type")) ? "点赞成功" : "已取消点赞");
        });
        s.on("POST", "/api/thread/addThread", r -> {
            if (r.userId == null) {
                return fail("请先登录");
            }
            if (r.get("title") == null || r.get("title").isEmpty()) {
                return fail("发布内容不能为空");
            }
            JsonObject thread = new JsonObject();
            thread.addProperty("userId", Long.parseLong(r.userId));
            thread.addProperty("title", r.get("title"));
            thread.addProperty("isSticky", 0);
            thread.addProperty("createDate", now());
            s.insert("circleThreads", thread);
            JsonArray images = new JsonArray();
            List<StubServer.Part> files = r.parts.getOrDefault("files", new ArrayList<>());
            for (int i = 0; i < files.size(); i++) {
                // The post is inserted first because insert gives it the id the paths use. For
                // example, the second file of post 7 is stored at /upload/circle/7-2.jpg and named
                // FILE_HOST plus that path.
                String path = "/upload/circle/" + thread.get("id").getAsString() + "-" + (i + 1) + ".jpg";
                s.files.put(path, files.get(i).bytes);
                images.add(FILE_HOST + path);
            }
            thread.add("images", images);
            return ok("发布成功", "data", item(s, thread, r.userId));
        });
        s.on("GET", "/api/thread/delete", r -> {
            JsonObject thread = s.find("circleThreads", "id", r.get("threadId"));
            if (thread == null || !thread.get("userId").getAsString().equals(r.userId)) {
                return fail("动态不存在");
            }
            s.table("circleThreads").remove(thread);
            // The post's comments and praises go with it.
            s.table("circleComments").removeAll(s.findAll("circleComments", "threadId", thread.get("id")));
            s.table("circlePraises").removeAll(s.findAll("circlePraises", "threadId", thread.get("id")));
            return ok("删除成功");
        });
        s.on("GET", "/api/post/postListData", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject comment : StubServer.page(newestFirst(s.findAll("circleComments", "threadId", r.get("threadId"))), r.get("pageIndex"))) {
                JsonObject author = s.find("users", "id", comment.get("userId").getAsString());
                JsonObject bean = new JsonObject();
                bean.addProperty("postId", comment.get("id").getAsString());
                bean.addProperty("userImage", text(author, "avatar"));
                bean.addProperty("nikeName", text(author, "nickName"));
                bean.add("createDate", comment.get("createDate"));
                bean.add("body", comment.get("body"));
                list.add(bean);
            }
            return ok("获取成功", "postList", list);
        });
        s.on("POST", "/api/post/postSaveSubmit", r -> {
            if (r.userId == null) {
                return fail("请先登录");
            }
            JsonObject thread = s.find("circleThreads", "id", r.get("threadId"));
            if (thread == null) {
                return fail("动态不存在");
            }
            if (r.get("body") == null || r.get("body").trim().isEmpty()) {
                return fail("评论内容不能为空");
            }
            JsonObject comment = new JsonObject();
            comment.add("threadId", thread.get("id"));
            comment.addProperty("userId", Long.parseLong(r.userId));
            comment.addProperty("body", r.get("body"));
            comment.addProperty("createDate", now());
            s.insert("circleComments", comment);
            return ok("评论成功");
        });
        // A comment is removed by its writer or by the owner of the post it is on.
        s.on("GET", "/api/post/delete", r -> {
            JsonObject comment = s.find("circleComments", "id", r.get("postId"));
            JsonObject thread = comment == null ? null : s.find("circleThreads", "id", comment.get("threadId"));
            if (comment == null || r.userId == null || !(comment.get("userId").getAsString().equals(r.userId)
                    || thread != null && thread.get("userId").getAsString().equals(r.userId))) {
                return fail("评论不存在");
            }
            s.table("circleComments").remove(comment);
            return ok("删除成功");
        });
    }

    /** The page pageIndex (from 1) of the given threads, newest first, as the app's CircleListItem. */
    private static JsonArray page(StubServer s, List<JsonObject> threads, StubServer.Request r) {
        JsonArray list = new JsonArray();
        for (JsonObject thread : StubServer.page(newestFirst(threads), r.get("pageIndex"))) {
            list.add(item(s, thread, r.userId));
        }
        return list;
    }

    /** A thread as the app's CircleListItem; isRating tells whether the caller praised it (1) or not (2). */
    private static JsonObject item(StubServer s, JsonObject thread, String userId) {
        JsonObject author = s.find("users", "id", thread.get("userId").getAsString());
        JsonArray images = thread.getAsJsonArray("images");
        JsonObject item = new JsonObject();
        item.addProperty("thread", thread.get("id").getAsString());
        item.addProperty("userImage", text(author, "avatar"));
        item.addProperty("nikeName", text(author, "nickName"));
        item.add("createDate", thread.get("createDate"));
        item.addProperty("isRating", userId != null && praiseOf(s, thread, userId) != null ? 1 : 2);
        item.add("isSticky", thread.get("isSticky"));
        item.addProperty("oneImage", images.size() > 0 ? images.get(0).getAsString() : "");
        item.add("title", thread.get("title"));
        item.addProperty("totalRatings", s.findAll("circlePraises", "threadId", thread.get("id")).size());
        item.addProperty("totalReplies", s.findAll("circleComments", "threadId", thread.get("id")).size());
        return item;
    }

    private static JsonObject praiseOf(StubServer s, JsonObject thread, String userId) {
        for (JsonObject praise : s.findAll("circlePraises", "threadId", thread.get("id"))) {
            if (praise.get("userId").getAsString().equals(userId)) {
                return praise;
            }
        }
        return null;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    private static byte[] plainJpeg() {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, Color.LIGHT_GRAY.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "jpg", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
