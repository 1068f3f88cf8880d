package com.lc.jiwo;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lc.jiwo.app.constant.PreferenceConstant;
import com.lc.jiwo.app.utils.PreferenceUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import butterknife.internal.DebouncingOnClickListener;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Runs a test under Robolectric against the stand-in API server, reseeded before each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {

    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start();
    }

    @Before
    public void resetServer() throws Exception {
        server.reset();
        // ButterKnife turns clicks back on from a message on the main looper, which a test that ends first drops.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /** Makes the server answer an endpoint with HTTP 500, as a failing network would, until the next test's reset. */
    protected static void breakRoute(String method, String path) {
        server.on(method, path, request -> {
            throw new IllegalStateException("broken by the test");
        });
    }

    /** A list's GET first answers a refresh with a failed state, then breaks under load-more: both must stop their spinner. */
    protected static void failThenBreakReload(SmartRefreshLayout refresh, String path) throws InterruptedException {
        server.on("GET", path, r -> StubServer.fail("系统繁忙"));
        refresh.autoRefresh();
        waitFor(() -> !refresh.isRefreshing());
        breakRoute("GET", path);
        refresh.autoLoadMore();
        waitFor(() -> !refresh.isLoading());
    }

    /** Runs the main looper (where xUtils answers) until cond holds; fails after about ten seconds. */
    protected static void waitFor(BooleanSupplier cond) throws InterruptedException {
        for (int i = 0; !cond.getAsBoolean(); i++) {
            assertTrue("timed out waiting", i < 500);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Logs a user in as LoginActivity leaves it: the user id, the login state and the phone stored. */
    protected static void logIn(String userId, String phone) {
        PreferenceUtil.putString(RuntimeEnvironment.getApplication(), PreferenceConstant.KEY_USER_ID, userId);
        PreferenceUtil.putBoolean(RuntimeEnvironment.getApplication(), PreferenceConstant.KEY_USER_LOGIN_STATUS, true);
        PreferenceUtil.putString(RuntimeEnvironment.getApplication(), PreferenceConstant.KEY_USER_PHONE, phone);
    }

    /** Logs the seeded user 1 in. */
    protected static void logIn() {
        logIn("1", "13800138000");
    }

    /** Taps a view once the taps before it are done (ButterKnife ignores a tap until the last one's post has run). */
    protected static void click(View view) {
        ShadowLooper.idleMainLooper();
        view.performClick();
    }

    protected static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The list's row at an adapter position, every row laid out as on a tall screen. */
    protected static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(30000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 30000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Checks that the activity started the given screen and starts that screen with the intent. */
    protected static <T extends Activity> T opened(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    protected static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
