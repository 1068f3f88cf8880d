/*
 * Drives the account screens through Robolectric against the server set up by ServerTestBase,
 * tapping and typing as a user would: login, registration, password recovery, third-party login
 * with phone binding, changing the phone and setting a first password. The private helpers pair
 * each tap with idling the main looper and waiting for the toast or the started screen that shows
 * the app reacted, because server answers come back later. The tests then check toasts, the user
 * preferences, the started intent and its flags, the records the server stores, and that paths
 * carrying passwords were not requested in cleartext. Most flows end by logging in through a fresh
 * LoginActivity to prove the changed credentials work.
 */
package com.lc.jiwo.app.ui.user;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lc.jiwo.R;
import com.lc.jiwo.ServerTestBase;
import com.lc.jiwo.app.constant.ActionConst;
import com.lc.jiwo.app.constant.IntentKeyConstant;
import com.lc.jiwo.app.constant.PreferenceConstant;
import com.lc.jiwo.app.ui.HomeActivity;
import com.lc.jiwo.app.ui.mine.SettingActivity;
import com.lc.jiwo.app.ui.web.WebViewActivity;
import com.lc.jiwo.app.utils.PreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 4's jobs: log in, register, recover, third-party login, change the phone, set a password. */
public class AccountTest extends ServerTestBase {

    /**
     * The tests treat PHONE with PASSWORD as an account that already logs in (as user id "1"),
     * while NEW_PHONE is registered, bound or inserted by the test that uses it.
     */
    private static final String PHONE = "13800138000", PASSWORD = "123456", NEW_PHONE = "15600156000";

    /** Builds the screen the activity started last, checking it is of the given class. */
    /** Taps as a user does, then lets the frame run (ButterKnife takes one tap per frame). */
    private static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // Runs what the click posted to the main thread before returning, so the caller's checks
        // and the next tap see its effects.
        ShadowLooper.idleMainLooper();
    }

    /** Taps the view and waits for the toast (the code's own checks toast at once, the server's answers later). */
    private static void tapFor(Activity screen, int id, String toast) throws InterruptedException {
        // Clearing first stops a toast with the same text, left over from an earlier tap, from
        // ending the wait at once.
        ShadowToast.reset();
        tap(screen, id);
        // Written as toast.equals(...) so that no toast yet (null) simply reads as not done.
        waitFor(() -> toast.equals(latestToast()));
    }

    /** Taps the view and waits until the screen starts another. */
    private static void tapForNext(Activity screen, int id) throws InterruptedException {
        tap(screen, id);
        // Peeking leaves the intent queued, so opened or getNextStartedActivity can still take it
        // afterwards.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
    }

    /** Taps the view until the screen starts another (the tap does nothing until the screen's data arrived). */
    private static void tapUntilNext(Activity screen, int id) throws InterruptedException {
        waitFor(() -> {
            // Clicking inside the condition repeats the tap on every check until the screen can
            // react to it.
            screen.findViewById(id).performClick();
            return shadowOf(screen).peekNextStartedActivity() != null;
        });
        // Lets the work posted by the tap that finally started a screen run before the caller goes
        // on.
        ShadowLooper.idleMainLooper();
    }

    /** Taps "send code", waits for the countdown and types the code the server sent to phone. */
    private static void receiveCode(Activity screen, String phone) throws InterruptedException {
        TextView send = screen.findViewById(R.id.tv_send_msg);
        tap(screen, R.id.tv_send_msg);
        // The button turns disabled once the countdown starts, which shows the send was accepted;
        // its label then ends in the seconds unit.
        waitFor(() -> !send.isEnabled());
        assertTrue(send.getText().toString().endsWith("秒"));
        // Reads the code the server stored for this phone under smsCodes, so the typed code is
        // exactly the one sent.
        type(screen, R.id.et_phone_code, server.find("smsCodes", "phone", phone).get("code").getAsString());
    }

    /** Passes the register page's own check code (the number it shows) and moves on. */
    private static RegisterConfrimActivity passCheckCode(RegisterActivity register) {
        // The register page shows its own check code in tv_validate_code, so copying that text
        // passes the page's local check.
        type(register, R.id.et_validate_code, ((TextView) register.findViewById(R.id.tv_validate_code)).getText().toString());
        tap(register, R.id.tv_login);
        // opened fails unless the screen that tv_login started is the confirm page.
        return opened(register, RegisterConfrimActivity.class);
    }

    /** Logs in on a new LoginActivity; answers it once it opened a screen or toasted. */
    private static LoginActivity logInThroughTheScreen(String phone, String password) throws InterruptedException {
        // Reset so that the wait below only sees a toast from this attempt.
        ShadowToast.reset();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_pwd, password);
        tap(login, R.id.tv_login);
        // Waiting for either outcome lets assertLogsIn and assertRefused share this path: success
        // starts HomeActivity, and refusal shows a toast.
        waitFor(() -> latestToast() != null || shadowOf(login).peekNextStartedActivity() != null);
        return login;
    }

    private static void assertLogsIn(String phone, String password) throws InterruptedException {
        // Passes only if the screen the login started is HomeActivity.
        opened(logInThroughTheScreen(phone, password), HomeActivity.class);
    }

    private static void assertRefused(String phone, String password, String msg) throws InterruptedException {
        LoginActivity login = logInThroughTheScreen(phone, password);
        assertEquals(msg, latestToast());
        // A refusal must start no screen; getNextStartedActivity gives null when none was started.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    private static String pref(String key) {
        return PreferenceUtil.getString(RuntimeEnvironment.getApplication(), key);
    }

    /**
     * Writes the user id, login status and phone as a session, so a test can open logged-in
     * screens without passing the login screen; the user needs "id" and "phone" members, because
     * Gson's get gives null for a missing one and getAsString then throws.
     */
    private static void loggedInAs(JsonObject user) {
        Context app = RuntimeEnvironment.getApplication();
        PreferenceUtil.putString(app, PreferenceConstant.KEY_USER_ID, user.get("id").getAsString());
        PreferenceUtil.putBoolean(app, PreferenceConstant.KEY_USER_LOGIN_STATUS, true);
        PreferenceUtil.putString(app, PreferenceConstant.KEY_USER_PHONE, user.get("phone").getAsString());
    }

    @Test
    public void loginChecksItsFieldsRefusesAWrongPasswordAndOpensTheGatedScreens() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The checks run in field order, so each tapFor passes only once the fields before it are
        // filled: empty phone first, then empty password.
        tapFor(login, R.id.tv_login, "手机号码不能为空!");
        type(login, R.id.et_phone, PHONE);
        tapFor(login, R.id.tv_login, "密码不能为空!");
        type(login, R.id.et_pwd, "654321");
        // A wrong password gets past the local checks and is refused by the server with this
        // toast, and the login status stays false.
        tapFor(login, R.id.tv_login, "密码错误");
        assertFalse(PreferenceUtil.getBoolean(login, PreferenceConstant.KEY_USER_LOGIN_STATUS));

        // The receiver is registered before the successful login so that it records the refresh
        // broadcasts the login sends.
        List<String> broadcasts = new ArrayList<>();
        IntentFilter filter = new IntentFilter(ActionConst.ACTION_HOME_RERESH_UI);
        filter.addAction(ActionConst.ACTION_MINE_RERESH_UI);
        filter.addAction(ActionConst.ACTION_JIWO_RERESH_JIWO_INDEX);
        LocalBroadcastManager.getInstance(login).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent.getAction());
            }
        }, filter);
        type(login, R.id.et_pwd, PASSWORD);
        tapForNext(login, R.id.tv_login);
        HomeActivity home = opened(login, HomeActivity.class);
        // The server answers PHONE's login with user id "1", which the app stores along with the
        // phone and the login status.
        assertEquals("1", pref(PreferenceConstant.KEY_USER_ID));
        assertEquals(PHONE, pref(PreferenceConstant.KEY_USER_PHONE));
        assertTrue(PreferenceUtil.getBoolean(login, PreferenceConstant.KEY_USER_LOGIN_STATUS));
        // The server lists the paths it received in cleartext, and the login path must not be
        // among them.
        assertFalse("the password goes over https", server.cleartextPaths.contains("/api/user/login"));
        // LocalBroadcastManager delivers through the main looper, so the looper must be idled
        // before the broadcasts are in the list.
        ShadowLooper.idleMainLooper();
        // Each of the three actions must arrive exactly once, and in this order.
        assertEquals(Arrays.asList(ActionConst.ACTION_HOME_RERESH_UI, ActionConst.ACTION_MINE_RERESH_UI,
                ActionConst.ACTION_JIWO_RERESH_JIWO_INDEX), broadcasts);

        // Once logged in, the home screen's right icon opens the message list, named here by its
        // class name string.
        tap(home, R.id.iv_right_img);
        assertEquals("com.lc.jiwo.app.ui.mine.MessageListActivity",
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void registerChecksEachStepAndTheNewAccountLogsIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login, R.id.tv_register);
        RegisterActivity register = opened(login, RegisterActivity.class);
        // Ten digits fail the phone format check before the check code is looked at.
        type(register, R.id.et_phone, "1390013900");
        tapFor(register, R.id.tv_login, "手机号码格式不正确!");
        type(register, R.id.et_phone, NEW_PHONE);
        type(register, R.id.et_validate_code, "x");
        tapFor(register, R.id.tv_login, "校验码码不正确!");

        RegisterConfrimActivity confirm = passCheckCode(register);
        // An empty SMS code is refused before the passwords and the agreement are checked.
        tapFor(confirm, R.id.tv_login, "手机验证码不能为空!");
        receiveCode(confirm, NEW_PHONE);
        type(confirm, R.id.et_pwd, "abc123");
        type(confirm, R.id.et_confirm_pwd, "abc124");
        // Mismatched passwords are refused while the agreement box is still unchecked, so this
        // check comes before the agreement check.
        tapFor(confirm, R.id.tv_login, "两次登录密码不一致!");
        type(confirm, R.id.et_confirm_pwd, "abc123");
        tapFor(confirm, R.id.tv_login, "请阅读并同意《用户协议》!");
        ((CheckBox) confirm.findViewById(R.id.cb_agree)).setChecked(true);
        String code = ((EditText) confirm.findViewById(R.id.et_phone_code)).getText().toString();
        // Picks a code certain to differ from the real one: if the server sent "000000" the test
        // types "000001", otherwise it types "000000".
        type(confirm, R.id.et_phone_code, code.equals("000000") ? "000001" : "000000");
        // All local checks pass by now, so this refusal comes from the server.
        tapFor(confirm, R.id.tv_login, "验证码错误");
        // With the real code typed back in, the registration goes through.
        type(confirm, R.id.et_phone_code, code);
        tapFor(confirm, R.id.tv_login, "注册成功!");
        assertFalse("the password goes over https", server.cleartextPaths.contains("/api/user/userSaveSubmit"));
        Intent back = shadowOf(confirm).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), back.getComponent().getClassName());
        // CLEAR_TOP brings back the existing LoginActivity instead of stacking a new one above the
        // register pages.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        assertLogsIn(NEW_PHONE, "abc123");
    }

    @Test
    public void registeringAPhoneTwiceIsRefused() throws Exception {
        // Opens the confirm page directly with a phone that already has an account, skipping the
        // register page.
        Intent page = new Intent(RuntimeEnvironment.getApplication(), RegisterConfrimActivity.class)
                .putExtra("phone", PHONE).putExtra(IntentKeyConstant.KEY_BUNDLE_PAGE_TYPE, 1);
        RegisterConfrimActivity confirm = Robolectric.buildActivity(RegisterConfrimActivity.class, page).setup().get();
        receiveCode(confirm, PHONE);
        type(confirm, R.id.et_pwd, "abc123");
        type(confirm, R.id.et_confirm_pwd, "abc123");
        ((CheckBox) confirm.findViewById(R.id.cb_agree)).setChecked(true);
        // The server refuses the duplicate, and afterwards the existing account's password must
        // still work.
        tapFor(confirm, R.id.tv_login, "该手机号已注册");
        assertLogsIn(PHONE, PASSWORD);
    }

    @Test
    public void theAgreementOpensTheContentOfType8() throws Exception {
        // Built directly with page type 1 instead of being reached from LoginActivity.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class,
                new Intent().putExtra(IntentKeyConstant.KEY_BUNDLE_PAGE_TYPE, 1)).setup().get();
        type(register, R.id.et_phone, NEW_PHONE);
        RegisterConfrimActivity confirm = passCheckCode(register);
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.ll_register_protocol).getVisibility());
        // The agreement link does nothing until its content has arrived from the server, so the
        // tap is repeated.
        tapUntilNext(confirm, R.id.tv_protocol);
        Intent web = shadowOf(confirm).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The web screen receives the sysContent stored for type 8 as its url, together with the
        // fixed title.
        assertEquals(server.find("sysContents", "type", 8).get("sysContent").getAsString(), web.getStringExtra("url"));
        assertEquals("用户协议", web.getStringExtra("title"));
    }

    @Test
    public void forgottenPasswordIsReplacedAndOnlyTheNewOneLogsIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login, R.id.tv_find_pwd);
        RegisterActivity register = opened(login, RegisterActivity.class);
        // The recovery page hides the third-party login row.
        assertEquals(View.GONE, register.findViewById(R.id.ll_three_part).getVisibility());
        type(register, R.id.et_phone, PHONE);
        RegisterConfrimActivity confirm = passCheckCode(register);
        receiveCode(confirm, PHONE);
        type(confirm, R.id.et_pwd, "new456");
        type(confirm, R.id.et_confirm_pwd, "new456");
        // No agreement box is ticked here, yet the recovery flow succeeds without it.
        tapFor(confirm, R.id.tv_login, "设置成功!");
        assertFalse("the password goes over https", server.cleartextPaths.contains("/api/user/findPassword"));
        Intent back = shadowOf(confirm).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        assertLogsIn(PHONE, "new456");
        // After the change, the old password is refused with the wrong-password toast.
        assertRefused(PHONE, PASSWORD, "密码错误");
    }

    @Test
    public void thirdPartyLoginBindsAPhoneOnceThenLogsInDirectly() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The third-party button's result comes back later, so the test waits for the next screen.
        tapForNext(login, R.id.tv_wexin_login);
        BindPhoneActivity bind = opened(login, BindPhoneActivity.class);
        // The openId the bind screen received is later compared with the server's record.
        String openId = bind.getIntent().getStringExtra("openId");
        assertEquals(1, bind.getIntent().getIntExtra("type", 0));
        type(bind, R.id.et_phone, NEW_PHONE);
        receiveCode(bind, NEW_PHONE);
        // Binding takes only the phone and its SMS code; no password is typed.
        tapFor(bind, R.id.tv_login, "绑定成功!");
        Intent home = shadowOf(bind).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // getNextStartedActivity removes the intent it returns, so a second call giving null
        // proves HomeActivity was started only once.
        assertNull("HomeActivity is started once", shadowOf(bind).getNextStartedActivity());
        assertFalse("the phone, code and openId go over https", server.cleartextPaths.contains("/api/user/bindPhone"));
        // The bind left a user for NEW_PHONE on the server, and its id, phone and nick name must
        // match the preferences.
        JsonObject user = server.find("users", "phone", NEW_PHONE);
        assertEquals(user.get("id").getAsString(), pref(PreferenceConstant.KEY_USER_ID));
        assertEquals(NEW_PHONE, pref(PreferenceConstant.KEY_USER_PHONE));
        assertEquals(pref(PreferenceConstant.KEY_USER_NICK_NAME), user.get("nickName").getAsString());
        // The otherLogins record for this user holds the openId the bind screen was given.
        assertEquals(openId, server.find("otherLogins", "userId", user.get("id").getAsString()).get("openId").getAsString());

        // Clearing the id and the status logs the app out without touching the server's records.
        PreferenceUtil.putString(login, PreferenceConstant.KEY_USER_ID, "");
        PreferenceUtil.putBoolean(login, PreferenceConstant.KEY_USER_LOGIN_STATUS, false);
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class,
                new Intent().putExtra(IntentKeyConstant.KEY_BUNDLE_PAGE_TYPE, 1)).setup().get();
        // With the openId already bound, the same button now goes straight to HomeActivity as the
        // user bound above.
        tapForNext(register, R.id.tv_wexin_login);
        opened(register, HomeActivity.class);
        assertEquals(user.get("id").getAsString(), pref(PreferenceConstant.KEY_USER_ID));
    }

    @Test
    public void thePhoneIsChangedAfterTheOldOneIsCheckedAndTheNewOneLogsIn() throws Exception {
        // Starts logged in as PHONE's stored user, skipping the login screen.
        loggedInAs(server.find("users", "phone", PHONE));
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        tap(setting, R.id.rl_phone);
        ModifyPhoneActivity oldPage = opened(setting, ModifyPhoneActivity.class);
        assertEquals(PHONE, ((EditText) oldPage.findViewById(R.id.et_phone)).getText().toString());
        // The page fills in the old phone and locks it.
        assertFalse(oldPage.findViewById(R.id.et_phone).isEnabled());
        // Passes the page's own check code before asking for the SMS code sent to the old phone.
        type(oldPage, R.id.et_validate_code, ((TextView) oldPage.findViewById(R.id.tv_validate_code)).getText().toString());
        receiveCode(oldPage, PHONE);
        tapForNext(oldPage, R.id.tv_login);
        ModifyPhoneActivity newPage = opened(oldPage, ModifyPhoneActivity.class);
        // The second page, which takes the new phone, has no check code row.
        assertEquals(View.GONE, newPage.findViewById(R.id.rl_validate_code).getVisibility());
        type(newPage, R.id.et_phone, NEW_PHONE);
        receiveCode(newPage, NEW_PHONE);
        tapFor(newPage, R.id.tv_login, "修改成功!");
        Intent back = shadowOf(newPage).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), back.getComponent().getClassName());
        // The stored phone must follow the change.
        assertEquals("the next change starts from the new phone", NEW_PHONE, pref(PreferenceConstant.KEY_USER_PHONE));

        assertLogsIn(NEW_PHONE, PASSWORD);
        // The old phone no longer has an account, so the server refuses it as unregistered.
        assertRefused(PHONE, PASSWORD, "该手机号未注册");
    }

    @Test
    public void aThirdPartyUserSetsALoginPasswordThatLogsIn() throws Exception {
        // A user stored with no password, as the test's third-party user.
        JsonObject user = new JsonObject();
        user.addProperty("phone", NEW_PHONE);
        user.addProperty("nickName", "微信用户");
        user.addProperty("avatar", "");
        // loggedInAs takes insert's result because it reads an "id", which the object built here
        // lacks.
        loggedInAs(server.insert("users", user));
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The row does nothing until the setting screen's data has arrived, so the tap is
        // repeated.
        tapUntilNext(setting, R.id.rl_login_pwd);
        RegisterActivity register = opened(setting, RegisterActivity.class);
        assertEquals(NEW_PHONE, ((EditText) register.findViewById(R.id.et_phone)).getText().toString());
        // The phone is the logged-in user's, filled in and locked.
        assertFalse(register.findViewById(R.id.et_phone).isEnabled());
        RegisterConfrimActivity confirm = passCheckCode(register);
        receiveCode(confirm, NEW_PHONE);
        type(confirm, R.id.et_pwd, "set789");
        type(confirm, R.id.et_confirm_pwd, "set789");
        tapFor(confirm, R.id.tv_login, "设置成功!");
        // Unlike registration and recovery, this flow returns to SettingActivity rather than to
        // LoginActivity.
        assertEquals(SettingActivity.class.getName(), shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());

        assertLogsIn(NEW_PHONE, "set789");
    }
}
