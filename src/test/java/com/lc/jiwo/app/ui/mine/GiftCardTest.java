/*
 * Drives the gift card activation screen through an empty code, an unknown code and an already
 * activated code. Each of these only raises a toast and leaves the screen open. A fresh code then
 * closes the screen. The test goes on to check that the value reaches the balance on the 我的 tab of
 * a new home screen and the single history row, whose date must equal the activedDate the stub
 * server stored for that code.
 */
package com.lc.jiwo.app.ui.mine;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.lc.jiwo.R;
import com.lc.jiwo.app.ui.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Issue 9's job 14: activating a gift card from its code, the balance and the history. */
public class GiftCardTest extends MineTestBase {

    @Test
    public void onlyAnUnusedSeededCodeAddsItsValueAndShowsInTheHistory() throws Exception {
        logIn();
        ActiveGiftCardActivity page = Robolectric.buildActivity(ActiveGiftCardActivity.class).setup().get();
        TextView notice = page.findViewById(R.id.tv_alert);
        // The notice is filled in later, so the test waits for its heading before tapping
        // anything.
        waitFor(() -> notice.getText().toString().startsWith("礼品卡激活说明"));
        EditText code = page.findViewById(R.id.et_active_code);

        // With the field empty the toast is read right after the tap with no wait, so this check
        // is made without a server round trip.
        tap(page.findViewById(R.id.tv_commit));
        assertEquals("激活密码不能为空!", latestToast());
        code.setText("JW999NONE");
        tap(page.findViewById(R.id.tv_commit));
        // Unknown and already activated codes are answered by the server, so these toasts are
        // waited for.
        waitFor(() -> "激活码不存在".equals(latestToast()));
        code.setText("JW050USED");
        tap(page.findViewById(R.id.tv_commit));
        waitFor(() -> "该礼品卡已被激活".equals(latestToast()));
        assertFalse(page.isFinishing());

        code.setText("JW100GIFT");
        tap(page.findViewById(R.id.tv_commit));
        // Only an accepted code finishes the screen.
        waitFor(page::isFinishing);
        assertEquals("激活成功", latestToast());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        tap(home.findViewById(R.id.ll_mine));
        TextView balance = home.findViewById(R.id.tv_gift_card_left_money);
        // A new home screen loads the balance afresh; note the two spaces after the colon in the
        // tab's format.
        waitFor(() -> "礼品卡余额:  100元".contentEquals(balance.getText()));

        // The title bar's right view starts the history screen, which is then built from the
        // recorded intent as the system would.
        tap(page.findViewById(R.id.tv_title_right));
        Intent history = shadowOf(page).getNextStartedActivity();
        ActiveGiftCardHistoryActivity list = Robolectric.buildActivity(ActiveGiftCardHistoryActivity.class, history).setup().get();
        RecyclerView rows = list.findViewById(R.id.rcl_list);
        waitFor(() -> rows.getLayoutManager().findViewByPosition(0) != null
                && rows.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_cash_discount_money) != null);
        // The rejected attempts add no row.
        assertEquals(1, rows.getAdapter().getItemCount());
        // The history shows the value as 100.0, while the tab shows 100元.
        assertEquals("100.0", InboxTest.text(rows, 0, R.id.tv_cash_discount_money));
        assertEquals(server.find("giftCards", "code", "JW100GIFT").get("activedDate").getAsString(),
                InboxTest.text(rows, 0, R.id.tv_active_date));
    }
}
