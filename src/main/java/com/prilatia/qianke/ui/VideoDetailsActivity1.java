/*
 * Hosts a course detail screen that plays a recorded lesson, a live room or a downloaded file in
 * an embedded cloud video view, chosen by the integer type extra read in onCreate. onCreate builds
 * three tab fragments, then initView starts the detail request for the type and initUI builds the
 * player, its controller bar and the gesture layer. The fetched play urls, pay, sign-up and live
 * status, and share data are kept in fields that the play button, the tabs and the lifecycle
 * methods read later. The play button leads to playback, to payment or login, to a room password
 * prompt, or to a chat token request that opens the live show screen. Touch gestures seek, change
 * volume and brightness and toggle controls, which one shared timer hides again. Watch progress in
 * seconds is posted when a section is switched and, for signed-up recorded courses, whenever the
 * screen pauses.
 */
package com.prilatia.qianke.ui;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import com.baidu.cloud.media.player.IMediaPlayer;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.prilatia.qianke.APP;
import com.prilatia.qianke.LiveKit;
import com.prilatia.qianke.R;
import com.prilatia.qianke.adapter.BasePagerAdapter;
import com.prilatia.qianke.baidu.AdvancedMediaController;
import com.prilatia.qianke.baidu.BDCloudVideoView;
import com.prilatia.qianke.baidu.FullScreenUtils;
import com.prilatia.qianke.baidu.SharedPrefsStore;
import com.prilatia.qianke.baidu.VideoInfo;
import com.prilatia.qianke.base.BaseActivity;
import com.prilatia.qianke.fragment.VideoDetalFragment1;
import com.prilatia.qianke.fragment.VideoDetalFragment2;
import com.prilatia.qianke.fragment.VideoDetalFragment3;
import com.prilatia.qianke.http.MyHttpUtils;
import com.prilatia.qianke.http.bean.CommCallback;
import com.prilatia.qianke.model.BaseBean;
import com.prilatia.qianke.model.DownBean;
import com.prilatia.qianke.model.LiveDeatalBean;
import com.prilatia.qianke.model.TokeanBean;
import com.prilatia.qianke.model.VideoDetalBean;
import com.prilatia.qianke.utils.DisplayUtil;
import com.prilatia.qianke.utils.GConstants;
import com.prilatia.qianke.utils.JumpUtils;
import com.prilatia.qianke.utils.SharedPrefsUtil;
import com.prilatia.qianke.view.AudioPlayView;
import com.prilatia.qianke.view.GlideCircleTransform;
import com.prilatia.qianke.view.GridPasswordView;
import com.prilatia.qianke.view.TabPageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import io.rong.imlib.RongIMClient;

/**
 * Acts as every listener of its own player view: prepare, completion, info, error, buffering and
 * player state callbacks are all registered on mVV in initUI, so none of them fire before initUI
 * has run.
 */
public class VideoDetailsActivity1 extends BaseActivity implements IMediaPlayer.OnBufferingUpdateListener, BDCloudVideoView.OnPlayerStateListener, IMediaPlayer.OnInfoListener, IMediaPlayer.OnPreparedListener, IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener {

    private ImageView videobg, playericon;
    /**
     * type picks the mode (1 recorded, 2 live, 3 download); flage is 1 while the screen is
     * landscape and 0 after rotating back; playtime is a millisecond position kept between onPause
     * and onResume; paytype is 1 for a charged course and 0 for a free one; joinType 1 opens the
     * third tab.
     */
    private int type, joinType, flage, playtime, paytype;
    private String courseid;
    private TabPageIndicator indicator;
    private ViewPager viewPager;
    private ImageView audioimage;
    /**
     * voidId is appended to the share link and set by changeVideo, while voidId1 is the id sent as
     * videoid by saveState; the share fields come from the first list1 entry of either detail
     * response.
     */
    private String voidId, voidId1, sharepic, sharename, content, shareurl;
    private RelativeLayout rl_header_bar;
    private ImageView video_back, video_shre;
    private ImageView playerlock;
    /**
     * Static, so these outlive the instance: list is cleared on each recorded-course load, and
     * sigintype is 1 for not signed up and 2 for signed up, mirrored into fragment copies by
     * onActivityResult.
     */
    public static List<String> list = new ArrayList<String>();
    public static int sigintype = 1;
    public static String TAG = "VideoDetailsActivity";
    /**
     * Set by onCompletion and read then cleared by onPause, so a finished video reports the full
     * course length as watched time.
     */
    public static boolean iscommplete = false;
    /**
     * Room password from the live detail; while it is empty the play button skips the password
     * dialog.
     */
    private String firstPwd = "";
    private LinearLayout linbottm;

    /**
     * Play url of the first recorded section (or first list3 entry for live); when empty the play
     * button shows the player error toast instead of starting.
     */
    private String url = "";

    /**
     * Connects the chat client with the server-issued token and, only on success, opens the live
     * show screen carrying the stream url, room id, media kind, share fields and live status.
     * Error and rejected-token callbacks do nothing, so in those cases the user stays on this
     * screen and nothing is shown.
     */
    public void fakeLogin(String token, final String url) {
        LiveKit.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String userId) {
                // liveid, ftype and livestate are the values loadMessage1 stored from the live
                // detail response; url here is the parameter, which getToken fills from liveUri.
                Intent intent = new Intent(VideoDetailsActivity1.this, com.prilatia.qianke.rongyunIM.LiveShowActivity.class);
                intent.putExtra("live_url", url);
                intent.putExtra("live_id", liveid);
                intent.putExtra("live_type", ftype);
                intent.putExtra("share_url", shareurl);
                intent.putExtra("share_id", voidId);
                intent.putExtra("share_name", sharename);
                intent.putExtra("share_content", content);
                intent.putExtra("share_pic", sharepic);
                intent.putExtra("Livestate",livestate);
                startActivity(intent);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }

            @Override
            public void onTokenIncorrect() {
            }
        });

    }

    /**
     * Changed only by the full-screen button and the back handlers; rotation alone does not touch
     * it, which is why flage tracks orientation separately.
     */
    private volatile boolean isFullScreen = false;
    private AudioPlayView audioPlayView;

    /**
     * The downloaded item handed in by the intent for type 3; its getVideoId is used directly as
     * the play path.
     */
    private DownBean bean;
    /**
     * Touch positions: the start point is set on down, starty moves forward after each volume or
     * brightness step so the next step is measured from there, and endx/endy follow the latest
     * point.
     */
    double startx = 0;
    double starty = 0;
    double endx;
    double endy;
    /**
     * While true the touch listener ignores gestures and only reveals the lock icon, and
     * onBackPressed does nothing.
     */
    private boolean isLock = false;
    int lightpostion = 0;

    private LinearLayout voiceandpowe;
    private TextView mTextView;
    private ImageView mImageView;
    /**
     * Becomes true when any play path runs; onPause posts progress only when it is set, so opening
     * a course without playing sends nothing.
     */
    private boolean isplayer = false;
    private String ak = "";

    /**
     * Request code 1 is the PayActivity launch made by the play button; result 11 marks the course
     * as signed up. The static flag here and those of both fragments switch to 2, the sign label
     * shows the progress text and the first fragment's web view reloads, so the next play tap
     * plays instead of opening payment.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == 11) {
            sigintype = 2;
            VideoDetalFragment1.sign.setText(getResources().getString(R.string.learn_progress));
            VideoDetalFragment1.sigintype = 2;
            VideoDetalFragment2.sigintype = 2;
            VideoDetalFragment1.webview.reload();
        }
    }

    /**
     * Resume point in seconds; onPrepared seeks to startTime * 1000 ms when it is non-zero, e.g.
     * 95 becomes 95000 ms, and onCompletion resets it to 0 so a replay starts at the beginning.
     */
    private int startTime = 0;

    /**
     * Binds views, applies landscape state when the screen already starts in landscape, starts the
     * detail request for the type and wires the play and lock buttons. It reads type, so onCreate
     * must set type from the intent before calling it.
     */
    private void initView() {
        audioPlayView = findViewById(R.id.myplayerview);
        playerlock = (ImageView) findViewById(R.id.playerlock);
        indicator = (TabPageIndicator) findViewById(R.id.indicator);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        audioimage = (ImageView) findViewById(R.id.audioimage);//封面
        rl_header_bar = (RelativeLayout) findViewById(R.id.rl_header_bar);
        video_back = (ImageView) findViewById(R.id.video_back);
        video_shre = (ImageView) findViewById(R.id.video_shre);
        linbottm = (LinearLayout) findViewById(R.id.linbottm);
        // Starting in landscape is treated like full screen: flage becomes 1 so back first returns
        // to portrait, and the bottom bar is hidden.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Log.i("yongyiinfo", "landscape");
            flage = 1;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            FullScreenUtils.fullScreenChange(VideoDetailsActivity1.this, false);
            linbottm.setVisibility(View.GONE);
        } else if (this.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_PORTRAIT) {
            Log.i("yongyiinfo", "portrait");
        }
        // Type 1 fetches the recorded course detail and type 2 the live detail; type 3 makes no
        // request because its data arrived in the intent.
        if (type == 1) {
            loadMessage();
        } else if (type == 2) {
            loadMessage1();
        }
        if (type == 3) {
            linbottm.setVisibility(View.GONE);
        }

        videobg = (ImageView) findViewById(R.id.videoimage);//封面
        playericon = (ImageView) findViewById(R.id.playericon);
        // Recorded courses (type 1): the owner (fowner 1) or anyone on a free course plays at
        // once; a charged course not yet signed up (sigintype 1) opens payment when logged in or
        // login otherwise; a signed-up charged course plays. Each playing branch also calls
        // playVideo(1) on the fragment at index 1, which onCreate fills with VideoDetalFragment2.
        playericon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (type == 1) {
                    if(fowner == 1){
                        isplayer = true;
                        if (TextUtils.isEmpty(url)) {
                            showToast(getResources().getString(R.string.player_error));
                        } else {
                            mVV.setVideoPath(url);
                            mVV.start();
                            ((VideoDetalFragment2) listfragment.get(1)).playVideo(1);
                        }
                        videobg.setVisibility(View.GONE);
                        playericon.setVisibility(View.GONE);
                    }else{
                        if (paytype != 1) {
                            isplayer = true;
                            if (TextUtils.isEmpty(url)) {
                                showToast(getResources().getString(R.string.player_error));
                            } else {
                                mVV.setVideoPath(url);
                                mVV.start();
                                ((VideoDetalFragment2) listfragment.get(1)).playVideo(1);
                            }
                            videobg.setVisibility(View.GONE);
                            playericon.setVisibility(View.GONE);
                        } else {
                            // Request code 1 here pairs with onActivityResult, which flips
                            // sigintype to 2 after a successful payment result.
                            if (sigintype == 1) {
                                if (SharedPrefsUtil.isLogin(VideoDetailsActivity1.this)) {
                                    Intent intent = new Intent(VideoDetailsActivity1.this, PayActivity.class);
                                    intent.putExtra(JumpUtils.FIRSTTAG, courseid);
                                    if (type == 2) {
                                        intent.putExtra(JumpUtils.TYPE, 3);
                                    } else {
                                        intent.putExtra(JumpUtils.TYPE, 1);
                                    }
                                    startActivityForResult(intent, 1);
                                } else {
                                    JumpUtils.JumpActivity(VideoDetailsActivity1.this, LoginActivity.class);
                                }

                            } else {
                                if (TextUtils.isEmpty(url)) {
                                    showToast(getResources().getString(R.string.player_error));
                                } else {
                                    isplayer = true;
                                    mVV.setVideoPath(url);
                                    mVV.start();
                                    ((VideoDetalFragment2) listfragment.get(1)).playVideo(1);
                                }
                                videobg.setVisibility(View.GONE);
                                playericon.setVisibility(View.GONE);
                            }
                        }
                    }
                } else if (type == 3) {
                    // Downloads play their stored path with no pay, sign-up or password checks.
                    if (!TextUtils.isEmpty(bean.getVideoId())) {
                        mVV.setVideoPath(bean.getVideoId());
                        mVV.start();
                    } else {
                        showToast(getResources().getString(R.string.player_error));
                    }
                    videobg.setVisibility(View.GONE);
                    playericon.setVisibility(View.GONE);
                } else {
                    // Live courses: a playerstate of 5 plays the replay through liveplay, 2 shows
                    // the live-over toast, and any other state requests a chat token to join the
                    // room. Non-owners on a free course are asked for the room password first when
                    // firstPwd is set; a charged course not signed up goes to payment or login.
                    if(fowner == 1){
                        if(playerstate == 5 || playerstate == 2){
                            if(playerstate != 2){
                                liveplay();
                            }else{
                                showToast(getResources().getString(R.string.liveover_over));
                            }
                        }else{
                            getToken();
                        }
                    }else {
                        if (paytype != 1) {
                            // The dialog repeats the same playerstate check after a correct
                            // password, so playback starts from there instead of from this branch.
                            if (!TextUtils.isEmpty(firstPwd)) {
                                showPasswordDialog();
                            }else{
                                if(playerstate == 5 || playerstate == 2){
                                    if(playerstate != 2){
                                        liveplay();
                                    }else{
                                        showToast(getResources().getString(R.string.liveover_over));
                                    }
                                }else{
                                    getToken();
                                }
                            }
                        } else {
                            if (sigintype == 1) {
                                if (SharedPrefsUtil.isLogin(VideoDetailsActivity1.this)) {
                                    Intent intent = new Intent(VideoDetailsActivity1.this, PayActivity.class);
                                    intent.putExtra(JumpUtils.FIRSTTAG, courseid);
                                    if (type == 2) {
                                        intent.putExtra(JumpUtils.TYPE, 3);
                                    } else {
                                        intent.putExtra(JumpUtils.TYPE, 1);
                                    }
                                    startActivityForResult(intent, 1);
                                } else {
                                    JumpUtils.JumpActivity(VideoDetailsActivity1.this, LoginActivity.class);
                                }

                            } else {
                                if (!TextUtils.isEmpty(firstPwd)) {
                                    showPasswordDialog();
                                } else {
                                    if(playerstate == 5 || playerstate == 2){
                                        if(playerstate != 2){
                                            liveplay();
                                        }else{
                                            showToast(getResources().getString(R.string.liveover_over));
                                        }
                                    }else{
                                        getToken();
                                    }
                                }
                            }
                        }
                    }
                }

            }
        });
        voiceandpowe = (LinearLayout) findViewById(R.id.collerview);
        mTextView = (TextView) findViewById(R.id.message);
        mImageView = (ImageView) findViewById(R.id.imageView);
        // Seeds the overlay text with the system brightness as a percentage before any gesture
        // changes it.
        mTextView.setText("" + getSystemBrightness());
        // Unlocking shows the controls and schedules their 3 s hide; locking schedules the same 3
        // s hide, which also removes the lock icon until the next touch shows it.
        playerlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isLock) {
                    isLock = false;
                    playerlock.setBackgroundResource(R.drawable.unlock);
                    showOuterForThreeSeconds();
                } else {
                    isLock = true;
                    playerlock.setBackgroundResource(R.drawable.lock);
                    hideOuterAfterThreeSeconds();
                }
            }
        });

    }

    /**
     * Creates the player view in code and adds it to the holder filling it, so mVV exists only
     * after this runs and every method that uses it relies on onCreate having called initUI. It
     * then wires the full-screen, back and share buttons, the gesture listener and the
     * previous/next buttons.
     */
    private void initUI() {
        mViewHolder = (RelativeLayout) findViewById(R.id.view_holder);
        mediaController = (AdvancedMediaController) findViewById(R.id.media_controller_bar);
        // setAK is a static call, made before the view instance is built.
        BDCloudVideoView.setAK(ak);
        mVV = new BDCloudVideoView(this);
        mVV.setOnPreparedListener(this);
        mVV.setOnCompletionListener(this);
        mVV.setOnErrorListener(this);
        mVV.setOnInfoListener(this);
        mVV.setOnBufferingUpdateListener(this);
        mVV.setOnPlayerStateListener(this);
        // 2：裁剪填充，1：适应
        if (SharedPrefsStore.isPlayerFitModeCropping(getApplicationContext())) {
            mVV.setVideoScalingMode(2);
        } else {
            mVV.setVideoScalingMode(1);
        }
        RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rllp.addRule(RelativeLayout.CENTER_IN_PARENT);
        // The player fills the holder and is centred, so rotation resizes it with the holder.
        mViewHolder.addView(mVV, rllp);
        mediaController.setMediaPlayerControl(mVV);
        mVV.setLogEnabled(false);
        // The state before the flip is passed to fullScreenChange, the same convention
        // onConfigurationChanged follows (false on entering landscape, true on leaving). Entering
        // also starts the 10 s hide timer and shows the lock button; leaving restores the bottom
        // bar and hides the lock.
        mediaController.btn_full_screen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isFullScreen) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    FullScreenUtils.fullScreenChange(VideoDetailsActivity1.this, isFullScreen);
                    isFullScreen = false;
                    mediaController.btn_full_screen.setBackgroundResource(R.drawable.live_full_screen);
                    linbottm.setVisibility(View.VISIBLE);
                    playerlock.setVisibility(View.GONE);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    FullScreenUtils.fullScreenChange(VideoDetailsActivity1.this, isFullScreen);
                    isFullScreen = true;
                    mediaController.btn_full_screen.setBackgroundResource(R.drawable.live_half_screen);
                    hideOuterAfterTenSeconds();
                    linbottm.setVisibility(View.GONE);
                    if (isFullScreen) {
                        playerlock.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        // Downloads finish at once after forcing portrait; other types first leave full screen and
        // finish on the next press. Unlike onBackPressed this checks only isFullScreen, not flage.
        video_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (type == 3) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    finish();
                    return;
                }
                if (isFullScreen) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    FullScreenUtils.fullScreenChange(VideoDetailsActivity1.this, isFullScreen);
                    isFullScreen = false;
                    mediaController.btn_full_screen.setBackgroundResource(R.drawable.live_full_screen);
                    linbottm.setVisibility(View.VISIBLE);
                    playerlock.setVisibility(View.GONE);
                } else {
                    finish();
                }
            }
        });
        video_shre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When voidId is set it is appended as a vid parameter, e.g. shareurl "S" with
                // voidId "12" gives "S&vid=12"; otherwise the plain share url is used.
                share(sharename, voidId == null ? shareurl : shareurl + "&vid=" + voidId, sharepic, content);
                mShareAction.open();
            }
        });
        // All player gestures go through this listener on the holder, not on the player view
        // itself.
        mViewHolder.setOnTouchListener(new MyOnTouchLister());
        initOtherUI();
    }

    /**
     * Live stream url (fplayurl_l0 of the first live entry), handed to fakeLogin as live_url.
     */
    public String liveUri;

    /**
     * Builds the chat identity: a logged-in user sends id and stored nickname, a guest sends the
     * device id from getIMEI and the tourists string, both with the stored third-party photo. On
     * code 200 the token goes to fakeLogin with liveUri; other codes are dropped without a
     * message, and a request failure shows the data failure toast.
     */
    public void getToken() {
        String name = "";
        Map<String, String> map = new HashMap<String, String>();
        if (SharedPrefsUtil.isLogin(this)) {
            map.put("fuserid", SharedPrefsUtil.getUserId(this));
            name = SharedPrefsUtil.getData(this, "nickname", "");
        } else {
            map.put("fuserid", getIMEI(this));
            name = getResources().getString(R.string.tourists);
        }
        map.put("fname", name);
        map.put("fportraituri", SharedPrefsUtil.getData(this, "thirdphoto", ""));
        http(GConstants.URL + GConstants.GETRONGRUNTOKEN, map);
        new MyHttpUtils().
                // 添加网络请求URL
                        url(GConstants.URL + GConstants.GETRONGRUNTOKEN)
                .addParam(map)
                // 设置接收的javabean类型
                .setJavaBean(TokeanBean.class)
                // 开始请求网络，并设置请求回调函数
                .onExecuteByPost(new CommCallback<TokeanBean>() {
                    @Override
                    public void onFailed(String errorMsg) {
                        showToast(getResources().getString(R.string.data_failure));
                    }

                    @Override
                    public void onSucess(TokeanBean tokeanBean) {
                        if (tokeanBean.getCode() == 200) {
                            fakeLogin(tokeanBean.getToken(), liveUri);
                        }
                    }
                });
    }


    /**
     * Marks completion for onPause and clears the resume point so the next prepare does not seek.
     */
    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        iscommplete = true;
        startTime = 0;
    }


    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, int i, int i1) {
        return false;
    }

    /**
     * Seeks only when the media is playable and a resume point exists; start is called again after
     * the seek.
     */
    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        if (iMediaPlayer.isPlayable()) {
            if (startTime != 0) {
                mVV.seekTo(startTime * 1000);
                mVV.start();
            }
        }
    }


    /**
     * Gesture layer over the player: horizontal swipes seek on release, short taps toggle the
     * controls, and vertical drags change volume on the right half and brightness on the left.
     * Down and move return early; up and the locked case fall through to the 3 s hide at the end.
     */
    class MyOnTouchLister implements View.OnTouchListener {

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // When locked, any touch only reveals the lock icon, which the 3 s hide below removes
            // again.
            if (!isLock) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startx = motionEvent.getX();
                        starty = motionEvent.getY();
                        endx = motionEvent.getX();
                        endy = motionEvent.getY();
                        // Brightness at the start of the touch, taken from the system setting as a
                        // percentage.
                        lightpostion = getSystemBrightness();
                        return true;
                    case MotionEvent.ACTION_UP:
                        // A release counts as a seek when horizontal travel dominates and exceeds
                        // 200 px; right jumps 10 s forward, left 10 s back clamped at 0, e.g. 7000
                        // ms goes to 0 and 25000 ms to 15000 ms. Past 200 px the ±10 checks only
                        // pick the direction.
                        if (Math.abs(endx - startx) > Math.abs(endy - starty)) {
                            if (Math.abs(endx - startx) > 200) {
                                if (endx - startx > 10) {
                                    mVV.seekTo(mVV.getCurrentPosition() + 10000);
                                } else if (endx - startx < -10) {
                                    if (mVV.getCurrentPosition() <= 10000) {
                                        mVV.seekTo(0);
                                    } else {
                                        mVV.seekTo(mVV.getCurrentPosition() - 10000);
                                    }
                                }
                            }
                        }
                        // Total travel |dx| + |dy| under 300 px counts as a tap, e.g. dx 120 and
                        // dy 150 gives 270. A short seek such as dx 250, dy 20 also passes, so it
                        // both seeks and toggles. The pending timer is cancelled first so an old
                        // hide cannot fire right after showing.
                        if (Math.abs(endx - startx) + Math.abs(endy - starty) < 300) {
                            if (barTimer != null) {
                                barTimer.cancel();
                                barTimer = null;
                            }
                            if (mediaController != null) {
                                if (mediaController.getVisibility() == View.VISIBLE) {
                                    mediaController.hide1();
                                    rl_header_bar.setVisibility(View.GONE);
                                    playerlock.setVisibility(View.GONE);
                                } else {
                                    mediaController.show1();
                                    hideOuterAfterTenSeconds();
                                    rl_header_bar.setVisibility(View.VISIBLE);
                                    if (isFullScreen) {
                                        playerlock.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                        // After break the 3 s hide at the end replaces the 10 s timer just set, so
                        // controls shown by a tap disappear after 3 s.
                        break;
                    case MotionEvent.ACTION_MOVE:
                        endx = motionEvent.getX();
                        endy = motionEvent.getY();
                        // xxx is the upward travel since the last step (positive when the finger
                        // moves up); value is only logged.
                        double xxx = starty - endy;
                        double value = xxx / getHeight();

                        // A vertical drag needs under 100 px sideways and over 100 px up or down
                        // from starty; startx against half the width picks volume (right) or
                        // brightness (left).
                        if (Math.abs(endx - startx) < 100 && Math.abs(endy - starty) > 100) {
                            if (startx > (getWith() / 2.0)) {

                                // 音量

                                Log.e("yongyi", String.valueOf(value) + " = yongyi");
                                showView(1);
                                // xxx > 10 steps up; the second test, xxx < 10 with |xxx| > 10,
                                // reduces to xxx < -10 and steps down. Resetting starty means each
                                // further step needs another 100 px of drag to pass the gate
                                // above, so 250 px up gives about two steps.
                                if (xxx > 10 && Math.abs(xxx) > 10) {
                                    onVolumeSlide(0.1);
                                    starty = motionEvent.getY();
                                }
                                if (xxx < 10 && Math.abs(xxx) > 10) {
                                    onVolumeSlide(-0.1);
                                    starty = motionEvent.getY();
                                }
                            } else {
                                showView(0);
                                if (xxx > 10 && Math.abs(xxx) > 10) {
                                    // Each brightness step adds or removes 18/255 of the window
                                    // brightness through setLight.
                                    setLight(18);
                                    starty = motionEvent.getY();
                                }
                                if (xxx < 10 && Math.abs(xxx) > 10) {
                                    setLight(-18);
                                    starty = motionEvent.getY();
                                }
                            }

                        }
                        // Move returns here, so dragging does not re-arm the 3 s hide; showView
                        // and setLight re-arm it instead.
                        return true;
                    default:
                        return true;
                }
            }else{
                playerlock.setVisibility(View.VISIBLE);
            }
            hideOuterAfterThreeSeconds();
            return true;
        }
    }


    /**
     * The parameter shadows the type field: 0 shows the brightness icon with the current system
     * brightness, any other value the volume icon, whose text onVolumeSlide writes. It first
     * re-arms the 3 s hide so the overlay vanishes after the gesture stops.
     */
    public void showView(int type) {
        hideOuterAfterThreeSeconds();
        voiceandpowe.setVisibility(View.VISIBLE);
        if (type == 0) {
            mTextView.setText("" + getSystemBrightness());
            mImageView.setImageResource(R.drawable.brightness);
        } else {
            mImageView.setImageResource(R.drawable.voice);
        }

    }


    /**
     * 1 when the live detail's ftype is 1, which makes liveplay show the audio cover over the
     * player; 0 otherwise, including when ftype is empty.
     */
    private int ftype = 0;

    /**
     * Plays fviewurl, the view url from the live detail, not liveUri; it notifies the fragment at
     * index 1 through playVideo1 rather than playVideo, and hides the cover and play button even
     * when only the error toast was shown.
     */
    public void liveplay() {
        isplayer = true;
        if (!TextUtils.isEmpty(fviewurl)) {
            if (ftype == 1) {
                audioimage.setVisibility(View.VISIBLE);//封面
                Log.e("yongyi", "音频");
            } else {
                audioimage.setVisibility(View.GONE);//封面
                Log.e("yongyi", "视频");
            }
            mVV.setVideoPath(fviewurl);
            mVV.start();
            ((VideoDetalFragment2) listfragment.get(1)).playVideo1(1);
        } else {
            showToast(getResources().getString(R.string.player_error));
        }
        videobg.setVisibility(View.GONE);
        playericon.setVisibility(View.GONE);
    }


    /**
     * Fetches the live course detail and fills the fields the play button and fakeLogin read:
     * replay url, stream url, room id, password, live status, view url, share data, owner, charge,
     * media kind, player state and sign-up. The tab adapter is created only after these are set; a
     * non-1 result shows the server message and any outcome dismisses the progress dialog.
     */
    public void loadMessage1() {
        showProgress(this);
        Map<String, String> params = new HashMap<String, String>();
        params.put("userid", SharedPrefsUtil.getUserId(this));
        params.put("courseid", courseid);
        http(GConstants.URL + GConstants.LIVEVIDEODETAIL, params);
        new MyHttpUtils().
                // 添加网络请求URL
                        url(GConstants.URL + GConstants.LIVEVIDEODETAIL)
                .addParam(params)
                // 设置接收的javabean类型
                .setJavaBean(LiveDeatalBean.class).
                // 开始请求网络，并设置请求回调函数
                        onExecuteByPost(new CommCallback<LiveDeatalBean>() {
                            @Override
                            public void onFailed(String errorMsg) {
                                showToast(getResources().getString(R.string.data_failure));
                                dissProgress();
                            }

                            @Override
                            public void onSucess(LiveDeatalBean bean) {
                                if (bean.getMap().getResult() == 1) {
                                    if (bean.getMap().getList3().size() > 0) {
                                        url = bean.getMap().getList3().get(0).getFbaiduurl();
                                    }
                                    // The first live entry supplies the stream url, room id,
                                    // password, status (empty becomes 0) and view url.
                                    if (bean.getMap().getList().size() > 0) {
                                        liveUri = bean.getMap().getList().get(0).getFplayurl_l0();
                                        liveid = bean.getMap().getList().get(0).getFchatroomid();
                                        firstPwd = bean.getMap().getList().get(0).getFpassword();
                                        if (!TextUtils.isEmpty(bean.getMap().getList().get(0).getFstatus())) {
                                            livestate = Integer.parseInt(bean.getMap().getList().get(0).getFstatus());
                                        } else {
                                            livestate = 0;
                                        }
                                        fviewurl = bean.getMap().getList().get(0).getFviewurl();
                                    }
                                    if (bean.getMap().getList1().size() > 0) {
                                        sharename = bean.getMap().getList1().get(0).getFsharetitle();
                                        sharepic = bean.getMap().getList1().get(0).getFstorename();
                                        shareurl = bean.getMap().getList1().get(0).getFshareurl();
                                        content = bean.getMap().getList1().get(0).getFcourseintr();
                                        fowner = Integer.parseInt(bean.getMap().getList1().get(0).getFowner());
                                        // The same picture is loaded twice, into the cover behind
                                        // the play button and into the audio cover, each with the
                                        // logo as placeholder and error image.
                                        DrawableTypeRequest<String> people10Request = Glide.with(APP.getApplication()).load(sharepic);
                                        people10Request.placeholder(R.drawable.login_page_logo);
                                        people10Request.error(R.drawable.login_page_logo);
                                        people10Request.into(videobg);

                                        DrawableTypeRequest<String> people10Request1 = Glide.with(APP.getApplication()).load(sharepic);
                                        people10Request1.placeholder(R.drawable.login_page_logo);
                                        people10Request1.error(R.drawable.login_page_logo);
                                        people10Request1.into(audioimage);
                                        // fcharge "0" means free; any other number, and an empty
                                        // value, counts as charged (paytype 1).
                                        if(!TextUtils.isEmpty(bean.getMap().getList1().get(0).getFcharge())){
                                            if (Integer.parseInt(bean.getMap().getList1().get(0).getFcharge()) == 0) {// 0：免费 1：收费
                                                paytype = 0;
                                            } else {
                                                paytype = 1;
                                            }
                                        }else{
                                            paytype = 1;
                                        }
                                        if(!TextUtils.isEmpty(bean.getMap().getList1().get(0).getFtype())){
                                            if (Integer.parseInt(bean.getMap().getList1().get(0).getFtype()) == 1) {
                                                ftype = 1;
                                            } else {
                                                ftype = 0;
                                            }
                                        }else{
                                            ftype = 0;
                                        }

                                        // playerstate comes from the first section whose status is
                                        // neither 2 nor 5, or from the first section when all are
                                        // 2 or 5 (index -100). E.g. statuses ["5","1"] give index
                                        // 1 and state 1, so play requests a token; ["5","2"] give
                                        // -100 and state 5, so play runs the replay.
                                        if(bean.getMap().getList3().size() > 0){
                                            int index = getLiveState(bean.getMap().getList3());
                                            if(index == -100){
                                                if(!TextUtils.isEmpty(bean.getMap().getList3().get(0).getFstatus())){
                                                    playerstate = Integer.parseInt(bean.getMap().getList3().get(0).getFstatus());
                                                }else{
                                                    playerstate = 0;
                                                }

                                            }else {
                                                if(!TextUtils.isEmpty(bean.getMap().getList3().get(index).getFstatus())){
                                                    playerstate = Integer.parseInt(bean.getMap().getList3().get(index).getFstatus());
                                                }else{
                                                    playerstate = 0;
                                                }

                                            }
                                        }

                                        // An empty fissignup is treated as signed up (2), so only
                                        // an explicit "0" leads to payment.
                                        if(!TextUtils.isEmpty(bean.getMap().getList1().get(0).getFissignup())) {
                                            if (Integer.parseInt(bean.getMap().getList1().get(0).getFissignup()) == 0) {//0：否 1：是
                                                sigintype = 1;
                                            } else {
                                                sigintype = 2;
                                            }
                                        }else{
                                            sigintype = 2;
                                        }
                                    }
                                    // The adapter gets the tab titles and fragments from onCreate
                                    // plus the response; joinType 1 selects index 2, the third
                                    // title added in onCreate.
                                    BasePagerAdapter basePagerAdapter = new BasePagerAdapter(getSupportFragmentManager(), type, bean, listsss, listfragment, courseid);
                                    viewPager.setAdapter(basePagerAdapter);
                                    indicator.setViewPager(viewPager);
                                    setTabPagerIndicator();
                                    if (joinType == 1) {
                                        indicator.setPosition(2);
                                    } else {
                                        indicator.setPosition(0);
                                    }
                                } else {
                                    showToast(bean.getMap().getMsg());
                                }
                                dissProgress();
                            }

                        });
    }

    /**
     * Returns the current STREAM_MUSIC volume in device steps, not a percentage.
     */
    public int getVice() {
        AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int max = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);  //当前的媒体音量
        Log.d("SYSTEM", " current : " + max);
        return max;
    }

    private String fviewurl;
    private int fowner = 0;

    /**
     * Scales the 0 to 255 system setting to a percentage, e.g. 128 gives 50 (50.19 truncated); a
     * missing setting leaves 0.
     */
    private int getSystemBrightness() {
        ContentResolver contentResolver = VideoDetailsActivity1.this.getContentResolver();
        int current = 0;
        try {
            current = Settings.System.getInt(contentResolver,
                    Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return (int) ((current / 255.0F) * 100);
    }

    /**
     * Device id used by getToken as the fuserid of a guest.
     */
    public static String getIMEI(Context app) {

        TelephonyManager telephonyManager = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getDeviceId();
    }


    /**
     * Fetches the recorded course detail: the first section becomes the default video (url, ids,
     * resume seconds, length, info), all sections fill playList and sections, and list1 supplies
     * share, owner, charge and sign-up data before the tab adapter is created.
     */
    public void loadMessage() {
        showProgress(this);
        Map<String, String> params = new HashMap<String, String>();
        params.put("userid", SharedPrefsUtil.getUserId(this));
        params.put("courseid", courseid);
        http(GConstants.URL + GConstants.COURSEDETAIL, params);
        new MyHttpUtils().
                // 添加网络请求URL
                        url(GConstants.URL + GConstants.COURSEDETAIL)
                .addParam(params)
                // 设置接收的javabean类型
                .setJavaBean(VideoDetalBean.class).
                // 开始请求网络，并设置请求回调函数
                        onExecuteByPost(new CommCallback<VideoDetalBean>() {
                            @Override
                            public void onFailed(String errorMsg) {
                                showToast(getResources().getString(R.string.data_failure));
                                dissProgress();
                            }

                            @Override
                            public void onSucess(VideoDetalBean bean) {
                                if (bean.getMap().getResult() == 1) {
                                    // Only the first section is prepared for the play button; the
                                    // others are reached through previous/next or changeVideo.
                                    if (bean.getMap().getList3().size() > 0) {
                                        url = bean.getMap().getList3().get(0).getFbaiduurl();
                                        voidId = bean.getMap().getList3().get(0).getCourseid();
                                        voidId1 = bean.getMap().getList3().get(0).getFid();
                                        startTime = Integer.parseInt(bean.getMap().getList3().get(0).getFstarttime());
                                        length = bean.getMap().getList3().get(0).getFlength();
                                        info = new VideoInfo(bean.getMap().getList3().get(0).getFname(), url);
                                    }
                                    // playList and sections are built from the same list3 in the
                                    // same order, so an index valid in one matches the other,
                                    // which playOther relies on.
                                    playList = new ArrayList<>();
                                    sections = bean.getMap().getList3();
                                    for (VideoDetalBean.MapBean.List3Bean section : bean.getMap().getList3()) {
                                        playList.add(new VideoInfo(section.getFname(), section.getFbaiduurl()));
                                    }
                                    if (bean.getMap().getList1().size() > 0) {
                                        sharename = bean.getMap().getList1().get(0).getFsharetitle();
                                        sharepic = bean.getMap().getList1().get(0).getFstorename();
                                        shareurl = bean.getMap().getList1().get(0).getFshareurl();
                                        content = bean.getMap().getList1().get(0).getFcourseintr();
                                        fowner = Integer.parseInt(bean.getMap().getList1().get(0).getFowner());
                                        // Unlike the live path, this cover is cached to disk and
                                        // center-cropped into a circle.
                                        DrawableTypeRequest<String> people10Request = Glide.with(APP.getApplication()).load(sharepic);
                                        people10Request.placeholder(R.drawable.login_page_logo);
                                        people10Request.error(R.drawable.login_page_logo);
                                        people10Request.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL);
                                        people10Request.transform(new BitmapTransformation[]{new CenterCrop(APP.getApplication()), new GlideCircleTransform(APP.getApplication())});
                                        people10Request.into(videobg);

                                        // Here fcharge and fissignup are parsed with no
                                        // empty-value fallback, unlike loadMessage1.
                                        if (Integer.parseInt(bean.getMap().getList1().get(0).getFcharge()) == 0) {// 0：免费 1：收费
                                            paytype = 0;
                                        } else {
                                            paytype = 1;
                                        }

                                        if (Integer.parseInt(bean.getMap().getList1().get(0).getFissignup()) == 0) {//0：否 1：是
                                            sigintype = 1;
                                        } else {
                                            sigintype = 2;
                                        }
                                    }
                                    // Clears the static list shared with other classes on each
                                    // successful load.
                                    list.clear();

                                    BasePagerAdapter basePagerAdapter = new BasePagerAdapter(getSupportFragmentManager(), type, bean, listsss, listfragment, courseid);
                                    viewPager.setAdapter(basePagerAdapter);
                                    indicator.setViewPager(viewPager);
                                    setTabPagerIndicator();
                                    if (joinType == 1) {
                                        indicator.setPosition(2);
                                    } else {
                                        indicator.setPosition(0);
                                    }

                                } else {
                                    showToast(bean.getMap().getMsg());
                                }
                                dissProgress();
                            }

                        });
    }

    private RelativeLayout mViewHolder = null;
    private BDCloudVideoView mVV = null;
    private AdvancedMediaController mediaController = null;
    /**
     * playList holds title and url pairs, sections the raw entries with ids and start times; both
     * are null until a recorded detail loads.
     */
    private ArrayList<VideoInfo> playList;
    private List<VideoDetalBean.MapBean.List3Bean> sections;
    /**
     * The item treated as playing; previous/next find it in playList by url and title, and
     * changeVideo replaces it.
     */
    private VideoInfo info;
    private AudioManager mAudioManager;

    // 最大声音
    private int mMaxVolume;
    // 当前声音
    private int mVolume = -1;

    /**
     * Course length string from the first section; onPause parses it as the watched seconds after
     * completion.
     */
    private String length = "0";

    /**
     * Converts the buffered percent into milliseconds of media for the controller, e.g. a 600000
     * ms video at 40 gives 240000.
     */
    @Override
    public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int percent) {
        Log.d(TAG, "onBufferingUpdate percent=" + percent);
        if (mediaController != null && mVV != null) {
            long curTotal = mVV.getDuration() * percent / 100;
            mediaController.onTotalCacheUpdate(curTotal);
        }
    }

    /**
     * One shared timer for every auto-hide; each scheduler cancels the previous one, so only the
     * latest hide runs. onDestroy cancels it so nothing is posted after the screen is gone.
     */
    private Timer barTimer;

    /**
     * Toggles the controls and header like a tap in the touch listener, but leaves the lock icon
     * alone.
     */
    public void onClickEmptyArea(View v) {
        if (barTimer != null) {
            barTimer.cancel();
            barTimer = null;
        }
        if (mediaController != null) {
            if (mediaController.getVisibility() == View.VISIBLE) {
                mediaController.hide1();
                rl_header_bar.setVisibility(View.GONE);
            } else {
                mediaController.show1();
                hideOuterAfterTenSeconds();
                rl_header_bar.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Timer tasks run on the timer's own thread, so the view changes are posted to the
     * controller's main-thread handler; after 10 s the controls, header and gesture overlay are
     * hidden.
     */
    private void hideOuterAfterTenSeconds() {
        if (barTimer != null) {
            barTimer.cancel();
            barTimer = null;
        }
        barTimer = new Timer();
        barTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (mediaController != null) {
                    mediaController.getMainThreadHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            mediaController.hide1();
                            rl_header_bar.setVisibility(View.GONE);
                            voiceandpowe.setVisibility(View.GONE);
                        }
                    });
                }
            }
        }, 10000);
    }

    /**
     * Same as the 10 s variant but after 3 s, and it also hides the lock icon.
     */
    private void hideOuterAfterThreeSeconds() {
        if (barTimer != null) {
            barTimer.cancel();
            barTimer = null;
        }
        barTimer = new Timer();
        barTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (mediaController != null) {
                    mediaController.getMainThreadHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            mediaController.hide1();
                            rl_header_bar.setVisibility(View.GONE);
                            voiceandpowe.setVisibility(View.GONE);
                            playerlock.setVisibility(View.GONE);
                        }
                    });
                }
            }
        }, 3000);
    }

    /**
     * Shows the controls and header, then schedules their 3 s hide.
     */
    private void showOuterForThreeSeconds() {
        mediaController.show1();
        rl_header_bar.setVisibility(View.VISIBLE);
        hideOuterAfterThreeSeconds();
    }

    /**
     * Changes only this window's brightness, not the system setting. A negative value means the
     * window follows the system, so it is seeded from the system percentage first. Then
     * percent/255 is added and clamped to 0.1..1.0, e.g. 0.50 + 18/255 ≈ 0.5706, shown as
     * ceil(57.06) = 58%.
     */
    private void setLight(int percent) {
        Window window = VideoDetailsActivity1.this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        if (lp.screenBrightness < 0) {
            lp.screenBrightness = getSystemBrightness() / 100.0F;
        }
        lp.screenBrightness += (float) percent / 255.0F;
        if (lp.screenBrightness > 1.0F) {
            lp.screenBrightness = 1.0F;
        } else if (lp.screenBrightness < 0.1) {
            lp.screenBrightness = (float) 0.1;
        }
        window.setAttributes(lp);
        float brightness = lp.screenBrightness;
        int percen1 = (int) Math.ceil((double) (brightness * 100.0F));
        mTextView.setText(percen1 + "%");
        hideOuterAfterThreeSeconds();

    }

    /**
     * The step is (int)(percent * mMaxVolume) added to the current volume and clamped to 0..max.
     * E.g. max 15 and current 7: +0.1 gives (int)1.5 = 1, so 8, shown as 8*100/15 = 53%; -0.1
     * gives (int)-1.5 = -1, so 6. With a maximum below 10 the step truncates to 0. Flag 0 shows no
     * system volume UI.
     */
    private void onVolumeSlide(double percent) {
        mVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (mVolume < 0) {
            mVolume = 0;
        }
        int index = (int) (percent * mMaxVolume) + mVolume;
        if (index > mMaxVolume) {
            index = mMaxVolume;
        } else if (index < 0) {
            index = 0;
        }
        Log.e("yongyixxxx", String.valueOf(index));
        int value = index * 100 / mMaxVolume;
        Log.e("yongyixxxx", value + "%");
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);
        mTextView.setText(value + "%");

    }

    /**
     * Fixed tab styling, applied after each adapter is attached.
     */
    private void setTabPagerIndicator() {
        indicator.setIndicatorMode(TabPageIndicator.IndicatorMode.MODE_NOWEIGHT_EXPAND_SAME);
        indicator.setDividerPadding(10);
        indicator.setIndicatorColor(Color.parseColor("#007aff"));
        indicator.setTextColorSelected(Color.parseColor("#007aff"));
        indicator.setTextColor(Color.parseColor("#797979"));
        indicator.setTextSize(DisplayUtil.sp2px(this, 14));
        indicator.setIndicatorHeight(DisplayUtil.dip2px(this, 2));
    }

    /**
     * 初始化切换其他控制按钮
     */
    private void initOtherUI() {
        // 下一个
        mediaController.setNextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a recorded detail, playList is null and the saved list from
                // SharedPrefsStore is used instead. The loop finds the current item; at the last
                // item nothing happens, and an item not found leaves i == size and only logs. E.g.
                // size 3 with the current item at index 1 plays index 2.
                if (playList == null) {
                    playList = SharedPrefsStore.getAllMainVideoFromSP(getApplicationContext());
                }
                int size = playList.size();
                int i = 0;
                for (; i < size; i++) {
                    VideoInfo cur = playList.get(i);
                    if (cur.getUrl().equals(info.getUrl())
                            && cur.getTitle().equals(info.getTitle())) {
                        break;
                    }
                }
                if (i == size - 1) {
                    return;
                }
                if (i < size) {
                    playOther(i + 1);
                    mediaController.clearViewContent();

                } else {
                    Log.d(TAG, "i >= length, should not come in");
                }
            }
        });

        mediaController.setPreListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the next button: the first item does nothing, otherwise index i - 1
                // plays and the controller content is cleared.
                if (playList == null) {
                    playList = SharedPrefsStore.getAllMainVideoFromSP(getApplicationContext());
                }
                int size = playList.size();
                int i = 0;
                for (; i < size; i++) {
                    VideoInfo cur = playList.get(i);
                    if (cur.getUrl().equals(info.getUrl())
                            && cur.getTitle().equals(info.getTitle())) {
                        break;
                    }
                }
                if (i == 0) {
                    return;
                }
                if (i < size) {
                    playOther(i - 1);
                    mediaController.clearViewContent();
                } else {
                    Log.d(TAG, "i >= length, should not come in");
                }
            }
        });
    }

    /** Switches to section i as a catalog tap does: its own record, saved as it is left. */
    private void playOther(int i) {
        // Without sections (live, download or fallback list) it plays the playList entry directly,
        // with no progress save and no resume point.
        if (sections == null) {
            info = playList.get(i);
            tryToPlayOther();
            return;
        }
        VideoDetalBean.MapBean.List3Bean section = sections.get(i);
        // Passes the section fid as both voidId and voidId1, its name as title and its picture as
        // share picture; changeVideo saves the current section before switching.
        changeVideo(section.getFbaiduurl(), section.getFid(), section.getFname(), section.getVideopic(), section.getFid(), section.getFstarttime());
    }

    /**
     * Playback is stopped and the render reset before the new path is set, so the next start uses
     * a fresh render.
     */
    private void tryToPlayOther() {
        mVV.stopPlayback();
        //重置渲染类型
        mVV.reSetRender();

        mVV.setVideoPath(info.getUrl());
        mVV.start();
    }

    /**
     * Keeps flage in step with orientation: landscape hides the bottom bar, enters full screen and
     * starts the 10 s hide, showing the lock only when isFullScreen; portrait reverses this.
     * isFullScreen itself is left unchanged.
     */
    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            linbottm.setVisibility(View.GONE);
            FullScreenUtils.fullScreenChange(VideoDetailsActivity1.this, false);
            flage = 1;
            Log.e("yongyionConfiguration", "全屏");
            mediaController.btn_full_screen.setBackgroundResource(R.drawable.live_half_screen);
            hideOuterAfterTenSeconds();
            linbottm.setVisibility(View.GONE);
            if (isFullScreen) {
                playerlock.setVisibility(View.VISIBLE);
            }
        } else {
            FullScreenUtils.fullScreenChange(VideoDetailsActivity1.this, true);
            flage = 0;
            linbottm.setVisibility(View.VISIBLE);
            Log.e("yongyionConfiguration", "半屏");
            mediaController.btn_full_screen.setBackgroundResource(R.drawable.live_full_screen);
            linbottm.setVisibility(View.VISIBLE);
            playerlock.setVisibility(View.GONE);
        }
    }

    private List<String> listsss = new ArrayList<>();
    private List<Fragment> listfragment = new ArrayList<>();

    /**
     * Order matters: the audio values are needed by gestures, the tab titles and fragments must
     * exist before the detail responses build the adapter, and type must be read before initView,
     * which must run before initUI because initUI's listeners use views bound there.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Maximum music volume in steps, the scale for onVolumeSlide.
        mMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // On API 21 and above the status bar becomes opaque black behind the content.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.BLACK);
        }
        setContentView(R.layout.activity_video_details1);
        // Three titles and three fragments in matching order; index 1 is the VideoDetalFragment2
        // that the play paths cast to.
        listsss.add(getResources().getString(R.string.detali));
        listsss.add(getResources().getString(R.string.modle));
        listsss.add(getResources().getString(R.string.evaluation));


        listfragment.add(new VideoDetalFragment1());
        listfragment.add(new VideoDetalFragment2());
        listfragment.add(new VideoDetalFragment3());


        type = getIntent().getIntExtra(JumpUtils.TYPE, 0);//1回播，2直播，3我的下载
        joinType = getIntent().getIntExtra(JumpUtils.JOINTYPE, 0);//1是评论
        // Downloads are forced to landscape and carry their item in the intent; other types only
        // carry the course id used by the detail requests.
        if (type == 3) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            bean = (DownBean) getIntent().getSerializableExtra("videoInfo");
        } else {
            courseid = getIntent().getStringExtra(JumpUtils.FIRSTTAG);
        }
        initView();
        initUI();
    }

    /**
     * While locked, back is ignored. Downloads leave at once; full screen or landscape (flage 1)
     * returns to portrait first; otherwise the screen finishes.
     */
    @Override
    public void onBackPressed() {
        if (isLock) {
        } else {
            if (type == 3) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                finish();
            } else if (isFullScreen || flage == 1) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                FullScreenUtils.fullScreenChange(VideoDetailsActivity1.this, isFullScreen);
                isFullScreen = false;
                mediaController.btn_full_screen.setBackgroundResource(R.drawable.live_full_screen);
                linbottm.setVisibility(View.VISIBLE);
                playerlock.setVisibility(View.GONE);
            } else {
                finish();
            }
        }
    }


    /**
     * Lets the controller bar refresh its controls whenever the player state changes.
     */
    @Override
    public void onPlayerStateChanged(BDCloudVideoView.PlayerState playerState) {
        if (mediaController != null) {
            mediaController.changeState();
        }
    }

    /**
     * 释放资源
     */
    @Override
    protected void onDestroy() {
        // The timer is cancelled first so no pending hide posts to views being torn down; the
        // controller is released before the player is stopped and released.
        if (barTimer != null) {
            barTimer.cancel();
            barTimer = null;
        }
        if (mediaController != null) {
            mediaController.release();
        }
        mVV.stopPlayback();
        mVV.release();
        Log.v(TAG, "onDestroy");
        super.onDestroy();
    }

    /**
     * Pauses a running video, remembering its millisecond position for onResume. Watched time in
     * seconds is then posted only when something was played, the course is recorded (type 1) and
     * signed up (sigintype 2); after completion the course length replaces the position.
     * iscommplete is always cleared afterwards.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Log.v(TAG, "onPause");
        if (mVV.isPlaying()) {
            isPausedByOnPause = true;
            playtime = mVV.getCurrentPosition();
            mVV.pause();
        }

        if (mVV != null) {
            int colltime = mVV.getCurrentPosition() / 1000; //关闭界面是获取当前播放的时长
            if (iscommplete) {
                colltime = Integer.parseInt(length); //如果播放完成长度就是课程总长度
            }
            if (isplayer && type == 1 && sigintype == 2) {//存在播放 且种类是回播 回播购买后保存
                saveState(colltime);
            }
            iscommplete = false;
        }
    }


    /**
     * Resumes only when onPause paused playback, e.g. paused at 42000 ms seeks back to 42000 and
     * starts.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.v(TAG, "onResume");
        if (isPausedByOnPause) {
            isPausedByOnPause = false;
            mVV.seekTo(playtime);
            mVV.start();
            playtime = 0;
        }
    }

    boolean isPausedByOnPause = false;

    /**
     * Tells the player view the screen is going to the background before the activity stops.
     */
    @Override
    protected void onStop() {
        Log.v(TAG, "onStop");
        if (mVV != null) {
            mVV.enterBackground();
        }
        super.onStop();
    }

    /**
     * Counterpart of onStop, bringing the player view back to the foreground.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        Log.v(TAG, "onRestart");
        if (mVV != null) {
            mVV.enterForeground();
        }
    }

    //播放失败的监听器
    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
        return false;
    }


    /**
     * The current position is saved first, while voidId1 still names the outgoing section; only
     * then are the new ids set. startTime, in seconds, is used by onPrepared to resume, and info
     * is replaced so previous/next locate the new item. An empty url shows the error toast and
     * keeps the old ids.
     */
    public void changeVideo(String url, String voidId, String sharename, String sharepic, String voidId1, String startTime1) {
        saveState(mVV.getCurrentPosition() / 1000);
        startTime = Integer.parseInt(startTime1);

        isplayer = true;
        this.sharepic = sharepic;
        this.sharename = sharename;
        if (!TextUtils.isEmpty(url)) {
            info = new VideoInfo(sharename, url);
            mVV.setVideoPath(url);
            this.voidId = voidId;
            this.voidId1 = voidId1;
            mVV.start();
        } else {
            showToast(getResources().getString(R.string.player_error));
        }
        videobg.setVisibility(View.GONE);
        playericon.setVisibility(View.GONE);
    }


    /**
     * Posts watched seconds, clamped to at least 0, with the user, course and video ids; point is
     * always 0. The response is only logged and a failure is ignored, so the user is never told of
     * a failed save.
     */
    public void saveState(int playtime) {
        //提交播放时长
        if (playtime < 0) {
            playtime = 0;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", "");
        params.put("userid", SharedPrefsUtil.getUserId(this));
        params.put("courseid", courseid);
        params.put("videoid", voidId1);
        params.put("length", String.valueOf(playtime));
        params.put("point", String.valueOf(0));
        http(GConstants.URL + GConstants.COURWATCHDETAILSNEW, params);
        new MyHttpUtils().url(GConstants.URL + GConstants.COURWATCHDETAILSNEW).addParam(params)
                .setJavaBean(BaseBean.class)
                .onExecuteByPost(new CommCallback<BaseBean>() {
                    @Override
                    public void onFailed(String errorMsg) {
                    }

                    @Override
                    public void onSucess(BaseBean model) {
                        Log.e("yongyi", "保存成功");
                    }
                });


    }

    /**
     * Shows a password dialog that only the cancel button or a correct entry closes. A correct
     * entry runs the same playerstate check as the play button; a wrong one clears the field and
     * shows a toast.
     */
    public void showPasswordDialog() {
        final Dialog dialogView = new Dialog(VideoDetailsActivity1.this, R.style.DialogTheme);
        View inflate = LayoutInflater.from(VideoDetailsActivity1.this).inflate(R.layout.passworddialog, null);
        dialogView.setCanceledOnTouchOutside(false);
        dialogView.setContentView(inflate);
        dialogView.show();
        TextView cancel = (TextView) inflate.findViewById(R.id.cancel);
        TextView sure = (TextView) inflate.findViewById(R.id.sure);
        TextView content = (TextView) inflate.findViewById(R.id.content);
        GridPasswordView gpv_normal = (GridPasswordView) inflate.findViewById(R.id.gpv_normal);
        content.setText(getResources().getString(R.string.pl_input_liveroompwd));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogView.dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The entry is trimmed before comparing with firstPwd, so surrounding spaces do
                // not count.
                if (gpv_normal.getPassWord().trim().equals(firstPwd)) {
                    dialogView.dismiss();
                    if(playerstate == 5 || playerstate == 2){
                        if(playerstate != 2){
                            liveplay();
                        }else{
                            showToast(getResources().getString(R.string.liveover_over));
                        }
                    }else{
                        getToken();
                    }

                } else {
                    gpv_normal.clearPassword();
                    showToast(getResources().getString(R.string.pl_input_correct_pwd));
                }
            }
        });
    }

    /**
     * Static live status and room id from the live detail, passed to the live show screen by
     * fakeLogin.
     */
    public static int livestate = 0;
    public static String liveid;
    /**
     * Returns the index of the first entry whose status is non-empty and neither 2 nor 5, or -100
     * when there is none, including for an empty list. A non-numeric status makes parseInt throw.
     */
    public static int getLiveState(List<LiveDeatalBean.MapBean.List3Bean> list){
        for(int i = 0;i < list.size();i++){
            if(!TextUtils.isEmpty(list.get(i).getFstatus())&&Integer.parseInt(list.get(i).getFstatus()) != 2&&Integer.parseInt(list.get(i).getFstatus()) != 5){
                return i;
            }
        }
        return -100;

    }
    /**
     * Status of the live session the play button acts on: 5 plays the replay, 2 means it has
     * ended, any other value joins the room.
     */
    private int playerstate = 0;
}
