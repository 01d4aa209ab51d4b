/*
 * Builds the player in code: a video view fills a FrameLayout with the title text on top. Playback
 * starts only when the intent carries a VideoInfo, and it pauses and is released with the
 * activity's lifecycle.
 */
package com.prilatia.qianke.activity;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.prilatia.qianke.baidu.BDCloudVideoView;
import com.prilatia.qianke.baidu.VideoInfo;
import com.prilatia.qianke.base.TvBaseActivity;

/**
 * TV player: plays the "videoInfo" extra (a VideoInfo) full screen, its title on top.
 */
public class AdvancedPlayActivity extends TvBaseActivity {
    private BDCloudVideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoInfo info = (VideoInfo) getIntent().getSerializableExtra("videoInfo");
        FrameLayout root = new FrameLayout(this);
        videoView = new BDCloudVideoView(this);
        root.addView(videoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        TextView title = new TextView(this);
        // Added after the video view, so the FrameLayout draws it above the picture.
        root.addView(title);
        setContentView(root);
        if (info != null) {
            title.setText(info.getTitle());
            videoView.setVideoPath(info.getUrl());
            videoView.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Playback is stopped before release frees the player; videoView exists even without a
        // VideoInfo, so both calls run either way.
        videoView.stopPlayback();
        videoView.release();
    }
}
