/*
 * Starts the app the way a phone does, through the manifest's launcher, and follows the first-run
 * guide or the direct path to home. It then drives the tab host, the version check and its update
 * dialog, the double back press that exits, and the cleanup of receivers. It also covers the
 * update download. Server data is changed through ServerTestBase's server, which is reseeded
 * before each test, so the version rows and tables edited here start fresh each time.
 */
package com.lc.jiwo.app.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lc.jiwo.R;
import com.lc.jiwo.ServerTestBase;
import com.lc.jiwo.app.base.BBApplication;
import com.lc.jiwo.app.constant.PreferenceConstant;
import com.lc.jiwo.app.manager.UpdateAppManager;
import com.lc.jiwo.app.ui.user.LoginActivity;
import com.lc.jiwo.app.utils.PreferenceUtil;
import com.lc.jiwo.app.view.dialog.CommonDialog;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Paths;
import java.security.Permission;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 3's jobs: the app starts as a phone starts it, the tab host, the update check and leaving. */
public class AppStartTest extends ServerTestBase {

    /** Launches the manifest's launcher (SplashActivity) and returns the screen it opens after its second. */
    private Intent startFromLauncher() {
        // The launch intent comes from the package manager, so the test checks the manifest's
        // launcher entry as well as the activity.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // Nothing has started yet: the splash waits before moving on.
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Advancing the main looper by 1000 ms runs the splash's delayed step, which starts the
        // next screen and finishes.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    private HomeActivity startHome() {
        // setup runs create, start and resume, so the fragments and the version check start as on
        // a phone.
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    @Test
    public void firstStartShowsTheGuideWhoseLastPageOpensHome() {
        assertTrue(BBApplication.getmInstance() != null);
        Intent next = startFromLauncher();
        assertEquals(GuidePageActivity.class.getName(), next.getComponent().getClassName());

        GuidePageActivity guide = Robolectric.buildActivity(GuidePageActivity.class, next).setup().get();
        ViewPager pager = guide.findViewById(R.id.viewpager);
        int last = pager.getAdapter().getCount() - 1;
        pager.setCurrentItem(last);
        ShadowLooper.idleMainLooper();
        // The check comes before each tap, so any tap except the one on the final child fails the
        // test if it starts a screen.
        for (int i = 0; i < pager.getChildCount(); i++) {
            assertNull("only the last page reacts to a tap", shadowOf(guide).getNextStartedActivity());
            pager.getChildAt(i).performClick();
        }

        assertEquals(HomeActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        // Once the guide has run, the first-run flag is set, so later launches skip it.
        assertTrue(PreferenceUtil.getBoolean(guide, PreferenceConstant.KEY_FIRST_IN_APP));
    }

    @Test
    public void laterStartsOpenHomeDirectly() {
        // Marks the guide as already seen before launching.
        PreferenceUtil.putBoolean(RuntimeEnvironment.getApplication(), PreferenceConstant.KEY_FIRST_IN_APP, true);
        assertEquals(HomeActivity.class.getName(), startFromLauncher().getComponent().getClassName());
    }

    @Test
    public void tabsSwitchFragmentsAndTheNestTabAsksForLogin() {
        HomeActivity home = startHome();
        // Home is the tab selected at start.
        assertTrue(home.findViewById(R.id.iv_home_page).isSelected());
        assertShown(home, HomeFragment.class);

        home.findViewById(R.id.ll_project_circle).performClick();
        assertShown(home, CircleFragment.class);
        home.findViewById(R.id.ll_project_search).performClick();
        assertShown(home, SaleFragment.class);
        home.findViewById(R.id.ll_mine).performClick();
        assertShown(home, MineFragment.class);
        assertTrue(home.findViewById(R.id.iv_mine).isSelected());

        // Logged out, the nest tab opens login and leaves the mine tab shown and selected.
        home.findViewById(R.id.fl_jiwo).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertShown(home, MineFragment.class);
        assertTrue(home.findViewById(R.id.iv_mine).isSelected());
        assertFalse(home.findViewById(R.id.iv_jiwo).isSelected());

        logIn();
        // After logging in, the same tap switches to the nest tab.
        home.findViewById(R.id.fl_jiwo).performClick();
        assertShown(home, JiWoFragment.class);
        assertTrue(home.findViewById(R.id.iv_jiwo).isSelected());
        home.findViewById(R.id.ll_home_page).performClick();
        assertShown(home, HomeFragment.class);
        // Leaving the nest tab must deselect both its icon and its label.
        assertFalse(home.findViewById(R.id.iv_jiwo).isSelected() || home.findViewById(R.id.tv_jiwo).isSelected());
    }

    private static void assertShown(HomeActivity home, Class<? extends Fragment> type) {
        // Runs pending fragment transactions before counting.
        ShadowLooper.idleMainLooper();
        int shown = 0;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) {
                shown++;
                assertEquals(type, f.getClass());
                assertTrue(f.getView() != null && f.getView().getParent() != null);
            }
        }
        // Exactly one fragment may be visible, and its view must be attached to the hierarchy.
        assertEquals(1, shown);
    }

    /** Starts home and lets its version check answer; returns the update dialog, if any (waits for it when one is expected). */
    private Dialog updateDialogAtHomeStart(boolean expected) throws Exception {
        // Forgets the dialogs of an earlier start in the same test so that an old dialog is not
        // returned.
        ShadowDialog.reset();
        startHome();
        // At 20 ms a round, 500 rounds wait about 10 s for an expected dialog. 100 rounds give
        // about 2 s for one that should not appear.
        for (int i = 0; i < (expected ? 500 : 100) && updateDialog() == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        return updateDialog();
    }

    private static Dialog updateDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof CommonDialog) {
                // The dialog is treated as focused, as on a device, before the test reads or taps
                // it.
                d.onWindowFocusChanged(true); // as a phone gives the shown dialog's window focus
                return d;
            }
        }
        return null;
    }

    private void addVersion(String name, int isForce) {
        JsonObject version = new JsonObject();
        version.addProperty("appType", 1);
        version.addProperty("versionCode", 2);
        version.addProperty("versionName", name);
        version.addProperty("isForce", isForce);
        version.addProperty("updateLog", "修复问题");
        version.addProperty("downloadUrl", "https://www.shop.example/download/app.apk");
        // Appended after the seeded row 0, so this version is row 1.
        server.insert("appVersions", version);
    }

    @Test
    public void updateCheckShowsTheOptionalOrForcedDialogOnlyForANewerVersion() throws Exception {
        addVersion("1.0.1", 0);
        // isForce 0 gives the optional dialog, with two buttons.
        Dialog optional = updateDialogAtHomeStart(true);
        assertTrue(optional.isShowing());
        assertEquals(View.VISIBLE, optional.findViewById(R.id.two_btn_layout).getVisibility());
        assertEquals(View.GONE, optional.findViewById(R.id.one_btn_layout).getVisibility());
        optional.dismiss();

        // The same row with isForce 1 gives the forced dialog, with one button.
        server.table("appVersions").get(1).addProperty("isForce", 1);
        Dialog forced = updateDialogAtHomeStart(true);
        assertTrue(forced.isShowing());
        assertEquals(View.VISIBLE, forced.findViewById(R.id.one_btn_layout).getVisibility());
        assertEquals(View.GONE, forced.findViewById(R.id.two_btn_layout).getVisibility());
        forced.dismiss();

        server.table("appVersions").remove(1); // last, since with no newer version nothing shows to wait for
        assertNull(updateDialogAtHomeStart(false));
    }

    @Test
    public void backTwiceWithinTwoSecondsFinishesEveryActivityAndExits() throws Exception {
        HomeActivity home = startHome();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

        // The first press is consumed and only shows the toast.
        assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次退出程序", latestToast());
        assertFalse(home.isFinishing());

        // Waits past the two-second window, so the next press counts as a first press again.
        Thread.sleep(2100);
        // Cleared so the assertion below sees a new toast, not the earlier one.
        ShadowToast.reset();
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("a press after 2 s only toasts again", "再按一次退出程序", latestToast());
        assertFalse(home.isFinishing());

        SecurityManager previous = System.getSecurityManager();
        int[] exitStatus = {-1};
        // Lets every permission through but catches System.exit: the status is recorded and the
        // exit is stopped by throwing.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exitStatus[0] = status;
                throw new SecurityException("exit stopped by the test");
            }
        });
        try {
            home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        } catch (SecurityException expected) {
            // System.exit(0) was reached
        } finally {
            // Restored in finally, so later tests run without the catching manager.
            System.setSecurityManager(previous);
        }
        // Status 0 shows that the second press within two seconds reached System.exit(0), and the
        // activity was finished first.
        assertEquals(0, exitStatus[0]);
        assertTrue(home.isFinishing());
    }

    /** Receivers registered with the app's LocalBroadcastManager. */
    private static int localReceivers() {
        // The map is keyed by receiver, so its size is the number of registered receivers.
        Map<?, ?> receivers = ReflectionHelpers.getField(LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()), "mReceivers");
        return receivers.size();
    }

    @Test
    public void closingTheTabHostUnregistersItsReceiversAndThoseOfItsTabPages() throws Exception {
        logIn();
        server.table("nestViewers").clear();
        // Counted first, so receivers left by earlier code do not affect the comparison.
        int before = localReceivers();
        // the tab host and the home, circle, mine and nest tabs, with a nest's page or the no-nest page
        for (boolean hasNests : new boolean[]{true, false}) {
            if (!hasNests) {
                // The second round runs with no nests, so the nest tab shows its no-nest page.
                server.table("userNests").clear();
            }
            ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
            for (int tab : new int[]{R.id.ll_project_circle, R.id.ll_mine, R.id.fl_jiwo}) {
                // Uses ServerTestBase.click so each tap waits for ButterKnife to accept taps
                // again.
                click(controller.get().findViewById(tab));
            }
            waitFor(() -> localReceivers() == before + 6);
            // Destroying the host must unregister all six receivers.
            controller.pause().stop().destroy();
            assertEquals(before, localReceivers());
        }
    }

    @Test
    public void updateCheckComparesVersionsByNumberAndTakesAnotherFlagAsOptional() throws Exception {
        // The installed version is 1.9.0. Compared number by number, 10 > 9, so 1.10.0 is newer.
        // Compared as text, "1.10.0" would sort before "1.9.0" and no dialog would show.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "1.9.0";
        // isForce 2 is neither 0 nor 1, and must count as optional.
        addVersion("1.10.0", 2);
        Dialog dialog = updateDialogAtHomeStart(true);
        assertTrue(dialog.isShowing());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.two_btn_layout).getVisibility());
        assertEquals("以后再说", ((TextView) dialog.findViewById(R.id.hint_dialog_cancel_btn)).getText().toString());
    }

    /** Taps 立即升级 on a newer version's dialog, with the storage and install rights granted. */
    private void startUpdate(String downloadUrl) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        // UpdateAppManager fixed its download folder when first loaded: that storage is given back, as in ProfileTest.
        ShadowEnvironment.setExternalStorageDirectory(Paths.get((String) ReflectionHelpers.getStaticField(UpdateAppManager.class, "FILE_PATH")).getParent());
        addVersion("1.0.1", 0);
        // Row 1 is the version that addVersion just appended.
        server.table("appVersions").get(1).addProperty("downloadUrl", downloadUrl);
        updateDialogAtHomeStart(true).findViewById(R.id.hint_dialog_ok_btn).performClick();
    }

    @Test
    public void aFailedDownloadIsAskedForOnce() throws Exception {
        // Atomic, because the route runs on the server's thread while the test reads the count.
        AtomicInteger asked = new AtomicInteger();
        server.on("GET", "/download/broken.apk", r -> {
            asked.incrementAndGet();
            throw new IllegalStateException("answers 500");
        });
        startUpdate("https://www.shop.example/download/broken.apk");
        waitFor(() -> asked.get() > 0);
        // Gives a repeated request a second to arrive before the count is checked.
        Thread.sleep(1000);
        assertEquals(1, asked.get());
    }

    @Test
    public void aDownloadWithoutALengthInstallsTheWholeFile() throws Exception {
        byte[] apk = server.files.get("/download/app.apk");
        // Port 0 lets the system pick a free port.
        HttpServer unsized = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        unsized.createContext("/app.apk", ex -> {
            ex.sendResponseHeaders(200, 0); // no length: the body goes chunked
            ex.getResponseBody().write(apk);
            ex.close();
        });
        unsized.start();
        try {
            startUpdate("http://127.0.0.1:" + unsized.getAddress().getPort() + "/app.apk");
            Intent[] installer = {null};
            // The lambda stores the intent through the array, because a local variable it captures
            // cannot be assigned.
            waitFor(() -> (installer[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
            // An install intent carries the APK MIME type.
            assertEquals("application/vnd.android.package-archive", installer[0].getType());
            // The saved file has the same length as the served bytes, so the whole chunked body
            // was written.
            assertEquals(apk.length, new File((String) ReflectionHelpers.getStaticField(UpdateAppManager.class, "FILE_NAME")).length());
        } finally {
            // Stopped in finally so the port is freed even when an assertion fails.
            unsized.stop(0);
        }
    }
}
