// Stand-in for the API server's endpoints of the home tab: the banners, the unread-message
// flag and a news item, all read from the tables.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

class HomeApi {

    static void register(StubServer s) {
        // Rows of table images: {id, imageType, imageUrl, pageUrl}; the home banner is imageType 2.
        s.on("GET", "/api/image/getByType", r -> {
            JsonArray images = new JsonArray();
            for (JsonObject row : s.findAll("images", "imageType", r.get("imageType"))) {
                JsonObject image = new JsonObject();
                image.add("imageUrl", row.get("imageUrl"));
                image.add("pageUrl", row.get("pageUrl"));
                images.add(image);
            }
            return ok("获取成功", "imgList", images);
        });
        // Rows of table messages: {id, userId, title, content, createDate, isRead (0 unread, 1 read)};
        // the answer's isRead is 1 when the caller has an unread message.
        s.on("GET", "/api/message/getUnReadMessage", r -> {
            if (r.userId == null) {
                return fail("请先登录");
            }
            int unread = 0;
            for (JsonObject row : s.findAll("messages", "userId", r.userId)) {
                if (row.get("isRead").getAsInt() == 0) {
                    unread = 1;
                }
            }
            return ok("获取成功", "isRead", unread);
        });
        // Rows of table news: {id, title, imageOne, createDate, content}.
        s.on("GET", "/api/news/newsData", r -> {
            JsonObject news = s.find("news", "id", r.get("newsId"));
            if (news == null) {
                return fail("资讯不存在");
            }
            return ok("获取成功", "title", news.get("title"), "createDate", news.get("createDate"),
                    "content", news.get("content"));
        });
    }
}
