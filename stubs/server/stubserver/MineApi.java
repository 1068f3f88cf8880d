// Stand-in for the API server's endpoints of 我的: the user's profile, nickname, password and
// avatar, feedback, messages, news and gift cards, each read from and written to the tables.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.List;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.newestFirst;
import static stubserver.StubServer.now;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.page;
import static stubserver.StubServer.text;

/**
 * Registers handlers on the StubServer for the profile screens. They read and edit the rows of its
 * tables in place. Most handlers first get the caller through r.user() or r.userId and return a
 * login failure when there is none; the news list does not. balance reads couponFee as a
 * BigDecimal, or zero when the field is absent. Activating a gift card adds its price to that
 * balance and stamps the card with the caller's userId, so a second activation fails. Message and
 * news lists pass through newestFirst and then page by pageIndex. An uploaded avatar's bytes go
 * into s.files under a path numbered by the map's current size.
 */
class MineApi {

    static BigDecimal balance(JsonObject user) {
        return user.has("couponFee") ? user.get("couponFee").getAsBigDecimal() : BigDecimal.ZERO;
    }

    static void register(StubServer s) {
        // Users: {id, phone, password (MD5 hex, empty while none is set), nickName, avatar, couponFee}.
        s.on("GET", "/api/user/userData", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return fail("请先登录");
            }
            return ok("获取成功", "userImage", text(user, "avatar"), "nickName", text(user, "nickName"),
                    "phoneNo", text(user, "phone"), "couponFee", balance(user),
                    "setPassowrd", text(user, "password").isEmpty() ? 1 : 0);
        });
        s.on("GET", "/api/user/updateNickName", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return fail("请先登录");
            }
            String nickName = r.get("nickName");
            if (nickName == null || nickName.trim().isEmpty()) {
                return fail("用户名不能为空");
            }
            user.addProperty("nickName", nickName);
            return ok("修改成功");
        });
        s.on("GET", "/api/user/updatePassWord", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return fail("请先登录");
            }
            if (!text(user, "password").equalsIgnoreCase(String.valueOf(r.get("oldPassWord")))) {
                return fail("原密码错误");
            }
            String newPassWord = r.get("newPassWord");
            if (newPassWord == null || newPassWord.isEmpty()) {
                return fail("新密码不能为空");
            }
            user.addProperty("password", newPassWord);
            return ok("修改成功");
        });
        // The uploaded picture becomes the caller's avatar, served back under /upload/.
        s.on("POST", "/api/image/uploadImg", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return fail("请先登录");
            }
            List<StubServer.Part> files = r.parts.get("file");
            if (files == null || files.get(0).bytes.length == 0) {
                return fail("请选择图片");
            }
            String path = "/upload/avatar" + user.get("id").getAsString() + "_" + (s.files.size() + 1) + ".jpg";
            s.files.put(path, files.get(0).bytes);
            String url = "http://www.shop.example" + path;
            user.addProperty("avatar", url);
            return ok("上传成功", "url", url);
        });
        // Table suggestions: {id, userId, content, createDate}.
        s.on("GET", "/api/sysContent/suggestionSave", r -> {
            if (r.userId == null) {
                return fail("请先登录");
            }
            String content = r.get("content");
            if (content == null || content.trim().isEmpty()) {
                return fail("内容不能为空");
            }
            JsonObject row = new JsonObject();
            row.addProperty("userId", Long.parseLong(r.userId));
            row.addProperty("content", content);
            row.addProperty("createDate", now());
            s.insert("suggestions", row);
            return ok("提交成功");
        });

        // Table messages: {id, userId, title, content, createDate, isRead (0 unread, 1 read)}.
        s.on("GET", "/api/message/messageListData", r -> {
            if (r.userId == null) {
                return fail("请先登录");
            }
            JsonArray list = new JsonArray();
            for (JsonObject row : page(newestFirst(s.findAll("messages", "userId", r.userId)), r.get("pageIndex"))) {
                JsonObject item = new JsonObject();
                item.add("title", row.get("title"));
                item.add("content", row.get("content"));
                item.add("createDate", row.get("createDate"));
                list.add(item);
            }
            return ok("获取成功", "messageList", list);
        });
        s.on("GET", "/api/message/updateUnReadMessage", r -> {
            if (r.userId == null) {
                return fail("请先登录");
            }
            for (JsonObject row : s.findAll("messages", "userId", r.userId)) {
                row.addProperty("isRead", 1);
            }
            return ok("设置成功");
        });
        // Table news: {id, title, imageOne, createDate, content}.
        s.on("GET", "/api/news/newsListData", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject row : page(newestFirst(s.table("news")), r.get("pageIndex"))) {
                JsonObject item = new JsonObject();
                item.addProperty("newId", row.get("id").getAsString());
                item.add("imageOne", row.get("imageOne"));
                item.add("title", row.get("title"));
                item.add("createDate", row.get("createDate"));
                list.add(item);
            }
            return ok("获取成功", "datas", list);
        });

        // Table giftCards: {id, code, price, userId and activedDate once activated}; the price goes to
        // the user's balance (couponFee).
        s.on("GET", "/api/couponUser/activeCoupon", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return fail("请先登录");
            }
            JsonObject card = s.find("giftCards", "code", r.get("code"));
            if (card == null) {
                return fail("激活码不存在");
            }
            if (card.has("userId")) {
                return fail("该礼品卡已被激活");
            }
            card.add("userId", user.get("id"));
            card.addProperty("activedDate", now());
            user.addProperty("couponFee", balance(user).add(card.get("price").getAsBigDecimal()));
            return ok("激活成功");
        });
        s.on("GET", "/api/couponUser/getActiveCouponList", r -> {
            if (r.userId == null) {
                return fail("请先登录");
            }
            JsonArray list = new JsonArray();
            for (JsonObject card : s.findAll("giftCards", "userId", r.userId)) {
                JsonObject item = new JsonObject();
                item.add("price", card.get("price"));
                item.add("activedDate", card.get("activedDate"));
                list.add(item);
            }
            return ok("获取成功", "couponList", list);
        });
    }
}
