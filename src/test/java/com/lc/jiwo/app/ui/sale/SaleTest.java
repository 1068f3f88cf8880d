/*
 * Drives the shop screens end to end under Robolectric against a stub server: the product list,
 * product detail, cart, order confirmation, invoice form, address picking and payment. Each test
 * seeds or edits server tables directly, taps views, then waits for the asynchronous replies
 * before checking both the screen and the stored rows. Screens that return a result are finished
 * by hand and their result is fed back to the caller, because Robolectric does not deliver it on
 * its own. Most tests log in first, and the cart helpers all read and write rows for user id 1.
 */
package com.lc.jiwo.app.ui.sale;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.lc.jiwo.R;
import com.lc.jiwo.ServerTestBase;
import com.alipay.sdk.app.PayTask;
import com.lc.jiwo.app.constant.ActionConst;
import com.lc.jiwo.app.constant.IntentKeyConstant;
import com.lc.jiwo.app.entity.bean.ConfirmOrderProductBean;
import com.lc.jiwo.app.entity.bean.JiWoInvoiceInfoBean;
import com.lc.jiwo.app.ui.HomeActivity;
import com.lc.jiwo.app.ui.SaleFragment;
import com.lc.jiwo.app.ui.mine.AddressManageListActivity;
import com.lc.jiwo.app.ui.mine.SaleOrderListActivity;
import com.lc.jiwo.app.ui.user.LoginActivity;
import com.lc.jiwo.library.pay.OtherPay;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import java.util.concurrent.ConcurrentHashMap;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.StubServer.fail;

/** Issue 8's jobs: the shop's products, the cart, the order with its address and invoice, and paying. */
public class SaleTest extends ServerTestBase {

    /** The number of data rows (an empty list shows one row: its empty view). */
    private static int rows(RecyclerView list) {
        // The cast works only for lists backed by a BaseQuickAdapter, and the count comes from the
        // adapter's data rather than getItemCount, so header and empty views are left out.
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    /**
     * Waits until the most recent toast equals the expected text, and fails with the toast
     * actually shown.
     */
    private static void toastAfter(String expected, Runnable tap) throws InterruptedException {
        // Clearing the recorded toasts first keeps a matching toast from an earlier step from
        // satisfying this wait.
        ShadowToast.reset();
        tap.run();
        try {
            waitFor(() -> expected.equals(latestToast()));
        } catch (AssertionError e) {
            // The rethrown error names the last toast seen, so a wrong message is visible in the
            // failure, not just a timeout.
            throw new AssertionError("toast: " + latestToast(), e);
        }
    }

    /**
     * Reads a product's cart quantity for user 1 straight from the server table. It answers 0 when
     * there is no row.
     */
    private static int cartNum(int productId) {
        JsonObject cart = null;
        for (JsonObject row : server.findAll("carts", "userId", 1)) {
            // If several rows match, the last one scanned wins.
            cart = row.get("productId").getAsInt() == productId ? row : cart;
        }
        return cart == null ? 0 : cart.get("num").getAsInt();
    }

    /**
     * Seeds a cart row on the server without going through the UI, for the same user id 1 that
     * cartNum and openCart read.
     */
    private static void addToCart(int productId, int num) {
        JsonObject cart = new JsonObject();
        cart.addProperty("userId", 1);
        cart.addProperty("productId", productId);
        cart.addProperty("num", num);
        server.insert("carts", cart);
    }

    /** Opens the shop tab of a new home screen and waits for its products; answers the tab's view. */
    private View openShop(HomeActivity home) throws InterruptedException {
        // Clicking this view is what switches the home screen to the shop tab.
        click(home.findViewById(R.id.ll_project_search));
        // Idling the main looper lets the fragment switch run, so the SaleFragment is among the
        // fragments scanned below.
        shadowOf(Looper.getMainLooper()).idle();
        View tab = null;
        for (Fragment shown : home.getSupportFragmentManager().getFragments()) {
            // Keeps the view of the last SaleFragment found. It stays null if none is attached,
            // and the next line then fails.
            tab = shown instanceof SaleFragment ? shown.getView() : tab;
        }
        RecyclerView products = tab.findViewById(R.id.rcl_list);
        // The three seeded products, ids 1 to 3, must arrive before any test reads rows.
        waitFor(() -> rows(products) == 3);
        return tab;
    }

    /**
     * Checks the titles, prices and images of the loaded rows, then changes a price on the server
     * and pulls to refresh so the list shows the new value.
     */
    @Test
    public void shopTabShowsTheProductsAndPullingReloadsThem() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View tab = openShop(home);
        RecyclerView list = tab.findViewById(R.id.rcl_list);
        View first = row(list, 0);
        assertEquals("土鸡蛋30枚装", text(first, R.id.tv_item_title));
        assertEquals("45.8", text(first, R.id.tv_item_price));
        // A non-null drawable shows the row's image was loaded, not just that the view exists.
        assertNotNull(((android.widget.ImageView) first.findViewById(R.id.iv_item_img)).getDrawable());
        assertEquals("12800.0", text(row(list, 2), R.id.tv_item_price));

        // Editing the stored product in place means only a fresh request can show 99.5, so the
        // refresh must really reach the server.
        server.find("products", "id", 2).addProperty("price", 99.5);
        ((SmartRefreshLayout) tab.findViewById(R.id.srl_refresh)).autoRefresh();
        waitFor(() -> "99.5".equals(text(row(list, 1), R.id.tv_item_price)));
    }

    /**
     * Logged out, the add icon opens the login screen and writes nothing; after logging in, the
     * same tap adds one unit.
     */
    @Test
    public void addingToTheCartFromTheListNeedsLoginAndToastsTheServersAnswer() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View tab = openShop(home);
        RecyclerView list = tab.findViewById(R.id.rcl_list);
        click(row(list, 1).findViewById(R.id.iv_item_add_cart));
        // getNextStartedActivity also consumes the recorded start, so later checks on this
        // activity begin clean.
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, cartNum(2));

        logIn();
        toastAfter("加入购物车成功", () -> click(row(list, 1).findViewById(R.id.iv_item_add_cart)));
        assertEquals(1, cartNum(2));
    }

    /**
     * Checks the detail screen's fields, that the description HTML is loaded into the WebView, and
     * that adding to the cart stores one unit.
     */
    @Test
    public void detailShowsTheProductItsHtmlAndTheNoticeAndAddsOneToTheCart() throws Exception {
        logIn();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View tab = openShop(home);
        RecyclerView list = tab.findViewById(R.id.rcl_list);
        click(row(list, 0));
        GoodsDetailActivity detail = opened(home, GoodsDetailActivity.class);
        // Both the name and a non-empty notice are awaited, because they can arrive from separate
        // replies.
        waitFor(() -> "土鸡蛋30枚装".equals(text(detail, R.id.tv_goods_name)) && text(detail, R.id.tv_alert).length() > 0);
        // The price view is looked up from the window's root view rather than from the activity.
        assertEquals("45.8", text(detail.findViewById(R.id.tv_goods_name).getRootView(), R.id.tv_item_price));
        assertEquals("已售120件", text(detail, R.id.tv_goods_sale_count));
        assertEquals("库存80件", text(detail, R.id.tv_item_stock));
        assertEquals("温馨提示：下单后48小时内发货。", text(detail, R.id.tv_alert).trim());
        // Robolectric's WebView shadow records the last loadDataWithBaseURL call, and its data is
        // the HTML the screen built.
        String html = shadowOf((WebView) detail.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("散养土鸡当日所产。"));
        // The width check shows the screen changes the HTML before loading it, not just passes the
        // server's text through.
        assertTrue(html.contains("width=\"100%\""));

        toastAfter("添加成功!", () -> click(detail.findViewById(R.id.tv_add_cart)));
        assertEquals(1, cartNum(1));
        // After a successful add, the button is enabled again for further taps.
        assertTrue(detail.findViewById(R.id.tv_add_cart).isEnabled());
    }

    /**
     * Checks that buy now puts the product in the server cart and opens the order screen with only
     * that product, at quantity 1.
     */
    @Test
    public void buyNowAddsTheProductAndOpensTheOrderWithItAlone() throws Exception {
        logIn();
        // The product id is passed as the String "2".
        Intent open = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("id", "2");
        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class, open).setup().get();
        waitFor(() -> "农家老母鸡".equals(text(detail, R.id.tv_goods_name)));
        click(detail.findViewById(R.id.tv_go_buy));
        // The order screen starts only after a server reply, so the test waits for a started
        // activity before taking it.
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        ConfrimOrderActivity order = opened(detail, ConfrimOrderActivity.class);
        RecyclerView lines = order.findViewById(R.id.rcl_list);
        // Two adapter items for one product: item 0 is not a product line, which is why the
        // product is read from row 1.
        assertEquals(2, lines.getAdapter().getItemCount());
        assertEquals("农家老母鸡", text(row(lines, 1), R.id.tv_item_title));
        assertEquals("1", text(row(lines, 1), R.id.tv_item_count));
        // 128.0 is the single chicken at quantity 1.
        assertEquals("128.0", text(order, R.id.tv_total_price));
        assertEquals(1, cartNum(2));
    }

    /** Opens the cart from the shop's cart icon, as the logged-in user, and waits for its rows. */
    private ShopCartActivity openCart() throws InterruptedException {
        // Reaches the cart the way a user does, through the shop tab's left icon.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(openShop(home).findViewById(R.id.iv_left_img));
        ShopCartActivity cart = opened(home, ShopCartActivity.class);
        // Waits until the list holds as many rows as the server has cart rows for user 1, so it
        // also works when the cart is empty.
        waitFor(() -> rows(cart.findViewById(R.id.rcl_list)) == server.findAll("carts", "userId", 1).size());
        return cart;
    }

    /**
     * Checks the cart's rows and that tapping minus or plus changes the stored quantity, with
     * minus refused at 1.
     */
    @Test
    public void cartListsWhatWasAddedAndItsCountsChangeOnTheServer() throws Exception {
        logIn();
        addToCart(1, 1);
        addToCart(2, 2);
        ShopCartActivity cart = openCart();
        RecyclerView list = cart.findViewById(R.id.rcl_list);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("农家老母鸡", text(row(list, 1), R.id.tv_item_title));
        assertEquals("2", text(row(list, 1), R.id.tv_item_count));

        // Row 0 is at quantity 1, so minus is refused with a toast and the server keeps 1.
        toastAfter("数量最少为1", () -> click(row(list, 0).findViewById(R.id.iv_item_reduce)));
        assertEquals(1, cartNum(1));
        click(row(list, 0).findViewById(R.id.iv_item_add));
        // Each count change waits for the screen first and then checks the server, because the
        // update goes through a request.
        waitFor(() -> "2".equals(text(row(list, 0), R.id.tv_item_count)));
        assertEquals(2, cartNum(1));
        click(row(list, 1).findViewById(R.id.iv_item_reduce));
        waitFor(() -> "1".equals(text(row(list, 1), R.id.tv_item_count)));
        assertEquals(1, cartNum(2));
    }

    /**
     * Checks the selection rules: refusals with nothing selected, the total for the selected rows,
     * checkout and delete of the selected rows, and an emptied cart after paying.
     */
    @Test
    public void cartSelectionSetsTheTotalAndDeletesOrChecksOutTheSelectedRows() throws Exception {
        logIn();
        addToCart(1, 2);
        addToCart(2, 1);
        ShopCartActivity cart = openCart();
        RecyclerView list = cart.findViewById(R.id.rcl_list);
        // With nothing selected, delete is refused, and so is checkout on the next line.
        toastAfter("未选中任何商品!", () -> click(cart.findViewById(R.id.tv_title_right)));
        toastAfter("没有任何商品!", () -> click(cart.findViewById(R.id.tv_go_count)));

        click(cart.findViewById(R.id.cb_shop_select));
        // Select all: 2 × 45.8 + 1 × 128 = 219.6.
        assertEquals("219.6", text(cart, R.id.tv_total_price));
        click(row(list, 1).findViewById(R.id.cb_item_select));
        // Unchecking the chicken row leaves 2 × 45.8 = 91.6.
        assertEquals("91.6", text(cart, R.id.tv_total_price));
        click(cart.findViewById(R.id.tv_go_count));
        ConfrimOrderActivity order = opened(cart, ConfrimOrderActivity.class);
        // Checkout passes the selected lines as a serializable "list" extra. Only the eggs, at
        // quantity 2, are in it.
        List<?> lines = (List<?>) order.getIntent().getExtras().getSerializable("list");
        assertEquals(1, lines.size());
        assertEquals("1", ((ConfirmOrderProductBean) lines.get(0)).getProductId());
        assertEquals(2, ((ConfirmOrderProductBean) lines.get(0)).getNum());

        // Delete removes the still-selected eggs row on the server as well as from the list.
        click(cart.findViewById(R.id.tv_title_right));
        waitFor(() -> rows(list) == 1);
        assertEquals("农家老母鸡", text(row(list, 0), R.id.tv_item_title));
        assertEquals(0, cartNum(1));
        assertEquals(1, cartNum(2));

        click(row(list, 0).findViewById(R.id.cb_item_select));
        // Only the chicken is left and selected, so the total is 1 × 128 = 128.0.
        assertEquals("128.0", text(cart, R.id.tv_total_price));
        click(cart.findViewById(R.id.tv_go_count));
        ConfrimOrderActivity rest = opened(cart, ConfrimOrderActivity.class);
        // Paying waits until the default address is shown, because the order screen refuses to pay
        // without an address.
        waitFor(() -> rest.findViewById(R.id.rl_address_info).getVisibility() == View.VISIBLE);
        click(rest.findViewById(R.id.tv_go_pay));
        // Submitting the order on the other screen empties the cart list here, resets the total to
        // 0.0 and unchecks select-all.
        waitFor(() -> rows(list) == 0);
        assertEquals("0.0", text(cart, R.id.tv_total_price));
        assertFalse(((CheckBox) cart.findViewById(R.id.cb_shop_select)).isChecked());
        assertEquals(0, cartNum(2));
    }

    /** The order screen as the cart's checkout opens it with every row of the cart selected. */
    private ConfrimOrderActivity orderFromCart() throws InterruptedException {
        // Every test using this helper seeds its cart first; select-all then checks out every row.
        ShopCartActivity cart = openCart();
        click(cart.findViewById(R.id.cb_shop_select));
        click(cart.findViewById(R.id.tv_go_count));
        return opened(cart, ConfrimOrderActivity.class);
    }

    /**
     * Follows a full checkout: default address, a quantity change, an invoice filled in on its own
     * screen, then the saved unpaid order and the pay screen's extras.
     */
    @Test
    public void orderWithTheDefaultAddressAndAnInvoiceBecomesAnUnpaidOrderAndOpensPaying() throws Exception {
        logIn();
        addToCart(1, 1);
        addToCart(2, 1);
        ConfrimOrderActivity order = orderFromCart();
        waitFor(() -> order.findViewById(R.id.rl_address_info).getVisibility() == View.VISIBLE);
        assertEquals("浙江省杭州市西湖区文三路1号", text(order, R.id.tv_item_address));
        assertEquals("张三 13800138000", text(order, R.id.tv_item_user_phone));
        RecyclerView lines = order.findViewById(R.id.rcl_list);
        // Row 1 is the eggs line; raising it to 2 gives 2 × 45.8 + 128 = 219.6.
        click(row(lines, 1).findViewById(R.id.iv_item_add));
        waitFor(() -> "219.6".equals(text(order, R.id.tv_total_price)));

        click(order.findViewById(R.id.rl_select_invoice_info));
        // The request is peeked, not consumed, so it can be handed back to receiveResult once the
        // invoice screen finishes.
        Intent asked = shadowOf(order).peekNextStartedActivity();
        InvoiceInfoActivity invoice = opened(order, InvoiceInfoActivity.class);
        ((EditText) invoice.findViewById(R.id.et_company_name)).setText("杭州鸡窝科技有限公司");
        ((EditText) invoice.findViewById(R.id.et_texpayer_id)).setText("91330100MA2AAAAA1X");
        ((EditText) invoice.findViewById(R.id.et_ticket_personal_phone)).setText("13800138000");
        ((EditText) invoice.findViewById(R.id.et_ticket_personal_email)).setText("user@shop.example");
        ((EditText) invoice.findViewById(R.id.et_ticket_personal_address)).setText("文三路1号");
        click(invoice.findViewById(R.id.tv_commit));
        waitFor(invoice::isFinishing);
        // The invoice screen's result is delivered by hand; the ticket label then shows the chosen
        // invoice kind.
        shadowOf(order).receiveResult(asked, shadowOf(invoice).getResultCode(), shadowOf(invoice).getResultIntent());
        assertEquals("企业普通发票", text(order, R.id.tv_select_ticket));

        click(order.findViewById(R.id.tv_go_pay));
        waitFor(() -> shadowOf(order).peekNextStartedActivity() != null);
        Intent pay = shadowOf(order).getNextStartedActivity();
        assertEquals(ConfrimPayActivity.class.getName(), pay.getComponent().getClassName());
        // The pay screen gets the order's id, number and fee as extras, and the order is found on
        // the server by that number.
        JsonObject saved = server.find("orders", "systemNo", pay.getStringExtra("no"));
        assertEquals(pay.getIntExtra("id", 0), saved.get("id").getAsInt());
        assertEquals(219.6f, pay.getFloatExtra("fee", 0), 0.001);
        assertEquals(0, saved.get("status").getAsInt());
        // The server stores the amount with two decimals, while the fee extra is a float.
        assertEquals("219.60", saved.get("amount").getAsString());
        assertEquals(server.find("invoices", "companyName", "杭州鸡窝科技有限公司").get("id"), saved.get("invoiceId"));
        assertEquals(2, saved.getAsJsonArray("products").size());
        assertTrue(server.findAll("carts", "userId", 1).isEmpty());
        // Eggs stock falls from 80 to 78 for the two ordered.
        assertEquals(78, server.find("products", "id", 1).get("stock").getAsInt());
    }

    /**
     * Checks that with no default address, paying is refused until an address is picked from the
     * address list.
     */
    @Test
    public void withoutADefaultAddressTheOrderAsksForOneAndTakesThePickedOne() throws Exception {
        logIn();
        addToCart(2, 1);
        // Changing isDefault on the only address leaves the order screen with no default to show.
        server.find("addresses", "id", 1).addProperty("isDefault", 2);
        ConfrimOrderActivity order = orderFromCart();
        waitFor(() -> order.findViewById(R.id.rl_address_empty).getVisibility() == View.VISIBLE);
        toastAfter("请选择收货地址", () -> click(order.findViewById(R.id.tv_go_pay)));
        // The one unpaid order is the seeded one, so the refused attempt created nothing.
        assertEquals(1, server.findAll("orders", "status", 0).size());

        click(order.findViewById(R.id.rl_address_empty));
        Intent asked = shadowOf(order).peekNextStartedActivity();
        AddressManageListActivity addresses = opened(order, AddressManageListActivity.class);
        RecyclerView list = addresses.findViewById(R.id.rcl_list);
        waitFor(() -> rows(list) == 1);
        click(row(list, 0));
        // Tapping an address finishes the list screen at once, so no wait is needed before taking
        // its result.
        assertTrue(addresses.isFinishing());
        shadowOf(order).receiveResult(asked, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
        assertEquals("浙江省杭州市西湖区文三路1号", text(order, R.id.tv_item_address));
        click(order.findViewById(R.id.tv_go_pay));
        waitFor(() -> shadowOf(order).peekNextStartedActivity() != null);
        // A second unpaid order now exists, created by the accepted submit.
        assertEquals(2, server.findAll("orders", "status", 0).size());
    }

    /**
     * A total of 12800 switches the submit button to the big-customer label and sends an order
     * that waits for approval instead of opening payment.
     */
    @Test
    public void aTotalOverTenThousandIsSentAsABigCustomerOrderAndCloses() throws Exception {
        logIn();
        addToCart(3, 1);
        ConfrimOrderActivity order = orderFromCart();
        // The label is set from the total before the address has loaded.
        assertEquals("大客户订单提交", text(order, R.id.tv_go_pay));
        waitFor(() -> order.findViewById(R.id.rl_address_info).getVisibility() == View.VISIBLE);
        toastAfter("大客户订单提交成功，等待审核", () -> click(order.findViewById(R.id.tv_go_pay)));
        assertTrue(order.isFinishing());
        assertNull(shadowOf(order).getNextStartedActivity());
        // Big-customer orders are stored with status -1, not the unpaid 0.
        assertEquals(1, server.findAll("orders", "status", -1).size());
    }

    /**
     * Steps through the invoice form's checks in the order the form runs them, fixing one field at
     * a time, then saves and checks the result.
     */
    @Test
    public void invoiceRefusesEachMissingOrMalformedFieldInTheCodesOrderThenSavesIt() throws Exception {
        logIn();
        InvoiceInfoActivity blank = Robolectric.buildActivity(InvoiceInfoActivity.class).setup().get();
        toastAfter("请选择发票类型!", () -> click(blank.findViewById(R.id.tv_commit)));
        // Each field is filled only after the previous refusal, so each toast shows which check is
        // reached next.
        click(blank.findViewById(R.id.tv_ele_invoice));
        toastAfter("请选择个人还是企业!", () -> click(blank.findViewById(R.id.tv_commit)));
        click(blank.findViewById(R.id.cb_personal));
        toastAfter("个人名称不能为空!", () -> click(blank.findViewById(R.id.tv_commit)));

        // With page type 1, the first check reached is the company name.
        Intent fromOrder = new Intent(RuntimeEnvironment.getApplication(), InvoiceInfoActivity.class)
                .putExtra(IntentKeyConstant.KEY_BUNDLE_PAGE_TYPE, 1);
        InvoiceInfoActivity form = Robolectric.buildActivity(InvoiceInfoActivity.class, fromOrder).setup().get();
        toastAfter("企业名称不能为空!", () -> click(form.findViewById(R.id.tv_commit)));
        type(form, R.id.et_company_name, "杭州鸡窝科技有限公司");
        toastAfter("纳税人识别号不能为空!", () -> click(form.findViewById(R.id.tv_commit)));
        type(form, R.id.et_texpayer_id, "91330100MA2AAAAA1X");
        toastAfter("收票人手机不能为空!", () -> click(form.findViewById(R.id.tv_commit)));
        type(form, R.id.et_ticket_personal_phone, "12345");
        toastAfter("手机号码格式不正确!", () -> click(form.findViewById(R.id.tv_commit)));
        type(form, R.id.et_ticket_personal_phone, "13800138000");
        toastAfter("收票人邮箱不能为空!", () -> click(form.findViewById(R.id.tv_commit)));
        type(form, R.id.et_ticket_personal_email, "user@");
        toastAfter("邮箱格式不正确!", () -> click(form.findViewById(R.id.tv_commit)));
        type(form, R.id.et_ticket_personal_email, "user@shop.example");
        toastAfter("收票人地址不能为空!!", () -> click(form.findViewById(R.id.tv_commit)));
        // None of the refused submits stored an invoice.
        assertTrue(server.table("invoices").isEmpty());

        // The electronic invoice type is chosen only now; the earlier fields already pass, so the
        // next submit saves.
        click(form.findViewById(R.id.tv_ele_invoice));
        toastAfter("提交成功!", () -> click(form.findViewById(R.id.tv_commit)));
        assertTrue(form.isFinishing());
        // The saved invoice comes back in the result intent as "obj", and its id finds the stored
        // row, which holds the taxpayer number.
        JiWoInvoiceInfoBean.Invoice saved = (JiWoInvoiceInfoBean.Invoice) shadowOf(form).getResultIntent().getSerializableExtra("obj");
        assertEquals("企业电子发票", saved.getInvoiceName());
        assertEquals("91330100MA2AAAAA1X", server.find("invoices", "id", saved.getInvoiceId()).get("invoiceNo").getAsString());
    }

    /** The seeded unpaid order's row in 我的's order list, whose pay button opens paying for a result. */
    private static final class OrderList {
        /**
         * The order list screen is built as the field initializer runs, before the constructor
         * body looks for the unpaid page.
         */
        final SaleOrderListActivity screen = Robolectric.buildActivity(SaleOrderListActivity.class).setup().get();
        final RecyclerView unpaid;
        Intent payRequest;

        /**
         * Picks the page whose "status" argument is 0 and waits for its one row, the seeded unpaid
         * order.
         */
        OrderList() throws InterruptedException {
            RecyclerView list = null;
            for (Fragment page : screen.getSupportFragmentManager().getFragments()) {
                // Every fragment must have arguments with "status" or this line throws; the last
                // page with 0 wins.
                list = page.getArguments().getInt("status") == 0 ? page.getView().findViewById(R.id.rcl_list) : list;
            }
            unpaid = list;
            waitFor(() -> rows(unpaid) == 1);
        }

        /**
         * Taps the row's pay button, keeps the request intent for delivering the result later, and
         * builds the pay screen from that same intent.
         */
        ConfrimPayActivity pay() {
            click(row(unpaid, 0).findViewById(R.id.tv_item_function_btn));
            payRequest = shadowOf(screen).getNextStartedActivity();
            assertEquals("SO201903010001", payRequest.getStringExtra("no"));
            return Robolectric.buildActivity(ConfrimPayActivity.class, payRequest).setup().get();
        }
    }

    /**
     * Checks that with the stubbed Alipay answer left as it is, payment is reported cancelled, the
     * pay screen stays open and the order stays unpaid.
     */
    @Test
    public void alipayAnswersUnpaidSoTheOrderStaysUnpaidInTheOrderList() throws Exception {
        logIn();
        OrderList orders = new OrderList();
        ConfrimPayActivity pay = orders.pay();
        // The fee shown is the seeded order's 45.8.
        assertEquals("45.8", text(pay, R.id.tv_pay_fee));
        toastAfter("支付已取消", () -> click(pay.findViewById(R.id.tv_confirm_pay)));
        assertFalse(pay.isFinishing());
        // Even after the pay screen's result is delivered, the order row stays in the unpaid list.
        shadowOf(orders.screen).receiveResult(orders.payRequest, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        assertEquals(1, rows(orders.unpaid));
        assertEquals(0, server.find("orders", "systemNo", "SO201903010001").get("status").getAsInt());
    }

    /**
     * Checks that a paid Alipay answer reports success, finishes the pay screen with isSuccess
     * set, and removes the row from the unpaid list.
     */
    @Test
    public void aPaidAlipayAnswerReportsSuccessAndTheOrderListDropsTheRow() throws Exception {
        logIn();
        OrderList orders = new OrderList();
        ConfrimPayActivity pay = orders.pay();
        // The static resultStatus field on PayTask is reached by reflection and sets the answer
        // the next pay call gets.
        Field status = PayTask.class.getDeclaredField("resultStatus");
        status.setAccessible(true);
        status.set(null, "9000");
        try {
            toastAfter("支付成功", () -> click(pay.findViewById(R.id.tv_confirm_pay)));
        } finally {
            // Restored in finally, even if the wait fails, so later tests in the same run get
            // "6001" back.
            status.set(null, "6001");
        }
        assertTrue(pay.isFinishing());
        assertTrue(shadowOf(pay).getResultIntent().getBooleanExtra("isSuccess", false));
        shadowOf(orders.screen).receiveResult(orders.payRequest, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        assertEquals(0, rows(orders.unpaid));
    }

    /**
     * Checks that choosing WeChat Pay is refused when WeChat is not installed, and that an order
     * number the server does not know is refused.
     */
    @Test
    public void weChatIsNotInstalledAndAnUnknownOrderIsRefused() throws Exception {
        logIn();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ConfrimPayActivity.class)
                .putExtra("id", 1).putExtra("fee", 45.8f).putExtra("no", "SO201903010001");
        ConfrimPayActivity pay = Robolectric.buildActivity(ConfrimPayActivity.class, open).setup().get();
        click(pay.findViewById(R.id.cb_wxpay));
        toastAfter("未安装微信", () -> click(pay.findViewById(R.id.tv_confirm_pay)));

        // The same intent is reused with only the order number changed, so the id and fee stay
        // valid and only the number can cause the refusal.
        open.putExtra("no", "SO000000");
        ConfrimPayActivity unknown = Robolectric.buildActivity(ConfrimPayActivity.class, open).setup().get();
        toastAfter("订单不存在或已支付", () -> click(unknown.findViewById(R.id.tv_confirm_pay)));
    }

    /**
     * Checks that confirming the quantity dialog with nothing typed is refused and leaves the line
     * and the total as they were.
     */
    @Test
    public void anEmptyQuantityInTheOrderIsRefusedWithoutChangingTheLine() throws Exception {
        logIn();
        addToCart(2, 1);
        ConfrimOrderActivity order = orderFromCart();
        RecyclerView lines = order.findViewById(R.id.rcl_list);
        click(row(lines, 1).findViewById(R.id.tv_item_count));
        // Tapping the count opens an AlertDialog, taken from Robolectric's record of the latest
        // dialog.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        toastAfter("数量必须大于0", () -> dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick());
        assertEquals("1", text(row(lines, 1), R.id.tv_item_count));
        assertEquals("128.0", text(order, R.id.tv_total_price));
    }

    /**
     * Counts the receivers registered for the sale-refresh action by reading
     * LocalBroadcastManager's private mActions map. An action with no entry counts as 0.
     */
    private static int saleRefreshReceivers() {
        Map<String, List<?>> actions = ReflectionHelpers.getField(
                LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()), "mActions");
        List<?> receivers = actions.get(ActionConst.ACTION_SALE_RERESH_UI);
        return receivers == null ? 0 : receivers.size();
    }

    @Test
    public void aClosedCartNoLongerListensForRefreshes() throws Exception {
        logIn();
        int before = saleRefreshReceivers();
        ActivityController<ShopCartActivity> cart = Robolectric.buildActivity(ShopCartActivity.class).setup();
        assertEquals(before + 1, saleRefreshReceivers());
        cart.pause().stop().destroy();
        assertEquals(before, saleRefreshReceivers());
    }

    /**
     * Opens a product's detail screen directly, with the id passed as a String extra.
     */
    private static GoodsDetailActivity openGoods(String id) {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("id", id);
        return Robolectric.buildActivity(GoodsDetailActivity.class, open).setup().get();
    }

    /**
     * Checks that when the add-to-cart request fails, the button is enabled again and nothing is
     * stored, and that a later tap succeeds.
     */
    @Test
    public void aFailedAddToCartTurnsTheButtonBackOn() throws Exception {
        logIn();
        GoodsDetailActivity detail = openGoods("1");
        waitFor(() -> "土鸡蛋30枚装".equals(text(detail, R.id.tv_goods_name)));
        View add = detail.findViewById(R.id.tv_add_cart);
        // Breaks only the add-or-delete route, so the product data already loaded is unaffected.
        breakRoute("GET", "/api/cartProductMapping/addOrDeleteProduct");
        click(add);
        waitFor(add::isEnabled);
        // After server.reset() the failed tap has still stored nothing, and the next tap goes
        // through.
        server.reset();
        assertEquals(0, cartNum(1));
        toastAfter("添加成功!", () -> click(add));
        assertEquals(1, cartNum(1));
    }

    /**
     * Checks that with the product data refused, buy now starts nothing and writes nothing, while
     * add to cart still works.
     */
    @Test
    public void buyNowBeforeTheProductIsShownDoesNothing() throws Exception {
        logIn();
        // The detail request answers with a failure, so the screen never shows a product.
        server.on("GET", "/api/product/getProductData", r -> StubServer.fail("商品已下架"));
        GoodsDetailActivity detail = openGoods("2");
        click(detail.findViewById(R.id.tv_go_buy));
        toastAfter("添加成功!", () -> click(detail.findViewById(R.id.tv_add_cart)));
        // Exactly one unit is stored, the one from add to cart, so buy now sent no add of its own.
        assertEquals("only the add to the cart reached the server", 1, cartNum(2));
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    /**
     * Checks what the prepay request for pay type 1 sends to the WeChat prepay route, using a stub
     * that records the parameters and answers with a failure.
     */
    @Test
    public void theTypedPrepayPostsTheOrderToTheWeChatEndpointForType1() throws Exception {
        // A concurrent map, because the stub's handler fills it while the test thread polls it.
        Map<String, String> asked = new ConcurrentHashMap<>();
        server.on("POST", "/tenPayApp/prepay", r -> {
            asked.putAll(r.params);
            return fail("未支付");
        });
        // Called directly, without any screen; the context is the test application.
        OtherPay.getInstance().getPrepayID(RuntimeEnvironment.getApplication(), null, "SO201903010001", "45.8", 1, "TAG");
        waitFor(() -> !asked.isEmpty());
        assertEquals("WECHAT_PAY", asked.get("dealSourceId"));
        // The assertion message is the thirdParty value itself, so a failure shows what was sent.
        assertTrue(asked.get("thirdParty"), asked.get("thirdParty").contains("SO201903010001"));
    }
}
