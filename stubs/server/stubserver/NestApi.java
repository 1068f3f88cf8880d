// Stand-in for the API server's endpoints of the nest: farm bases and their prices, the
// user's nests and their orders, catches, egg deliveries and sharing, all read from and written to the tables.
//
// Tables (seed-nest.json):
//   areas {id, areaName, images [url...]}
//   nestPriceSettings {id, areaId, num, eggNum, price}
//   userNests {id, userId, areaId, nestName, num, eggNum, nestStatus (0 unpaid, 1 being built, 2 ready, 3 ended),
//              createDate, expireDate, addressId, invoiceId, totalFee, oneImage, videoUrl, eggAddress}
//              (the chickens left are num less the caught ones, so no count is stored)
//   nestOrders {id (from 1001: order ids are shared with the shop's orders), userId, userNestId, systemNo, totalFee, createDate}: a nest's payment; paying it
//              (by systemNo) moves its nest from status 0 to 1
//   nestCatches {id, userId, userNestId, num, address, status (1 waits for shipping, 2 shipped), systemNo,
//              createDate, expressCode, expressNo, expressCompany, expressTel, expressLogo}
//   eggDeliveries {id, userNestId, eggExpressCycle, eggNum, eggStatus (0 waits, 1 delivered), systemNo,
//              expressDate, expressCode, expressNo, expressCompany, expressTel, expressLogo}
//   nestViewers {id, userNestId, userId}: users a nest is shared with
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.now;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.page;
import static stubserver.StubServer.text;

class NestApi {

    static int caught(StubServer s, JsonObject nest) {
        int caught = 0;
        for (JsonObject row : s.findAll("nestCatches", "userNestId", text(nest, "id"))) {
            caught += row.get("num").getAsInt();
        }
        return caught;
    }

    static int left(StubServer s, JsonObject nest) {
        return nest.get("num").getAsInt() - caught(s, nest);
    }

    /** An address row as one line of text: full address, name and phone. */
    static String addressText(JsonObject address) {
        if (address == null) {
            return "";
        }
        JsonObject bean = AddressApi.bean(address);
        return text(bean, "fullAddress") + " " + text(bean, "realName") + " " + text(bean, "phoneNo");
    }

    /** Where the nest's eggs go: the address set for them, else the nest's delivery address. */
    static String eggAddress(StubServer s, JsonObject nest) {
        String set = text(nest, "eggAddress");
        return set.isEmpty() ? addressText(s.find("addresses", "id", text(nest, "addressId"))) : set;
    }

    static boolean owns(StubServer.Request r, JsonObject nest) {
        return nest != null && r.userId != null && text(nest, "userId").equals(r.userId);
    }

    static boolean mayView(StubServer s, StubServer.Request r, JsonObject nest) {
        if (owns(r, nest)) {
            return true;
        }
        for (JsonObject viewer : s.findAll("nestViewers", "userNestId", text(nest, "id"))) {
            if (text(viewer, "userId").equals(r.userId)) {
                return true;
            }
        }
        return false;
    }

    static List<JsonObject> ownNests(StubServer s, String userId) {
        return s.findAll("userNests", "userId", userId);
    }

    static void register(StubServer s) {
        s.on("GET", "/api/area/getAreaList", r -> {
            JsonArray areas = new JsonArray();
            for (JsonObject row : s.table("areas")) {
                JsonObject area = new JsonObject();
                area.addProperty("areaId", text(row, "id"));
                area.add("areaName", row.get("areaName"));
                JsonArray images = new JsonArray();
                for (JsonElement url : row.getAsJsonArray("images")) {
                    JsonObject image = new JsonObject();
                    image.add("imageUrl", url);
                    images.add(image);
                }
                area.add("imageList", images);
                areas.add(area);
            }
            return ok("获取成功", "areaList", areas);
        });
        s.on("GET", "/api/nestPriceSetting/getList", r -> {
            if (s.find("areas", "id", r.get("areaId")) == null) {
                return fail("基地不存在");
            }
            JsonArray settings = new JsonArray();
            for (JsonObject row : s.findAll("nestPriceSettings", "areaId", r.get("areaId"))) {
                JsonObject setting = new JsonObject();
                setting.addProperty("nestPriceSettingId", text(row, "id"));
                setting.add("num", row.get("num"));
                setting.add("eggNum", row.get("eggNum"));
                setting.add("price", row.get("price"));
                settings.add(setting);
            }
            return ok("获取成功", "data", settings);
        });
        s.on("POST", "/api/userNest/userNestSaveSubmit", r -> {
            if (r.userId == null) {
                return fail("请先登录");
            }
            JsonObject setting = null;
            for (JsonObject row : s.findAll("nestPriceSettings", "areaId", r.get("areaId"))) {
                if (text(row, "num").equals(r.get("num"))) {
                    setting = row;
                }
            }
            if (setting == null) {
                return fail("该基地没有此投放数量");
            }
            JsonObject address = s.find("addresses", "id", r.get("address"));
            if (address == null || !text(address, "userId").equals(r.userId)) {
                return fail("配送地址不存在");
            }
            if (r.get("nestName") == null || r.get("nestName").trim().isEmpty()) {
                return fail("鸡窝名称不能为空");
            }
            JsonObject nest = new JsonObject();
            nest.addProperty("userId", Long.parseLong(r.userId));
            nest.addProperty("areaId", setting.get("areaId").getAsLong());
            nest.addProperty("nestName", r.get("nestName"));
            nest.add("num", setting.get("num"));
            nest.add("eggNum", setting.get("eggNum"));
            nest.addProperty("nestStatus", 0);
            nest.addProperty("createDate", now());
            nest.addProperty("expireDate", r.get("expireDate"));
            nest.addProperty("addressId", address.get("id").getAsLong());
            nest.addProperty("invoiceId", r.get("invoiceId"));
            // The fee is the price setting's, whatever the app sends.
            nest.add("totalFee", setting.get("price"));
            nest.addProperty("oneImage", "");
            nest.addProperty("videoUrl", "");
            s.insert("userNests", nest);
            JsonObject order = new JsonObject();
            order.addProperty("userId", Long.parseLong(r.userId));
            order.add("userNestId", nest.get("id"));
            order.add("totalFee", setting.get("price"));
            order.addProperty("createDate", now());
            s.insert("nestOrders", order);
            order.addProperty("systemNo", "JW" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + order.get("id"));
            return ok("提交成功", "orderId", order.get("id"), "userNestId", nest.get("id"), "systemNo", order.get("systemNo"));
        });
        // The caller's own nests (viewType 1) and those shared with the caller (viewType 0, with the owner's phone).
        s.on("GET", "/api/userNest/getUserNestList", r -> {
            if (r.userId == null) {
                return fail("请先登录");
            }
            JsonArray nests = new JsonArray();
            for (JsonObject nest : ownNests(s, r.userId)) {
                nests.add(nestItem(nest, 1, ""));
            }
            for (JsonObject viewer : s.findAll("nestViewers", "userId", r.userId)) {
                JsonObject nest = s.find("userNests", "id", text(viewer, "userNestId"));
                if (nest != null) {
                    nests.add(nestItem(nest, 0, text(s.find("users", "id", text(nest, "userId")), "phone")));
                }
            }
            return ok("获取成功", "userNestList", nests);
        });
        s.on("GET", "/api/userNest/getById", r -> {
            JsonObject nest = s.find("userNests", "id", r.get("userNestId"));
            if (nest == null || !mayView(s, r, nest)) {
                return fail("鸡窝不存在");
            }
            JsonObject detail = new JsonObject();
            detail.add("nestName", nest.get("nestName"));
            detail.add("createDate", nest.get("createDate"));
            detail.add("areaName", s.find("areas", "id", text(nest, "areaId")).get("areaName"));
            detail.add("num", nest.get("num"));
            detail.add("expireDate", nest.get("expireDate"));
            detail.addProperty("sYCount", left(s, nest));
            detail.add("oneImage", nest.get("oneImage"));
            detail.add("videoUrl", nest.get("videoUrl"));
            return ok("获取成功", "userNest", detail);
        });
        // The home tab's row: the caller's first ready nest (type 2), else one being built (1), else none (0);
        // nestCount is how many other users have customised (paid for) a nest.
        s.on("GET", "/api/userNest/getNestData", r -> {
            JsonObject shown = null;
            if (r.userId != null) {
                for (int status : new int[]{2, 1}) {
                    for (JsonObject nest : ownNests(s, r.userId)) {
                        if (shown == null && nest.get("nestStatus").getAsInt() == status) {
                            shown = nest;
                        }
                    }
                }
            }
            Set<String> customisers = new HashSet<>();
            for (JsonObject nest : s.table("userNests")) {
                if (nest.get("nestStatus").getAsInt() != 0 && !text(nest, "userId").equals(r.userId)) {
                    customisers.add(text(nest, "userId"));
                }
            }
            if (shown == null) {
                return ok("获取成功", "type", 0, "nestCount", customisers.size());
            }
            return ok("获取成功", "type", shown.get("nestStatus"), "nestCount", customisers.size(),
                    "sYCount", left(s, shown), "yZCount", caught(s, shown),
                    "vedioUrl", shown.get("videoUrl"), "imageOne", shown.get("oneImage"));
        });
        // The caller's nest orders, newest first, a page at a time.
        s.on("GET", "/api/userNest/userNestListData", r -> {
            if (r.userId == null) {
                return fail("请先登录");
            }
            List<JsonObject> orders = new ArrayList<>(s.findAll("nestOrders", "userId", r.userId));
            Collections.reverse(orders);
            JsonArray items = new JsonArray();
            for (JsonObject order : page(orders, r.get("pageIndex"))) {
                JsonObject nest = s.find("userNests", "id", text(order, "userNestId"));
                JsonObject item = new JsonObject();
                item.add("orderId", order.get("id"));
                item.add("systemNo", order.get("systemNo"));
                item.add("totalFee", order.get("totalFee"));
                item.add("userNestId", nest.get("id"));
                item.add("userNestName", nest.get("nestName"));
                item.add("nestStatus", nest.get("nestStatus"));
                item.add("num", nest.get("num"));
                item.add("eggNum", nest.get("eggNum"));
                item.addProperty("address", addressText(s.find("addresses", "id", text(nest, "addressId"))));
                item.add("videoUrl", nest.get("videoUrl"));
                items.add(item);
            }
            return ok("获取成功", "userNestList", items);
        });
        s.on("POST", "/api/nestOrderHistory/nestOrderHistorySaveSubmit", r -> {
            JsonObject nest = s.find("userNests", "id", r.get("userNestId"));
            if (!owns(r, nest)) {
                return fail("鸡窝不存在");
            }
            if (nest.get("nestStatus").getAsInt() != 2) {
                return fail("鸡窝当前不能捉鸡");
            }
            JsonObject address = s.find("addresses", "id", r.get("addressId"));
            if (address == null || !text(address, "userId").equals(r.userId)) {
                return fail("配送地址不存在");
            }
            int num = Integer.parseInt(r.get("num"));
            if (num < 1 || num > left(s, nest)) {
                return fail("没有足够可供捕捉的鸡");
            }
            JsonObject row = new JsonObject();
            row.addProperty("userId", Long.parseLong(r.userId));
            row.add("userNestId", nest.get("id"));
            row.addProperty("num", num);
            row.addProperty("address", addressText(address));
            row.addProperty("status", 1);
            row.addProperty("createDate", now());
            s.insert("nestCatches", row);
            row.addProperty("systemNo", "ZJ" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + row.get("id"));
            return ok("捉鸡成功");
        });
        s.on("GET", "/api/nestOrderHistory/getByUserNestId", r -> {
            JsonObject nest = s.find("userNests", "id", r.get("userNestId"));
            if (nest == null || !mayView(s, r, nest)) {
                return fail("鸡窝不存在");
            }
            JsonArray list = new JsonArray();
            for (JsonObject row : s.findAll("nestCatches", "userNestId", text(nest, "id"))) {
                JsonObject record = new JsonObject();
                record.add("createDate", row.get("createDate"));
                record.add("num", row.get("num"));
                record.add("status", row.get("status"));
                list.add(record);
            }
            return ok("获取成功", "list", list);
        });
        // The caller's catches over all nests, newest first, a page at a time.
        s.on("GET", "/api/nestOrderHistory/nestOrderHistoryListData", r -> {
            if (r.userId == null) {
                return fail("请先登录");
            }
            List<JsonObject> catches = new ArrayList<>(s.findAll("nestCatches", "userId", r.userId));
            Collections.reverse(catches);
            JsonArray list = new JsonArray();
            for (JsonObject row : page(catches, r.get("pageIndex"))) {
                JsonObject nest = s.find("userNests", "id", text(row, "userNestId"));
                JsonObject item = new JsonObject();
                for (String field : new String[]{"status", "systemNo", "address", "num", "createDate",
                        "expressCode", "expressNo", "expressCompany", "expressTel", "expressLogo"}) {
                    item.add(field, row.get(field));
                }
                item.add("userNestName", nest.get("nestName"));
                item.add("imageOne", nest.get("oneImage"));
                list.add(item);
            }
            return ok("获取成功", "nestList", list);
        });
        s.on("GET", "/api/eggOrderHistory/getByUserNestId", r -> {
            JsonObject nest = s.find("userNests", "id", r.get("userNestId"));
            if (nest == null || !mayView(s, r, nest)) {
                return fail("鸡窝不存在");
            }
            JsonArray list = new JsonArray();
            for (JsonObject row : s.findAll("eggDeliveries", "userNestId", text(nest, "id"))) {
                JsonObject record = new JsonObject();
                record.add("eggExpressCycle", row.get("eggExpressCycle"));
                record.add("eggNum", row.get("eggNum"));
                record.add("eggStatus", row.get("eggStatus"));
                list.add(record);
            }
            return ok("获取成功", "eggList", list, "address", eggAddress(s, nest));
        });
        s.on("GET", "/api/eggOrderHistory/editAddress", r -> {
            JsonObject nest = s.find("userNests", "id", r.get("userNestId"));
            if (!owns(r, nest)) {
                return fail("鸡窝不存在");
            }
            if (r.get("address") == null || r.get("address").trim().isEmpty()) {
                return fail("配送地址不能为空");
            }
            nest.addProperty("eggAddress", r.get("address"));
            return ok("修改成功");
        });
        // The egg deliveries of the caller's own nests, newest first, a page at a time.
        s.on("GET", "/api/eggOrderHistory/eggOrderHistoryListData", r -> {
            if (r.userId == null) {
                return fail("请先登录");
            }
            List<JsonObject> deliveries = new ArrayList<>();
            for (JsonObject nest : ownNests(s, r.userId)) {
                deliveries.addAll(s.findAll("eggDeliveries", "userNestId", text(nest, "id")));
            }
            deliveries.sort((a, b) -> Long.compare(b.get("id").getAsLong(), a.get("id").getAsLong()));
            JsonArray list = new JsonArray();
            for (JsonObject row : page(deliveries, r.get("pageIndex"))) {
                JsonObject nest = s.find("userNests", "id", text(row, "userNestId"));
                JsonObject item = new JsonObject();
                for (String field : new String[]{"eggExpressCycle", "systemNo", "expressDate",
                        "expressCode", "expressNo", "expressCompany", "expressTel", "expressLogo"}) {
                    item.add(field, row.get(field));
                }
                item.add("num", row.get("eggNum"));
                item.add("status", row.get("eggStatus"));
                item.add("userNestName", nest.get("nestName"));
                item.add("imageOne", nest.get("oneImage"));
                item.addProperty("address", eggAddress(s, nest));
                list.add(item);
            }
            return ok("获取成功", "eggList", list);
        });
        s.on("GET", "/api/userNestCanView/getListByUserNestId", r -> {
            JsonObject nest = s.find("userNests", "id", r.get("userNestId"));
            if (!owns(r, nest)) {
                return fail("鸡窝不存在");
            }
            JsonArray users = new JsonArray();
            for (JsonObject viewer : s.findAll("nestViewers", "userNestId", text(nest, "id"))) {
                JsonObject user = new JsonObject();
                user.add("userId", viewer.get("userId"));
                user.addProperty("phoneNo", text(s.find("users", "id", text(viewer, "userId")), "phone"));
                users.add(user);
            }
            return ok("获取成功", "userList", users);
        });
        // phones: comma-separated; each must be a registered user other than the owner not yet shared with.
        s.on("GET", "/api/userNestCanView/adds", r -> {
            JsonObject nest = s.find("userNests", "id", r.get("userNestId"));
            if (!owns(r, nest)) {
                return fail("鸡窝不存在");
            }
            List<JsonObject> users = new ArrayList<>();
            for (String phone : String.valueOf(r.get("phones")).split(",")) {
                if (!phone.matches("1\\d{10}")) {
                    return fail("手机号格式不正确:" + phone);
                }
                JsonObject user = s.find("users", "phone", phone);
                if (user == null) {
                    return fail("用户" + phone + "未注册");
                }
                if (text(user, "id").equals(r.userId)) {
                    return fail("不能共享给自己");
                }
                users.add(user);
            }
            for (JsonObject user : users) {
                if (viewer(s, nest, text(user, "id")) == null) {
                    JsonObject row = new JsonObject();
                    row.add("userNestId", nest.get("id"));
                    row.add("userId", user.get("id"));
                    s.insert("nestViewers", row);
                }
            }
            return ok("共享成功");
        });
        s.on("GET", "/api/userNestCanView/deleteUser", r -> {
            JsonObject nest = s.find("userNests", "id", r.get("userNestId"));
            if (!owns(r, nest)) {
                return fail("鸡窝不存在");
            }
            JsonObject row = viewer(s, nest, r.get("userId"));
            if (row == null) {
                return fail("未共享给该用户");
            }
            s.table("nestViewers").remove(row);
            return ok("取消成功");
        });
    }

    static JsonObject viewer(StubServer s, JsonObject nest, String userId) {
        for (JsonObject row : s.findAll("nestViewers", "userNestId", text(nest, "id"))) {
            if (text(row, "userId").equals(userId)) {
                return row;
            }
        }
        return null;
    }

    static JsonObject nestItem(JsonObject nest, int viewType, String viewPhone) {
        JsonObject item = new JsonObject();
        item.addProperty("userNestId", text(nest, "id"));
        item.add("userNestName", nest.get("nestName"));
        item.add("nestStatus", nest.get("nestStatus"));
        item.addProperty("viewType", viewType);
        item.addProperty("viewPhone", viewPhone);
        return item;
    }
}
