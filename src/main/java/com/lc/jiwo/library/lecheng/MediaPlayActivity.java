/*
 * Hosts the live-player fragment for one channel and sets the screen title from the intent. The
 * two extras are read once in onCreate, and the fragment is then placed into the content frame.
 */
package com.lc.jiwo.library.lecheng;

import android.os.Bundle;
import android.os.Message;

import com.lc.jiwo.R;
import com.lc.jiwo.app.base.BaseActivity;
import com.lc.jiwo.library.lecheng.fragment.MediaPlayOnlineFragment;

/**
 * Shows one LeCheng channel, the "UUID" extra, under the "MEDIA_TITLE" title.
 */
public class MediaPlayActivity extends BaseActivity {

    public MediaPlayActivity() {
        super(R.layout.activity_media_play, true, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUI();
        initData();
    }

    @Override
    protected void initUI() {
        Bundle extras = getIntent().getExtras();
        tv_title.setText(extras.getString("MEDIA_TITLE"));
        MediaPlayOnlineFragment mediaPlayFragment = new MediaPlayOnlineFragment();
        Bundle bundle = new Bundle();
        // The fragment reads the channel id from its arguments under "RESID", so the activity's
        // "UUID" extra is passed on under that key.
        bundle.putString("RESID", extras.getString("UUID"));
        mediaPlayFragment.setArguments(bundle);
        // replace rather than add, so only one player fragment sits in the frame.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_content, mediaPlayFragment).commit();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onHandleMessage(Message msg) {
    }
}
