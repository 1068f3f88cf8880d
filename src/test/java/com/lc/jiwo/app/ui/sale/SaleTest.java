package com.lc.jiwo.app.ui.sale;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lc.jiwo.R;
import com.lc.jiwo.ServerTestBase;
import com.lc.jiwo.app.constant.PreferenceConstant;
import com.lc.jiwo.app.entity.bean.ConfirmOrderProductBean;
import com.lc.jiwo.app.ui.HomeActivity;
import com.lc.jiwo.app.ui.SaleFragment;
import com.lc.jiwo.app.ui.mine.AddressManageListActivity;
import com.lc.jiwo.app.ui.user.LoginActivity;
import com.lc.jiwo.app.utils.PreferenceUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 8's jobs: the shop's products, the cart, the order with its address and invoice, and paying. */
public class SaleTest extends ServerTestBase {

    private static void login() {
        PreferenceUtil.putString(RuntimeEnvironment.getApplication(), PreferenceConstant.KEY_USER_ID, "1");
        PreferenceUtil.putBoolean(RuntimeEnvironment.getApplication(), PreferenceConstant.KEY_USER_LOGIN_STATUS, true);
        PreferenceUtil.putString(RuntimeEnvironment.getApplication(), PreferenceConstant.KEY_USER_PHONE, "13800138000");
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(type, started).setup().get();
    }

    /** The list's row at an adapter position, laid out as a screen would. */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static void toastAfter(String expected, Runnable tap) throws InterruptedException {
        ShadowToast.reset();
        tap.run();
        waitFor(() -> expected.equals(latestToast()));
    }

    private static int cartNum(int productId) {
        JsonObject cart = null;
        for (JsonObject row : server.findAll("carts", "userId", 1)) {
            cart = row.get("productId").getAsInt() == productId ? row : cart;
        }
        return cart == null ? 0 : cart.get("num").getAsInt();
    }

    private static void addToCart(int productId, int num) {
        JsonObject cart = new JsonObject();
        cart.addProperty("userId", 1);
        cart.addProperty("productId", productId);
        cart.addProperty("num", num);
        server.insert("carts", cart);
    }

    /** Opens the shop tab of a new home screen and waits for its products. */
    private RecyclerView openShop(HomeActivity home) throws InterruptedException {
        home.findViewById(R.id.ll_project_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = null;
        for (Fragment shown : home.getSupportFragmentManager().getFragments()) {
            list = shown instanceof SaleFragment ? shown.getView().findViewById(R.id.rcl_list) : list;
        }
        RecyclerView products = list;
        waitFor(() -> products.getAdapter().getItemCount() == 3);
        return products;
    }

    @Test
    public void shopTabShowsTheProductsAndPullingReloadsThem() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView list = openShop(home);
        View first = row(list, 0);
        assertEquals("土鸡蛋30枚装", text(first, R.id.tv_item_title));
        assertEquals("45.8", text(first, R.id.tv_item_price));
        assertNotNull(((android.widget.ImageView) first.findViewById(R.id.iv_item_img)).getDrawable());
        assertEquals("12800.0", text(row(list, 2), R.id.tv_item_price));

        server.find("products", "id", 2).addProperty("price", 99.5);
        ((SmartRefreshLayout) home.findViewById(R.id.srl_refresh)).autoRefresh();
        waitFor(() -> "99.5".equals(text(row(list, 1), R.id.tv_item_price)));
    }

    @Test
    public void addingToTheCartFromTheListNeedsLoginAndToastsTheServersAnswer() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView list = openShop(home);
        row(list, 1).findViewById(R.id.iv_item_add_cart).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, cartNum(2));

        login();
        toastAfter("加入购物车成功", () -> row(list, 1).findViewById(R.id.iv_item_add_cart).performClick());
        assertEquals(1, cartNum(2));
    }

    @Test
    public void detailShowsTheProductItsHtmlAndTheNoticeAndAddsOneToTheCart() throws Exception {
        login();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView list = openShop(home);
        row(list, 0).performClick();
        GoodsDetailActivity detail = next(home, GoodsDetailActivity.class);
        waitFor(() -> "土鸡蛋30枚装".equals(text(detail, R.id.tv_goods_name)) && text(detail, R.id.tv_alert).length() > 0);
        assertEquals("45.8", text(detail.findViewById(R.id.tv_goods_name).getRootView(), R.id.tv_item_price));
        assertEquals("已售120件", text(detail, R.id.tv_goods_sale_count));
        assertEquals("库存80件", text(detail, R.id.tv_item_stock));
        assertEquals("温馨提示：下单后48小时内发货。", text(detail, R.id.tv_alert).trim());
        String html = shadowOf((WebView) detail.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("散养土鸡当日所产。"));
        assertTrue(html.contains("width=\"100%\""));

        toastAfter("添加成功!", () -> detail.findViewById(R.id.tv_add_cart).performClick());
        assertEquals(1, cartNum(1));
        assertTrue(detail.findViewById(R.id.tv_add_cart).isEnabled());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void buyNowAddsTheProductAndOpensTheOrderWithItAlone() throws Exception {
        login();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("id", "2");
        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class, open).setup().get();
        waitFor(() -> "农家老母鸡".equals(text(detail, R.id.tv_goods_name)));
        detail.findViewById(R.id.tv_go_buy).performClick();
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        ConfrimOrderActivity order = next(detail, ConfrimOrderActivity.class);
        RecyclerView lines = order.findViewById(R.id.rcl_list);
        assertEquals(2, lines.getAdapter().getItemCount());
        assertEquals("农家老母鸡", text(row(lines, 1), R.id.tv_item_title));
        assertEquals("1", text(row(lines, 1), R.id.tv_item_count));
        assertEquals("128.0", text(order, R.id.tv_total_price));
        assertEquals(1, cartNum(2));
    }

    /** Opens the cart from the shop's cart icon, as the logged-in user, and waits for its rows. */
    private ShopCartActivity openCart() throws InterruptedException {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        openShop(home);
        home.findViewById(R.id.iv_left_img).performClick();
        ShopCartActivity cart = next(home, ShopCartActivity.class);
        waitFor(() -> ((RecyclerView) cart.findViewById(R.id.rcl_list)).getAdapter().getItemCount() == server.findAll("carts", "userId", 1).size());
        return cart;
    }

    @Test
    public void cartListsWhatWasAddedAndItsCountsChangeOnTheServer() throws Exception {
        login();
        addToCart(1, 1);
        addToCart(2, 2);
        ShopCartActivity cart = openCart();
        RecyclerView list = cart.findViewById(R.id.rcl_list);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("农家老母鸡", text(row(list, 1), R.id.tv_item_title));
        assertEquals("2", text(row(list, 1), R.id.tv_item_count));

        toastAfter("数量最少为1", () -> row(list, 0).findViewById(R.id.iv_item_reduce).performClick());
        assertEquals(1, cartNum(1));
        row(list, 0).findViewById(R.id.iv_item_add).performClick();
        waitFor(() -> "2".equals(text(row(list, 0), R.id.tv_item_count)));
        assertEquals(2, cartNum(1));
        row(list, 1).findViewById(R.id.iv_item_reduce).performClick();
        waitFor(() -> "1".equals(text(row(list, 1), R.id.tv_item_count)));
        assertEquals(1, cartNum(2));
    }

    @Test
    public void cartSelectionSetsTheTotalAndDeletesOrChecksOutTheSelectedRows() throws Exception {
        login();
        addToCart(1, 2);
        addToCart(2, 1);
        ShopCartActivity cart = openCart();
        RecyclerView list = cart.findViewById(R.id.rcl_list);
        toastAfter("未选中任何商品!", () -> cart.findViewById(R.id.tv_title_right).performClick());
        toastAfter("没有任何商品!", () -> cart.findViewById(R.id.tv_go_count).performClick());

        cart.findViewById(R.id.cb_shop_select).performClick();
        assertEquals("219.6", text(cart, R.id.tv_total_price));
        row(list, 1).findViewById(R.id.cb_item_select).performClick();
        assertEquals("91.6", text(cart, R.id.tv_total_price));
        cart.findViewById(R.id.tv_go_count).performClick();
        ConfrimOrderActivity order = next(cart, ConfrimOrderActivity.class);
        List<?> lines = (List<?>) order.getIntent().getExtras().getSerializable("list");
        assertEquals(1, lines.size());
        assertEquals("1", ((ConfirmOrderProductBean) lines.get(0)).getProductId());
        assertEquals(2, ((ConfirmOrderProductBean) lines.get(0)).getNum());

        cart.findViewById(R.id.tv_title_right).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("农家老母鸡", text(row(list, 0), R.id.tv_item_title));
        assertEquals(0, cartNum(1));
        assertEquals(1, cartNum(2));
    }

    /** The order screen as the cart's checkout opens it with every row of the cart selected. */
    private ConfrimOrderActivity orderFromCart() throws InterruptedException {
        ShopCartActivity cart = openCart();
        cart.findViewById(R.id.cb_shop_select).performClick();
        cart.findViewById(R.id.tv_go_count).performClick();
        return next(cart, ConfrimOrderActivity.class);
    }

    @Test
    public void orderWithTheDefaultAddressAndAnInvoiceBecomesAnUnpaidOrderAndOpensPaying() throws Exception {
        login();
        addToCart(1, 1);
        addToCart(2, 1);
        ConfrimOrderActivity order = orderFromCart();
        waitFor(() -> order.findViewById(R.id.rl_address_info).getVisibility() == View.VISIBLE);
        assertEquals("浙江省杭州市西湖区文三路1号", text(order, R.id.tv_item_address));
        assertEquals("张三 13800138000", text(order, R.id.tv_item_user_phone));
        RecyclerView lines = order.findViewById(R.id.rcl_list);
        row(lines, 1).findViewById(R.id.iv_item_add).performClick();
        waitFor(() -> "219.6".equals(text(order, R.id.tv_total_price)));

        order.findViewById(R.id.rl_select_invoice_info).performClick();
        InvoiceInfoActivity invoice = next(order, InvoiceInfoActivity.class);
        ((EditText) invoice.findViewById(R.id.et_company_name)).setText("杭州鸡窝科技有限公司");
        ((EditText) invoice.findViewById(R.id.et_texpayer_id)).setText("91330100MA2AAAAA1X");
        ((EditText) invoice.findViewById(R.id.et_ticket_personal_phone)).setText("13800138000");
        ((EditText) invoice.findViewById(R.id.et_ticket_personal_email)).setText("user@shop.example");
        ((EditText) invoice.findViewById(R.id.et_ticket_personal_address)).setText("文三路1号");
        invoice.findViewById(R.id.tv_commit).performClick();
        waitFor(invoice::isFinishing);
        shadowOf(order).receiveResult(shadowOf(order).getNextStartedActivity(), shadowOf(invoice).getResultCode(), shadowOf(invoice).getResultIntent());
        assertEquals("企业普通发票", text(order, R.id.tv_select_ticket));

        order.findViewById(R.id.tv_go_pay).performClick();
        waitFor(() -> shadowOf(order).peekNextStartedActivity() != null);
        Intent pay = shadowOf(order).getNextStartedActivity();
        assertEquals(ConfrimPayActivity.class.getName(), pay.getComponent().getClassName());
        JsonObject saved = server.find("orders", "systemNo", pay.getStringExtra("no"));
        assertEquals(pay.getIntExtra("id", 0), saved.get("id").getAsInt());
        assertEquals(219.6f, pay.getFloatExtra("fee", 0), 0.001);
        assertEquals(0, saved.get("status").getAsInt());
        assertEquals("219.60", saved.get("amount").getAsString());
        assertEquals(server.find("invoices", "companyName", "杭州鸡窝科技有限公司").get("id"), saved.get("invoiceId"));
        assertEquals(2, saved.getAsJsonArray("products").size());
        assertTrue(server.findAll("carts", "userId", 1).isEmpty());
        assertEquals(78, server.find("products", "id", 1).get("stock").getAsInt());
    }

    @Test
    public void withoutADefaultAddressTheOrderAsksForOneAndTakesThePickedOne() throws Exception {
        login();
        addToCart(2, 1);
        server.find("addresses", "id", 1).addProperty("isDefault", 2);
        ConfrimOrderActivity order = orderFromCart();
        waitFor(() -> order.findViewById(R.id.rl_address_empty).getVisibility() == View.VISIBLE);
        toastAfter("请选择收货地址", () -> order.findViewById(R.id.tv_go_pay).performClick());
        assertEquals(1, server.findAll("orders", "status", 0).size());

        order.findViewById(R.id.rl_address_empty).performClick();
        AddressManageListActivity addresses = next(order, AddressManageListActivity.class);
        RecyclerView list = addresses.findViewById(R.id.rcl_list);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        row(list, 0).performClick();
        assertTrue(addresses.isFinishing());
        shadowOf(order).receiveResult(shadowOf(order).getNextStartedActivity(), shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
        assertEquals("浙江省杭州市西湖区文三路1号", text(order, R.id.tv_item_address));
        order.findViewById(R.id.tv_go_pay).performClick();
        waitFor(() -> shadowOf(order).peekNextStartedActivity() != null);
        assertEquals(2, server.findAll("orders", "status", 0).size());
    }

    @Test
    public void aTotalOverTenThousandIsSentAsABigCustomerOrderAndCloses() throws Exception {
        login();
        addToCart(3, 1);
        ConfrimOrderActivity order = orderFromCart();
        assertEquals("大客户订单提交", text(order, R.id.tv_go_pay));
        waitFor(() -> order.findViewById(R.id.rl_address_info).getVisibility() == View.VISIBLE);
        toastAfter("大客户订单提交成功，等待审核", () -> order.findViewById(R.id.tv_go_pay).performClick());
        assertTrue(order.isFinishing());
        assertNull(shadowOf(order).getNextStartedActivity());
        assertEquals(1, server.findAll("orders", "status", -1).size());
    }
}
