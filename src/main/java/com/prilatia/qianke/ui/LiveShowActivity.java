/*
 * Plays a live show stream in a BDCloudVideoView that is built in code and added to a holder
 * layout, with everything driven by intent extras. onCreate builds the views, then startLiveShow
 * reads the extras and uses the type to choose between video and audio display and the state to
 * choose between a status banner and playback. The media controller bar starts hidden;
 * onClickEmptyArea shows it, and a Timer hides it again after ten seconds by posting to the
 * controller's main-thread handler. onPause and onResume pause and restart the player through a
 * shared flag, and onDestroy cancels the timer and releases the controller and the player.
 */
package com.prilatia.qianke.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import com.baidu.cloud.media.player.IMediaPlayer;
import com.prilatia.qianke.APP;
import com.prilatia.qianke.R;
import com.prilatia.qianke.baidu.AdvancedMediaController;
import com.prilatia.qianke.baidu.BDCloudVideoView;
import com.prilatia.qianke.base.BaseActivity;
import com.prilatia.qianke.utils.SharedPrefsUtil;
import com.prilatia.qianke.view.AudioPlayView;
import com.prilatia.qianke.view.CircleImageView;

import java.util.Timer;
import java.util.TimerTask;

public class LiveShowActivity extends BaseActivity implements
        Handler.Callback,IMediaPlayer.OnPreparedListener,BDCloudVideoView.OnPlayerStateListener,IMediaPlayer.OnCompletionListener,IMediaPlayer.OnBufferingUpdateListener,
        IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener, View.OnClickListener {

    /**
     * Intent extra keys read by startLiveShow; the SHARE_ values are kept for onClickShare.
     */
    public static final String LIVE_URL = "live_url";
    public static final String LIVE_ID = "live_id";
    public static final String LIVE_TYPE = "live_type";
    public static final String SHARE_NAME = "share_name";
    public static final String SHARE_CONTENT= "share_content";
    public static final String SHARE_URL= "share_url";
    public static final String SHARE_PIC= "share_pic";
    public static final String SHARE_ID= "share_id";
    public static final String LIVE_STATE= "Livestate";

    private BDCloudVideoView bdVideoView = null;
    private RelativeLayout mViewHolder = null;
    private  AdvancedMediaController mediaController = null;

    private ViewGroup background;
    private TextView name;
    private CircleImageView header;
    private ImageView back;
    private LinearLayout linstate;
    private TextView livestatetext;
    private TextView textback;

    /**
     * Set only when onPause actually paused a playing view, so onResume restarts only what it
     * paused and never calls start on a player that was never created.
     */
    private  boolean isPausedByOnPause;


    private String liveid;

    /**
     * Holds the single pending hide countdown; every caller cancels the old timer first, so at
     * most one countdown is active.
     */
    private   Timer barTimer;
    private  AudioPlayView myplayerview;
    /**
     * Read from LIVE_TYPE with a default of 0; 1 makes the audio view visible, and 0 hides it and
     * attaches the controller in playShow.
     */
    private int ftype = 0;
    /**
     * Read from LIVE_STATE with a default of 1; only 3 goes on to playback, 2 shows the liveover
     * text, and any other value, including the default, shows the nostarte_live text.
     */
    private int state;

    private void hideOuterAfterTenSeconds(){
        if (barTimer != null) {
            barTimer.cancel();
            barTimer = null;
        }
        barTimer = new Timer();
        // The TimerTask runs on the Timer's own thread, so the hide is posted to the main-thread
        // handler because view changes must happen on the UI thread; 10*1000 gives 10000 ms.
        barTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // mediaController stays null until playShow runs, so a state that never reaches
                // playback makes this a no-op.
                if(mediaController != null){
                    mediaController.getMainThreadHandler().post(new Runnable() {

                        @Override
                        public void run() {
                            mediaController.hide1();
                        }
                    });
                }
            }
        }, 10*1000);
    };

    /**
     * Toggles on a tap in the empty area: a visible controller is hidden at once. Otherwise it is
     * shown and the countdown restarts. A pending timer is always dropped
     * first.
     */
    public void onClickEmptyArea(View view){
        if (barTimer != null) {
            barTimer.cancel();
            barTimer = null;
        }
        // Before playShow has run the controller is null and the tap only clears the timer.
        if(null != mediaController) {
            if (mediaController.getVisibility() == View.VISIBLE) {
                mediaController.hide1();
            } else {
                mediaController.setVisibility(View.VISIBLE);
                hideOuterAfterTenSeconds();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int i = newConfig.orientation;
    }



    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {

    }

    @Override
    public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int i) {

    }

    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, int i, int i1) {
        return false;
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {

    }

    @Override
    public void onPlayerStateChanged(BDCloudVideoView.PlayerState state) {

    }

    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
        return false;
    }

    /**
     * Finds the views, wires the back arrow to finish and background and textback to onClick, and
     * fills the name and avatar from SharedPrefsUtil.
     */
    private void initView(){


        //声明音乐播放控件对象
        myplayerview= (AudioPlayView) findViewById(R.id.myplayerview1);
        name= (TextView) findViewById(R.id.name);
        header= (CircleImageView) findViewById(R.id.header);

        background = (ViewGroup) findViewById(R.id.background);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        background.setOnClickListener(this);

        // Logged-in users see the stored nickname, which falls back to the tourists string when
        // none is saved; guests always see the tourists string.
        if(SharedPrefsUtil.isLogin(this)){
            name.setText(SharedPrefsUtil.getData(this,"nickname",getResources().getString(R.string.tourists)));
        }else {
            name.setText(getResources().getString(R.string.tourists));
        }
        // The avatar URL is the "thirdphoto" value that LoginActivity stores; the placeholder
        // shows while loading and the error image on a failed load.
        DrawableTypeRequest<String> builderUrl = Glide.with(APP.getApplication()).load(SharedPrefsUtil.getData(this, "thirdphoto", ""));
        builderUrl.placeholder(R.drawable.mine_not_login);
        builderUrl.error(R.drawable.login_page_logo);
        builderUrl.into(header);

        linstate= (LinearLayout) findViewById(R.id.linstate);
        livestatetext= (TextView) findViewById(R.id.livestatetext);
        textback= (TextView) findViewById(R.id.textback);
        textback.setOnClickListener(this);
    }

    private String sharename;
    private String sharepic;
    private String shareurl;
    private String content;
    private String voidId;

    /**
     * Example: state 3 with type 1 and non-empty URL and id shows the audio view and calls
     * playShow. State 2 shows the liveover banner and returns, so no player or controller is ever
     * created.
     */
    private void startLiveShow() {
        String playPath = getIntent().getStringExtra(LIVE_URL);
        liveid = getIntent().getStringExtra(LIVE_ID);
        sharename = getIntent().getStringExtra(SHARE_NAME);
        content = getIntent().getStringExtra(SHARE_CONTENT);
        shareurl = getIntent().getStringExtra(SHARE_URL);
        sharepic = getIntent().getStringExtra(SHARE_PIC);
        voidId = getIntent().getStringExtra(SHARE_ID);
        ftype = getIntent().getIntExtra(LIVE_TYPE, 0);
        state = getIntent().getIntExtra(LIVE_STATE, 1);
        if(ftype == 1){
            myplayerview.setVisibility(View.VISIBLE);
        } else {
            myplayerview.setVisibility(View.GONE);
        }

        if(state == 2){
            linstate.setVisibility(View.VISIBLE);
            livestatetext.setText(getResources().getString(R.string.liveover));
            // Hidden again because a type of 1 may have made it visible just above.
            myplayerview.setVisibility(View.GONE);
            return;
        } else if(state == 3){
            linstate.setVisibility(View.GONE);
            livestatetext.setText("");
        }else {
            linstate.setVisibility(View.VISIBLE);
            livestatetext.setText(getResources().getString(R.string.nostarte_live));
            myplayerview.setVisibility(View.GONE);
            return;
        }

        // Both the URL and the id must be non-empty; otherwise the banner stays hidden and nothing
        // plays.
        if (!TextUtils.isEmpty(playPath) && !TextUtils.isEmpty(liveid)) {
            joinChatRoom(liveid);
            playShow(playPath);
        }

    }
    private void joinChatRoom(String roomId) {
    }
    /**
     * Looks up and hides the controller bar, creates the video view, registers this activity for
     * every player callback, and starts playback of the given path.
     */
    private void playShow(String playPath){
        mediaController = (AdvancedMediaController) findViewById(R.id.media_controller_bar);
        mediaController.setVisibility(View.GONE);
        mViewHolder = (RelativeLayout) findViewById(R.id.view_holder);
        bdVideoView = new BDCloudVideoView(this);
        if(ftype == 0){
            mediaController.setMediaPlayerControl(bdVideoView);
            myplayerview.setVisibility(View.GONE);
        } else {
            myplayerview.setVisibility(View.VISIBLE);
        }

        bdVideoView.setLogEnabled(false);
        bdVideoView.setOnPreparedListener(this);
        bdVideoView.setOnCompletionListener(this);
        bdVideoView.setOnErrorListener(this);
        bdVideoView.setOnInfoListener(this);
        bdVideoView.setOnBufferingUpdateListener(this);
        bdVideoView.setOnPlayerStateListener(this);
        bdVideoView.setVideoScalingMode(1);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        // MATCH_PARENT centred in the holder makes the video fill the holder area.
        mViewHolder.addView(bdVideoView,params);

        mediaController.setMediaPlayerControl(bdVideoView);

        // The path is set before start so the player has a source to prepare.
        bdVideoView.setVideoPath(playPath);
        bdVideoView.start();
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled first so no pending hide runs against a released controller; the
        // controller and player are null-checked because they exist only after playShow.
        if (barTimer != null) {
            barTimer.cancel();
            barTimer = null;
        }
        if(mediaController != null){
            mediaController.release();
        }
        if(bdVideoView != null){
            // Playback is stopped before release.
            bdVideoView.stopPlayback();
            bdVideoView.release();
        }
        super.onDestroy();
    }


        @Override
        protected void onResume() {
            super.onResume();
            if(isPausedByOnPause) {
                isPausedByOnPause = false;
                bdVideoView.start();
            }
        }

        @Override
        protected void onPause() {
            super.onPause();
            if(bdVideoView != null && bdVideoView.isPlaying()) {
                isPausedByOnPause = true;
                bdVideoView.pause();
            }
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Keeps the screen on while this window is visible, for the length of the show.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            setContentView(R.layout.activity_liveshow);
            // initView must run before startLiveShow, which uses myplayerview, linstate and
            // livestatetext.
            initView();
            startLiveShow();


        }

        @Override
        public boolean handleMessage(Message msg) {
            return false;
        }
    @Override
    public void onClick(View v) {
        // Only textback finishes the screen; clicks on background fall through and do nothing.
        if(!v.equals(background) && v.equals(textback)){
            finish();
        }

    }

    public void onClickShare(View view){
        // The share URL gets "&vid=" plus the SHARE_ID extra appended; string concatenation turns
        // a missing URL extra into the text "null". share and mShareAction are inherited from
        // BaseActivity.
        share(sharename, shareurl + "&vid=" + voidId, sharepic, content);
        mShareAction.open();

    }

}
