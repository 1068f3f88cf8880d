/*
 * Drives the home tab of HomeActivity under Robolectric against the fake server from
 * ServerTestBase: tests seed tables, start the activity, then click or pull views and check the
 * intents started and the texts shown. ownNest and nest write the userNests rows that the my-nest
 * row reads. startHome and row wait until the list has bound its rows. nextStarted drains the main
 * looper before reading the next started intent, so work a click posts has run. Tests edit the
 * JsonObject that server.insert returned and then pull to refresh, so they rely on the server
 * reading that same object.
 */
package com.lc.jiwo.app.ui.home;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.lc.jiwo.R;
import com.lc.jiwo.ServerTestBase;
import com.lc.jiwo.app.ui.HomeActivity;
import com.lc.jiwo.app.ui.JiWoFragment;
import com.lc.jiwo.app.ui.jiwo.CustomJiwoActivity;
import com.lc.jiwo.app.ui.mine.MessageListActivity;
import com.lc.jiwo.app.ui.mine.PlatformNewsActivity;
import com.lc.jiwo.app.ui.user.LoginActivity;
import com.lc.jiwo.app.ui.web.WebViewActivity;
import com.lc.jiwo.app.view.badgeview.BGABadgeImageView;
import com.lc.jiwo.library.jiaozi.JiaoZiMediaPlayActivity;
import com.lc.jiwo.library.qrcode.WeChatCaptureActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import cn.jzvd.JzvdStd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Issue 5's home tab jobs: what it loads, and where its banner, links, rows and icons lead. */
@Config(qualifiers = "w360dp-h2000dp")
public class HomeFragmentTest extends ServerTestBase {

    /**
     * Set by startHome, which every test here calls before touching the screen.
     */
    private HomeActivity home;

    /** Logs user 1 in as LoginActivity does. */
    /** Leaves two other users with a nest each and user 1 with one nest of the given status, or none. */
    static JsonObject ownNest(Integer status) {
        // Both tables are cleared so counts are exact. The friend count on the my-nest row then
        // comes only from the two nests inserted next, so ownNest(null) leads to 已有2名朋友定制.
        server.table("userNests").clear();
        server.table("nestCatches").clear();
        nest(2, 1);
        nest(3, 2);
        // A null status leaves user 1 without a nest, so the row offers to customise one. A status
        // returns the inserted row so the caller can later change its nestStatus or link catches
        // to its id.
        return status == null ? null : nest(1, status);
    }

    private static JsonObject nest(int userId, int status) {
        JsonObject nest = new JsonObject();
        nest.addProperty("userId", userId);
        nest.addProperty("nestStatus", status);
        nest.addProperty("nestName", "鸡窝" + userId);
        nest.addProperty("areaId", 1);
        // Every nest holds 20. With 3 caught in nestCatches the row shows 剩余:17只, since 20 - 3 =
        // 17.
        nest.addProperty("num", 20);
        nest.addProperty("oneImage", "");
        // The URL embeds the user id, so user 1's live screen must receive the nest1.m3u8 address.
        nest.addProperty("videoUrl", "http://www.app-host.example/video/nest" + userId + ".m3u8");
        // Returns what server.insert returns, which carries the id that nestCatches rows point to
        // through userNestId.
        return server.insert("userNests", nest);
    }

    /** Opens home and waits until its list shows the intro-video row and the my-nest row. */
    private void startHome() throws InterruptedException {
        // setup() takes the activity through create, start and resume and makes it visible before
        // the wait begins.
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Waiting on both rows avoids reading a half-bound list. The intro row counts only once
        // its video player is visible.
        waitFor(() -> row(1) != null && row(0).findViewById(R.id.videoplayer).getVisibility() == View.VISIBLE);
    }

    /** The view of data row i (the list's header comes first), or null before it is shown. */
    private View row(int i) {
        RecyclerView list = home.findViewById(R.id.rcl_list);
        // Adapter position i + 1 skips the header, so row(0) is the intro-video row and row(1) the
        // my-nest row.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i + 1);
        // A holder without tv_catch_ji is not yet treated as a data row. Callers get null and keep
        // waiting instead of failing on a missing view.
        return holder == null || holder.itemView.findViewById(R.id.tv_catch_ji) == null ? null : holder.itemView;
    }

    private Intent nextStarted() {
        // Idling first lets work posted by a click start its activity. The method returns null
        // when nothing was started, which tests use to assert that no navigation happened.
        ShadowLooper.idleMainLooper();
        return shadowOf(home).getNextStartedActivity();
    }

    private void assertOpened(Class<?> screen) {
        // Compares the class name of the explicit component. If nothing was started, nextStarted
        // returns null and this line throws.
        assertEquals(screen.getName(), nextStarted().getComponent().getClassName());
    }

    private void assertWebOpened(String url, String title) {
        Intent next = nextStarted();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        // WebViewActivity receives its page through the url and title extras.
        assertEquals(url, next.getStringExtra("url"));
        assertEquals(title, next.getStringExtra("title"));
    }

    /** A finger drags the list down from its top, then the refresh's two seconds pass. */
    private void pullToRefresh() {
        View refresh = home.findViewById(R.id.srl_refresh);
        // The down event is at y 50, the move at y 300 (a 250-pixel drag) and the up at y 400,
        // spaced 10 ms apart. The 2000dp-tall screen from the Config qualifier keeps the list top
        // under the finger.
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 50, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, 300, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 100, 400, 0));
        // Advancing the looper by two seconds lets the refresh's delayed work run before any
        // check.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    private boolean nestTabShown() {
        ShadowLooper.idleMainLooper();
        // The nest tab is found by type. It counts as shown only when the fragment exists and is
        // not hidden, so the answer is false before any JiWoFragment is added.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof JiWoFragment) {
                return !f.isHidden();
            }
        }
        return false;
    }

    @Test
    public void homeLoadsBannerIntroVideoMyNestAndUnreadDotAndReloadsOnPull() throws Exception {
        // Logging in first makes the unread-message badge and user 1's nest state part of the
        // load.
        logIn();
        JsonObject own = ownNest(null);
        startHome();
        // The banner's first child is its ViewPager. The wait below ends once its adapter reports
        // two pages.
        ViewPager banner = (ViewPager) ((ViewGroup) home.findViewById(R.id.convenientBanner)).getChildAt(0);
        waitFor(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 2);
        assertEquals("关于鸡窝", text(row(0), R.id.tv_item_title));
        assertEquals("http://www.app-host.example/video/about_jiwo.mp4",
                ((JzvdStd) row(0).findViewById(R.id.videoplayer)).jzDataSource.getCurrentUrl());
        assertEquals("我的鸡窝", text(row(1), R.id.tv_item_title));
        assertEquals("暂无定制鸡窝", text(row(1), R.id.tv_item_status_alert));
        assertEquals("去定制", text(row(1), R.id.tv_catch_ji));
        // The 2 is the nests of users 2 and 3 left by ownNest.
        assertEquals("已有2名朋友定制", text(row(1), R.id.tv_left_count));
        BGABadgeImageView messages = home.findViewById(R.id.iv_right_img);
        // The badge appears only after the message request returns, hence the wait.
        waitFor(messages::isShowBadge);

        // Adding a status-1 nest and marking every message of user 1 read changes both sources
        // before one pull. That single refresh must update the row's button and clear the badge.
        own = nest(1, 1);
        for (JsonObject message : server.findAll("messages", "userId", 1)) {
            message.addProperty("isRead", 1);
        }
        pullToRefresh();
        waitFor(() -> "查看详情".equals(text(row(1), R.id.tv_catch_ji)) && !messages.isShowBadge());
        assertEquals("鸡窝搭建中", text(row(1), R.id.tv_item_status_alert));
        assertEquals("预计3个工作日完成", text(row(1), R.id.tv_left_count));

        // Status 2 plus a catch of 3 out of 20 puts the row into the catch state: 剩余 is 20 - 3 =
        // 17 and 已领 is 3.
        own.addProperty("nestStatus", 2);
        JsonObject caught = new JsonObject();
        caught.addProperty("userNestId", own.get("id").getAsInt());
        caught.addProperty("num", 3);
        server.insert("nestCatches", caught);
        pullToRefresh();
        waitFor(() -> "去捉鸡".equals(text(row(1), R.id.tv_catch_ji)));
        assertEquals("剩余:17只", text(row(1), R.id.tv_left_count));
        assertEquals("已领:3只", text(row(1), R.id.tv_have_get_count));
        // In this state the live control shows, while the status alert is INVISIBLE and keeps its
        // space.
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.iv_controll_img).getVisibility());
        assertEquals(View.INVISIBLE, row(1).findViewById(R.id.tv_item_status_alert).getVisibility());
    }

    @Test
    public void aBannerWithAPageUrlOpensItAndOneWithoutDoesNothing() throws Exception {
        startHome();
        ViewPager banner = (ViewPager) ((ViewGroup) home.findViewById(R.id.convenientBanner)).getChildAt(0);
        // getChildCount counts the page views actually added, so both pages exist before they are
        // clicked.
        waitFor(() -> banner.getAdapter() != null && banner.getChildCount() == 2);
        banner.getChildAt(0).performClick();
        assertWebOpened("http://www.app-host.example/nestH5/activity.html", "详情");
        banner.getChildAt(1).performClick();
        // The second banner has no page URL, so clicking it starts nothing.
        assertNull(nextStarted());
    }

    @Test
    public void footerLinksOpenTheirPagesAndTheServiceNumberTheDialer() throws Exception {
        startHome();
        home.findViewById(R.id.ll_footer_jiwo_introduce).performClick();
        assertWebOpened("http://www.app-host.example/nestH5/about_jiwo.html", "鸡窝介绍");
        home.findViewById(R.id.ll_footer_company_introduce).performClick();
        assertWebOpened("http://www.app-host.example/nestH5/about_jinhu.html", "企业介绍");
        home.findViewById(R.id.ll_footer_help_center).performClick();
        // The help-center intent is kept and started further down, which checks the page it really
        // leads to rather than its extras.
        Intent help = nextStarted();
        home.findViewById(R.id.ll_footer_plaform_news).performClick();
        assertOpened(PlatformNewsActivity.class);
        home.findViewById(R.id.tv_call_service_phone).performClick();
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // ACTION_DIAL only fills in the dialer with the number; it places no call.
        assertEquals("tel:4000000000", dial.getDataString());

        // Starting WebViewActivity with that intent shows the carried title in the bar and loads
        // the carried URL into the WebView.
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, help).setup().get();
        assertEquals("帮助中心", text(web.getWindow().getDecorView(), R.id.tv_title));
        assertEquals("http://www.app-host.example/nestH5/bangzhu.html",
                shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void customiseAsksForLoginThenOpensCustomJiwoAndRowTitlesOpenTheAboutPage() throws Exception {
        startHome();
        // Without a login the customise button opens LoginActivity. After logIn the same button
        // opens CustomJiwoActivity.
        row(1).findViewById(R.id.tv_catch_ji).performClick();
        assertOpened(LoginActivity.class);
        logIn();
        row(1).findViewById(R.id.tv_catch_ji).performClick();
        assertOpened(CustomJiwoActivity.class);

        // The title bars of the intro row and the my-nest row lead to the same about page.
        row(0).findViewById(R.id.rl_top_title).performClick();
        assertWebOpened("http://www.app-host.example/nestH5/about_jiwo.html", "鸡窝介绍");
        row(1).findViewById(R.id.rl_top_title).performClick();
        assertWebOpened("http://www.app-host.example/nestH5/about_jiwo.html", "鸡窝介绍");
    }

    @Test
    public void buildingAndReadyNestsGoToTheNestTabAndAReadyOneOpensItsLive() throws Exception {
        logIn();
        JsonObject own = ownNest(1);
        startHome();
        // A status-1 nest shows 查看详情. Tapping it switches to the nest tab instead of starting an
        // activity.
        waitFor(() -> "查看详情".equals(text(row(1), R.id.tv_catch_ji)));
        row(1).findViewById(R.id.tv_catch_ji).performClick();
        waitFor(this::nestTabShown);

        own.addProperty("nestStatus", 2);
        // ll_home_page switches back to the home tab, which must hide the nest tab before the
        // pull.
        home.findViewById(R.id.ll_home_page).performClick();
        assertFalse(nestTabShown());
        pullToRefresh();
        waitFor(() -> "去捉鸡".equals(text(row(1), R.id.tv_catch_ji)));
        // The live control starts JiaoZiMediaPlayActivity with user 1's nest video URL in the live
        // extra.
        row(1).findViewById(R.id.iv_controll_img).performClick();
        Intent live = nextStarted();
        assertEquals(JiaoZiMediaPlayActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("http://www.app-host.example/video/nest1.m3u8", live.getExtras().getString("live"));
        row(1).findViewById(R.id.tv_catch_ji).performClick();
        waitFor(this::nestTabShown);
    }

    @Test
    public void theMessageIconAsksForLoginThenOpensTheMessages() throws Exception {
        startHome();
        // Without a login the message icon opens LoginActivity first.
        home.findViewById(R.id.iv_right_img).performClick();
        assertOpened(LoginActivity.class);
        logIn();
        home.findViewById(R.id.iv_right_img).performClick();
        assertOpened(MessageListActivity.class);
    }

    @Test
    public void withoutTheCameraPermissionTheScanIconAsksAndARefusalToasts() throws Exception {
        startHome();
        home.findViewById(R.id.iv_left_img).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        // The camera and both storage permissions are asked in one request, in this order. The
        // result array passed below must follow the same order.
        assertEquals(Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE), Arrays.asList(request.requestedPermissions));
        // Draining this intent empties the queue, so the null check after the refusal sees only
        // what the denial itself started.
        nextStarted(); // the system's permission dialog
        // Only the camera entry is denied, and that alone makes the screen toast and skip the
        // scanner.
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{
                PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals("相机权限已被禁止", latestToast());
        assertNull(nextStarted());
    }

    @Test
    public void withTheCameraPermissionTheScanIconOpensTheScanner() throws Exception {
        // Granting the camera and read storage before start lets the scan icon open
        // WeChatCaptureActivity at once. Write storage is not granted here.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        startHome();
        home.findViewById(R.id.iv_left_img).performClick();
        assertOpened(WeChatCaptureActivity.class);
    }

    @Test
    public void aReadyNestRowHidesTheNoCustomDotAndARowRecycledFromTheIntroVideoKeepsItsLiveContainer() throws Exception {
        logIn();
        ownNest(2);
        startHome();
        waitFor(() -> "去捉鸡".equals(text(row(1), R.id.tv_catch_ji)));
        // A ready nest hides the no-custom marker but keeps its space.
        assertEquals(View.INVISIBLE, row(1).findViewById(R.id.view_no_custom).getVisibility());

        RecyclerView list = home.findViewById(R.id.rcl_list);
        RecyclerView.ViewHolder intro = list.findViewHolderForAdapterPosition(1);
        // Rebinding the intro holder at adapter position 2 reuses it for the my-nest row. Its
        // video container must stay under rl_video and remain visible.
        list.getAdapter().bindViewHolder(intro, 2); // the intro row's holder recycled for the my-nest row
        View container = intro.itemView.findViewById(R.id.frame_content);
        assertEquals(intro.itemView.findViewById(R.id.rl_video), container.getParent());
        assertEquals(View.VISIBLE, container.getVisibility());
    }
}
