/*
 * Tests the 我的 tab and the settings screens against the stub server: the logged-out state, the
 * user's data and unread dot, the screen each row opens, nickname, avatar, password, app update,
 * log out and feedback. Helpers read user 1's stored record, build a home screen on the 我的 tab,
 * find views inside its MineFragment, and start the screen a row opened from its recorded intent.
 * Where the app hands work to another app, such as the image picker, the crop or the camera, the
 * test writes the files and returns the results that app would.
 */
package com.lc.jiwo.app.ui.mine;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lc.jiwo.R;
import com.lc.jiwo.app.constant.IntentKeyConstant;
import com.lc.jiwo.app.constant.PreferenceConstant;
import com.lc.jiwo.app.manager.UpdateAppManager;
import com.lc.jiwo.app.ui.HomeActivity;
import com.lc.jiwo.app.ui.MineFragment;
import com.lc.jiwo.app.ui.sale.ShopCartActivity;
import com.lc.jiwo.app.ui.user.LoginActivity;
import com.lc.jiwo.app.ui.web.WebViewActivity;
import com.lc.jiwo.app.utils.PreferenceUtil;
import com.lc.jiwo.app.view.badgeview.BGABadgeImageView;
import com.lc.jiwo.app.view.dialog.CommonDialog;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 9's jobs 1-6 and 13: the 我的 tab, the settings screen and the pages it opens, feedback. */
public class ProfileTest extends MineTestBase {

    static JsonObject user() {
        // Returns the stored record itself, since the tests change it by adding properties and
        // then see those values on screen.
        return server.find("users", "id", 1);
    }

    private static HomeActivity homeOnMineTab() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // tap idles the looper, so the tab switch has happened before views are looked up.
        tap(home.findViewById(R.id.ll_mine));
        return home;
    }

    private static View mine(HomeActivity home, int id) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                // The fragment's view must exist, so the tab must already have been shown.
                return f.getView().findViewById(id);
            }
        }
        throw new AssertionError("no 我的 tab");
    }

    private static TextView mineText(HomeActivity home, int id) {
        return (TextView) mine(home, id);
    }

    private static String started(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Null when no started activity is left to read.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void loggedOutProfileOffersLoginAndItsRowsAskForIt() {
        HomeActivity home = homeOnMineTab();
        assertEquals("未登录", mineText(home, R.id.tv_user_name).getText().toString());
        assertEquals("暂无", mineText(home, R.id.tv_gift_card_left_money).getText().toString());
        // Without a login, both the name and a row such as address management start the login
        // screen.
        tap(mineText(home, R.id.tv_user_name));
        assertEquals(LoginActivity.class.getName(), started(home));
        tap(mine(home, R.id.rl_address_manage));
        assertEquals(LoginActivity.class.getName(), started(home));
    }

    @Test
    public void profileShowsTheUserItsUnreadDotAndOpensEachRow() throws Exception {
        logIn();
        // Added before the home screen is built, so its first load sees them: couponFee 30 becomes
        // the 30元 balance.
        user().addProperty("couponFee", 30);
        user().addProperty("phone", "13800138001");
        HomeActivity home = homeOnMineTab();
        waitFor(() -> "鸡窝用户".contentEquals(mineText(home, R.id.tv_user_name).getText()));
        assertEquals("礼品卡余额:  30元", mineText(home, R.id.tv_gift_card_left_money).getText().toString());
        // The phone from the user record is also kept in preferences.
        assertEquals("13800138001", PreferenceUtil.getString(home, PreferenceConstant.KEY_USER_PHONE));
        // cleartextPaths lists paths requested without TLS; the user data request must not be one.
        assertFalse(server.cleartextPaths.contains("/api/user/userData"));

        // the dot follows getUnReadMessage when the tab is chosen again
        BGABadgeImageView messages = (BGABadgeImageView) mine(home, R.id.iv_right_img);
        tap(home.findViewById(R.id.ll_home_page));
        tap(home.findViewById(R.id.ll_mine));
        waitFor(messages::isShowBadge);
        // Marking all of user 1's messages read and choosing the tab again must hide the dot.
        for (JsonObject message : server.findAll("messages", "userId", 1)) {
            message.addProperty("isRead", 1);
        }
        tap(home.findViewById(R.id.ll_home_page));
        tap(home.findViewById(R.id.ll_mine));
        waitFor(() -> !messages.isShowBadge());

        // Pairs of a view on the tab and the screen it must start; the wait-for-sending entry also
        // passes tab index 2 and help center a fixed page URL.
        Object[][] rows = {
                {R.id.rl_sale_order_list, SaleOrderListActivity.class}, {R.id.tv_wait_sending, SaleOrderListActivity.class},
                {R.id.rl_custom_jiwo_order, CustomJiWoOrderListActivity.class}, {R.id.rl_logistics_info, JiWoLogisticsListActivity.class},
                {R.id.rl_address_manage, AddressManageListActivity.class}, {R.id.iv_left_img, ShopCartActivity.class},
                {R.id.rl_active_gift_card, ActiveGiftCardActivity.class}, {R.id.rl_suggestion_callbak, SuggestionCallbackActivity.class},
                {R.id.iv_setting, SettingActivity.class}, {R.id.iv_right_img, MessageListActivity.class},
                {R.id.rl_help_center, WebViewActivity.class}};
        for (Object[] row : rows) {
            tap(mine(home, (Integer) row[0]));
            // Each tap's intent is read off and consumed, so every row is checked against its own.
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(((Class<?>) row[1]).getName(), next.getComponent().getClassName());
            if (row[0].equals(R.id.tv_wait_sending)) {
                assertEquals(2, next.getExtras().getInt("index"));
            } else if (row[0].equals(R.id.rl_help_center)) {
                assertEquals("http://www.shop.example/nestH5/bangzhu.html", next.getExtras().getString("url"));
            }
        }
    }

    private static SettingActivity settings() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView name = settings.findViewById(R.id.tv_user_name);
        // A filled name means the user data has loaded, so the screen's values can be read.
        waitFor(() -> name.getText().length() > 0);
        return settings;
    }

    /** Starts the screen the settings row opened, as the system would. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(Activity from, int row) {
        tap(from.findViewById(row));
        Intent next = shadowOf(from).getNextStartedActivity();
        try {
            // The class named in the intent is built with that same intent, so its extras reach
            // the new screen; the cast takes the caller's type on trust.
            return (T) Robolectric.buildActivity((Class<T>) Class.forName(next.getComponent().getClassName()), next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void nicknameMustNotBeEmptyAndIsChangedOnTheServer() throws Exception {
        logIn();
        ModifyUserInfoActivity page = open(settings(), R.id.rl_user_name);
        EditText input = page.findViewById(R.id.et_input);
        // The current nickname is filled in.
        assertEquals("鸡窝用户", input.getText().toString());
        input.setText("");
        tap(page.findViewById(R.id.tv_commit));
        assertEquals("用户名不能为空!", latestToast());
        // The empty name is refused locally with a toast and the page stays open.
        assertFalse(page.isFinishing());

        input.setText("老张");
        tap(page.findViewById(R.id.tv_commit));
        waitFor(page::isFinishing);
        assertEquals("修改成功", latestToast());
        // The server record holds the new name, and a fresh home screen shows it.
        assertEquals("老张", user().get("nickName").getAsString());
        HomeActivity home = homeOnMineTab();
        waitFor(() -> "老张".contentEquals(mineText(home, R.id.tv_user_name).getText()));
    }

    @Test
    public void avatarFromThePickerIsCroppedUploadedAndServedBack() throws Exception {
        logIn();
        // Granted up front so choosing from the album doesn't stop at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ModifyUserInfoActivity page = open(settings(), R.id.rl_avatar_set);
        assertEquals("更改头像", ((TextView) page.findViewById(R.id.tv_commit)).getText().toString());
        tap(page.findViewById(R.id.ll_modify_avatar));
        // The bottom sheet is the page's first fragment; its options are found by tag, 0 being the
        // album.
        Dialog sheet = ((DialogFragment) page.getSupportFragmentManager().getFragments().get(0)).getDialog();
        tap(sheet.getWindow().getDecorView().findViewWithTag(0)); // 从相册中选择

        // the test plays the picker's and the crop's parts
        Intent picker = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(MultiImageSelectorActivity.class.getName(), picker.getComponent().getClassName());
        File picked = File.createTempFile("picked", ".jpg");
        Files.write(picked.toPath(), "photo".getBytes());
        // The picker's result is a list holding the one picked path.
        Intent chosen = new Intent().putStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT,
                new ArrayList<>(Collections.singletonList(picked.getPath())));
        shadowOf(page).receiveResult(picker, Activity.RESULT_OK, chosen);

        Intent crop = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop reads the picked file's Uri and writes to the file named by EXTRA_OUTPUT, where
        // the test puts the cropped bytes.
        assertEquals(Uri.fromFile(picked), crop.getData());
        byte[] cropped = "cropped picture".getBytes();
        Files.write(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).toPath(), cropped);
        shadowOf(page).receiveResult(crop, Activity.RESULT_OK, new Intent());
        // After the crop result the page uploads and finishes.
        waitFor(page::isFinishing);
        assertEquals("上传成功", latestToast());
        // The picked file keeps its bytes, so the crop wrote to a separate file.
        assertArrayEquals("the picked photo stays as it was", "photo".getBytes(), Files.readAllBytes(picked.toPath()));

        String url = user().get("avatar").getAsString();
        assertTrue(url.startsWith("http://www.shop.example/upload/"));
        ByteArrayOutputStream served = new ByteArrayOutputStream();
        // The stored avatar URL is fetched and must return the cropped bytes, so the upload sent
        // the crop output.
        try (InputStream in = new URL(url).openStream()) {
            for (int b; (b = in.read()) >= 0; ) {
                served.write(b);
            }
        }
        assertArrayEquals(cropped, served.toByteArray());
        // the profile pages get the new URL: the avatar page opens with it
        SettingActivity settings = settings();
        tap(settings.findViewById(R.id.rl_avatar_set));
        Intent avatarPage = shadowOf(settings).getNextStartedActivity();
        // A new settings screen hands the new URL to the avatar page.
        assertEquals(url, avatarPage.getExtras().getString("avatar"));
    }

    @Test
    public void loginPasswordChecksTheOldOneAndTheNewOneLogsIn() throws Exception {
        logIn();
        ModifyLoginPwdActivity page = open(settings(), R.id.rl_login_pwd);
        EditText old = page.findViewById(R.id.et_origin_pwd), pwd = page.findViewById(R.id.et_pwd),
                confirm = page.findViewById(R.id.et_confirm_pwd);
        View commit = page.findViewById(R.id.tv_login);
        // The checks run in order, old password, new password, then match, and each stops with its
        // toast before any request.
        tap(commit);
        assertEquals("登录原密码不能为空!", latestToast());
        old.setText("111111");
        tap(commit);
        assertEquals("登录密码不能为空!", latestToast());
        pwd.setText("654321");
        // 654321 and 654322 differ only in the last digit.
        confirm.setText("654322");
        tap(commit);
        assertEquals("两次登录密码不一致!", latestToast());

        confirm.setText("654321");
        tap(commit);
        // 111111 is not the current password and the server refuses it; 123456 then succeeds.
        waitFor(() -> "原密码错误".equals(latestToast()));
        assertFalse(page.isFinishing());
        old.setText("123456");
        tap(commit);
        waitFor(page::isFinishing);
        assertEquals("修改成功", latestToast());
        assertFalse("the passwords go over https", server.cleartextPaths.contains("/api/user/updatePassWord"));

        // With the login flag cleared, the user's phone and the new password must log in again.
        PreferenceUtil.putBoolean(page, PreferenceConstant.KEY_USER_LOGIN_STATUS, false);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800138000");
        ((EditText) login.findViewById(R.id.et_pwd)).setText("654321");
        tap(login.findViewById(R.id.tv_login));
        waitFor(() -> PreferenceUtil.getBoolean(login, PreferenceConstant.KEY_USER_LOGIN_STATUS));
    }

    @Test
    public void newerVersionIsDownloadedWithProgressAndHandedToTheInstaller() throws Exception {
        logIn();
        // A copy of the first version record with versionCode 2 and name 1.0.1 is newer than the
        // app's 1.0.0.
        JsonObject version = server.table("appVersions").get(0).deepCopy();
        version.remove("id");
        version.addProperty("versionCode", 2);
        version.addProperty("versionName", "1.0.1");
        server.insert("appVersions", version);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.REQUEST_INSTALL_PACKAGES);
        // Allowing package installs lets the download go on to the installer intent.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        // UpdateAppManager fixed its download folder when first loaded, maybe by an earlier test with
        // another external storage: that storage is given back, as a phone keeps one.
        Field folder = UpdateAppManager.class.getDeclaredField("FILE_PATH");
        folder.setAccessible(true);
        // The parent of that folder becomes the external storage, so the app writes where
        // FILE_PATH points.
        ShadowEnvironment.setExternalStorageDirectory(Paths.get((String) folder.get(null)).getParent());
        SettingActivity settings = settings();
        assertEquals("1.0.0", ((TextView) settings.findViewById(R.id.tv_version_code)).getText().toString());
        assertEquals("13800138000", ((TextView) settings.findViewById(R.id.tv_phone)).getText().toString());

        // Drops dialogs from earlier steps, so the wait below can only match the update notice.
        ShadowDialog.reset();
        tap(settings.findViewById(R.id.rl_check_update));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CommonDialog);
        Dialog notice = ShadowDialog.getLatestDialog();
        notice.onWindowFocusChanged(true); // as a phone gives the shown dialog's window focus
        Button update = notice.findViewById(R.id.hint_dialog_ok_btn);
        assertEquals("立即升级", update.getText().toString());
        tap(update);

        Dialog progress = ShadowDialog.getLatestDialog();
        TextView size = progress.findViewById(R.id.update_progress_filesize);
        Intent[] install = new Intent[1];
        // The installer intent marks the end of the download; the array lets the lambda keep it.
        waitFor(() -> (install[0] = shadowOf(settings).getNextStartedActivity()) != null);
        // The label shows the total size after the slash, with two decimals.
        assertEquals("/64.00KB", size.getText().toString());
        // The progress dialog is closed once the download ends.
        assertFalse(progress.isShowing());
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertEquals("com.XXX.XXX.fileprovider", install[0].getData().getAuthority());
        // The APK is handed over through a content Uri of a FileProvider and must equal the
        // server's file byte for byte.
        assertTrue(install[0].getData().getPath().endsWith("/autoupdate/beizhi_update.apk"));
        assertArrayEquals(server.files.get("/download/app.apk"),
                Files.readAllBytes(Paths.get((String) folder.get(null), "beizhi_update.apk")));
    }

    @Test
    public void logOutClearsTheLoginRefreshesMineAndOpensLogin() throws Exception {
        logIn();
        HomeActivity home = homeOnMineTab();
        waitFor(() -> "鸡窝用户".contentEquals(mineText(home, R.id.tv_user_name).getText()));
        SettingActivity settings = settings();
        tap(settings.findViewById(R.id.tv_log_out));

        // Log out clears the flag and user id at once, with no wait, and the already open home
        // screen shows the logged-out texts again.
        assertFalse(PreferenceUtil.getBoolean(settings, PreferenceConstant.KEY_USER_LOGIN_STATUS));
        assertEquals("", PreferenceUtil.getString(settings, PreferenceConstant.KEY_USER_ID));
        assertEquals(LoginActivity.class.getName(), started(settings));
        assertEquals("未登录", mineText(home, R.id.tv_user_name).getText().toString());
        assertEquals("暂无", mineText(home, R.id.tv_gift_card_left_money).getText().toString());
    }

    @Test
    public void feedbackMustNotBeEmptyAndIsStored() throws Exception {
        logIn();
        SuggestionCallbackActivity page = Robolectric.buildActivity(SuggestionCallbackActivity.class).setup().get();
        tap(page.findViewById(R.id.tv_commit));
        // An empty suggestion is refused locally with a toast.
        assertEquals("内容不能为空!", latestToast());
        ((EditText) page.findViewById(R.id.et_content)).setText("希望增加鸭窝");
        tap(page.findViewById(R.id.tv_commit));
        waitFor(page::isFinishing);
        assertEquals("提交成功", latestToast());
        // The stored suggestion is found by user id 1.
        assertEquals("希望增加鸭窝", server.find("suggestions", "userId", 1).get("content").getAsString());
    }

    @Test
    public void aPhotoTakenWhileTheAvatarPageWasRecreatedGoesOnToTheCrop() throws Exception {
        logIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Below R, Android hands the camera a media store Uri for the file, and Robolectric has no media store.
        RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion = Build.VERSION_CODES.R;
        // Page type 2 opens the avatar mode directly, without going through settings.
        ActivityController<ModifyUserInfoActivity> controller = Robolectric.buildActivity(ModifyUserInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ModifyUserInfoActivity.class)
                        .putExtra(IntentKeyConstant.KEY_BUNDLE_PAGE_TYPE, 2)).setup();
        ModifyUserInfoActivity page = controller.get();
        tap(page.findViewById(R.id.ll_modify_avatar));
        Dialog sheet = ((DialogFragment) page.getSupportFragmentManager().getFragments().get(0)).getDialog();
        // Tag 1 is the camera option.
        tap(sheet.getWindow().getDecorView().findViewWithTag(1)); // 拍照
        Intent camera = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());

        // the system recreates the page while the camera app is open
        controller.recreate();
        ModifyUserInfoActivity again = controller.get();
        shadowOf(again).receiveResult(camera, Activity.RESULT_OK, new Intent());
        Intent crop = shadowOf(again).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop must start from the Uri the camera was told to write to, so that Uri has to
        // survive the recreation.
        assertEquals(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT), crop.getData());
    }
}
