// Stand-in for ExoPlayer's SimpleExoPlayer (com.google.android.exoplayer2; library not served): a
// renderer that decodes nothing. It keeps the playback state a player view reads: the source, ready
// once prepared, playing while ready and asked to play, and the position, which advances with the
// clock at the playback speed while playing. The duration of a source is not known to it (0).
package com.google.android.exoplayer2;

import android.net.Uri;
import android.os.SystemClock;
import android.view.Surface;

public class SimpleExoPlayer {

    public static final int STATE_IDLE = 1;
    public static final int STATE_READY = 3;

    private Uri source;
    private int playbackState = STATE_IDLE;
    private boolean playWhenReady;
    private long basePositionMs;
    private long playingSinceMs;
    private float speed = 1f;
    private float volume = 1f;
    private Surface surface;

    public synchronized void prepare(Uri uri) {
        source = uri;
        basePositionMs = 0;
        playingSinceMs = SystemClock.elapsedRealtime();
        playbackState = STATE_READY;
    }

    public synchronized int getPlaybackState() {
        return playbackState;
    }

    public synchronized void setPlayWhenReady(boolean play) {
        basePositionMs = getCurrentPosition();
        playingSinceMs = SystemClock.elapsedRealtime();
        playWhenReady = play;
    }

    public synchronized boolean isPlaying() {
        return playWhenReady && playbackState == STATE_READY;
    }

    public synchronized void seekTo(long positionMs) {
        basePositionMs = Math.max(0, positionMs);
        playingSinceMs = SystemClock.elapsedRealtime();
    }

    public synchronized long getCurrentPosition() {
        if (!isPlaying()) {
            return basePositionMs;
        }
        return basePositionMs + (long) ((SystemClock.elapsedRealtime() - playingSinceMs) * speed);
    }

    public long getDuration() {
        return 0;
    }

    public synchronized void setPlaybackSpeed(float newSpeed) {
        basePositionMs = getCurrentPosition();
        playingSinceMs = SystemClock.elapsedRealtime();
        speed = newSpeed;
    }

    public synchronized void setVolume(float newVolume) {
        volume = newVolume;
    }

    public synchronized void setVideoSurface(Surface newSurface) {
        surface = newSurface;
    }

    public synchronized void release() {
        source = null;
        surface = null;
        playWhenReady = false;
        playbackState = STATE_IDLE;
    }
}
