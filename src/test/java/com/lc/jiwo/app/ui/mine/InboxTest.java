/*
 * Covers the message list and the platform news list. The first test seeds ten read messages for
 * user 1 and checks the unread dot on the 我的 tab. It checks that opening the list marks only user
 * 1's messages read on the server, and pages with load-more until the end toast. The news test
 * checks row texts and the detail intent a row click starts, and the last test hands message
 * reload failures to the shared helper.
 */
package com.lc.jiwo.app.ui.mine;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lc.jiwo.R;
import com.lc.jiwo.app.ui.HomeActivity;
import com.lc.jiwo.app.ui.MineFragment;
import com.lc.jiwo.app.ui.web.NewsDetailWebActivity;
import com.lc.jiwo.app.view.badgeview.BGABadgeImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Issue 9's jobs 11 and 12: the user's messages, marked read on viewing, and the platform news. */
public class InboxTest extends MineTestBase {

    /**
     * Shared with other tests of this package; the row must already be laid out, or
     * findViewByPosition returns null and this throws.
     */
    static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getLayoutManager().findViewByPosition(row).findViewById(id)).getText().toString();
    }

    @Test
    public void messagesAreListedPageByPageAndViewingThemClearsTheDot() throws Exception {
        logIn();
        // Ten extra messages whose createDate seconds run 00 to 09, so the order can be checked:
        // 通知9 at 10:00:09 must come first.
        for (int i = 0; i < 10; i++) {
            JsonObject message = new JsonObject();
            message.addProperty("userId", 1);
            message.addProperty("title", "通知" + i);
            message.addProperty("content", "内容" + i);
            // Only one digit is appended, so the times stay valid only while the loop runs below
            // 10.
            message.addProperty("createDate", "2019-04-01 10:00:0" + i);
            message.addProperty("isRead", 1);
            server.insert("messages", message);
        }
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Leaving the tab and choosing it again makes the 我的 tab reload its data, and the dot with
        // it.
        tap(home.findViewById(R.id.ll_mine));
        tap(home.findViewById(R.id.ll_home_page));
        tap(home.findViewById(R.id.ll_mine));
        BGABadgeImageView dot = home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MineFragment).findFirst().get().getView().findViewById(R.id.iv_right_img);
        waitFor(dot::isShowBadge);

        MessageListActivity page = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        RecyclerView list = page.findViewById(R.id.rcl_list);
        // The first page holds 10 rows; load-more below adds 2, so the server holds 12 messages
        // for user 1, the ten inserted here among them.
        waitFor(() -> list.getAdapter().getItemCount() == 10 && !dot.isShowBadge());
        // Every message of user 1 is now read, while user 61's message keeps isRead 0: viewing
        // marks only the logged-in user's messages.
        server.findAll("messages", "userId", 1).forEach(m -> assertEquals(1, m.get("isRead").getAsInt()));
        assertEquals(0, server.find("messages", "userId", 61).get("isRead").getAsInt());
        waitFor(() -> list.getLayoutManager().findViewByPosition(0) != null);
        assertEquals("通知9", text(list, 0, R.id.tv_item_title));
        assertEquals("内容9", text(list, 0, R.id.tv_item_content));
        assertEquals("2019-04-01 10:00:09", text(list, 0, R.id.tv_item_time));

        SmartRefreshLayout refresh = page.findViewById(R.id.srl_refresh);
        refresh.autoLoadMore();
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        // The first load must end before asking again, so the second request is a separate page.
        waitFor(() -> !refresh.isLoading());
        refresh.autoLoadMore();
        // With all 12 shown the next page is empty; the list answers with a toast and keeps its
        // rows.
        waitFor(() -> "没有更多数据了".equals(latestToast()));
        assertEquals(12, list.getAdapter().getItemCount());
    }

    @Test
    public void newsAreListedAndARowOpensItsDetail() throws Exception {
        // News are listed without logging in.
        PlatformNewsActivity page = Robolectric.buildActivity(PlatformNewsActivity.class).setup().get();
        RecyclerView list = page.findViewById(R.id.rcl_list);
        // Waiting for row 1 makes sure both rows compared below are laid out.
        waitFor(() -> list.getLayoutManager().findViewByPosition(1) != null);
        assertEquals("春季散养鸡开始认养", text(list, 0, R.id.tv_news_title));
        assertEquals("2019-03-06 08:00:00", text(list, 0, R.id.tv_item_time));
        assertEquals("鸡窝上线了", text(list, 1, R.id.tv_news_title));

        list.getLayoutManager().findViewByPosition(0).performClick();
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals(NewsDetailWebActivity.class.getName(), detail.getComponent().getClassName());
        // The row passes its news id as a string extra, 100 for the first row, with a fixed title.
        assertEquals("100", detail.getExtras().getString("id"));
        assertEquals("资讯详情", detail.getExtras().getString("title"));
    }

    @Test
    public void aFailedOrBrokenMessageReloadStopsItsSpinner() throws Exception {
        logIn();
        MessageListActivity page = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        RecyclerView list = page.findViewById(R.id.rcl_list);
        // The list is loaded once before the helper makes its request for the given path fail.
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        SmartRefreshLayout refresh = page.findViewById(R.id.srl_refresh);
        failThenBreakReload(refresh, "/api/message/messageListData");
    }
}
