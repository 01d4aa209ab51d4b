/*
 * The controller works once it is bound to a player with setMediaPlayerControl. From then on,
 * changeState reads the player to set the play/pause icon, the seek bar and the time labels, and
 * schedules refresher on the main-thread handler while the player plays. refresher reposts itself
 * every REFRESH_MS during playback; when playback stops it sets the icon one last time and ends. A
 * drag suspends progress updates until the thumb is let go, and then the player seeks to the
 * chosen position. release drops all pending refreshes and the player reference.
 */
package com.prilatia.qianke.baidu;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.prilatia.qianke.R;

import java.util.Locale;

/**
 * The play bar under a BDCloudVideoView: play/pause, previous/next (shown once a listener is set),
 * position, seek bar (its secondary progress is what is cached) and duration, and the full-screen
 * button the screens handle themselves. While the video plays the bar refreshes twice a second.
 */
public class AdvancedMediaController extends RelativeLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    /**
     * 500 ms gives the twice-a-second refresh.
     */
    private static final long REFRESH_MS = 500;

    public Button btn_full_screen;
    private ImageButton ibtnPlay;
    private ImageButton ibtnPre;
    private ImageButton ibtnNext;
    private TextView tvPosition;
    private TextView tvDuration;
    private SeekBar seekBar;

    private BDCloudVideoView player;
    /**
     * True from onStartTrackingTouch to onStopTrackingTouch. While it is set, updateProgress
     * leaves the bar and labels alone so the refresher does not pull the thumb away from the
     * finger.
     */
    private boolean dragging;
    /**
     * Bound to the main looper, so refresher's view updates run on the UI thread whichever thread
     * calls changeState.
     */
    private final Handler mainThreadHandler = new Handler(Looper.getMainLooper());

    private final Runnable refresher = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            // The chain continues only while playing; on pause, completion or error it ends here
            // with a last icon update to show play.
            if (player != null && player.isPlaying()) {
                mainThreadHandler.postDelayed(this, REFRESH_MS);
            } else {
                updatePlayButton();
            }
        }
    };

    public AdvancedMediaController(Context context) {
        this(context, null);
    }

    public AdvancedMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.bar_media_controller, this, true);
        btn_full_screen = (Button) findViewById(R.id.btn_full_screen);
        ibtnPlay = (ImageButton) findViewById(R.id.ibtn_play);
        ibtnPre = (ImageButton) findViewById(R.id.ibtn_pre);
        ibtnNext = (ImageButton) findViewById(R.id.ibtn_next);
        tvPosition = (TextView) findViewById(R.id.tv_position);
        tvDuration = (TextView) findViewById(R.id.tv_duration);
        seekBar = (SeekBar) findViewById(R.id.seekbar);
        ibtnPlay.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);
    }

    public void setMediaPlayerControl(BDCloudVideoView player) {
        this.player = player;
        changeState();
    }

    public Handler getMainThreadHandler() {
        return mainThreadHandler;
    }

    /** Follows the player's state: the play icon, and the refresh while playing. */
    public void changeState() {
        updatePlayButton();
        updateProgress();
        // Removing before posting keeps a single refresh chain however often changeState is
        // called.
        mainThreadHandler.removeCallbacks(refresher);
        if (player != null && player.isPlaying()) {
            mainThreadHandler.postDelayed(refresher, REFRESH_MS);
        }
    }

    private void updatePlayButton() {
        boolean playing = player != null && player.isPlaying();
        ibtnPlay.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    private void updateProgress() {
        if (player == null || dragging) {
            return;
        }
        int duration = player.getDuration();
        int position = player.getCurrentPosition();
        // Once playback has completed, the position is taken as the duration, so the bar reads
        // full and the labels match, e.g. 03:25 / 03:25.
        if (player.getCurrentPlayerState() == BDCloudVideoView.PlayerState.STATE_PLAYBACK_COMPLETED) {
            position = duration;
        }
        // Before preparation the view reports a duration of 0, which gives an empty bar; Math.max
        // keeps a negative duration from becoming the max.
        seekBar.setMax(Math.max(duration, 0));
        seekBar.setProgress(position);
        tvPosition.setText(formatTime(position));
        tvDuration.setText(formatTime(duration));
    }

    /** How much of the video is cached, in ms. */
    public void onTotalCacheUpdate(long cachedMs) {
        // Secondary progress shares the max that comes from the duration in ms, so the cached
        // amount must be in ms too; the cast truncates to int.
        seekBar.setSecondaryProgress((int) cachedMs);
    }

    /** Empties the bar before another video plays. */
    public void clearViewContent() {
        seekBar.setProgress(0);
        seekBar.setSecondaryProgress(0);
        tvPosition.setText(formatTime(0));
        tvDuration.setText(formatTime(0));
    }

    public void show1() {
        setVisibility(View.VISIBLE);
        changeState();
    }

    public void hide1() {
        setVisibility(View.GONE);
    }

    public void setPreListener(View.OnClickListener listener) {
        ibtnPre.setOnClickListener(listener);
        ibtnPre.setVisibility(listener == null ? View.GONE : View.VISIBLE);
    }

    public void setNextListener(View.OnClickListener listener) {
        ibtnNext.setOnClickListener(listener);
        ibtnNext.setVisibility(listener == null ? View.GONE : View.VISIBLE);
    }

    public void release() {
        mainThreadHandler.removeCallbacksAndMessages(null);
        player = null;
    }

    @Override
    public void onClick(View v) {
        // Clicks before a player is bound do nothing.
        if (v == ibtnPlay && player != null) {
            if (player.isPlaying()) {
                player.pause();
            } else {
                player.start();
            }
            // If the player is still preparing, start is deferred and isPlaying is false, so the
            // icon stays on play and no refresh starts until changeState runs again.
            changeState();
        }
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        // Only drags set the label here; updateProgress sets it itself after its own setProgress.
        if (fromUser) {
            tvPosition.setText(formatTime(progress));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
        dragging = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
        dragging = false;
        if (player != null) {
            // The thumb's value is in ms; an unprepared player keeps it as a pending seek.
            player.seekTo(bar.getProgress());
        }
        changeState();
    }

    /**
     * Negative input counts as 0. Under an hour the result is mm:ss, e.g. 125000 ms → 125 s →
     * "02:05". From an hour on it is h:mm:ss, e.g. 3725000 ms → 3725 s → "1:02:05".
     */
    private static String formatTime(int ms) {
        int seconds = Math.max(ms, 0) / 1000;
        if (seconds >= 3600) {
            return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
