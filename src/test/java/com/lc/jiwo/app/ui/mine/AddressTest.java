/*
 * Robolectric tests for the address list and its add/edit form against a test server, whose rows
 * the tests read and change directly. Rows are reached through the list's layout manager by
 * adapter position, and the list reloads when its activity controller goes through pause and
 * resume. Deleting goes through a confirm dialog. In pick mode a tapped row finishes the list with
 * the chosen AddressBean as its result.
 */
package com.lc.jiwo.app.ui.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.lc.jiwo.R;
import com.lc.jiwo.app.constant.IntentKeyConstant;
import com.lc.jiwo.app.entity.bean.AddressBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 9's job 7: the address list, adding and editing an address, the default, deleting, picking. */
public class AddressTest extends MineTestBase {

    private static RecyclerView list(Activity page) {
        return page.findViewById(R.id.rcl_list);
    }

    private static View row(Activity page, int position, int id) {
        // findViewByPosition returns null for a row not yet laid out, so callers wait with
        // waitForRows first.
        return list(page).getLayoutManager().findViewByPosition(position).findViewById(id);
    }

    private static void waitForRows(Activity page, int count) throws InterruptedException {
        // Waits for the adapter's data size and for the last row to be laid out, so every row up
        // to count - 1 can be read.
        waitFor(() -> ((BaseQuickAdapter<?, ?>) list(page).getAdapter()).getData().size() == count
                && list(page).getLayoutManager().findViewByPosition(count - 1) != null);
    }

    private static AddAddressActivity open(Intent intent) {
        return Robolectric.buildActivity(AddAddressActivity.class, intent).setup().get();
    }

    @Test
    public void addingChecksTheFieldsTakesTheRegionFromThePickerAndSaves() throws Exception {
        logIn();
        ActivityController<AddressManageListActivity> controller = Robolectric.buildActivity(AddressManageListActivity.class).setup();
        AddressManageListActivity page = controller.get();
        // The seeded user starts with one address, which is the default.
        waitForRows(page, 1);
        assertEquals("张三", ((TextView) row(page, 0, R.id.tv_item_name)).getText().toString());
        assertEquals("浙江省杭州市西湖区文三路1号", ((TextView) row(page, 0, R.id.tv_item_address)).getText().toString());
        assertTrue(((CheckBox) row(page, 0, R.id.cb_item_default)).isChecked());

        tap(page.findViewById(R.id.tv_add_address));
        Intent add = shadowOf(page).getNextStartedActivity();
        // Adding from the list passes "default" as "0".
        assertEquals("0", add.getExtras().getString("default"));
        AddAddressActivity form = open(add);
        View save = form.findViewById(R.id.tv_title_right);
        tap(save);
        // Fields are checked in order: contact, then phone, then region.
        assertEquals("联系人不能为空!", latestToast());
        ((EditText) form.findViewById(R.id.et_personal_name)).setText("李雷");
        tap(save);
        assertEquals("联系电话不能为空!", latestToast());
        ((EditText) form.findViewById(R.id.et_phone)).setText("13700137000");
        tap(save);
        assertEquals("未选择所在地区!", latestToast());

        tap(form.findViewById(R.id.tv_select_area));
        Dialog picker = ShadowDialog.getLatestDialog();
        ArrayList<View> confirm = new ArrayList<>();
        // The region picker's confirm button is found by its text; confirming untouched picks the
        // first province, city and district.
        picker.getWindow().getDecorView().findViewsWithText(confirm, "确定", View.FIND_VIEWS_WITH_TEXT);
        tap(confirm.get(0));
        assertEquals("北京市北京市东城区", ((TextView) form.findViewById(R.id.tv_select_area)).getText().toString());
        ((EditText) form.findViewById(R.id.et_detail_address)).setText("长安街2号");
        tap(save);
        waitFor(form::isFinishing);
        assertEquals("添加成功!", latestToast());

        // Pause and resume reload the list, which now holds two rows.
        controller.pause().resume();
        waitForRows(page, 2);
        assertEquals("李雷", ((TextView) row(page, 1, R.id.tv_item_name)).getText().toString());
        assertEquals("北京市北京市东城区长安街2号", ((TextView) row(page, 1, R.id.tv_item_address)).getText().toString());
        assertFalse(((CheckBox) row(page, 1, R.id.cb_item_default)).isChecked());
    }

    private static void addAddress(String name) {
        // Copies address 1 with a new name and no id, and sets isDefault to 2 so it is not the
        // default.
        JsonObject row = server.find("addresses", "id", 1).deepCopy();
        row.remove("id");
        row.addProperty("realName", name);
        row.addProperty("isDefault", 2);
        server.insert("addresses", row);
    }

    @Test
    public void theDefaultIsMovedEditedAndDeletedAfterConfirming() throws Exception {
        logIn();
        addAddress("李雷");
        ActivityController<AddressManageListActivity> controller = Robolectric.buildActivity(AddressManageListActivity.class).setup();
        AddressManageListActivity page = controller.get();
        waitForRows(page, 2);

        // Checking row 1's box makes it the default; the reloaded list puts the default first, so
        // the rows swap.
        tap(row(page, 1, R.id.cb_item_default));
        waitFor(() -> "设置成功".equals(latestToast()));
        waitForRows(page, 2);
        assertEquals("李雷", ((TextView) row(page, 0, R.id.tv_item_name)).getText().toString());
        assertTrue(((CheckBox) row(page, 0, R.id.cb_item_default)).isChecked());
        assertFalse(((CheckBox) row(page, 1, R.id.cb_item_default)).isChecked());
        assertEquals(1, server.find("addresses", "realName", "李雷").get("isDefault").getAsInt());

        tap(row(page, 1, R.id.tv_item_edit));
        // Row 1 is now the former default, so the form opens filled with its name and region.
        AddAddressActivity form = open(shadowOf(page).getNextStartedActivity());
        EditText name = form.findViewById(R.id.et_personal_name);
        assertEquals("张三", name.getText().toString());
        assertEquals("浙江省杭州市西湖区", ((TextView) form.findViewById(R.id.tv_select_area)).getText().toString());
        name.setText("张三丰");
        tap(form.findViewById(R.id.tv_title_right));
        waitFor(form::isFinishing);
        assertEquals("编辑成功!", latestToast());
        assertEquals("张三丰", server.find("addresses", "id", 1).get("realName").getAsString());
        controller.pause().resume();
        waitFor(() -> "张三丰".contentEquals(((TextView) row(page, 1, R.id.tv_item_name)).getText()));

        // deleting the default: asked first, then gone, and it stays gone when the list reloads
        tap(row(page, 0, R.id.tv_item_del));
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.onWindowFocusChanged(true); // as a phone gives the shown dialog's window focus
        assertEquals("是否确认删除该地址?", ((TextView) confirm.findViewById(R.id.hint_dialog_message_tv)).getText().toString());
        tap(confirm.findViewById(R.id.hint_dialog_ok_btn));
        // The row is gone from the server before the list shrinks to one.
        waitFor(() -> server.find("addresses", "realName", "李雷") == null);
        waitForRows(page, 1);
        server.find("addresses", "id", 1).addProperty("realName", "张三"); // tells the reload apart
        controller.pause().resume();
        waitFor(() -> "张三".contentEquals(((TextView) row(page, 0, R.id.tv_item_name)).getText()));
        assertEquals(1, list(page).getAdapter().getItemCount());
        for (String path : new String[]{"/api/addre/getAddressByUserId", "/api/addre/setDefault", "/api/addre/deleteById"}) {
            assertFalse(path + " goes over https", server.cleartextPaths.contains(path));
        }
    }

    @Test
    public void inPickModeATappedRowGoesBackToTheCaller() throws Exception {
        logIn();
        Bundle pick = new Bundle();
        // Page type 1 puts the list in pick mode.
        pick.putInt(IntentKeyConstant.KEY_BUNDLE_PAGE_TYPE, 1);
        AddressManageListActivity page = Robolectric.buildActivity(AddressManageListActivity.class,
                new Intent().putExtras(pick)).setup().get();
        waitForRows(page, 1);
        list(page).getLayoutManager().findViewByPosition(0).performClick();
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        // The picked address comes back as a Serializable under "obj".
        AddressBean picked = (AddressBean) shadowOf(page).getResultIntent().getSerializableExtra("obj");
        assertEquals(1, picked.getAddressId());
        assertEquals("张三", picked.getRealName());
    }

    @Test
    public void aDeleteTappedWhileTheListClosesAsksNothing() throws Exception {
        logIn();
        AddressManageListActivity page = Robolectric.buildActivity(AddressManageListActivity.class).setup().get();
        waitForRows(page, 1);
        page.finish();
        // Resetting clears earlier dialogs, so any dialog found afterwards could only come from
        // the tap below.
        ShadowDialog.reset();
        tap(row(page, 0, R.id.tv_item_del));
        // Once the list is finishing, a delete tap opens no confirm dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
