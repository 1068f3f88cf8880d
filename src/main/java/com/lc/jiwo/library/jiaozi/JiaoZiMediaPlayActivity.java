/*
 * Plays a stream whose URL arrives in the intent extra "live", using the JiaoZi player (cn.jzvd).
 * onCreate calls initUI after the base setup, which sets the title, configures and starts the
 * player, or shows a toast when there are no extras. onPause releases every player, and back
 * presses go to the player first. The network callbacks, the click handler and initData have empty
 * bodies.
 */
package com.lc.jiwo.library.jiaozi;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import butterknife.BindView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.lc.jiwo.R;
import com.lc.jiwo.app.base.BaseActivity;
import com.lc.jiwo.app.entity.BaseBean;
import com.lc.jiwo.app.net.xutl3_http.ICallbackLisener;
import com.lc.jiwo.app.utils.ToastHelper;

public class JiaoZiMediaPlayActivity extends BaseActivity implements ICallbackLisener, View.OnClickListener {
    public static final int IS_VIDEO_ONLINE = 1;
    public static final int IS_VIDEO_REMOTE_RECORD = 2;
    public static final int IS_VIDEO_REMOTE_CLOUD_RECORD = 3;
    private static final String tag = "MediaPlayActivity";
    private String liveUrl;
    @BindView(R.id.jz_video)
    JzvdStd jz_video;
    public JiaoZiMediaPlayActivity() {
        super(R.layout.activity_jiao_zi_media_video, true, true);
    }


    @Override
    protected void onHandleMessage(Message msg) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUI();
        initData();
    }

    @Override
    protected void initUI() {
        tv_title.setText("鸡窝直播");
        // Without extras the player is never set up, so the activity only shows the toast.
        if (getIntent().getExtras()!=null){
            liveUrl = getIntent().getExtras().getString("live");
            // Drops any saved position for this URL so playback does not resume from an old point.
            Jzvd.clearSavedProgress(this,liveUrl);
            // These are static player settings, so they also apply to any other Jzvd player in the
            // process.
            Jzvd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            Jzvd.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            jz_video.setUp(liveUrl, "", Jzvd.SCREEN_WINDOW_NORMAL);
            // Hides the thin bottom progress bar so it does not show over the live view.
            jz_video.bottomProgressBar.setVisibility(View.GONE);
            jz_video.startVideo();
        }else {
            ToastHelper.getInstance()._toast("暂无播放地址!");
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onSuccess(BaseBean data) {

    }

    @Override
    public void onSuccess(String data) {

    }

    @Override
    public void onErrorHappened(int code, String ex) {

    }


    @Override
    protected void onPause() {
        super.onPause();
        // Stops and releases playback when the activity leaves the foreground, rather than letting
        // it continue in the background.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // Jzvd.backPress returns true when the player handled the press, for example by leaving
        // full screen, and then the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }
}
