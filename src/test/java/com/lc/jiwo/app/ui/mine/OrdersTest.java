/*
 * Exercises three order screens against the stub server: the shop order list with one fragment per
 * status, the nest order list, and the logistics list with its catch and egg fragments. Helpers
 * find a fragment's RecyclerView, wait until its adapter data reaches a count, confirm the shared
 * hint dialog, and check the tracking screen a tap opened. The tests cancel, receive, pay and
 * track orders and check that the server's tables follow. They also check that failed or broken
 * reloads stop the spinner and that a destroyed list ignores the reload broadcast.
 */
package com.lc.jiwo.app.ui.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lc.jiwo.R;
import com.lc.jiwo.app.constant.ActionConst;
import com.lc.jiwo.app.constant.IntentKeyConstant;
import com.lc.jiwo.app.ui.sale.ConfrimPayActivity;
import com.lc.jiwo.library.jiaozi.JiaoZiMediaPlayActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 9's jobs 8-10: shop orders by status, nest orders, and the logistics of catches and eggs. */
public class OrdersTest extends MineTestBase {

    /** The list of the page whose fragment is of the given class and, for sale orders, status. */
    private static RecyclerView list(FragmentActivity page, Class<?> type, int status) {
        // The first matching fragment wins; one without arguments matches any status, so the
        // status only picks among fragments that carry one, such as the shop list's tabs.
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && (f.getArguments() == null || f.getArguments().getInt("status") == status)) {
                return f.getView().findViewById(R.id.rcl_list);
            }
        }
        throw new AssertionError("no such page");
    }

    /**
     * waitForRows only makes sure of position 0; other positions need their own wait or scroll, as
     * the nest test does for row 3.
     */
    private static View row(RecyclerView list, int position, int id) {
        return list.getLayoutManager().findViewByPosition(position).findViewById(id);
    }

    private static void waitForRows(RecyclerView list, int count) throws InterruptedException {
        // Counts the adapter's data list rather than getItemCount, which in this adapter library
        // can include header, footer or load-more views; for a count of 0 no row can be laid out,
        // so only the data size is checked.
        waitFor(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == count
                && (count == 0 || list.getLayoutManager().findViewByPosition(0) != null));
    }

    private static void confirm(String message) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.onWindowFocusChanged(true); // as a phone gives the shown dialog's window focus
        // The exact message tells the cancel confirmation from the receive confirmation.
        assertEquals(message, ((TextView) dialog.findViewById(R.id.hint_dialog_message_tv)).getText().toString());
        // OK runs the action the dialog was shown for.
        tap(dialog.findViewById(R.id.hint_dialog_ok_btn));
    }

    /** Opens the tracking screen the tap started and checks it shows the courier's page for that number. */
    private static void assertTracking(Activity from, String expressNo) {
        OrderLogisticsDetailActivity detail = opened(from, OrderLogisticsDetailActivity.class);
        WebView web = detail.findViewById(R.id.webView);
        // Only a prefix of the loaded URL is compared, so anything after the number is allowed.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://m.kuaidi100.com/index_all.html?type=shunfeng&postid=" + expressNo));
        assertEquals("顺丰速运", ((TextView) detail.findViewById(R.id.tv_ex_name)).getText().toString());
        assertEquals("官方电话: 95338", ((TextView) detail.findViewById(R.id.tv_ex_phone)).getText().toString());
    }

    @Test
    public void shopOrdersAreCancelledReceivedAndTracked() throws Exception {
        logIn();
        Bundle tab = new Bundle();
        // Starts on tab index 2, yet the fragments for statuses 0, 2 and 3 are all looked up and
        // each must load one order.
        tab.putInt("index", 2);
        SaleOrderListActivity page = Robolectric.buildActivity(SaleOrderListActivity.class, new Intent().putExtras(tab)).setup().get();
        RecyclerView unpaid = list(page, SaleOrderListFragment.class, 0), sending = list(page, SaleOrderListFragment.class, 2),
                received = list(page, SaleOrderListFragment.class, 3);
        waitForRows(unpaid, 1);
        waitForRows(sending, 1);
        waitForRows(received, 1);
        assertEquals("SO201903010001", ((TextView) row(unpaid, 0, R.id.tv_order_no)).getText().toString());
        assertEquals("待支付", ((TextView) row(unpaid, 0, R.id.tv_order_status)).getText().toString());

        // On an unpaid row this view cancels; after confirming, the order leaves the list and
        // server.find returns null for id 1.
        tap(row(unpaid, 0, R.id.tv_item_pay_status));
        confirm("是否确认取消订单?");
        waitForRows(unpaid, 0);
        assertEquals("取消成功!", latestToast());
        assertEquals(null, server.find("orders", "id", 1));

        // On a sending row the function button confirms receipt: order 3 gets status 3, leaves the
        // sending tab, and the received tab grows from 1 to 2.
        tap(row(sending, 0, R.id.tv_item_function_btn));
        confirm("是否确认收货?");
        waitForRows(sending, 0);
        waitForRows(received, 2);
        // One more idle lets any further posted work run before counting again, so an order listed
        // twice would show up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("the received tab lists each order once", 2, ((BaseQuickAdapter<?, ?>) received.getAdapter()).getData().size());
        assertEquals(3, server.find("orders", "id", 3).get("status").getAsInt());

        // On a received row the pay-status view opens tracking.
        tap(row(received, 0, R.id.tv_item_pay_status));
        assertTracking(page, "SF1000000002");
    }

    @Test
    public void unpaidShopOrdersPageAndAPaidOneLeavesTheList() throws Exception {
        logIn();
        // Copies of order 1 without an id, systemNo SO20190401000 to SO20190401009; with order 1
        // that makes 11 unpaid orders, 10 on the first page and 1 after load-more.
        for (int i = 0; i < 10; i++) {
            JsonObject order = server.find("orders", "id", 1).deepCopy();
            order.remove("id");
            order.addProperty("systemNo", "SO2019040100" + i);
            server.insert("orders", order);
        }
        SaleOrderListActivity page = Robolectric.buildActivity(SaleOrderListActivity.class).setup().get();
        RecyclerView unpaid = list(page, SaleOrderListFragment.class, 0);
        waitForRows(unpaid, 10);
        // The refresh layout is the list's direct parent.
        SmartRefreshLayout refresh = (SmartRefreshLayout) unpaid.getParent();
        refresh.autoLoadMore();
        waitForRows(unpaid, 11);

        // Row 0 is SO20190401009, the last copy inserted.
        tap(row(unpaid, 0, R.id.tv_item_function_btn));
        ShadowActivity.IntentForResult pay = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(ConfrimPayActivity.class.getName(), pay.intent.getComponent().getClassName());
        // Page type 2 with the order number marks a shop order for the pay screen; the nest test
        // expects type 3 with userNestId.
        assertEquals(2, pay.intent.getExtras().getInt(IntentKeyConstant.KEY_BUNDLE_PAGE_TYPE));
        assertEquals("SO20190401009", pay.intent.getExtras().getString("no"));
        // the test plays the pay screen's part: a paid result
        shadowOf(page).receiveResult(pay.intent, Activity.RESULT_OK, new Intent().putExtra("isSuccess", true));
        // After the paid result the list reloads: 11 minus the paid one leaves 10, with
        // SO20190401008 now first.
        waitFor(() -> "SO20190401008".contentEquals(((TextView) row(unpaid, 0, R.id.tv_order_no)).getText()));
        assertEquals(10, ((BaseQuickAdapter<?, ?>) unpaid.getAdapter()).getData().size());
    }

    @Test
    public void nestOrdersOfferPayingTheUnpaidOneAndTheReadyOnesVideo() throws Exception {
        logIn();
        CustomJiWoOrderListActivity page = Robolectric.buildActivity(CustomJiWoOrderListActivity.class).setup().get();
        RecyclerView nests = page.findViewById(R.id.rcl_list);
        // Four nest orders; row 1 is the unpaid 三号鸡窝.
        waitForRows(nests, 4);
        assertEquals("三号鸡窝", ((TextView) row(nests, 1, R.id.tv_item_nest_name)).getText().toString());
        assertEquals("待支付", ((TextView) row(nests, 1, R.id.tv_order_status)).getText().toString());
        tap(row(nests, 1, R.id.tv_item_function_btn));
        ShadowActivity.IntentForResult pay = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(3, pay.intent.getExtras().getInt(IntentKeyConstant.KEY_BUNDLE_PAGE_TYPE));
        assertEquals(3, pay.intent.getExtras().getInt("userNestId"));
        // the test plays the pay screen's part: a paid result
        shadowOf(page).receiveResult(pay.intent, Activity.RESULT_OK, new Intent().putExtra("isSuccess", true));
        // Once paid, row 1 stays in the list and only its status text changes.
        waitFor(() -> "鸡窝正在搭建中".contentEquals(((TextView) row(nests, 1, R.id.tv_item_pay_status)).getText()));

        // Row 3 may be outside the laid-out rows, so the list is scrolled and the row waited for
        // before tapping.
        nests.scrollToPosition(3);
        waitFor(() -> nests.getLayoutManager().findViewByPosition(3) != null);
        tap(row(nests, 3, R.id.tv_item_function_btn));
        Intent video = shadowOf(page).getNextStartedActivity();
        assertEquals(JiaoZiMediaPlayActivity.class.getName(), video.getComponent().getClassName());
        // A ready nest's button plays its video, whose URL travels in the live extra.
        assertEquals("http://www.app-host.example/video/nest1.mp4", video.getExtras().getString("live"));
    }

    @Test
    public void anUnpaidNestOrderIsCancelledWithItsNestAfterConfirming() throws Exception {
        logIn();
        CustomJiWoOrderListActivity page = Robolectric.buildActivity(CustomJiWoOrderListActivity.class).setup().get();
        RecyclerView nests = page.findViewById(R.id.rcl_list);
        waitForRows(nests, 4);
        tap(row(nests, 0, R.id.tv_item_pay_status));
        // Null holds here because no dialog was shown earlier in this test.
        assertEquals("a paid nest's order offers no cancel", null, ShadowDialog.getLatestDialog());
        tap(row(nests, 1, R.id.tv_item_pay_status));
        confirm("是否确认取消订单?");
        waitForRows(nests, 3);
        // Cancelling removes both the nest order and the user nest with id 3 from the server.
        assertEquals(null, server.find("nestOrders", "systemNo", "JW201904021000003"));
        assertEquals(null, server.find("userNests", "id", 3));
    }

    @Test
    public void catchesAndEggDeliveriesAreListedAndTracked() throws Exception {
        logIn();
        JiWoLogisticsListActivity page = Robolectric.buildActivity(JiWoLogisticsListActivity.class).setup().get();
        RecyclerView catches = list(page, JiWoLogsticsCatchJiListFragment.class, 0),
                eggs = list(page, JiWoLogsticsEggSendListFragment.class, 0);
        waitForRows(catches, 3);
        waitForRows(eggs, 2);
        // Row 1 of the egg list is tapped below, and waitForRows only covers row 0.
        waitFor(() -> eggs.getLayoutManager().findViewByPosition(1) != null);
        assertEquals("四号鸡窝", ((TextView) row(catches, 0, R.id.tv_item_jiwo_name)).getText().toString());
        assertEquals("10只", ((TextView) row(catches, 0, R.id.tv_item_catch_count)).getText().toString());
        // Row 1 of the catches shows the awaiting-shipment text on its button instead of a
        // tracking action.
        assertEquals("待发货", ((TextView) row(catches, 1, R.id.tv_item_function_btn)).getText().toString());
        tap(row(catches, 0, R.id.tv_item_function_btn));
        assertTracking(page, "SF1000003");

        assertEquals("30枚", ((TextView) row(eggs, 1, R.id.tv_item_send_count)).getText().toString());
        tap(row(eggs, 1, R.id.tv_item_function_btn));
        assertTracking(page, "SF2000001");
    }

    @Test
    public void aTrackingNoteInHtmlIsShownAsAPage() {
        // An HTML note given as the url extra is loaded as data, not as a URL; the check only
        // needs the data to end with the note, so markup may be added before it.
        String note = "<p>已签收</p><img src=\"http://www.shop.example/upload/sign.jpg\">";
        OrderLogisticsDetailActivity detail = Robolectric.buildActivity(OrderLogisticsDetailActivity.class,
                new Intent().putExtra("url", note)).setup().get();
        WebView web = detail.findViewById(R.id.webView);
        assertNull(shadowOf(web).getLastLoadedUrl());
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.endsWith(note));
    }

    @Test
    public void aClosedShopOrderListNoLongerAnswersTheReloadBroadcast() throws Exception {
        logIn();
        ActivityController<SaleOrderListActivity> controller = Robolectric.buildActivity(SaleOrderListActivity.class).setup();
        // Waiting for rows makes sure the fragments are attached before the activity is destroyed.
        waitForRows(list(controller.get(), SaleOrderListFragment.class, 3), 1);
        SaleOrderListFragment received = null;
        for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof SaleOrderListFragment && f.getArguments().getInt("status") == 3) {
                received = (SaleOrderListFragment) f;
            }
        }
        controller.pause().stop().destroy();
        // A marker value: the assertion expects pageIndex to stay 2 after the broadcast for type
        // 3.
        received.pageIndex = 2;
        Bundle type = new Bundle();
        type.putInt("type", 3);
        // sendBroadcastSync delivers to any registered receiver before returning, so the check
        // right after needs no wait.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication())
                .sendBroadcastSync(new Intent(ActionConst.ACTION_MINE_SALE_ORDER_LIST).putExtras(type));
        assertEquals("the closed list's receiver is gone", 2, received.pageIndex);
    }

    @Test
    public void aFailedOrBrokenNestOrderReloadStopsItsSpinner() throws Exception {
        logIn();
        CustomJiWoOrderListActivity page = Robolectric.buildActivity(CustomJiWoOrderListActivity.class).setup().get();
        RecyclerView nests = page.findViewById(R.id.rcl_list);
        waitForRows(nests, 4);
        SmartRefreshLayout refresh = page.findViewById(R.id.srl_refresh);
        failThenBreakReload(refresh, "/api/userNest/userNestListData");
        // The failed and broken reloads keep the four rows already shown.
        assertEquals(4, ((BaseQuickAdapter<?, ?>) nests.getAdapter()).getData().size());
    }

    @Test
    public void aFailedOrBrokenLogisticsReloadStopsItsSpinner() throws Exception {
        logIn();
        JiWoLogisticsListActivity page = Robolectric.buildActivity(JiWoLogisticsListActivity.class).setup().get();
        RecyclerView catches = list(page, JiWoLogsticsCatchJiListFragment.class, 0),
                eggs = list(page, JiWoLogsticsEggSendListFragment.class, 0);
        waitForRows(catches, 3);
        waitForRows(eggs, 2);
        // Paths and lists pair by index: the catch list's request first, then the egg list's.
        String[] paths = {"/api/nestOrderHistory/nestOrderHistoryListData", "/api/eggOrderHistory/eggOrderHistoryListData"};
        RecyclerView[] lists = {catches, eggs};
        for (int i = 0; i < 2; i++) {
            SmartRefreshLayout refresh = (SmartRefreshLayout) lists[i].getParent();
            // Each list first gets a failure answer and then a broken route, and after each one
            // its spinner must stop.
            server.on("GET", paths[i], r -> StubServer.fail("系统繁忙"));
            refresh.autoRefresh();
            waitFor(() -> !refresh.isRefreshing());
            breakRoute("GET", paths[i]);
            refresh.autoRefresh();
            waitFor(() -> !refresh.isRefreshing());
        }
    }
}
