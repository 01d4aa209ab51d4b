/*
 * Runs a live-room screen: it reads stream, share and state details from the launching Intent,
 * then either shows a status notice or joins the chat room and starts playback. LiveKit hands chat
 * events to this activity's Handler, which is registered in onCreate and removed in onDestroy, and
 * handleMessage appends them to the chat list. Playback uses a BDCloudVideoView built in code and
 * added to a holder layout; onPause and onResume stop and restart it through a flag. A Timer hides
 * the media control bar ten seconds after the empty area is tapped. Leaving a state-3 room quits
 * the chat room and logs out of LiveKit asynchronously.
 */
package com.prilatia.qianke.rongyunIM;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.cloud.media.player.IMediaPlayer;
import com.bumptech.glide.Glide;
import com.prilatia.qianke.APP;
import com.prilatia.qianke.LiveKit;
import com.prilatia.qianke.R;
import com.prilatia.qianke.baidu.AdvancedMediaController;
import com.prilatia.qianke.baidu.BDCloudVideoView;
import com.prilatia.qianke.base.BaseActivity;
import com.prilatia.qianke.utils.SharedPrefsUtil;
import com.prilatia.qianke.view.AudioPlayView;
import com.prilatia.qianke.view.CircleImageView;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.MessageContent;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.TextMessage;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * All the player callbacks below either do nothing or return false, so playback runs without
 * reacting to prepare, error, info or completion events.
 */
public class LiveShowActivity extends BaseActivity implements Handler.Callback, View.OnClickListener, IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener, IMediaPlayer.OnPreparedListener, BDCloudVideoView.OnPlayerStateListener {

    /**
     * Keys of the Intent extras read in startLiveShow; LIVE_TYPE and LIVE_STATE carry ints, the
     * rest carry strings.
     */
    public static final  String LIVE_ID = "live_id";

    public static final  String LIVE_URL = "live_url";

    public static final  String LIVE_STATE = "Livestate";

    public static final  String LIVE_TYPE = "live_type";

    public static final  String SHARE_NAME = "share_name";

    public static final  String SHARE_CONTENT = "share_content";

    public static final  String SHARE_URL = "share_url";

    public static final  String SHARE_PIC = "share_pic";

    public static final  String SHARE_ID = "share_id";

    private ViewGroup background;

    private ChatListView chatListView;

    private BottomPanelFragment bottomPanel;

    private ChatListAdapter chatListAdapter;

    private String liveid;

    private ImageView btnGift;

    private ImageView btnHeart;

    private HeartLayout heartLayout;

    private Random random = new Random();

    /**
     * Built on the main thread at construction, so its messages reach handleMessage on the UI
     * thread, where touching the adapter is allowed.
     */
    private Handler handler = new Handler(this);

    /**
     * Read from the LIVE_STATE extra with default 1: 3 plays and joins chat, 2 shows the liveover
     * notice, any other value shows the nostarte_live notice. onDestroy checks it again to decide
     * whether to quit the chat room.
     */
    private int state;

    private String sharename;

    private String content;

    private String shareurl;

    private String sharepic;

    /**
     * True only when onPause stopped a stream that was actually playing, so onResume restarts just
     * what it paused.
     */
    private boolean isPausedByOnPause;

    /**
     * Stays null unless playShow runs, which happens only for state 3 with a non-empty URL and
     * live id.
     */
    private BDCloudVideoView bdVideoView = null;

    private RelativeLayout mViewHolder = null;

    private AdvancedMediaController mediaController = null;

    /**
     * From LIVE_TYPE: 1 shows the audio player view, 0 lets the media controller drive the video
     * view.
     */
    private int ftype = 0;

    private AudioPlayView myplayerview;

    private TextView name;

    private CircleImageView header;

    private ImageView back;

    private ImageView seechating;

    /**
     * Appended to the share URL as the vid query parameter when the gift button is tapped.
     */
    private String voidId;

    private LinearLayout linstate;

    private TextView livestatetext;

    private TextView textback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_liveshow);

        // Registered before the views exist; onDestroy removes it on every path.
        LiveKit.addEventHandler(handler);
        initView();
        startLiveShow();

    }

    private void initView() {
        myplayerview = (AudioPlayView) findViewById(R.id.myplayerview1);
        name = (TextView) findViewById(R.id.name);
        header = (CircleImageView) findViewById(R.id.header);
        background = (ViewGroup) findViewById(R.id.background);
        chatListView = (ChatListView) findViewById(R.id.chat_listview);
        bottomPanel = (BottomPanelFragment) getSupportFragmentManager().findFragmentById(R.id.bottom_bar);

        // The bottom bar's buttons are looked up inside the fragment's own view, so the fragment
        // must already have created that view at this point.
        btnGift = (ImageView) bottomPanel.getView().findViewById(R.id.btn_gift);
        btnHeart = (ImageView) bottomPanel.getView().findViewById(R.id.btn_heart);
        heartLayout = (HeartLayout) findViewById(R.id.heart_layout);

        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        chatListAdapter = new ChatListAdapter();
        chatListView.setAdapter(chatListAdapter);

        background.setOnClickListener(this);
        btnGift.setOnClickListener(this);
        seechating = (ImageView) findViewById(R.id.seechating);
        seechating.setOnClickListener(this);

        btnHeart.setOnClickListener(this);
        bottomPanel.setInputPanelListener(new InputPanel.InputPanelListener() {
            @Override
            public void onSendClick(String text) {
                // Typed text goes out as a plain TextMessage through LiveKit.
                LiveKit.sendMessage(TextMessage.obtain(text));
            }
        });

        // Logged-in users see their stored nickname, falling back to the tourists label if none is
        // stored; guests always see the tourists label.
        if (SharedPrefsUtil.isLogin(this)) {
            name.setText(SharedPrefsUtil.getData(this, "nickname", getResources().getString(R.string.tourists)));
        } else {
            name.setText(getResources().getString(R.string.tourists));
        }

        // Loaded with the application context; the placeholder shows while loading and
        // login_page_logo replaces it if the load fails.
        Glide.with(APP.getApplication()).load(SharedPrefsUtil.getData(this, "thirdphoto", ""))
                .placeholder(R.drawable.mine_not_login)
                .error(R.drawable.login_page_logo)
                .into(header);

        linstate = (LinearLayout) findViewById(R.id.linstate);

        livestatetext = (TextView) findViewById(R.id.livestatetext);
        textback = (TextView) findViewById(R.id.textback);
        textback.setOnClickListener(this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Codes 0 and 1 both just append the message content; any other code appends nothing but
        // still refreshes the list below.
        switch (msg.what) {
            case 0:
                MessageContent messageContent = (MessageContent) msg.obj;
                chatListAdapter.addMessage(messageContent);
                break;

            case 1:
                MessageContent giftMessage = (MessageContent) msg.obj;
                chatListAdapter.addMessage(giftMessage);
                break;

        }

        chatListAdapter.notifyDataSetChanged();

        // Returning false lets the Handler's own handleMessage run too, which for a plain Handler
        // does nothing.
        return false;
    }

    @Override
    public void onClick(View v) {

        if (v.equals(background)) {
            // Tapping the background closes the bottom panel's input through its back action.
            bottomPanel.onBackAction();
        } else if (v.equals(btnHeart)) {

            heartLayout.post(new Runnable() {
                @Override
                public void run() {
                    // nextInt(255) yields 0 to 254, so each channel stays below 255; draws of 10,
                    // 200 and 254 give rgb(10, 200, 254).
                    int color = Color.rgb(random.nextInt(255), random.nextInt(255), random.nextInt(255));
                    heartLayout.addHeart(color);
                }
            });

            // A like is sent as a GiftMessage with id "1" and the thumbs_up text, so other viewers
            // get it as chat traffic.
            LiveKit.sendMessage(new GiftMessage("1", getResources().getString(R.string.thumbs_up), ""));
        } else if (v.equals(textback)) {
            finish();
        } else if (v.equals(seechating)) {
            // Toggles the chat list and swaps the eye icon to match its new visibility.
            if (chatListView.getVisibility() == View.GONE) {
                chatListView.setVisibility(View.VISIBLE);
                seechating.setBackgroundResource(R.drawable.seechating);
            } else {
                chatListView.setVisibility(View.GONE);
                seechating.setBackgroundResource(R.drawable.noseechating);
            }

        } else if (v.equals(btnGift)) {
            // The share link is shareurl plus "&vid=" plus the id; "page?a=1" with id "42" gives
            // "page?a=1&vid=42". share is called before open so the panel has this content.
            share(sharename, shareurl + "&vid=" + voidId, sharepic, content);
            mShareAction.open();
        }
    }


    private void startLiveShow() {
        String url = getIntent().getStringExtra(LIVE_URL);
        liveid = getIntent().getStringExtra(LIVE_ID);
        sharename = getIntent().getStringExtra(SHARE_NAME);
        content = getIntent().getStringExtra(SHARE_CONTENT);
        shareurl = getIntent().getStringExtra(SHARE_URL);
        sharepic = getIntent().getStringExtra(SHARE_PIC);
        voidId = getIntent().getStringExtra(SHARE_ID);

        // Missing extras default to type 0 (video) and state 1 (not started).
        ftype = getIntent().getIntExtra(LIVE_TYPE, 0);
        state = getIntent().getIntExtra(LIVE_STATE, 1);
        if (ftype == 1) {
            myplayerview.setVisibility(View.VISIBLE);
        } else {
            myplayerview.setVisibility(View.GONE);
        }

        if (state == 2) {
            linstate.setVisibility(View.VISIBLE);
            livestatetext.setText(getResources().getString(R.string.liveover));
            myplayerview.setVisibility(View.GONE);
        } else if (state == 3) {
            linstate.setVisibility(View.GONE);
            livestatetext.setText("");
            // Returning here leaves bdVideoView and mediaController null and skips the chat join,
            // so the pause, resume and destroy paths see no player.
            if (TextUtils.isEmpty(url) || TextUtils.isEmpty(liveid)) {
                return;
            }
            // The chat join and playback start together; playback does not wait for the join to
            // succeed.
            joinChatRoom(liveid);
            playShow(url);
        } else {
            linstate.setVisibility(View.VISIBLE);
            livestatetext.setText(getResources().getString(R.string.nostarte_live));
            myplayerview.setVisibility(View.GONE);
        }
    }


    private void joinChatRoom(final String roomId) {
        LiveKit.joinChatRoom(roomId, 2, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                // On success, a notice announces the user by nickname, or by the tourists label
                // for guests.
                if (SharedPrefsUtil.isLogin(LiveShowActivity.this)) {
                    LiveKit.sendMessage(InformationNotificationMessage.obtain(SharedPrefsUtil.getData(LiveShowActivity.this, "nickname", "") + " " + getResources().getString(R.string.join_room)));

                } else {
                    LiveKit.sendMessage(InformationNotificationMessage.obtain(getResources().getString(R.string.tourists) + " " + getResources().getString(R.string.join_room)));
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // A failed join only shows a toast; the stream keeps playing.
                Toast.makeText(LiveShowActivity.this, getResources().getString(R.string.join_room_fail), Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * The pending auto-hide task; each reschedule and onDestroy cancel it first, so at most one
     * timer is alive.
     */
    private Timer barTimer;

    /**
     * Tapping the empty area cancels any pending hide. If the control bar is showing it hides at
     * once; otherwise the bottom panel is closed and a ten-second hide is scheduled. Nothing here
     * shows the bar; with no controller yet, the method only cancels.
     */
    public void onClickEmptyArea(View view) {

        // 取消已有的计时器
        if (barTimer != null) {
            barTimer.cancel();
            barTimer = null;
        }

        if (mediaController == null)
            return;
        // 如果当前显示了控制栏 则隐藏
        if (mediaController.getVisibility() == View.VISIBLE) {
            mediaController.hide1();
        } else {
            bottomPanel.onBackAction();

            // 重新建立计时器
            hideOuterAfterTenSeconds();

        }
    }

    private void hideOuterAfterTenSeconds() {

        // 取消已有的计时器
        if (barTimer != null) {
            barTimer.cancel();
            barTimer = null;
        }

        // 10秒之后关闭控制栏
        barTimer = new Timer();
        // TimerTask runs on the Timer's own thread, so hide1 is posted to the controller's
        // main-thread handler rather than called directly.
        barTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (mediaController != null) {
                    mediaController.getMainThreadHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            mediaController.hide1();
                        }
                    });
                }
            }
        }, 10000);

    }

    @Override
    public void onBackPressed() {
        // Back first closes the input panel; the activity finishes only when the panel had nothing
        // to consume.
        boolean isConsume = bottomPanel.onBackAction();
        if (!isConsume) {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // bdVideoView is null when playback never started, so the check avoids pausing a missing
        // player.
        if (bdVideoView != null) {
            if (bdVideoView.isPlaying()) {
                isPausedByOnPause = true;
                bdVideoView.pause();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The flag is set only when bdVideoView existed and was playing, so start is never called
        // on a null player here.
        if (isPausedByOnPause) {
            isPausedByOnPause = false;
            bdVideoView.start();
        }
    }


    /**
     * 播放直播
     */
    private void playShow(String url) {
        mediaController = (AdvancedMediaController) findViewById(R.id.media_controller_bar);
        // The control bar starts hidden and appears only through its own controls.
        mediaController.setVisibility(View.GONE);
        mViewHolder = (RelativeLayout) findViewById(R.id.view_holder);
        bdVideoView = new BDCloudVideoView(this);

        // Audio-only streams (type 1) keep the audio view visible over the video area.
        if (ftype == 0) {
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

        // The video view fills the holder and stays centered in it.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        mViewHolder.addView(bdVideoView, layoutParams);

        // Every type gets the controller wired to the video view, so type 0 sets it twice.
        mediaController.setMediaPlayerControl(bdVideoView);

        // The path must be set before start so the player has a source to open.
        bdVideoView.setVideoPath(url);
        bdVideoView.start();

    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {

    }

    @Override
    public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int i) {

    }

    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, int i, int i1) {
        return false;
    }

    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
        return false;
    }

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {

    }

    @Override
    public void onPlayerStateChanged(BDCloudVideoView.PlayerState playerState) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

        }
    }

    @Override
    protected void onDestroy() {
        if (barTimer != null) {
            barTimer.cancel();
            barTimer = null;
        }
        // The timer is cancelled first so a pending hide cannot post to a released controller.
        if (mediaController != null) {
            mediaController.release();
        }
        if (bdVideoView != null) {
            // Playback is stopped before release so the player is idle when its resources are
            // freed.
            bdVideoView.stopPlayback();
            bdVideoView.release();
        }

        // Only state 3 quits the chat room. Both outcomes remove the handler and log out, so no
        // LiveKit events reach this finished activity.
        if (state == 3) {
            LiveKit.quitChatRoom(new RongIMClient.OperationCallback() {
                @Override
                public void onSuccess() {
                    LiveKit.removeEventHandler(handler);
                    LiveKit.logout();
                    Toast.makeText(LiveShowActivity.this, getResources().getString(R.string.exit_room_success), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    LiveKit.removeEventHandler(handler);
                    LiveKit.logout();
                    Log.e("onDestroy", "退出聊天室失败! errorCode = " + errorCode);
                    Toast.makeText(LiveShowActivity.this, getResources().getString(R.string.exit_room_fail), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            // Other states never joined a room, so only the handler is removed.
            LiveKit.removeEventHandler(handler);
        }
        // super.onDestroy runs after all player and chat cleanup has been started.
        super.onDestroy();
    }
}
