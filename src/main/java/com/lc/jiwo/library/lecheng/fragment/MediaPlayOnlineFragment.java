package com.lc.jiwo.library.lecheng.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lc.jiwo.R;

/**
 * Stand-in for the LeCheng live player: the camera's picture comes from a device, so a plain
 * placeholder view stands where the SDK's play window would draw the stream of the channel
 * passed as "RESID". It plays while shown, stops when paused or hidden, and the play button
 * starts it again.
 */
public class MediaPlayOnlineFragment extends MediaPlayFragment implements View.OnClickListener {

    private String resId;
    private View liveWindow;
    private TextView liveWindowContent;
    private View livePlayPressed;
    private boolean isWidgetHidden;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            resId = getArguments().getString("RESID");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_media_live, container, false);
        liveWindow = view.findViewById(R.id.live_window);
        liveWindowContent = view.findViewById(R.id.live_window_content);
        livePlayPressed = view.findViewById(R.id.live_play_pressed);
        livePlayPressed.setOnClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isWidgetHidden) {
            play();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        stop();
    }

    /**
     * Hides and stops the player, or shows it and plays again.
     */
    public void hidePlayWidget(boolean hide) {
        isWidgetHidden = hide;
        if (liveWindow == null) return;
        if (hide) {
            stop();
            liveWindow.setVisibility(View.GONE);
        } else {
            liveWindow.setVisibility(View.VISIBLE);
            play();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.live_play_pressed) {
            play();
        }
    }

    private void play() {
        if (liveWindow == null) return;
        liveWindowContent.setText(getString(R.string.lecheng_live_playing, resId));
        livePlayPressed.setVisibility(View.GONE);
    }

    private void stop() {
        if (liveWindow == null) return;
        liveWindowContent.setText(R.string.lecheng_live_stopped);
        livePlayPressed.setVisibility(View.VISIBLE);
    }
}
