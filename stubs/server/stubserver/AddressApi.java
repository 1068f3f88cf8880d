// Stand-in for the API server's address endpoints: each user's delivery addresses, one of them the default.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.text;

class AddressApi {

    static final String[] FIELDS = {"realName", "phoneNo", "province", "city", "area", "detailedAddress", "postCode"};

    /** The app's AddressBean of a row of table addresses {id, userId, isDefault (1 default), FIELDS...}. */
    static JsonObject bean(JsonObject row) {
        JsonObject bean = new JsonObject();
        bean.add("addressId", row.get("id"));
        for (String field : FIELDS) {
            bean.add(field, row.get(field));
        }
        bean.addProperty("fullAddress", text(row, "province") + text(row, "city") + text(row, "area") + text(row, "detailedAddress"));
        bean.add("isDefault", row.get("isDefault"));
        return bean;
    }

    /** The caller's default address row, or null. */
    static JsonObject defaultOf(StubServer s, String userId) {
        for (JsonObject row : s.findAll("addresses", "userId", userId)) {
            if (row.get("isDefault").getAsInt() == 1) {
                return row;
            }
        }
        return null;
    }

    private static JsonObject own(StubServer s, StubServer.Request r) {
        JsonObject row = s.find("addresses", "id", r.get("addressId"));
        return row != null && row.get("userId").getAsString().equals(r.userId) ? row : null;
    }

    static void register(StubServer s) {
        s.on("GET", "/api/addre/getAddressByUserId", r -> {
            if (r.userId == null) {
                return fail("请先登录");
            }
            JsonArray list = new JsonArray();
            for (JsonObject row : s.findAll("addresses", "userId", r.userId)) {
                list.add(bean(row));
            }
            return ok("获取成功", "data", list);
        });
        s.on("GET", "/api/addre/getAddressDefault", r -> {
            if (r.userId == null) {
                return fail("请先登录");
            }
            JsonObject row = defaultOf(s, r.userId);
            return ok("获取成功", "address", row == null ? null : bean(row));
        });
        s.on("POST", "/api/addre/addreSaveSubmit", r -> {
            if (r.userId == null) {
                return fail("请先登录");
            }
            JsonObject row = r.get("addressId") == null ? new JsonObject() : own(s, r);
            if (row == null) {
                return fail("地址不存在");
            }
            for (String field : FIELDS) {
                row.addProperty(field, r.get(field));
            }
            // The first address a user saves becomes the default whatever isDefault says. Setting
            // a default first marks every one of the user's rows 2.
            boolean first = s.findAll("addresses", "userId", r.userId).isEmpty();
            boolean makeDefault = first || "1".equals(r.get("isDefault"));
            if (makeDefault) {
                clearDefault(s, r.userId);
            }
            row.addProperty("isDefault", makeDefault ? 1 : 2);
            // A row found by own already has an id and is changed in place. Only a new row gets a
            // userId and is inserted.
            if (!row.has("id")) {
                row.addProperty("userId", Long.parseLong(r.userId));
                s.insert("addresses", row);
            }
            return ok("保存成功");
        });
        s.on("GET", "/api/addre/setDefault", r -> {
            JsonObject row = own(s, r);
            if (row == null) {
                return fail("地址不存在");
            }
            clearDefault(s, r.userId);
            row.addProperty("isDefault", 1);
            return ok("设置成功");
        });
        s.on("GET", "/api/addre/deleteById", r -> {
            JsonObject row = own(s, r);
            if (row == null) {
                return fail("地址不存在");
            }
            s.table("addresses").remove(row);
            return ok("删除成功");
        });
    }

    private static void clearDefault(StubServer s, String userId) {
        for (JsonObject row : s.findAll("addresses", "userId", userId)) {
            row.addProperty("isDefault", 2);
        }
    }
}
