/*
 * Robolectric tests that drive the home screen's nest tab and the customising, catching and
 * sharing screens against a test server, whose tables each test edits first or mid-way. They then
 * check the shown text, toasts, started intents and the server's rows. The helpers find the tab,
 * find the child fragment it shows in main_show_fragment_layout, and flatten view trees into text.
 * Others tap rows in list screens and hand those screens' results back to the caller. Each test
 * logs in before building any screen, and openNestTab sets the shared home field that later intent
 * checks read.
 */
package com.lc.jiwo.app.ui.jiwo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lc.jiwo.R;
import com.lc.jiwo.ServerTestBase;
import com.lc.jiwo.app.entity.bean.JiWoInvoiceInfoBean;
import com.lc.jiwo.app.ui.HomeActivity;
import com.lc.jiwo.app.ui.JiWoFragment;
import com.lc.jiwo.app.ui.mine.AddressManageListActivity;
import com.lc.jiwo.app.ui.mine.CustomJiWoOrderListActivity;
import com.lc.jiwo.app.ui.mine.JiWoLogisticsListActivity;
import com.lc.jiwo.app.ui.sale.ConfrimPayActivity;
import com.lc.jiwo.app.ui.sale.InvoiceInfoActivity;
import com.lc.jiwo.app.ui.web.ShiFanWebActivity;
import com.lc.jiwo.app.ui.web.WebViewActivity;
import com.lc.jiwo.library.jiaozi.JiaoZiMediaPlayActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 6's jobs: the nest tab, customising, a nest's detail, catching, its records, deliveries and sharing. */
public class JiWoTest extends ServerTestBase {

    /**
     * Set by each openNestTab call, so after a test opens a second tab, started-activity checks on
     * home look at the newest home screen only.
     */
    private HomeActivity home;

    /** Runs what the last click posted, ButterKnife's re-enabling of clicks among it, before the looper is reset. */
    @After
    public void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** Opens the nest tab of a new home screen and waits until it shows a nest or the no-nest page. */
    private JiWoFragment openNestTab() throws InterruptedException {
        // setup() runs the activity through create, start and resume, so its views exist before
        // fl_jiwo is clicked.
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(home.findViewById(R.id.fl_jiwo));
        // Idling lets the fragment transaction started by the click commit, so the fragment
        // manager lists the tab.
        ShadowLooper.idleMainLooper();
        JiWoFragment tab = null;
        // Keeps the last JiWoFragment found; with none, tab stays null and the first use of it
        // fails.
        for (Fragment each : home.getSupportFragmentManager().getFragments()) {
            tab = each instanceof JiWoFragment ? (JiWoFragment) each : tab;
        }
        // The loop reassigns tab, so the lambda below needs this single-assignment copy.
        JiWoFragment shownTab = tab;
        // Waits only for the child page and its view to exist, whichever page it is; callers then
        // check its type.
        waitFor(() -> shown(shownTab) != null && shown(shownTab).getView() != null);
        return shownTab;
    }

    /**
     * The page the tab currently shows (nest detail or no-nest page), or null before one is added.
     */
    private static Fragment shown(Fragment parent) {
        return parent.getChildFragmentManager().findFragmentById(R.id.main_show_fragment_layout);
    }

    /** The nest detail shown once its answer has filled it. */
    private JiWoDetailFragment detail(JiWoFragment tab) throws InterruptedException {
        // Checking the label text as well as the type keeps a detail page whose answer has not
        // arrived yet from being returned.
        waitFor(() -> shown(tab) instanceof JiWoDetailFragment && text(shown(tab).getView()).contains("鸡窝名称:"));
        return (JiWoDetailFragment) shown(tab);
    }

    private void pickNest(JiWoFragment tab, int position) {
        // Tapping the nest name opens the popup list of the user's nests; positions follow that
        // list, e.g. 4 is the shared nest in the first test.
        click(tab.getView().findViewById(R.id.tv_jiwo_name));
        pickFromPopup(position);
    }

    /** Every text shown under a view, one line each. */
    static String text(View view) {
        // Each visible TextView adds its text plus a newline, depth first, so assertions can match
        // several lines at once, such as a date, count and state in a row.
        StringBuilder all = new StringBuilder();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            all.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(text(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    /** In the screen from opened last, taps row (of its list rcl_list) and hands its answer back to from. */
    private static void pickRow(Activity from, Class<? extends Activity> type, int row) throws InterruptedException {
        // Consumes the intent the caller started, so a later getNextStartedActivity sees only what
        // follows it.
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        // Building the picker with the started intent gives it the caller's extras, such as a
        // pick-mode flag.
        Activity picker = Robolectric.buildActivity(type, started).setup().get();
        RecyclerView rows = picker.findViewById(R.id.rcl_list);
        // Rows must exist and carry click listeners before the tap, since the list fills from the
        // server after setup.
        waitFor(() -> rows.getChildCount() > row && rows.getChildAt(row).hasOnClickListeners());
        rows.getChildAt(row).performClick();
        assertTrue(picker.isFinishing());
        // receiveResult delivers the picker's result code and intent to the caller's
        // onActivityResult, as if the picker had closed.
        shadowOf(from).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private static Intent waitForStarted(Activity from, Class<? extends Activity> type) throws InterruptedException {
        // Peeks first so the started intent is not consumed until it exists, then takes it.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        return started;
    }

    /**
     * Inserts an address for a user; isDefault 2 marks it non-default, while the address tests
     * expect 1 on a default.
     */
    private static void addAddress(long id, long userId, String detailedAddress) {
        JsonObject address = new JsonObject();
        address.addProperty("id", id);
        address.addProperty("userId", userId);
        address.addProperty("realName", "张三");
        address.addProperty("phoneNo", "13800138000");
        address.addProperty("province", "浙江省");
        address.addProperty("city", "杭州市");
        address.addProperty("area", "西湖区");
        address.addProperty("detailedAddress", detailedAddress);
        address.addProperty("isDefault", 2);
        server.insert("addresses", address);
    }

    @Test
    public void nestTabListsOwnAndSharedNestsSwitchesRefreshesAndOpensTheHistory() throws Exception {
        // User 1 owns several nests and sees one shared by the user with the second phone.
        logIn("1", "13800138000");
        JiWoFragment tab = openNestTab();
        JiWoDetailFragment first = detail(tab);
        TextView name = tab.getView().findViewById(R.id.tv_jiwo_name);
        assertEquals("一号鸡窝", name.getText().toString());

        pickNest(tab, 4);
        assertEquals("邻居的鸡窝", name.getText().toString());
        // Switching nests must replace the detail page with a new instance, not refill the old
        // one.
        assertTrue(detail(tab) != first);
        assertTrue(text(shown(tab).getView()).contains("来自13900139000共享鸡窝"));

        // Copies nest 2 under a new name and lets insert give it an id, so the refreshed list
        // gains one entry.
        JsonObject nest = server.find("userNests", "id", 2).deepCopy();
        nest.remove("id");
        nest.addProperty("nestName", "新鸡窝");
        server.insert("userNests", nest);
        ((SmartRefreshLayout) tab.getView().findViewById(R.id.srl_refresh)).autoRefresh();
        // A refresh returns the selection to the first nest, and position 4 then holds the copy.
        waitFor(() -> "一号鸡窝".equals(name.getText().toString()));
        pickNest(tab, 4);
        assertEquals("新鸡窝", name.getText().toString());

        click(tab.getView().findViewById(R.id.tv_title_right));
        assertEquals(CustomJiWoOrderListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void userWithoutNestsSeesTheNoNestPageWhoseButtonsOpenCustomisingAndTheDemo() throws Exception {
        logIn("61", "13900139000");
        // server.find returns one row, so this removes only the first nest found for user 61.
        server.table("userNests").remove(server.find("userNests", "userId", 61));
        // Clearing every viewer row means no shared nest can stand in for an owned one.
        server.table("nestViewers").clear();
        JiWoFragment tab = openNestTab();
        assertTrue(shown(tab) instanceof JiWoNoCustomFragment);

        click(tab.getView().findViewById(R.id.tv_jiwo_name));
        // With no nests the name tap gives a toast instead of opening the popup.
        assertEquals("该用户没有任何鸡窝!", latestToast());

        View page = shown(tab).getView();
        click(page.findViewById(R.id.ll_custom_jiwo));
        assertEquals(CustomJiwoActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        click(page.findViewById(R.id.tv_item_status_alert));
        Intent demo = shadowOf(home).getNextStartedActivity();
        assertEquals(ShiFanWebActivity.class.getName(), demo.getComponent().getClassName());
        assertEquals("http://www.app.example/nestH5/shifan.html", demo.getStringExtra("url"));
    }

    @Test
    public void nestDetailShowsItsInfoChickensLeftStatusAndVideo() throws Exception {
        logIn("1", "13800138000");
        JiWoFragment tab = openNestTab();
        View detail = detail(tab).getView();
        // The description line is awaited apart from the label text that detail() waits on.
        waitFor(() -> text(detail).contains("每日投喂两次"));
        String shownText = text(detail);
        // Each string is checked on its own so a failure names the missing one and the whole shown
        // text.
        for (String line : new String[]{"一号鸡窝", "2019-03-01 10:00:00", "安吉竹林基地", "20", "2019-10-01",
                "剩余可捉数量:15只", "鸡窝由基地专人看护,每日投喂两次。"}) {
            assertTrue(line + " in " + shownText, shownText.contains(line));
        }
        click(detail.findViewById(R.id.iv_live_play));
        Intent video = shadowOf(home).getNextStartedActivity();
        assertEquals(JiaoZiMediaPlayActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("http://www.app-host.example/video/nest1.mp4", video.getStringExtra("live"));

        // Position 1 is a nest still being built: its status line says so and the play button is
        // gone.
        pickNest(tab, 1);
        View building = detail(tab).getView();
        assertTrue(text(building).contains("鸡窝正在搭建中"));
        assertEquals(View.GONE, building.findViewById(R.id.iv_live_play).getVisibility());
        pickNest(tab, 3);
        assertTrue(text(detail(tab).getView()).contains("鸡窝已结束"));
    }

    @Test
    public void customiseANestFromTheTabPostsItAndOpensPaymentWithItsOrder() throws Exception {
        logIn("1", "13800138000");
        // Address 62 becomes user 1's second, non-default address, which the address picker shows
        // as row 1.
        addAddress(62, 1, "莫干山路2号");
        JiWoFragment tab = openNestTab();
        click(tab.getView().findViewById(R.id.iv_left_img));
        CustomJiwoActivity custom = opened(home, CustomJiwoActivity.class);
        TextView count = custom.findViewById(R.id.tv_toufang_count);
        View images = custom.findViewById(R.id.ll_base_images);
        // The count reads 10 once the first base has loaded, the default that base selection
        // returns to later.
        waitFor(() -> "10只".equals(count.getText().toString()));
        assertEquals("安吉竹林基地", ((TextView) custom.findViewById(R.id.tv_jiwo_name)).getText().toString());
        ViewGroup grid = custom.findViewById(R.id.gridlayout_post);
        assertEquals(View.VISIBLE, grid.getChildAt(1).getVisibility());
        // The grid keeps an empty third cell INVISIBLE rather than GONE, so two images still take
        // two thirds of a row.
        assertEquals("two images in a row of three", View.INVISIBLE, grid.getChildAt(2).getVisibility());

        click(custom.findViewById(R.id.rl_select_base));
        // Base 1 has 15 chickens and no images, so the image block is GONE until base 0 is picked
        // again.
        pickFromPopup(1);
        waitFor(() -> "15只".equals(count.getText().toString()));
        assertEquals(View.GONE, images.getVisibility());
        click(custom.findViewById(R.id.rl_select_base));
        pickFromPopup(0);
        waitFor(() -> "10只".equals(count.getText().toString()));
        assertEquals("a base with images shows them again", View.VISIBLE, images.getVisibility());

        click(custom.findViewById(R.id.rl_toufang_count));
        // Row 1 of the count list is 20; count, expected eggs and total price all update from that
        // one pick.
        pickRow(custom, SelectCountListActivity.class, 1);
        assertEquals("20只", count.getText().toString());
        assertEquals("600枚", ((TextView) custom.findViewById(R.id.tv_guess_egg_count)).getText().toString());
        assertEquals("1888.0", ((TextView) custom.findViewById(R.id.tv_total_price)).getText().toString());

        // The default address is filled in before row 1 (address 62) is picked to replace it.
        waitFor(() -> text(custom.findViewById(R.id.rl_address_info)).contains("文三路1号"));
        click(custom.findViewById(R.id.rl_address_info));
        pickRow(custom, AddressManageListActivity.class, 1);
        assertTrue(text(custom.findViewById(R.id.rl_address_info)).contains("莫干山路2号"));

        click(custom.findViewById(R.id.rl_select_invoice_info));
        // The invoice page is never built; the test hands back a result whose "obj" extra holds a
        // Gson-made Invoice with id 5.
        Intent invoicePage = shadowOf(custom).getNextStartedActivity();
        assertEquals(InvoiceInfoActivity.class.getName(), invoicePage.getComponent().getClassName());
        Bundle invoice = new Bundle();
        invoice.putSerializable("obj", new Gson().fromJson("{\"invoiceId\":5,\"invoiceName\":\"个人\"}", JiWoInvoiceInfoBean.Invoice.class));
        shadowOf(custom).receiveResult(invoicePage, Activity.RESULT_OK, new Intent().putExtras(invoice));

        click(custom.findViewById(R.id.tv_protocol));
        Intent agreement = shadowOf(custom).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), agreement.getComponent().getClassName());
        // The agreement screen gets HTML text in its "url" extra, not an address.
        assertEquals("<p>土鸡委托散养协议正文</p>", agreement.getStringExtra("url"));

        ((EditText) custom.findViewById(R.id.et_set_jiwo_name)).setText("五号鸡窝");
        ((CheckBox) custom.findViewById(R.id.cb_agree)).setChecked(true);
        click(custom.findViewById(R.id.tv_custom_jiwo));
        // Submitting is asynchronous, so the payment screen is awaited before the server rows are
        // read.
        Intent pay = waitForStarted(custom, ConfrimPayActivity.class);
        JsonObject nest = server.find("userNests", "nestName", "五号鸡窝");
        JsonObject order = server.find("nestOrders", "userNestId", nest.get("id"));
        // A new nest starts with nestStatus 0 and stores address and invoice ids as strings.
        assertEquals(0, nest.get("nestStatus").getAsInt());
        assertEquals(20, nest.get("num").getAsInt());
        assertEquals("62", nest.get("addressId").getAsString());
        assertEquals("5", nest.get("invoiceId").getAsString());
        // The payment intent carries the order's id, its systemNo under "no", the fee as a float
        // and the nest id.
        assertEquals(order.get("id").getAsInt(), pay.getIntExtra("id", -1));
        assertEquals(order.get("systemNo").getAsString(), pay.getStringExtra("no"));
        assertEquals(1888f, pay.getFloatExtra("fee", 0), 0);
        assertEquals(nest.get("id").getAsInt(), pay.getIntExtra("userNestId", -1));
        // cleartextPaths records plain-HTTP requests, so this checks the submit went over HTTPS.
        assertFalse(server.cleartextPaths.contains("/api/userNest/userNestSaveSubmit"));
    }

    @Test
    public void customisingRefusesEachMissingField() throws Exception {
        logIn("1", "13800138000");
        // With no addresses the empty-address row shows instead of the address info.
        server.table("addresses").clear();
        CustomJiwoActivity custom = Robolectric.buildActivity(CustomJiwoActivity.class).setup().get();
        waitFor(() -> "10只".equals(((TextView) custom.findViewById(R.id.tv_toufang_count)).getText().toString())
                && custom.findViewById(R.id.rl_address_empty).getVisibility() == View.VISIBLE);
        // Checks run name, then address, then agreement: each tap reaches the next check only once
        // the earlier field is filled.
        click(custom.findViewById(R.id.tv_custom_jiwo));
        assertEquals("鸡窝名称不能为空!", latestToast());
        ((EditText) custom.findViewById(R.id.et_set_jiwo_name)).setText("五号鸡窝");
        click(custom.findViewById(R.id.tv_custom_jiwo));
        assertEquals("配送地址不能为空!", latestToast());
        addAddress(62, 1, "莫干山路2号");
        click(custom.findViewById(R.id.rl_address_empty));
        // Row 0 is the only address, the one just inserted.
        pickRow(custom, AddressManageListActivity.class, 0);
        click(custom.findViewById(R.id.tv_custom_jiwo));
        assertEquals("请先同意协议!", latestToast());

        // With no areas there is no base; address 62 is made default so the new screen fills its
        // address row.
        server.table("areas").clear();
        server.find("addresses", "id", 62).addProperty("isDefault", 1);
        CustomJiwoActivity noBases = Robolectric.buildActivity(CustomJiwoActivity.class).setup().get();
        waitFor(() -> noBases.findViewById(R.id.rl_address_info).getVisibility() == View.VISIBLE);
        click(noBases.findViewById(R.id.tv_custom_jiwo));
        // The base check comes before the name check, since this screen has no name yet.
        assertEquals("请选择基地!", latestToast());
        // Still five nests: none of the refused taps saved one.
        assertEquals(5, server.table("userNests").size());
    }

    private static void pickFromPopup(int position) {
        // The nest and base lists both appear as the application's latest popup window, with the
        // list under lv_spiner.
        ListView rows = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_spiner);
        // The position doubles as the item id; the view argument is null because only the position
        // matters.
        rows.performItemClick(null, position, position);
        // Runs the work the item click posted so its effects are seen on return.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void catchingFromAReadyNestPostsTheCountAndLowersTheChickensLeft() throws Exception {
        logIn("1", "13800138000");
        JiWoFragment tab = openNestTab();
        click(detail(tab).getView().findViewById(R.id.tv_catch_ji));
        CatchJiActivity catchJi = opened(home, CatchJiActivity.class);
        // Fifteen chickens are left in nest 1 before catching.
        assertEquals("15只", ((TextView) catchJi.findViewById(R.id.tv_left_count)).getText().toString());
        waitFor(() -> text(catchJi.getWindow().getDecorView()).contains("捉鸡后三个工作日内发货。")
                && catchJi.findViewById(R.id.rl_address_info).getVisibility() == View.VISIBLE);
        click(catchJi.findViewById(R.id.rl_catch_count));
        // Row 2 of the count list is 3 chickens.
        pickRow(catchJi, SelectCountListActivity.class, 2);
        assertEquals("3只", ((TextView) catchJi.findViewById(R.id.tv_catch_ji_count)).getText().toString());

        click(catchJi.findViewById(R.id.tv_catch_ji));
        // A successful catch opens the logistics list, toasts and closes the catch screen.
        waitForStarted(catchJi, JiWoLogisticsListActivity.class);
        assertEquals("捉鸡成功!", latestToast());
        assertTrue(catchJi.isFinishing());
        // The newest catch row is the last one in the table.
        JsonObject made = server.table("nestCatches").get(server.table("nestCatches").size() - 1);
        assertEquals(3, made.get("num").getAsInt());
        assertEquals("1", made.get("userNestId").getAsString());
        assertFalse(server.cleartextPaths.contains("/api/nestOrderHistory/nestOrderHistorySaveSubmit"));

        ((SmartRefreshLayout) tab.getView().findViewById(R.id.srl_refresh)).autoRefresh();
        // After the refresh the left count is 15 - 3 = 12.
        waitFor(() -> shown(tab) instanceof JiWoDetailFragment && text(shown(tab).getView()).contains("剩余可捉数量:12只"));
    }

    @Test
    public void catchingIsRefusedForUnpaidBuildingEndedAndEmptiedNests() throws Exception {
        logIn("1", "13800138000");
        // Copying catch 2 with num 15 uses up all 15 chickens left, so nest 1 has none to catch.
        JsonObject all = server.find("nestCatches", "id", 2).deepCopy();
        all.remove("id");
        all.addProperty("num", 15);
        server.insert("nestCatches", all);
        JiWoFragment tab = openNestTab();
        click(detail(tab).getView().findViewById(R.id.tv_catch_ji));
        CatchJiActivity catchJi = opened(home, CatchJiActivity.class);
        click(catchJi.findViewById(R.id.rl_catch_count));
        assertEquals("没有可供捕捉的鸡!", latestToast());
        click(catchJi.findViewById(R.id.tv_catch_ji));
        assertEquals("没有可供捕捉的鸡!", latestToast());
        // Neither refused tap started another screen.
        assertEquals(null, shadowOf(catchJi).getNextStartedActivity());

        // Indexed by popup position: 1 is being built, 2 is unpaid, 3 has ended; index 0 is
        // unused.
        String[] refusals = {null, "鸡窝搭建中!", "请先支付鸡窝费用!", "鸡窝已结束!"};
        for (int nest = 1; nest <= 3; nest++) {
            pickNest(tab, nest);
            click(detail(tab).getView().findViewById(R.id.tv_catch_ji));
            assertEquals(refusals[nest], latestToast());
        }
        assertEquals(null, shadowOf(home).getNextStartedActivity());
        // Three seeded catches plus the copy: no refused tap added a row.
        assertEquals(4, server.table("nestCatches").size());
    }

    /**
     * First child page of the detail that is of the given type, or null.
     */
    private static Fragment tabPage(JiWoDetailFragment detail, Class<? extends Fragment> type) {
        for (Fragment each : detail.getChildFragmentManager().getFragments()) {
            if (type.isInstance(each)) {
                return each;
            }
        }
        return null;
    }

    @Test
    public void catchRecordsTabListsTheNestsCatches() throws Exception {
        logIn("1", "13800138000");
        Fragment records = tabPage(detail(openNestTab()), JiWoCatchJiListFragment.class);
        waitFor(() -> text(records.getView()).contains("2019-05-05 09:00:00"));
        assertTrue(text(records.getView()).contains("2019-04-05 09:00:00\n数量:3只\n已发货\n"));
        assertTrue(text(records.getView()).contains("2019-05-05 09:00:00\n数量:2只\n待发货\n"));
        // The catch history request went over HTTPS.
        assertFalse(server.cleartextPaths.contains("/api/nestOrderHistory/getByUserNestId"));
    }

    @Test
    public void eggTabListsDeliveriesAndChangesTheirAddress() throws Exception {
        logIn("1", "13800138000");
        addAddress(62, 1, "莫干山路2号");
        Fragment eggs = tabPage(detail(openNestTab()), JiWoEggSendListFragment.class);
        waitFor(() -> text(eggs.getView()).contains("期数:2"));
        String shownText = text(eggs.getView());
        // The egg tab starts with the nest's delivery address: region, street, name and phone on
        // one line.
        assertTrue(shownText, shownText.contains("[订单配送地址]浙江省杭州市西湖区文三路1号 张三 13800138000"));
        assertTrue(shownText, shownText.contains("期数:1\n数量:30枚\n已配送\n"));
        assertTrue(shownText, shownText.contains("期数:2\n数量:30枚\n待配送\n"));

        click(eggs.getView().findViewById(R.id.rl_address_info));
        // The egg tab's picker is started from home, its host activity, so the result goes back
        // there; row 1 is address 62.
        pickRow(home, AddressManageListActivity.class, 1);
        String changed = "[订单配送地址]浙江省杭州市西湖区莫干山路2号 张三 13800138000";
        waitFor(() -> text(eggs.getView()).contains(changed));
        // The new address is saved on nest 1 as one string in the same form as shown.
        assertEquals("浙江省杭州市西湖区莫干山路2号 张三 13800138000", server.find("userNests", "id", 1).get("eggAddress").getAsString());
    }

    private ShareNestActivity openShare(JiWoFragment tab) throws InterruptedException {
        click(tab.getView().findViewById(R.id.btn_share_jiwo));
        ShareNestActivity share = opened(home, ShareNestActivity.class);
        // The hint text shows that the share screen has finished loading.
        waitFor(() -> text(share.getWindow().getDecorView()).contains("每行输入一个已注册的手机号。"));
        return share;
    }

    /** The phone of the first row of the share list, or "" with none. */
    private static String sharedWith(ShareNestActivity share) {
        // findViewById returns the first match in the tree, so this is the first row's phone.
        TextView phone = share.findViewById(R.id.tv_item_name);
        return phone == null || !phone.isShown() ? "" : phone.getText().toString();
    }

    private static void submitPhones(ShareNestActivity share, String phones) {
        ((EditText) share.findViewById(R.id.et_content)).setText(phones);
        click(share.findViewById(R.id.tv_set_auth));
    }

    @Test
    public void sharingANestAddsAViewerWhoSeesItAndRemovingOneTakesItAway() throws Exception {
        logIn("1", "13800138000");
        ShareNestActivity share = openShare(openNestTab());
        submitPhones(share, "13900139000");
        waitFor(() -> sharedWith(share).equals("13900139000"));
        // One viewer row for nest 1 means the share was saved.
        assertEquals(1, server.findAll("nestViewers", "userNestId", 1).size());

        logIn("61", "13900139000");
        // A new home screen under the viewer's login replaces the owner's.
        JiWoFragment viewerTab = openNestTab();
        detail(viewerTab);
        // For this viewer, position 1 is the nest shared by user 1.
        pickNest(viewerTab, 1);
        assertEquals("一号鸡窝", ((TextView) viewerTab.getView().findViewById(R.id.tv_jiwo_name)).getText().toString());
        assertTrue(text(detail(viewerTab).getView()).contains("来自13800138000共享鸡窝"));

        // Logs back in as the owner before removing the share from the still-open share screen.
        logIn("1", "13800138000");
        click(share.findViewById(R.id.tv_item_cancel));
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.onWindowFocusChanged(true);
        click(ask.findViewById(R.id.hint_dialog_ok_btn));
        // Both the server row and the shown row must go.
        waitFor(() -> server.findAll("nestViewers", "userNestId", 1).isEmpty() && sharedWith(share).isEmpty());
    }

    @Test
    public void sharingRefusesEmptyOwnRepeatedMalformedAndUnknownPhonesAndSharedNests() throws Exception {
        logIn("1", "13800138000");
        JsonObject viewer = new JsonObject();
        viewer.addProperty("userNestId", 1);
        viewer.addProperty("userId", 61);
        // User 61 already views nest 1, so sharing to that phone again counts as a repeat.
        server.insert("nestViewers", viewer);
        JiWoFragment tab = openNestTab();
        ShareNestActivity share = openShare(tab);
        waitFor(() -> sharedWith(share).equals("13900139000"));
        submitPhones(share, "");
        assertEquals("分享用户不能为空!", latestToast());
        submitPhones(share, "13800138000");
        assertEquals("不能共享给自己!", latestToast());
        submitPhones(share, "13900139000");
        assertEquals("您已共享过13900139000,请勿重复提交!", latestToast());
        // Empty, own and repeated phones are refused at once; malformed and unknown phones are
        // awaited, as their toasts come later.
        submitPhones(share, "1390013");
        waitFor(() -> "手机号格式不正确:1390013".equals(latestToast()));
        submitPhones(share, "13700000000");
        waitFor(() -> "用户13700000000未注册".equals(latestToast()));
        // The seeded viewer plus the inserted one: no refused phone added a row.
        assertEquals(2, server.table("nestViewers").size());

        // Position 4 is a nest shared with user 1, which cannot be shared on.
        pickNest(tab, 4);
        click(tab.getView().findViewById(R.id.btn_share_jiwo));
        assertEquals("其他用户共享的鸡窝,不能共享给别人!", latestToast());
    }

    @Test
    public void failedNestListRefreshFinishesTheRefresh() throws Exception {
        logIn("1", "13800138000");
        JiWoFragment tab = openNestTab();
        detail(tab);
        SmartRefreshLayout refresh = tab.getView().findViewById(R.id.srl_refresh);
        // breakRoute makes the nest-list request fail for the rest of this test.
        breakRoute("GET", "/api/userNest/getUserNestList");
        // autoRefresh returns true when the refresh starts; the failed load must still end it.
        assertTrue(refresh.autoRefresh());
        waitFor(() -> !refresh.isRefreshing());
    }

    @Test
    public void refreshFindingNoNestsHidesTheNestRowAndLeavesNoNestToShare() throws Exception {
        logIn("1", "13800138000");
        JiWoFragment tab = openNestTab();
        detail(tab);
        // Removing all of user 1's nests and viewers leaves the refreshed list empty.
        server.table("userNests").removeAll(server.findAll("userNests", "userId", 1));
        server.table("nestViewers").clear();
        ((SmartRefreshLayout) tab.getView().findViewById(R.id.srl_refresh)).autoRefresh();
        waitFor(() -> shown(tab) instanceof JiWoNoCustomFragment);
        // With no nests the selector row is hidden and sharing has nothing to share.
        assertEquals(View.GONE, tab.getView().findViewById(R.id.rl_top_select).getVisibility());
        click(tab.getView().findViewById(R.id.btn_share_jiwo));
        assertEquals("当前没有任何鸡窝可以分享!", latestToast());
        assertEquals(null, shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void eggTabSwitchedToANestWithoutDeliveriesDropsTheFormerRowsAndAddress() throws Exception {
        logIn("1", "13800138000");
        String address = "浙江省杭州市西湖区莫干山路2号 张三 13800138000";
        // Nest 2 has an egg address but no deliveries.
        server.find("userNests", "id", 2).addProperty("eggAddress", address);
        JiWoEggSendListFragment eggs = (JiWoEggSendListFragment) tabPage(detail(openNestTab()), JiWoEggSendListFragment.class);
        waitFor(() -> text(eggs.getView()).contains("期数:2"));
        // refreshUI switches the egg tab to nest 2 directly, without going through the popup.
        eggs.refreshUI("2");
        waitFor(() -> text(eggs.getView()).contains("暂无数据"));
        // No delivery row from nest 1 may stay after the switch.
        assertFalse(text(eggs.getView()).contains("期数:"));
        assertTrue(text(eggs.getView()).contains("[订单配送地址]" + address));
    }

    @Test
    public void customisingRefusesANestWithoutAPriceAndLetsAFailedOrLostOrderBeSentAgain() throws Exception {
        logIn("1", "13800138000");
        // Keeps the price rows so they can be restored after the first refusal.
        List<JsonObject> prices = new ArrayList<>(server.table("nestPriceSettings"));
        server.table("nestPriceSettings").clear();
        CustomJiwoActivity custom = Robolectric.buildActivity(CustomJiwoActivity.class).setup().get();
        TextView count = custom.findViewById(R.id.tv_toufang_count);
        waitFor(() -> "安吉竹林基地".equals(text(custom, R.id.tv_jiwo_name))
                && custom.findViewById(R.id.rl_address_info).getVisibility() == View.VISIBLE);
        type(custom, R.id.et_set_jiwo_name, "五号鸡窝");
        ((CheckBox) custom.findViewById(R.id.cb_agree)).setChecked(true);
        View submit = custom.findViewById(R.id.tv_custom_jiwo);
        click(submit);
        // Without prices no chickens can be placed, so a form that is otherwise complete is
        // refused.
        assertEquals("没有任何可投放的鸡!", latestToast());

        server.table("nestPriceSettings").addAll(prices);
        // Reselecting base 0 reloads its counts from the restored prices.
        click(custom.findViewById(R.id.rl_select_base));
        pickFromPopup(0);
        waitFor(() -> "10只".equals(count.getText().toString()));
        // The address was chosen before being deleted, so the server answers that it no longer
        // exists.
        server.table("addresses").clear();
        click(submit);
        waitFor(() -> "配送地址不存在".equals(latestToast()));
        // After a refused answer the submit button is enabled again.
        assertTrue(submit.isEnabled());

        breakRoute("POST", "/api/userNest/userNestSaveSubmit");
        click(submit);
        // The button is disabled while the request is pending and enabled again once the failure
        // comes back.
        assertFalse(submit.isEnabled());
        waitFor(submit::isEnabled);
        // Five nests: neither failed submit saved one.
        assertEquals(5, server.table("userNests").size());
    }
}
