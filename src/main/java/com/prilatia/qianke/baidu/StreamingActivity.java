/*
 * onCreate reads the intent extras and shows the push URL and the settings, with defaults of
 * 1280x720, 30 fps and bitrate 1000. A non-empty URL marks the push as started. ticker then
 * refreshes the state line about once a second with the time since startedAt, reposting itself
 * while pushing. The stop button, back and onDestroy each remove the ticker; stop and back also
 * set RESULT_OK for the caller.
 */
package com.prilatia.qianke.baidu;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.prilatia.qianke.R;
import com.prilatia.qianke.base.BaseActivity;

import java.util.Locale;

/**
 * The teacher's live push screen, started by MyLiveActivity with the push URL and the chosen
 * resolution, frame rate and bitrate. The camera and the streaming encoder are not rebuilt: it
 * shows the URL, the settings and the push state with its running time, and the stop button ends
 * the push and closes the screen with RESULT_OK.
 */
public class StreamingActivity extends BaseActivity implements View.OnClickListener {
    private TextView stateView;
    private Button stopButton;
    private String pushUrl;
    /**
     * True from startPush until stopPush; ticker reposts only while it holds.
     */
    private boolean pushing;
    /**
     * elapsedRealtime, so changes to the wall clock do not affect the running time.
     */
    private long startedAt;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            showState();
            if (pushing) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Landscape only when the extra asks for it; otherwise the orientation is left as it is.
        if (getIntent().getBooleanExtra("oritation_landscape", false)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        // Keeps the display on while this window is showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_streaming);
        pushUrl = getIntent().getStringExtra("push_url");
        TextView urlView = (TextView) findViewById(R.id.streaming_url);
        TextView paramsView = (TextView) findViewById(R.id.streaming_params);
        stateView = (TextView) findViewById(R.id.streaming_state);
        stopButton = (Button) findViewById(R.id.streaming_stop);
        stopButton.setOnClickListener(this);

        urlView.setText(TextUtils.isEmpty(pushUrl) ? getString(R.string.streaming_no_url) : pushUrl);
        paramsView.setText(getString(R.string.streaming_params,
                getIntent().getIntExtra("res_w", 1280), getIntent().getIntExtra("res_h", 720),
                getIntent().getIntExtra("frame_rate", 30), getIntent().getIntExtra("bitrate", 1000)));
        // Without a URL no push starts, and the state line shows the no-URL text.
        if (!TextUtils.isEmpty(pushUrl)) {
            startPush();
        }
        showState();
    }

    private void startPush() {
        pushing = true;
        startedAt = SystemClock.elapsedRealtime();
        // The first tick comes a second after the start; the showState at the end of onCreate
        // shows 00:00:00 straight away.
        handler.postDelayed(ticker, 1000);
    }

    private void stopPush() {
        pushing = false;
        handler.removeCallbacks(ticker);
        showState();
    }

    private void showState() {
        if (TextUtils.isEmpty(pushUrl)) {
            stateView.setText(getString(R.string.streaming_no_url));
        } else if (pushing) {
            // Whole seconds since the start, e.g. 3725 s → "01:02:05"; hours are padded to two
            // digits here.
            long seconds = (SystemClock.elapsedRealtime() - startedAt) / 1000;
            String time = String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
            stateView.setText(getString(R.string.streaming_state_pushing, time));
        } else {
            stateView.setText(getString(R.string.streaming_state_stopped));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.streaming_stop) {
            stopPush();
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back ends the push and reports RESULT_OK just as the stop button does.
        stopPush();
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Removing the ticker here keeps it from reposting after the screen is gone, even when
        // neither stop path ran.
        handler.removeCallbacks(ticker);
        super.onDestroy();
    }
}
