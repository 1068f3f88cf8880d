/*
 * Checks the live-video screen under Robolectric. Given a live extra, it sets that URL on its
 * JzvdStd and starts preparing through JZExoPlayer; without one, it toasts and does not prepare.
 * HomeActivity is set up first because the player backend is installed there. Playback reaches the
 * playing state only once the test hands a surface texture to the shared texture view.
 */
package com.lc.jiwo.app.ui.home;

import android.content.Intent;
import android.graphics.SurfaceTexture;

import com.lc.jiwo.R;
import com.lc.jiwo.ServerTestBase;
import com.lc.jiwo.app.ui.HomeActivity;
import com.lc.jiwo.library.jiaozi.JiaoZiMediaPlayActivity;
import com.lc.jiwo.library.jiaozi.medio_core.JZExoPlayer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import cn.jzvd.JZMediaManager;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Issue 5's live video job: the screen plays its "live" URL, and says so when it has none. */
public class JiaoZiMediaPlayActivityTest extends ServerTestBase {

    /**
     * The same nest video URL the home list passes on for user 1.
     */
    private static final String LIVE = "http://www.app-host.example/video/nest1.m3u8";

    @Test
    public void theLiveUrlIsSetUpAndPlayedThroughExoPlayer() throws Exception {
        Robolectric.buildActivity(HomeActivity.class).setup(); // installs the player backend, as at app start
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JiaoZiMediaPlayActivity.class).putExtra("live", LIVE);
        JiaoZiMediaPlayActivity screen = Robolectric.buildActivity(JiaoZiMediaPlayActivity.class, intent).setup().get();
        JzvdStd video = screen.findViewById(R.id.jz_video);
        assertEquals("鸡窝直播", ((android.widget.TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        // JZMediaManager is static, so its current URL and playing state are shared process-wide
        // rather than held by the screen.
        assertEquals(LIVE, JZMediaManager.getCurrentUrl());
        assertEquals(Jzvd.CURRENT_STATE_PREPARING, video.currentState);
        assertTrue(JZMediaManager.instance().jzMediaInterface instanceof JZExoPlayer);

        // Robolectric creates no real surface, so the test calls the listener itself with a 320 by
        // 180 texture to let preparing move on to playing.
        JZMediaManager.textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 180);
        waitFor(() -> video.currentState == Jzvd.CURRENT_STATE_PLAYING);
        assertTrue(JZMediaManager.isPlaying());
    }

    @Test
    public void withoutAUrlItToastsThatThereIsNothingToPlay() {
        JiaoZiMediaPlayActivity screen = Robolectric.buildActivity(JiaoZiMediaPlayActivity.class).setup().get();
        assertEquals("暂无播放地址!", latestToast());
        // A screen built without an intent gets no live extra, so the player must not reach the
        // preparing state.
        assertTrue("nothing set up, nothing started", ((JzvdStd) screen.findViewById(R.id.jz_video)).currentState != Jzvd.CURRENT_STATE_PREPARING);
    }
}
