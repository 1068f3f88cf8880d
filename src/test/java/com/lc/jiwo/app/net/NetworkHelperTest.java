/*
 * Sends real requests through NetworkHelper to the stub server and checks which callback each
 * answer reaches. The Recorder keeps everything it receives. waitFor turns the main looper until
 * the awaited field is set, because the answers are delivered there. A greeting route added before
 * each test echoes what the server learned from the request, which lets a test see the identity
 * headers the client sent.
 */
package com.lc.jiwo.app.net;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.lc.jiwo.ServerTestBase;
import com.lc.jiwo.app.constant.PreferenceConstant;
import com.lc.jiwo.app.entity.BaseBean;
import com.lc.jiwo.app.entity.bean.VersionUpdateBean;
import com.lc.jiwo.app.net.xutl3_http.ICallbackLisener;
import com.lc.jiwo.app.net.xutl3_http.NetworkHelper;
import com.lc.jiwo.app.utils.DialogUtil;
import com.lc.jiwo.app.utils.PreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

public class NetworkHelperTest extends ServerTestBase {

    /** Answer of the greeting endpoint this test adds: the caller as the server identified it. */
    public static class GreetBean extends BaseBean {
        /**
         * Filled from the answer's fields of the same names: the caller's nickname and the echoed
         * content.
         */
        String nickName;
        String content;
    }

    /**
     * Keeps the last value from each callback so a test can wait on it and then assert. The boxed
     * errorCode stays null until an error arrives.
     */
    private static class Recorder implements ICallbackLisener {
        String json;
        BaseBean bean;
        /**
         * A separate flag, because the bean itself could arrive as null.
         */
        boolean beanDelivered;
        Integer errorCode;
        String errorName;

        @Override
        public void onSuccess(String json) {
            this.json = json;
        }

        @Override
        public void onSuccess(BaseBean bean) {
            this.bean = bean;
            beanDelivered = true;
        }

        @Override
        public void onErrorHappened(int statusCode, String exceptionName) {
            errorCode = statusCode;
            errorName = exceptionName;
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();
    private final Recorder recorder = new Recorder();

    @Before
    public void addGreeting() {
        // Answers fail when the server could not identify a user from the request. Otherwise it
        // answers ok with that user's nickName and the posted content param.
        server.on("POST", "/api/test/greet", r -> r.userId == null ? fail("未登录")
                : ok("你好", "nickName", r.user().get("nickName").getAsString(), "content", r.get("content")));
    }

    private void postGreeting(String userId) {
        // The request takes the caller's user id from preferences, so it is stored before sending.
        PreferenceUtil.putString(context, PreferenceConstant.KEY_USER_ID, userId);
        HashMap<String, String> params = new HashMap<>();
        params.put("content", "早上好");
        new NetworkHelper<>(context, GreetBean.class)
                .sendHttpPost(context, "http://www.shop.example/api/test/greet", params, recorder, false);
    }

    @Test
    public void getOverHttpsParsesTheServersAnswerIntoTheBean() throws Exception {
        // Row 0 is the seeded version; changing its name proves that the bean's value comes from
        // the server.
        server.table("appVersions").get(0).addProperty("versionName", "2.1.0");

        new NetworkHelper<>(context, VersionUpdateBean.class).sendHttpGet(context,
                "https://www.app-server.example/api/user/getMaxAppVersion", new HashMap<>(), recorder, false);
        waitFor(() -> recorder.beanDelivered);

        VersionUpdateBean bean = (VersionUpdateBean) recorder.bean;
        assertTrue(bean.isState());
        assertEquals("2.1.0", bean.getApk().getVersionName());
        assertEquals(1, bean.getApk().getAppType());
        // The update log arrives URL-encoded, so it is decoded before comparing with the seeded
        // text.
        assertEquals("首个版本", URLDecoder.decode(bean.getApk().getUpdateLog(), "UTF-8"));
        // The raw JSON also reaches onSuccess(String), next to the parsed bean.
        assertTrue(recorder.json.contains("2.1.0"));
    }

    @Test
    public void jsonPostCarriesParamsAndAuthHeadersTheServerVerifies() throws Exception {
        postGreeting("1");
        waitFor(() -> recorder.beanDelivered);

        GreetBean bean = (GreetBean) recorder.bean;
        assertTrue(bean.isState());
        // The seeded user 1's nickname proves that the server identified the caller from the
        // request.
        assertEquals("鸡窝用户", bean.nickName);
        assertEquals("早上好", bean.content);
    }

    @Test
    public void expiredLoginToastsAndWithholdsTheBean() throws Exception {
        // User 99 is not a logged-in user on the server, so the answer is the expired-login
        // failure.
        postGreeting("99");
        waitFor(() -> recorder.json != null);
        waitFor(() -> "登录已过期".equals(latestToast()));

        // The raw JSON still arrives, but the bean callback is withheld and the user sees a toast
        // instead.
        assertFalse(recorder.beanDelivered);
        assertTrue(recorder.json.contains("登录已过期"));
    }

    @Test
    public void failuresReachOnErrorHappened() throws Exception {
        new NetworkHelper<>(context, GreetBean.class)
                .sendHttpPost(context, "http://www.shop.example/api/no/such", new HashMap<>(), recorder, false);
        waitFor(() -> recorder.errorCode != null);
        // For a POST to an unknown route, the error reports 408 with the bean class's name and
        // toasts "请求无效".
        assertEquals(408, (int) recorder.errorCode);
        assertEquals(GreetBean.class.getName(), recorder.errorName);
        assertEquals("请求无效", latestToast());

        Recorder getRecorder = new Recorder();
        new NetworkHelper<>(context, GreetBean.class)
                .sendHttpGet(context, "http://www.shop.example/api/no/such", null, getRecorder, false);
        waitFor(() -> getRecorder.errorCode != null);
        // The GET with null params fails differently: status 0 with some error name, and no bean.
        assertEquals(0, (int) getRecorder.errorCode);
        assertNotNull(getRecorder.errorName);
        assertFalse(getRecorder.beanDelivered);
    }

    @Test
    public void postByStringAndUploadFailuresReachOnErrorHappened() throws Exception {
        new NetworkHelper<>(context, GreetBean.class)
                .sendHttpPostByString(context, "https://www.shop.example/api/no/such", "{}", recorder, false);
        waitFor(() -> recorder.errorCode != null);
        assertEquals(408, (int) recorder.errorCode);
        // Here errorName carries the message text, not the class name as for sendHttpPost.
        assertEquals("请求无效", recorder.errorName);

        Recorder uploadRecorder = new Recorder();
        new NetworkHelper<>(context, GreetBean.class).uploadFiles(context, "https://www.shop.example/api/no/such",
                new HashMap<>(), new ArrayList<>(), uploadRecorder, false, false);
        waitFor(() -> uploadRecorder.errorCode != null);
        assertEquals(408, (int) uploadRecorder.errorCode);
        assertFalse(uploadRecorder.beanDelivered);
    }

    @Test
    public void aSpinnerBackedOutOfIsNotShownAgainOnTheNextScreen() {
        Activity first = Robolectric.buildActivity(Activity.class).setup().get();
        DialogUtil.getInstance().init(first);
        DialogUtil.showloadingDialog();
        // Dismiss rather than cancel, as the back key does; the next screen's spinner must still
        // appear.
        ShadowDialog.getLatestDialog().dismiss(); // the back key hides it; no answer has cancelled it
        Activity next = Robolectric.buildActivity(Activity.class).setup().get();
        DialogUtil.getInstance().init(next);
        DialogUtil.showloadingDialog();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The new spinner must belong to the second activity, not be reused from the first.
        assertSame(next, ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
        // Leaves no spinner showing for the tests that follow.
        DialogUtil.cancelLoadingDialog();
    }
}
