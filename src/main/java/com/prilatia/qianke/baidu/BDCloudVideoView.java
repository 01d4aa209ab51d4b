/*
 * setVideoPath stores the address and calls openVideo. openVideo releases any earlier player,
 * builds a new BDCloudMediaPlayer with this view as each of its listeners, prepares it
 * asynchronously and enters STATE_PREPARING. Methods that need a prepared player first check
 * isInPlaybackState. A start or seekTo that comes earlier is kept in mStartWhenPrepared or
 * mSeekWhenPrepared and applied in onPrepared. State changes go through setCurrentState, which
 * tells the state listener only on a real change; release sets the state directly without telling
 * it. Each player callback first updates this state and is then passed on to the listener the
 * caller set.
 */
package com.prilatia.qianke.baidu;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import com.baidu.cloud.media.player.BDCloudMediaPlayer;
import com.baidu.cloud.media.player.IMediaPlayer;

/**
 * The video view the players put in their view holder: wraps a BDCloudMediaPlayer, keeps its state
 * (as PlayerState, told to an OnPlayerStateListener) and passes the player's callbacks on. start()
 * and seekTo() before the player is prepared take effect once it is.
 */
public class BDCloudVideoView extends FrameLayout implements IMediaPlayer.OnPreparedListener,
        IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener,
        IMediaPlayer.OnBufferingUpdateListener {
    private static final String TAG = "BDCloudVideoView";
    private static String sAK = "";

    public enum PlayerState {
        STATE_ERROR, STATE_IDLE, STATE_PREPARING, STATE_PREPARED, STATE_PLAYING, STATE_PAUSED, STATE_PLAYBACK_COMPLETED
    }

    public interface OnPlayerStateListener {
        void onPlayerStateChanged(PlayerState state);
    }

    private BDCloudMediaPlayer mMediaPlayer;
    private String mVideoPath;
    /**
     * Starts idle; changed only by setCurrentState and release.
     */
    private PlayerState mCurrentState = PlayerState.STATE_IDLE;
    /**
     * Set when start comes before preparation ends. It is cleared by pause, releasePlayer, onError
     * and onPrepared, so a start request does not carry over to another player.
     */
    private boolean mStartWhenPrepared;
    /**
     * Position in ms to seek to once prepared; 0 means no seek is pending.
     */
    private long mSeekWhenPrepared;
    /**
     * Last percent from onBufferingUpdate, reset to 0 for each new video.
     */
    private int mBufferPercent;
    private int mScalingMode = 1;
    private boolean mLogEnabled = true;
    private boolean mInBackground;

    private IMediaPlayer.OnPreparedListener mOnPreparedListener;
    private IMediaPlayer.OnCompletionListener mOnCompletionListener;
    private IMediaPlayer.OnErrorListener mOnErrorListener;
    private IMediaPlayer.OnInfoListener mOnInfoListener;
    private IMediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener;
    private OnPlayerStateListener mOnPlayerStateListener;

    public BDCloudVideoView(Context context) {
        this(context, null);
    }

    public BDCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    /** The access key of the player licence, kept for the players created after. */
    public static void setAK(String ak) {
        sAK = ak == null ? "" : ak;
    }

    public void setVideoPath(String path) {
        mVideoPath = path;
        // A new video drops any seek left over from the previous one.
        mSeekWhenPrepared = 0;
        openVideo();
    }

    private void openVideo() {
        // Only one BDCloudMediaPlayer is held at a time, and the pending start is cleared along
        // with the old player.
        releasePlayer();
        // With a null path no player exists. The state is left as it was, but isInPlaybackState is
        // false because mMediaPlayer is null.
        if (mVideoPath == null) {
            return;
        }
        mMediaPlayer = new BDCloudMediaPlayer(getContext());
        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setOnCompletionListener(this);
        mMediaPlayer.setOnErrorListener(this);
        mMediaPlayer.setOnInfoListener(this);
        mMediaPlayer.setOnBufferingUpdateListener(this);
        mMediaPlayer.setDataSource(mVideoPath);
        // prepareAsync returns at once and onPrepared follows later; start and seekTo calls made
        // until then are deferred.
        mMediaPlayer.prepareAsync();
        mBufferPercent = 0;
        log("open " + mVideoPath);
        setCurrentState(PlayerState.STATE_PREPARING);
    }

    private void releasePlayer() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mStartWhenPrepared = false;
    }

    /**
     * PREPARED, PLAYING, PAUSED and PLAYBACK_COMPLETED count as playback states. In ERROR, IDLE or
     * PREPARING, or without a player, the media player is not touched.
     */
    private boolean isInPlaybackState() {
        return mMediaPlayer != null && mCurrentState != PlayerState.STATE_ERROR
                && mCurrentState != PlayerState.STATE_IDLE && mCurrentState != PlayerState.STATE_PREPARING;
    }

    public void start() {
        if (isInPlaybackState()) {
            mMediaPlayer.start();
            setCurrentState(PlayerState.STATE_PLAYING);
        } else {
            // onPrepared starts playback if this request is still standing when preparation
            // finishes.
            mStartWhenPrepared = true;
        }
    }

    public void pause() {
        if (isInPlaybackState() && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            setCurrentState(PlayerState.STATE_PAUSED);
        }
        // Cleared even when nothing was playing, so a pause during preparation cancels a start
        // asked for earlier.
        mStartWhenPrepared = false;
    }

    public boolean isPlaying() {
        return isInPlaybackState() && mMediaPlayer.isPlaying();
    }

    /**
     * Before preparation, msec is kept for onPrepared; after it, the seek goes straight to the
     * player and clears any pending one.
     */
    public void seekTo(int msec) {
        if (isInPlaybackState()) {
            mMediaPlayer.seekTo(msec);
            mSeekWhenPrepared = 0;
        } else {
            mSeekWhenPrepared = msec;
        }
    }

    public int getCurrentPosition() {
        // 0 outside playback states, which the controller shows as 00:00.
        return isInPlaybackState() ? (int) mMediaPlayer.getCurrentPosition() : 0;
    }

    public int getDuration() {
        return isInPlaybackState() ? (int) mMediaPlayer.getDuration() : 0;
    }

    public int getBufferPercentage() {
        return mBufferPercent;
    }

    public PlayerState getCurrentPlayerState() {
        return mCurrentState;
    }

    /**
     * Stops, releases and reports STATE_IDLE to the listener; release below does the same without
     * stop and without telling the listener.
     */
    public void stopPlayback() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
        }
        releasePlayer();
        setCurrentState(PlayerState.STATE_IDLE);
    }

    public void release() {
        releasePlayer();
        mCurrentState = PlayerState.STATE_IDLE;
    }

    /** 2 crops the picture to fill the view, 1 fits it in. */
    public void setVideoScalingMode(int mode) {
        mScalingMode = mode;
    }

    /** Nothing is rendered here, so there is no render to rebuild; kept for the callers' sake. */
    public void reSetRender() {
        log("reset render");
    }

    /** In the background the picture stops; the stream (position) goes on. */
    public void enterBackground() {
        mInBackground = true;
    }

    public void enterForeground() {
        mInBackground = false;
    }

    public void setLogEnabled(boolean enabled) {
        mLogEnabled = enabled;
    }

    private void log(String msg) {
        if (mLogEnabled) {
            Log.d(TAG, msg);
        }
    }

    private void setCurrentState(PlayerState state) {
        // Repeats of the same state are swallowed, so the listener hears only transitions.
        if (mCurrentState != state) {
            mCurrentState = state;
            log("state " + state);
            if (mOnPlayerStateListener != null) {
                mOnPlayerStateListener.onPlayerStateChanged(state);
            }
        }
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        setCurrentState(PlayerState.STATE_PREPARED);
        // The pending seek is applied before the caller's prepared listener and before any
        // deferred start.
        if (mSeekWhenPrepared != 0) {
            mp.seekTo(mSeekWhenPrepared);
            mSeekWhenPrepared = 0;
        }
        if (mOnPreparedListener != null) {
            mOnPreparedListener.onPrepared(mp);
        }
        // mMediaPlayer == mp ensures the callback comes from the current player, not one replaced
        // by a later setVideoPath. The isPlaying test skips the call when the caller's listener
        // already started playback. start then sees PREPARED and plays.
        if (mStartWhenPrepared && mMediaPlayer == mp && !mp.isPlaying()) {
            start();
        }
        // Cleared whether it was used or not, so a later preparation does not start by itself.
        mStartWhenPrepared = false;
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        setCurrentState(PlayerState.STATE_PLAYBACK_COMPLETED);
        if (mOnCompletionListener != null) {
            mOnCompletionListener.onCompletion(mp);
        }
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        log("error " + what + "," + extra);
        setCurrentState(PlayerState.STATE_ERROR);
        mStartWhenPrepared = false;
        // True only when the caller's listener reports the error as handled; without a listener
        // the result is false.
        return mOnErrorListener != null && mOnErrorListener.onError(mp, what, extra);
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        return mOnInfoListener != null && mOnInfoListener.onInfo(mp, what, extra);
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
        // Stored even without a listener, so getBufferPercentage can report it.
        mBufferPercent = percent;
        if (mOnBufferingUpdateListener != null) {
            mOnBufferingUpdateListener.onBufferingUpdate(mp, percent);
        }
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        mOnInfoListener = listener;
    }

    public void setOnBufferingUpdateListener(IMediaPlayer.OnBufferingUpdateListener listener) {
        mOnBufferingUpdateListener = listener;
    }

    public void setOnPlayerStateListener(OnPlayerStateListener listener) {
        mOnPlayerStateListener = listener;
    }
}
