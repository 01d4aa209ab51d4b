// Stand-in for the Baidu cloud player SDK's media player (no registry serves the SDK). The decoder
// and renderer are not rebuilt: a data source is "played" on the clock. prepareAsync reports
// onPrepared shortly after (or onError for an empty path or a missing local file); while started,
// the position advances with SystemClock.elapsedRealtime; pause/start/seekTo move it; onCompletion
// comes at the end. A video lasts NOMINAL_DURATION_MS; rtmp/rtsp streams are live (duration 0,
// never complete). Callbacks arrive on the main looper.
package com.baidu.cloud.media.player;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import java.io.File;

public class BDCloudMediaPlayer implements IMediaPlayer {
    public static final long NOMINAL_DURATION_MS = 60 * 1000;
    private static final long PREPARE_DELAY_MS = 200;

    private enum State { IDLE, INITIALIZED, PREPARING, PREPARED, STARTED, PAUSED, COMPLETED, STOPPED, ERROR, END }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private State state = State.IDLE;
    private String path;
    private boolean live;
    private long position;     // position when last started, paused or sought
    private long startedAt;    // elapsedRealtime when last started

    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnBufferingUpdateListener onBufferingUpdateListener;
    private OnSeekCompleteListener onSeekCompleteListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;

    private final Runnable prepared = new Runnable() {
        @Override
        public void run() {
            if (state != State.PREPARING) {
                return;
            }
            // Only local files are checked before preparing, so a network source is reported
            // prepared even if it is unreachable or cannot be decoded, whereas a real player would
            // first open the stream and report a failure through onError.
            if (!canOpen(path)) {
                fail(MEDIA_ERROR_IO);
                return;
            }
            state = State.PREPARED;
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared(BDCloudMediaPlayer.this);
            }
            if (onBufferingUpdateListener != null) {
                onBufferingUpdateListener.onBufferingUpdate(BDCloudMediaPlayer.this, 100);
            }
        }
    };

    private final Runnable completed = new Runnable() {
        @Override
        public void run() {
            if (state != State.STARTED) {
                return;
            }
            position = getDuration();
            state = State.COMPLETED;
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(BDCloudMediaPlayer.this);
            }
        }
    };

    public BDCloudMediaPlayer(Context context) {
    }

    @Override
    public void setDataSource(String path) {
        if (state != State.IDLE) {
            throw new IllegalStateException("setDataSource in state " + state);
        }
        this.path = path;
        String scheme = path == null ? null : Uri.parse(path).getScheme();
        live = "rtmp".equalsIgnoreCase(scheme) || "rtsp".equalsIgnoreCase(scheme);
        state = State.INITIALIZED;
    }

    @Override
    public String getDataSource() {
        return path;
    }

    @Override
    public void prepareAsync() {
        if (state != State.INITIALIZED && state != State.STOPPED) {
            throw new IllegalStateException("prepareAsync in state " + state);
        }
        if (TextUtils.isEmpty(path)) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    fail(MEDIA_ERROR_UNSUPPORTED);
                }
            });
            return;
        }
        state = State.PREPARING;
        position = 0;
        // The prepared callback fires after the fixed PREPARE_DELAY_MS, and buffering is then
        // reported as 100 at once. A real player prepares only after reading enough of the source,
        // and reports buffering as data arrives.
        handler.postDelayed(prepared, PREPARE_DELAY_MS);
    }

    /** Only local files are checked: they must exist. */
    private static boolean canOpen(String path) {
        Uri uri = Uri.parse(path);
        String scheme = uri.getScheme();
        if (scheme == null || "file".equalsIgnoreCase(scheme)) {
            return new File(scheme == null ? path : uri.getPath()).isFile();
        }
        return true;
    }

    private void fail(int what) {
        handler.removeCallbacks(completed);
        state = State.ERROR;
        boolean handled = onErrorListener != null && onErrorListener.onError(this, what, 0);
        if (!handled && onCompletionListener != null) {
            onCompletionListener.onCompletion(this);
        }
    }

    @Override
    public void start() {
        if (state == State.STARTED) {
            return;
        }
        if (state != State.PREPARED && state != State.PAUSED && state != State.COMPLETED) {
            throw new IllegalStateException("start in state " + state);
        }
        if (state == State.COMPLETED) {
            position = 0;
        }
        state = State.STARTED;
        startedAt = SystemClock.elapsedRealtime();
        scheduleCompletion();
        if (onInfoListener != null && position == 0) {
            onInfoListener.onInfo(this, MEDIA_INFO_VIDEO_RENDERING_START, 0);
        }
    }

    private void scheduleCompletion() {
        handler.removeCallbacks(completed);
        if (!live && state == State.STARTED) {
            handler.postDelayed(completed, Math.max(0, getDuration() - position));
        }
    }

    @Override
    public void pause() {
        if (state == State.STARTED) {
            position = getCurrentPosition();
            state = State.PAUSED;
            handler.removeCallbacks(completed);
        }
    }

    @Override
    public void stop() {
        handler.removeCallbacks(prepared);
        handler.removeCallbacks(completed);
        if (state != State.IDLE && state != State.END) {
            position = 0;
            state = State.STOPPED;
        }
    }

    @Override
    public void seekTo(long msec) {
        if (state != State.PREPARED && state != State.STARTED && state != State.PAUSED && state != State.COMPLETED) {
            return;
        }
        long target = Math.max(0, msec);
        if (!live) {
            target = Math.min(target, getDuration());
        }
        position = target;
        startedAt = SystemClock.elapsedRealtime();
        if (state == State.COMPLETED) {
            state = State.PAUSED;
        }
        scheduleCompletion();
        if (onSeekCompleteListener != null) {
            final OnSeekCompleteListener listener = onSeekCompleteListener;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onSeekComplete(BDCloudMediaPlayer.this);
                }
            });
        }
    }

    @Override
    public long getCurrentPosition() {
        if (state != State.STARTED) {
            return position;
        }
        long now = position + SystemClock.elapsedRealtime() - startedAt;
        return live ? now : Math.min(now, getDuration());
    }

    @Override
    public long getDuration() {
        if (live || state == State.IDLE || state == State.INITIALIZED || state == State.PREPARING || state == State.ERROR) {
            return 0;
        }
        return NOMINAL_DURATION_MS;
    }

    @Override
    public boolean isPlaying() {
        return state == State.STARTED;
    }

    @Override
    public boolean isPlayable() {
        return state == State.PREPARED || state == State.STARTED || state == State.PAUSED || state == State.COMPLETED;
    }

    @Override
    public void reset() {
        handler.removeCallbacks(prepared);
        handler.removeCallbacks(completed);
        state = State.IDLE;
        path = null;
        position = 0;
    }

    @Override
    public void release() {
        reset();
        state = State.END;
        onPreparedListener = null;
        onCompletionListener = null;
        onBufferingUpdateListener = null;
        onSeekCompleteListener = null;
        onErrorListener = null;
        onInfoListener = null;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        onBufferingUpdateListener = listener;
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }
}
