/*
 * Covers the demo-nest screen. The home header's demo entry starts ShiFanWebActivity, which loads
 * its page into a WebView and sets a video on its JzvdStd. The first test builds the screen from
 * the intent that home started. The second builds it directly, sets up HomeActivity first for the
 * player backend, and supplies the surface by hand to reach playing. Pausing and stopping the
 * screen must stop playback, restarting and resuming must restart it, and destroying must reset
 * the player and clear the current Jzvd.
 */
package com.lc.jiwo.app.ui.home;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.webkit.WebView;
import android.widget.TextView;

import com.lc.jiwo.R;
import com.lc.jiwo.ServerTestBase;
import com.lc.jiwo.app.ui.HomeActivity;
import com.lc.jiwo.app.ui.web.ShiFanWebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import cn.jzvd.JZMediaManager;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdMgr;
import cn.jzvd.JzvdStd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 5's demo nest job: the home header's 示范鸡窝 opens its page and its video. */
public class ShiFanWebActivityTest extends ServerTestBase {

    @Test
    public void theDemoNestLoadsItsPageAndTheVideoOfContentType10() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.ll_shifan_jiwo).performClick();
        // Idling lets the click's posted work start the activity before the intent is read.
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ShiFanWebActivity.class.getName(), next.getComponent().getClassName());

        ShiFanWebActivity demo = Robolectric.buildActivity(ShiFanWebActivity.class, next).setup().get();
        assertEquals("示范鸡窝", ((TextView) demo.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("http://www.app-host.example/nestH5/shifan.html",
                shadowOf((WebView) demo.findViewById(R.id.webView)).getLastLoadedUrl());
        JzvdStd video = demo.findViewById(R.id.videoplayer);
        // The page URL is checked at once, but the video data source stays null until its entry
        // arrives, so the test waits for it.
        waitFor(() -> video.jzDataSource != null);
        assertEquals("http://www.app-host.example/video/shifan.mp4", video.jzDataSource.getCurrentUrl());
    }

    @Test
    public void theDemoVideoPausesWhileTheScreenIsLeftAndIsReleasedWhenItCloses() throws Exception {
        Robolectric.buildActivity(HomeActivity.class).setup(); // installs the player backend, as at app start
        // These extras match what the home header sends, so this test does not depend on clicking
        // through home.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ShiFanWebActivity.class)
                .putExtra("url", "http://www.app-host.example/nestH5/shifan.html").putExtra("title", "示范鸡窝");
        ActivityController<ShiFanWebActivity> demo = Robolectric.buildActivity(ShiFanWebActivity.class, open).setup();
        JzvdStd video = demo.get().findViewById(R.id.videoplayer);
        waitFor(() -> video.jzDataSource != null);
        // startVideo only prepares; the surface fed in by hand next lets it reach the playing
        // state.
        video.startVideo();
        JZMediaManager.textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 180);
        waitFor(() -> video.currentState == Jzvd.CURRENT_STATE_PLAYING);

        demo.pause().stop();
        assertFalse(JZMediaManager.isPlaying());
        demo.restart().resume();
        assertTrue(JZMediaManager.isPlaying());
        // Destroy after pause and stop must release the player: the state goes back to normal and
        // JzvdMgr holds no current Jzvd.
        demo.pause().stop().destroy();
        assertEquals(Jzvd.CURRENT_STATE_NORMAL, video.currentState);
        assertNull(JzvdMgr.getCurrentJzvd());
    }
}
