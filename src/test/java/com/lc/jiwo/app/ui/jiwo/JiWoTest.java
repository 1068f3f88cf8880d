package com.lc.jiwo.app.ui.jiwo;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lc.jiwo.R;
import com.lc.jiwo.ServerTestBase;
import com.lc.jiwo.app.constant.PreferenceConstant;
import com.lc.jiwo.app.ui.HomeActivity;
import com.lc.jiwo.app.ui.JiWoFragment;
import com.lc.jiwo.app.ui.mine.CustomJiWoOrderListActivity;
import com.lc.jiwo.app.ui.web.ShiFanWebActivity;
import com.lc.jiwo.app.utils.PreferenceUtil;
import com.lc.jiwo.library.jiaozi.JiaoZiMediaPlayActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 6's jobs: the nest tab, customising, a nest's detail, catching, its records, deliveries and sharing. */
public class JiWoTest extends ServerTestBase {

    private HomeActivity home;

    private static void login(String userId, String phone) {
        PreferenceUtil.putString(RuntimeEnvironment.getApplication(), PreferenceConstant.KEY_USER_ID, userId);
        PreferenceUtil.putBoolean(RuntimeEnvironment.getApplication(), PreferenceConstant.KEY_USER_LOGIN_STATUS, true);
        PreferenceUtil.putString(RuntimeEnvironment.getApplication(), PreferenceConstant.KEY_USER_PHONE, phone);
    }

    /** Opens the nest tab of a new home screen and waits until it shows a nest or the no-nest page. */
    private JiWoFragment openNestTab() throws InterruptedException {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.fl_jiwo).performClick();
        ShadowLooper.idleMainLooper();
        JiWoFragment tab = null;
        for (Fragment each : home.getSupportFragmentManager().getFragments()) {
            tab = each instanceof JiWoFragment ? (JiWoFragment) each : tab;
        }
        JiWoFragment shownTab = tab;
        waitFor(() -> shown(shownTab) != null && shown(shownTab).getView() != null);
        return shownTab;
    }

    private static Fragment shown(Fragment parent) {
        return parent.getChildFragmentManager().findFragmentById(R.id.main_show_fragment_layout);
    }

    /** The nest detail shown once its answer has filled it. */
    private JiWoDetailFragment detail(JiWoFragment tab) throws InterruptedException {
        waitFor(() -> shown(tab) instanceof JiWoDetailFragment && text(shown(tab).getView()).contains("鸡窝名称:"));
        return (JiWoDetailFragment) shown(tab);
    }

    private void pickNest(JiWoFragment tab, int position) {
        tab.getView().findViewById(R.id.tv_jiwo_name).performClick();
        ListView rows = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_spiner);
        rows.performItemClick(null, position, position);
        ShadowLooper.idleMainLooper();
    }

    /** Every text shown under a view, one line each. */
    static String text(View view) {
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

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(type, started).setup().get();
    }

    @Test
    public void nestTabListsOwnAndSharedNestsSwitchesRefreshesAndOpensTheHistory() throws Exception {
        login("1", "13800138000");
        JiWoFragment tab = openNestTab();
        JiWoDetailFragment first = detail(tab);
        TextView name = tab.getView().findViewById(R.id.tv_jiwo_name);
        assertEquals("一号鸡窝", name.getText().toString());

        pickNest(tab, 4);
        assertEquals("邻居的鸡窝", name.getText().toString());
        assertTrue(detail(tab) != first);
        assertTrue(text(shown(tab).getView()).contains("来自13900139000共享鸡窝"));

        JsonObject nest = server.find("userNests", "id", 2).deepCopy();
        nest.remove("id");
        nest.addProperty("nestName", "新鸡窝");
        server.insert("userNests", nest);
        ((SmartRefreshLayout) tab.getView().findViewById(R.id.srl_refresh)).autoRefresh();
        waitFor(() -> "一号鸡窝".equals(name.getText().toString()));
        pickNest(tab, 4);
        assertEquals("新鸡窝", name.getText().toString());

        tab.getView().findViewById(R.id.tv_title_right).performClick();
        assertEquals(CustomJiWoOrderListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void userWithoutNestsSeesTheNoNestPageWhoseButtonsOpenCustomisingAndTheDemo() throws Exception {
        login("61", "13900139000");
        server.table("userNests").remove(server.find("userNests", "userId", 61));
        server.table("nestViewers").clear();
        JiWoFragment tab = openNestTab();
        assertTrue(shown(tab) instanceof JiWoNoCustomFragment);

        tab.getView().findViewById(R.id.tv_jiwo_name).performClick();
        assertEquals("该用户没有任何鸡窝!", latestToast());

        View page = shown(tab).getView();
        page.findViewById(R.id.ll_custom_jiwo).performClick();
        assertEquals(CustomJiwoActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        page.findViewById(R.id.tv_item_status_alert).performClick();
        Intent demo = shadowOf(home).getNextStartedActivity();
        assertEquals(ShiFanWebActivity.class.getName(), demo.getComponent().getClassName());
        assertEquals("http://www.app.example/nestH5/shifan.html", demo.getStringExtra("url"));
    }

    @Test
    public void nestDetailShowsItsInfoPictureChickensLeftAndVideo() throws Exception {
        login("1", "13800138000");
        JiWoFragment tab = openNestTab();
        View detail = detail(tab).getView();
        String shownText = text(detail);
        for (String line : new String[]{"一号鸡窝", "2019-03-01 10:00:00", "安吉竹林基地", "20", "2019-10-01",
                "剩余可捉数量:15只", "鸡窝由基地专人看护,每日投喂两次。"}) {
            assertTrue(line + " in " + shownText, shownText.contains(line));
        }
        detail.findViewById(R.id.iv_live_play).performClick();
        Intent video = shadowOf(home).getNextStartedActivity();
        assertEquals(JiaoZiMediaPlayActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("http://www.app-host.example/video/nest1.mp4", video.getStringExtra("live"));

        pickNest(tab, 1);
        View building = detail(tab).getView();
        assertTrue(text(building).contains("鸡窝正在搭建中"));
        assertEquals(View.GONE, building.findViewById(R.id.iv_live_play).getVisibility());
        pickNest(tab, 3);
        assertTrue(text(detail(tab).getView()).contains("鸡窝已结束"));
    }
}
