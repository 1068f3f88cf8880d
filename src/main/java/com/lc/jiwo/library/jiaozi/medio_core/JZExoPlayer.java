/*
 * Adapts a SimpleExoPlayer to the JiaoZi media interface that JZMediaManager drives. The single
 * player field is created by prepare and cleared by release. Every other method first checks that
 * field, so between a release and the next prepare they do nothing, and the getters answer false
 * or 0.
 */
package com.lc.jiwo.library.jiaozi.medio_core;

import android.net.Uri;
import android.view.Surface;

import com.google.android.exoplayer2.SimpleExoPlayer;

import cn.jzvd.JZMediaInterface;
import cn.jzvd.JZMediaManager;
import cn.jzvd.JzvdMgr;

/**
 * JiaoZi's media backend on ExoPlayer, installed for every player by HomeActivity. JZMediaManager
 * calls prepare and release on its media thread and the rest on the main thread; once prepared the
 * video starts and the current player is told so on the main thread.
 */
public class JZExoPlayer extends JZMediaInterface {

    /**
     * Null until prepare runs and again after release; the JiaoZi calls act on this player only
     * while it is set.
     */
    private SimpleExoPlayer simpleExoPlayer;

    @Override
    public void start() {
        if (simpleExoPlayer != null) {
            simpleExoPlayer.setPlayWhenReady(true);
        }
    }

    @Override
    public void prepare() {
        simpleExoPlayer = new SimpleExoPlayer();
        // With play-when-ready set before preparing, playback begins on its own once the source is
        // ready.
        simpleExoPlayer.setPlayWhenReady(true);
        simpleExoPlayer.prepare(Uri.parse(jzDataSource.getCurrentUrl().toString()));
        // onPrepared is posted to the main thread, and the current player is looked up only when
        // the post runs, so a player gone by then is skipped.
        JZMediaManager.instance().mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if (JzvdMgr.getCurrentJzvd() != null) {
                    JzvdMgr.getCurrentJzvd().onPrepared();
                }
            }
        });
    }

    @Override
    public void pause() {
        if (simpleExoPlayer != null) {
            simpleExoPlayer.setPlayWhenReady(false);
        }
    }

    @Override
    public boolean isPlaying() {
        return simpleExoPlayer != null && simpleExoPlayer.isPlaying();
    }

    @Override
    public void seekTo(long time) {
        if (simpleExoPlayer != null) {
            simpleExoPlayer.seekTo(time);
        }
    }

    @Override
    public void release() {
        if (simpleExoPlayer != null) {
            simpleExoPlayer.release();
            // Cleared so later calls become no-ops instead of reaching a released player.
            simpleExoPlayer = null;
        }
    }

    @Override
    public long getCurrentPosition() {
        return simpleExoPlayer == null ? 0 : simpleExoPlayer.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return simpleExoPlayer == null ? 0 : simpleExoPlayer.getDuration();
    }

    @Override
    public void setSurface(Surface surface) {
        if (simpleExoPlayer != null) {
            simpleExoPlayer.setVideoSurface(surface);
        }
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        if (simpleExoPlayer != null) {
            // ExoPlayer takes one volume, so the two channels are averaged: left 1.0 and right 0.0
            // give 0.5.
            simpleExoPlayer.setVolume((leftVolume + rightVolume) / 2);
        }
    }

    @Override
    public void setSpeed(float speed) {
        if (simpleExoPlayer != null) {
            simpleExoPlayer.setPlaybackSpeed(speed);
        }
    }
}
