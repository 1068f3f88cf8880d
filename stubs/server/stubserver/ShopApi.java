// Stand-in for the API server's endpoints of the shop and paying: products, each user's cart,
// invoices and orders, and the pay host's signing of an order for Alipay and WeChat.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.md5;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.page;

/**
 * Tables:
 * products {id, name, price, imageOne, saleNum, stock, detail};
 * carts {id, userId, productId, num};
 * invoices {id, userId, invoiceType, invoiceEleType, companyName, title, invoiceNo, phoneNo, email, shippingAddress};
 * orders {id, userId, systemNo, amount, status (-1 big customer order awaiting review, 0 unpaid, 1 paid,
 * 2 being delivered, 3 received), addressId, address, invoiceId (0 none),
 * products [{productId, title, oneImage, unitPrice, num}], expressCode, expressNo, expressCompany, expressTel, expressLogo}.
 */
class ShopApi {

    /** The merchant ids and keys the pay host signs with (the code's own placeholders where it has them). */
    static final String ALIPAY_PARTNER = "YOUR_ALIPAY_PARTNER_ID", ALIPAY_SELLER = "seller@shop.example",
            ALIPAY_KEY = "YOUR_ALIPAY_KEY", WECHAT_APP_ID = "YOUR_WECHAT_APP_ID", WECHAT_PARTNER = "YOUR_WECHAT_PARTNER_ID",
            WECHAT_KEY = "YOUR_WECHAT_KEY";

    static void register(StubServer s) {
        s.on("GET", "/api/product/getProductList", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject row : page(s.table("products"), r.get("pageIndex"))) {
                JsonObject item = new JsonObject();
                item.addProperty("productId", row.get("id").getAsString());
                item.add("name", row.get("name"));
                item.add("price", row.get("price"));
                item.add("imageOne", row.get("imageOne"));
                list.add(item);
            }
            return ok("获取成功", "productList", list);
        });
        s.on("GET", "/api/product/getProductData", r -> {
            JsonObject row = s.find("products", "id", r.get("productId"));
            if (row == null) {
                return fail("商品不存在");
            }
            JsonObject product = new JsonObject();
            product.addProperty("productId", row.get("id").getAsString());
            product.add("name", row.get("name"));
            product.add("price", row.get("price"));
            product.add("saleNum", row.get("saleNum"));
            product.add("syNum", row.get("stock"));
            product.add("imageOne", row.get("imageOne"));
            product.add("detail", row.get("detail"));
            return ok("获取成功", "product", product);
        });

        // type 1 adds num of the product to the caller's cart, type 2 takes num off (never below 1).
        s.on("GET", "/api/cartProductMapping/addOrDeleteProduct", r -> {
            if (r.userId == null) {
                return fail("请先登录");
            }
            if (s.find("products", "id", r.get("productId")) == null) {
                return fail("商品不存在");
            }
            int num = Integer.parseInt(r.get("num"));
            JsonObject cart = cartRow(s, r.userId, r.get("productId"));
            if ("2".equals(r.get("type"))) {
                if (cart == null || cart.get("num").getAsInt() - num < 1) {
                    return fail("数量最少为1");
                }
                cart.addProperty("num", cart.get("num").getAsInt() - num);
                return ok("删除成功");
            }
            if (cart == null) {
                cart = new JsonObject();
                cart.addProperty("userId", Long.parseLong(r.userId));
                cart.addProperty("productId", Long.parseLong(r.get("productId")));
                cart.addProperty("num", 0);
                s.insert("carts", cart);
            }
            cart.addProperty("num", cart.get("num").getAsInt() + num);
            return ok("加入购物车成功");
        });
        s.on("GET", "/api/cartProductMapping/getProducts", r -> {
            if (r.userId == null) {
                return fail("请先登录");
            }
            JsonArray list = new JsonArray();
            for (JsonObject cart : s.findAll("carts", "userId", r.userId)) {
                JsonObject product = s.find("products", "id", cart.get("productId"));
                JsonObject item = new JsonObject();
                item.addProperty("productId", product.get("id").getAsString());
                item.add("imageOne", product.get("imageOne"));
                item.add("des", product.get("name"));
                item.add("unitPrice", product.get("price"));
                item.add("num", cart.get("num"));
                list.add(item);
            }
            return ok("获取成功", "data", list);
        });
        s.on("GET", "/api/cartProductMapping/deleteByProductId", r -> {
            if (r.userId == null) {
                return fail("请先登录");
            }
            removeFromCart(s, r.userId, r.get("productIds").split(","));
            return ok("删除成功");
        });

        s.on("POST", "/api/invoice/invoiceSaveSubmit", r -> {
            if (r.userId == null) {
                return fail("请先登录");
            }
            JsonObject row = new JsonObject();
            row.addProperty("userId", Long.parseLong(r.userId));
            row.addProperty("invoiceType", Integer.parseInt(r.get("invoiceType")));
            row.addProperty("invoiceEleType", Integer.parseInt(r.get("invoiceEleType")));
            for (String field : new String[]{"companyName", "title", "invoiceNo", "phoneNo", "email", "shippingAddress"}) {
                row.addProperty(field, r.get(field));
            }
            s.insert("invoices", row);
            JsonObject invoice = row.deepCopy();
            invoice.remove("userId");
            invoice.add("invoiceId", invoice.remove("id"));
            return ok("提交成功", "invoice", invoice);
        });

        s.on("GET", "/api/order/orderSave", r -> saveOrder(s, r, 0));
        s.on("GET", "/api/order/bigCustomerOrderSave", r -> saveOrder(s, r, -1));
        s.on("GET", "/api/order/productOrderList", r -> {
            if (r.userId == null) {
                return fail("请先登录");
            }
            List<JsonObject> mine = s.findAll("orders", "userId", r.userId);
            mine.removeIf(order -> !order.get("status").getAsString().equals(r.get("orderStatus")));
            mine.sort((a, b) -> Long.compare(b.get("id").getAsLong(), a.get("id").getAsLong()));
            JsonArray list = new JsonArray();
            for (JsonObject order : page(mine, r.get("pageIndex"))) {
                JsonObject item = new JsonObject();
                item.add("orderId", order.get("id"));
                for (String field : new String[]{"amount", "systemNo", "address", "expressCode", "expressNo",
                        "expressCompany", "expressTel", "expressLogo"}) {
                    item.add(field, order.get(field));
                }
                item.add("orderProductList", order.get("products"));
                list.add(item);
            }
            return ok("获取成功", "orderList", list);
        });
        // Cancels one of the caller's unpaid orders: the row goes and its products go back to stock.
        // Nest orders (NestApi's nestOrders, ids from 1001) share the order ids: an unpaid one goes with its nest.
        s.on("GET", "/api/order/deleteOrder", r -> {
            JsonObject order = ownOrder(s, r, 0);
            if (order == null) {
                JsonObject nestOrder = s.find("nestOrders", "id", r.get("orderId"));
                JsonObject nest = nestOrder == null ? null : s.find("userNests", "id", nestOrder.get("userNestId"));
                if (nest == null || !nestOrder.get("userId").getAsString().equals(r.userId) || nest.get("nestStatus").getAsInt() != 0) {
                    return fail("订单不可取消");
                }
                s.table("nestOrders").remove(nestOrder);
                s.table("userNests").remove(nest);
                return ok("取消成功");
            }
            for (JsonElement line : order.getAsJsonArray("products")) {
                JsonObject product = s.find("products", "id", line.getAsJsonObject().get("productId"));
                product.addProperty("stock", product.get("stock").getAsInt() + line.getAsJsonObject().get("num").getAsInt());
            }
            s.table("orders").remove(order);
            return ok("取消成功");
        });
        // Confirms receipt of one of the caller's orders being delivered.
        s.on("GET", "/api/order/updateExpressStatus", r -> {
            JsonObject order = ownOrder(s, r, 2);
            if (order == null) {
                return fail("订单不在配送中");
            }
            order.addProperty("status", 3);
            return ok("收货成功");
        });

        // The pay host (called without the user's headers): signs the unpaid order whose systemNo is
        // asked about, for the amount the order holds less the gift card's couponFee.
        s.on("GET", "/aliPay/createOrder", r -> {
            BigDecimal fee = payableFee(s, r);
            if (fee == null) {
                return fail("订单不存在或已支付");
            }
            String orderInfo = "partner=\"" + ALIPAY_PARTNER + "\"&seller_id=\"" + ALIPAY_SELLER + "\"&out_trade_no=\""
                    + r.get("systemNo") + "\"&subject=\"" + r.get("subject") + "\"&body=\"" + r.get("body")
                    + "\"&total_fee=\"" + fee + "\"&notify_url=\"https://pay.shop.example/aliPay/notify\""
                    + "&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"";
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(ALIPAY_KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            JsonObject data = new JsonObject();
            data.addProperty("prepayid", r.get("systemNo"));
            data.addProperty("alipayOrderInfo", orderInfo);
            data.addProperty("alipaysign", Base64.getEncoder().encodeToString(mac.doFinal(orderInfo.getBytes(StandardCharsets.UTF_8))));
            return ok("获取成功", "data", data);
        });
        s.on("GET", "/tenPayApp/prepay", r -> {
            BigDecimal fee = payableFee(s, r);
            if (fee == null) {
                return fail("订单不存在或已支付");
            }
            JsonObject data = new JsonObject();
            data.addProperty("appid", WECHAT_APP_ID);
            data.addProperty("partnerid", WECHAT_PARTNER);
            // The prepay id stands for this order and amount (in fen, as WeChat counts).
            data.addProperty("prepayid", "wx" + md5(r.get("systemNo") + ":" + fee.movePointRight(2).intValue()));
            data.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
            data.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            // WeChat's app-pay sign: MD5 of the fields in name order and the key, upper case.
            data.addProperty("sign", md5("appid=" + WECHAT_APP_ID + "&noncestr=" + data.get("noncestr").getAsString()
                    + "&package=Sign=WXPay&partnerid=" + WECHAT_PARTNER + "&prepayid=" + data.get("prepayid").getAsString()
                    + "&timestamp=" + data.get("timestamp").getAsString() + "&key=" + WECHAT_KEY).toUpperCase());
            return ok("获取成功", "data", data);
        });
    }

    private static JsonObject cartRow(StubServer s, String userId, Object productId) {
        for (JsonObject cart : s.findAll("carts", "userId", userId)) {
            if (cart.get("productId").getAsString().equals(String.valueOf(productId))) {
                return cart;
            }
        }
        return null;
    }

    private static void removeFromCart(StubServer s, String userId, String[] productIds) {
        for (String productId : productIds) {
            s.table("carts").remove(cartRow(s, userId, productId));
        }
    }

    /** The caller's order asked for by orderId when it has the given status, else null. */
    private static JsonObject ownOrder(StubServer s, StubServer.Request r, int status) {
        JsonObject order = s.find("orders", "id", r.get("orderId"));
        return order != null && order.get("userId").getAsString().equals(r.userId)
                && order.get("status").getAsInt() == status ? order : null;
    }

    /**
     * Makes an order of the products and counts asked for, priced from the products table, to the
     * caller's address: unpaid (status 0) or, for a big customer, awaiting review (-1). The products
     * leave stock and the caller's cart.
     */
    private static JsonObject saveOrder(StubServer s, StubServer.Request r, int status) {
        if (r.userId == null) {
            return fail("请先登录");
        }
        JsonObject address = s.find("addresses", "id", r.get("addressId"));
        if (address == null || !address.get("userId").getAsString().equals(r.userId)) {
            return fail("请选择收货地址");
        }
        String[] ids = r.get("productIds").split(","), nums = r.get("productNums").split(",");
        JsonArray lines = new JsonArray();
        BigDecimal amount = BigDecimal.ZERO;
        for (int i = 0; i < ids.length; i++) {
            JsonObject product = s.find("products", "id", ids[i]);
            if (product == null) {
                return fail("商品不存在");
            }
            int num = Integer.parseInt(nums[i]);
            if (num > product.get("stock").getAsInt()) {
                return fail(product.get("name").getAsString() + "库存不足");
            }
            JsonObject line = new JsonObject();
            line.add("productId", product.get("id"));
            line.add("title", product.get("name"));
            line.add("oneImage", product.get("imageOne"));
            line.add("unitPrice", product.get("price"));
            line.addProperty("num", num);
            lines.add(line);
            amount = amount.add(product.get("price").getAsBigDecimal().multiply(BigDecimal.valueOf(num)));
        }
        for (JsonElement line : lines) {
            JsonObject product = s.find("products", "id", line.getAsJsonObject().get("productId"));
            product.addProperty("stock", product.get("stock").getAsInt() - line.getAsJsonObject().get("num").getAsInt());
        }
        removeFromCart(s, r.userId, ids);
        JsonObject order = new JsonObject();
        order.addProperty("userId", Long.parseLong(r.userId));
        order.addProperty("amount", amount.setScale(2, RoundingMode.HALF_UP));
        order.addProperty("status", status);
        order.add("addressId", address.get("id"));
        order.add("address", AddressApi.bean(address).get("fullAddress"));
        order.addProperty("invoiceId", r.get("invoiceId") == null ? 0 : Long.parseLong(r.get("invoiceId")));
        order.add("products", lines);
        s.insert("orders", order);
        order.addProperty("systemNo", String.format("SO%d%06d", System.currentTimeMillis(), order.get("id").getAsLong()));
        return status == -1 ? ok("提交成功") : ok("下单成功", "orderId", order.get("id"), "systemNo", order.get("systemNo"));
    }

    /** What the unpaid shop or nest order with the asked systemNo still costs, or null when there is none. */
    private static BigDecimal payableFee(StubServer s, StubServer.Request r) {
        JsonObject order = s.find("orders", "systemNo", r.get("systemNo"));
        BigDecimal amount = null;
        if (order != null && order.get("status").getAsInt() == 0) {
            amount = order.get("amount").getAsBigDecimal();
        }
        // NestApi's nestOrders {userNestId, systemNo, totalFee}: unpaid while its nest in userNests has nestStatus 0.
        JsonObject nestOrder = s.find("nestOrders", "systemNo", r.get("systemNo"));
        JsonObject nest = nestOrder == null ? null : s.find("userNests", "id", nestOrder.get("userNestId"));
        if (nest != null && nest.get("nestStatus").getAsInt() == 0) {
            amount = nestOrder.get("totalFee").getAsBigDecimal();
        }
        if (amount == null) {
            return null;
        }
        BigDecimal coupon = r.get("couponFee") == null ? BigDecimal.ZERO : new BigDecimal(r.get("couponFee"));
        return amount.subtract(coupon).max(BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP);
    }
}
