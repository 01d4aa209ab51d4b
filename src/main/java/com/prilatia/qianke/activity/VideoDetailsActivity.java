/*
 * Shows one course's detail screen for D-pad navigation. Each time the screen resumes it posts the
 * user id and course id to the detail endpoint. The first detail entry fills the title, price,
 * cover, intro and the sign-up and collect buttons. The episode list fills one grid, and a second
 * grid holds six-episode range labels. The fields paytype, signtype and colletetype are written by
 * the responses and read by the click handlers, so they decide whether play starts, opens payment,
 * signs up or toggles collection. Focus changes either swap backgrounds or run scale animations
 * through one shared ScaleAnimEffect.
 */
package com.prilatia.qianke.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilatia.qianke.APP;
import com.prilatia.qianke.R;
import com.prilatia.qianke.utils.GConstants;
import com.prilatia.qianke.utils.JumpUtils;
import com.prilatia.qianke.utils.ScaleAnimEffect;
import com.prilatia.qianke.utils.SharedPrefsUtil;
import com.prilatia.qianke.adapter.SimpleTitleAdapter;
import com.prilatia.qianke.adapter.VideoDeliteAdapter;
import com.prilatia.qianke.baidu.VideoInfo;
import com.prilatia.qianke.base.TvBaseActivity;
import com.prilatia.qianke.http.bean.CommCallback;
import com.prilatia.qianke.http.MyHttpUtils;
import com.prilatia.qianke.model.BaseBean;
import com.prilatia.qianke.model.VideoDetalBean;
import com.prilatia.qianke.ui.LoginActivity;
import com.prilatia.qianke.view.ZoneGridView;
import com.prilatia.qianke.view.ZoneGridView1;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class VideoDetailsActivity extends TvBaseActivity implements View.OnClickListener, View.OnFocusChangeListener {
    private TextView title, isfree, content, more, play, full, collection;
    private ZoneGridView myzonegridview;
    private ZoneGridView1 myzonegridview2;
    private ScaleAnimEffect animEffect = new ScaleAnimEffect();
    /**
     * Episodes from the detail response; the episode adapter holds this same instance, so it is
     * cleared and refilled in place rather than replaced.
     */
    private List<VideoDetalBean.MapBean.List3Bean> list = new ArrayList<>();
    /**
     * Range labels such as "1-6" built by getData; shared with the range-title adapter in the same
     * way.
     */
    private List<String> list2 = new ArrayList<>();
    private VideoDeliteAdapter adapter;
    private SimpleTitleAdapter adapter2;
    private ImageView videoimage, playericon;
    /**
     * courseid comes from the launching intent and is sent with every request; titleString and
     * contentString keep the last loaded title and intro for the intro screen.
     */
    private String courseid, titleString, contentString;
    private boolean isfull = false;
    private RelativeLayout app_video_box;
    private LinearLayout rightlayout;
    /**
     * paytype is the parsed charge flag (0 means free) and signtype the parsed sign-up flag (1
     * means signed up). Until the first response both stay 0, so playback checks pass, but the
     * episode list is still empty and nothing starts.
     */
    private int paytype = 0, signtype = 0;
    /**
     * 1 means not collected and 2 means collected, set from the response; it is 0 before loading,
     * which onClick treats like 1.
     */
    private int colletetype;
    /**
     * Covers are center-cropped, and the logo drawable is shown both while loading and when
     * loading fails.
     */
    ImageOptions imageOptions = new ImageOptions.Builder().setCrop(true)
            .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
            .setLoadingDrawableId(R.drawable.login_page_logo)
            .setFailureDrawableId(R.drawable.login_page_logo).build();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_details);
        courseid = getIntent().getStringExtra(JumpUtils.FIRSTTAG);
        // initView must run first because setLister dereferences the views it looks up.
        initView();
        setLister();
    }

    public void setLister() {
        more.setOnClickListener(this);
        more.setOnFocusChangeListener(this);
        full.setOnClickListener(this);
        full.setOnFocusChangeListener(this);
        collection.setOnClickListener(this);
        collection.setOnFocusChangeListener(this);
        content.setOnClickListener(this);
        content.setOnFocusChangeListener(this);
        playericon.setOnClickListener(this);
        playericon.setOnFocusChangeListener(this);
        myzonegridview.setMySelector(R.drawable.item_load);
        myzonegridview.setMyScaleValues(1.0f, 1.0f);
        myzonegridview2.setMySelector(R.drawable.item_load);
        myzonegridview2.setMyScaleValues(1.0f, 1.0f);
        // An episode click plays the clicked item when the user is logged in and the course is
        // free or signed up; a logged-in user without access is sent to the payment screen for
        // courseid instead.
        myzonegridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                if (SharedPrefsUtil.isLogin(APP.getApplication())) {
                    if (paytype == 0 || signtype == 1) {
                        // Guards against clicks that arrive before the detail response has filled
                        // the list.
                        if (list.size() > 0) {
                            Intent intent = new Intent(VideoDetailsActivity.this, AdvancedPlayActivity.class);
                            // The position indexes the same list the grid's adapter was built on;
                            // name and 720 URL are passed under the "videoInfo" key.
                            VideoInfo info = new VideoInfo(list.get(position).getFname(), list.get(position).getFbaiduurl720());
                            intent.putExtra("videoInfo", info);
                            startActivity(intent);
                        }
                    } else {
                        JumpUtils.JumpActivity(VideoDetailsActivity.this, PayActivity.class, courseid);
                    }
                } else {
                    JumpUtils.JumpActivity(VideoDetailsActivity.this, LoginActivity.class);
                }
            }
        });
        play.setOnClickListener(this);
        play.setOnFocusChangeListener(this);
        // Gives play the initial D-pad focus; initView also requests it.
        play.requestFocus();
        play.setFocusable(true);
        play.setFocusableInTouchMode(true);
    }

    public void initView() {
        title = (TextView) findViewById(R.id.title);
        isfree = (TextView) findViewById(R.id.isfree);
        content = (TextView) findViewById(R.id.content);
        videoimage = (ImageView) findViewById(R.id.videoimage);
        myzonegridview = (ZoneGridView) findViewById(R.id.myzonegridview);
        myzonegridview2 = (ZoneGridView1) findViewById(R.id.myzonegridview2);
        adapter = new VideoDeliteAdapter(this, list);
        myzonegridview.setAdapter(adapter);
        more = (TextView) findViewById(R.id.more);
        full = (TextView) findViewById(R.id.full);
        play = (TextView) findViewById(R.id.play);
        play.requestFocus();
        collection = (TextView) findViewById(R.id.collection);
        playericon = (ImageView) findViewById(R.id.playericon);
        app_video_box = (RelativeLayout) findViewById(R.id.player);
        rightlayout = (LinearLayout) findViewById(R.id.rightlayout);
        adapter2 = new SimpleTitleAdapter(this, list2);
        myzonegridview2.setAdapter(adapter2);
        // Pressing up from the episode grid moves focus back to play.
        myzonegridview.setNextFocusUpId(R.id.play);
        // Selecting a range label passes its index to the episode adapter's setData and redraws
        // the episode grid.
        myzonegridview2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                adapter.setData(position);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        play.requestFocus();
    }

    public void loadMessage() {
        HashMap<String, String> param = new HashMap<>();
        param.put("userid", SharedPrefsUtil.getUserId(this));
        param.put("courseid", courseid);
        http(GConstants.URL + GConstants.COURSEDETAIL, param);
        new MyHttpUtils().url(GConstants.URL + GConstants.COURSEDETAIL).addParam(param).setJavaBean(VideoDetalBean.class).onExecuteByPost(new CommCallback<VideoDetalBean>() {
            @Override
            public void onSucess(VideoDetalBean remarkBean) {
                // A result of 1 means success; any other value shows the server's message and
                // leaves the screen unchanged.
                if (remarkBean.getMap().getResult() == 1) {
                    // Both lists are cleared first because onResume reloads each time, and
                    // appending again would duplicate episodes and range labels.
                    list.clear();
                    list2.clear();
                    if (remarkBean.getMap().getList1().size() > 0) {
                        // Both flags are strings parsed with Integer.parseInt, so a null or
                        // non-numeric value throws instead of defaulting.
                        paytype = Integer.parseInt(remarkBean.getMap().getList1().get(0).getFcharge());
                        signtype = Integer.parseInt(remarkBean.getMap().getList1().get(0).getFissignup());
                        VideoDetalBean.MapBean.List1Bean bean = remarkBean.getMap().getList1().get(0);
                        // The intro is cut to four lines after layout; the full text is kept in
                        // contentString for the intro screen.
                        setMaxEllipsize(content, 4, bean.getFcourseintr());
                        title.setText(bean.getFname());
                        titleString = bean.getFname();
                        contentString = bean.getFcourseintr();
                        // A charge of 0 shows the free label in green. Otherwise the price is
                        // formatted to two decimals, e.g. "12.5" becomes "¥12.50", in red.
                        if (Integer.parseInt(bean.getFcharge()) == 0) {
                            isfree.setText("免费");
                            isfree.setTextColor(Color.parseColor("#0bbe06"));
                        } else {
                            Double cny = Double.parseDouble(bean.getFmoney());
                            DecimalFormat df = new DecimalFormat("0.00");
                            isfree.setText("¥" + df.format(cny));
                            isfree.setTextColor(Color.parseColor("#ff524c"));
                        }
                        x.image().bind(videoimage, bean.getFstorename(), imageOptions);
                        // A collection flag of 0 shows the uncollected label and icon and sets
                        // colletetype 1; any other value shows collected and sets 2.
                        if (Integer.parseInt(bean.getFiscollction()) == 0) {
                            collection.setText("收藏");
                            Drawable nav_up = getResources().getDrawable(R.drawable.video_collections);
                            // setCompoundDrawables draws with the drawable's existing bounds, so
                            // the bounds are set to its intrinsic minimum size first or the icon
                            // would not appear.
                            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                            collection.setCompoundDrawables(nav_up, null, null, null);
                            colletetype = 1;
                        } else {
                            collection.setText("已收藏");
                            Drawable nav_up = getResources().getDrawable(R.drawable.mine_favourite);
                            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                            collection.setCompoundDrawables(nav_up, null, null, null);
                            colletetype = 2;
                        }
                    }
                    // Episodes are added even when the detail entry list is empty, in which case
                    // the flags keep their earlier values.
                    list.addAll(remarkBean.getMap().getList3());
                    adapter.notifyDataSetChanged();
                    // Builds range labels from the episode count into list2, which was cleared
                    // above.
                    getData(remarkBean.getMap().getList3().size());
                    // Signed-up shows a signed-up label and makes the button unfocusable so D-pad
                    // navigation skips it; otherwise a free course offers sign-up and a paid one
                    // offers purchase.
                    if (signtype == 1) {
                        Drawable nav_up = getResources().getDrawable(R.drawable.login_icon);
                        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                        full.setCompoundDrawables(nav_up, null, null, null);
                        full.setText("已报名");
                        full.setFocusable(false);
                        full.setFocusableInTouchMode(false);
                    } else {
                        if (paytype == 0) {
                            Drawable nav_up = getResources().getDrawable(R.drawable.login_icon);
                            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                            full.setCompoundDrawables(nav_up, null, null, null);
                            full.setText("报名");
                        } else {
                            Drawable nav_up = getResources().getDrawable(R.drawable.video_buy);
                            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                            full.setCompoundDrawables(nav_up, null, null, null);
                            full.setText("购买");
                        }
                    }
                } else {
                    showToast(remarkBean.getMap().getMsg());
                }
            }

            @Override
            public void onFailed(String msg) {
                showToast("请求数据失败");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.content:
                JumpUtils.JumpActivity(this, IntroduceDetailsActivity.class, titleString, contentString);
                break;
            // Only hides the cover image and its overlay icon; no playback is started here.
            case R.id.playericon:
                videoimage.setVisibility(View.GONE);
                playericon.setVisibility(View.GONE);
                break;
            // Play always starts the first episode. Unlike an episode click, a logged-in user
            // without access only gets a toast and is not sent to payment.
            case R.id.play:
                if (SharedPrefsUtil.isLogin(APP.getApplication())) {
                    if (paytype == 0 || signtype == 1) {
                        if (list.size() > 0) {
                            Intent intent = new Intent(VideoDetailsActivity.this, AdvancedPlayActivity.class);
                            VideoInfo info = new VideoInfo(list.get(0).getFname(), list.get(0).getFbaiduurl720());
                            intent.putExtra("videoInfo", info);
                            startActivity(intent);
                        }
                    } else {
                        showToast("请先购买该课程");
                    }
                } else {
                    JumpUtils.JumpActivity(VideoDetailsActivity.this, LoginActivity.class);
                }
                break;
            // A free course posts a sign-up request; a paid course opens the payment screen for
            // courseid.
            case R.id.full:
                if (paytype == 0) {
                    loadSigin();
                } else {
                    JumpUtils.JumpActivity(this, PayActivity.class, courseid);
                }
                break;
            // The current state is sent as the request type: 2 when collected, otherwise 1,
            // including the unloaded value 0.
            case R.id.collection:
                if (SharedPrefsUtil.isLogin(this)) {
                    if (colletetype == 2) {
                        loadCollection(2);
                    } else {
                        loadCollection(1);
                    }
                } else {
                    JumpUtils.JumpActivity(this, LoginActivity.class);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The intro text gets a blue background and a scale animation, the three text buttons only
        // swap selected and normal background drawables, and any other view, such as the player
        // icon, scales with a factor of 1.5.
        if (hasFocus) {
            if (v.getId() == R.id.content) {
                showOnFocusmore(v, 1.12f);
            } else if (v.getId() == R.id.full || v.getId() == R.id.collection || v.getId() == R.id.play) {
                showOnFocustext(v);
            } else {
                showOnFocusAnimation(v, 1.5f);
            }
        } else {
            if (v.getId() == R.id.content) {
                showLoseFocusmore(v, 1.0f);
            } else if (v.getId() == R.id.full || v.getId() == R.id.collection || v.getId() == R.id.play) {
                showLoseFocustext(v);
            } else {
                showLoseFocusAnimation(v, 1.5f);
            }
        }

    }

    private void showOnFocusmore(View v, float scale) {
        v.setBackgroundResource(R.color.blue);
        // Attributes are set right before createAnimation each time because animEffect is one
        // shared instance that keeps the last values written.
        animEffect.setAttributs(scale, 1.0f, scale, 1.0f, 100);
        Animation anim = animEffect.createAnimation();
        v.startAnimation(anim);
    }

    private void showLoseFocusmore(View v, float scale) {
        // Removing the background restores the intro's unfocused look; the animation arguments
        // match the focus-gain case.
        v.setBackground(null);
        animEffect.setAttributs(scale, 1.0f, scale, 1.0f, 100);
        Animation anim = animEffect.createAnimation();
        v.startAnimation(anim);
    }

    private void showOnFocustext(View v) {
        v.setBackgroundResource(R.drawable.text_seleor);
    }

    private void showLoseFocustext(View v) {
        v.setBackgroundResource(R.drawable.text_nor);
    }

    private void showOnFocusAnimation(View v, float scale) {
        animEffect.setAttributs(1.0f, scale, 1.0f, scale, 100);
        Animation anim = animEffect.createAnimation();
        v.startAnimation(anim);
        // Raises the scaled view so its enlarged size draws above neighbouring views.
        v.bringToFront();
    }

    private void showLoseFocusAnimation(View v, float scale) {
        animEffect.setAttributs(scale, 1.0f, scale, 1.0f, 100);
        Animation anim = animEffect.createAnimation();
        v.startAnimation(anim);
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here also refreshes the price, sign-up and collection state after returning
        // from the login or payment screens.
        loadMessage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    /**
     * Posts the collect request with ftype set to the given type. On success colletetype and the
     * button flip; a network failure is ignored without any message.
     */
    public void loadCollection(int type) {
        HashMap<String, String> param = new HashMap<>();
        param.put("userid", SharedPrefsUtil.getUserId(this));
        param.put("courseid", courseid);
        param.put("ftype", type + "");
        new MyHttpUtils().url(GConstants.URL + GConstants.ORDERVIDEOCOLLECTION).addParam(param).setJavaBean(BaseBean.class).onExecuteByPost(new CommCallback<BaseBean>() {
            @Override
            public void onSucess(BaseBean remarkBean) {
                if (remarkBean.getMap().getResult() == 1) {
                    // The flip uses colletetype at response time, so 2 becomes 1 with the
                    // uncollected look, and anything else becomes 2.
                    if (colletetype == 2) {
                        collection.setText("收藏");
                        Drawable nav_up = getResources().getDrawable(R.drawable.video_collections);
                        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                        collection.setCompoundDrawables(nav_up, null, null, null);
                        colletetype = 1;
                    } else {
                        collection.setText("已收藏");
                        Drawable nav_up = getResources().getDrawable(R.drawable.mine_favourite);
                        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                        collection.setCompoundDrawables(nav_up, null, null, null);
                        colletetype = 2;
                    }
                } else {
                    showToast(remarkBean.getMap().getMsg());
                }
            }


            @Override
            public void onFailed(String msg) {

            }
        });
    }

    /**
     * 按每组6集生成分组标题，例如 "1-6"、"7-12"
     */
    public void getData(int size) {
        // Groups episodes six at a time and rounds up. For example, size 14 gives postion 3 and
        // labels "1-6", "7-12", "13-14"; size 12 gives "1-6", "7-12"; size 0 gives no labels.
        int postion = 0;
        int start = 0;
        if ((size % 6) == 0) {
            postion = size / 6;
        } else {
            postion = size / 6 + 1;
        }
        // With more than ten groups the column count is set to the group count so every label sits
        // in one row; at ten or fewer the layout's own column count is kept.
        if (postion > 10) {
            myzonegridview2.setNumColumns(postion);
        }
        for (int i = 0; i < postion; i++) {
            // The last group ends at size, so a partial group shows its true end rather than start
            // + 6.
            if (i == postion - 1) {
                list2.add((start + 1) + "-" + size);
            } else {
                list2.add((start + 1) + "-" + (start + 6));
                start += 6;
            }

        }
        adapter2.notifyDataSetChanged();
    }

    /**
     * 设置一段文字显示几行
     */
    public void setMaxEllipsize(final TextView mTextView, final int maxLines, final String content) {
        // Truncation waits for a global layout pass because line count and getLayout are only
        // meaningful after the TextView has been measured.
        final ViewTreeObserver observer = mTextView.getViewTreeObserver();

        ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                mTextView.setText(content);
                // getLineEnd(maxLines - 1) is the end index of the last allowed line, counting
                // lines from 0. If the fourth line ends at 120, the text becomes the first 117
                // characters plus ".....".
                if (mTextView.getLineCount() > maxLines) {
                    int lineEndIndex = mTextView.getLayout().getLineEnd(maxLines - 1);
                    String text = content.subSequence(0, lineEndIndex - 3) + ".....";
                    mTextView.setText(text);
                }
                // The listener removes itself after one run so later layouts, including the one
                // the new text triggers, do not truncate again.
                removeGlobalOnLayoutListener(mTextView.getViewTreeObserver(), this);
            }
        };
        observer.addOnGlobalLayoutListener(globalLayoutListener);
    }

    @SuppressLint("NewApi")
    private void removeGlobalOnLayoutListener(ViewTreeObserver obs, ViewTreeObserver.OnGlobalLayoutListener listener) {
        // A null observer is simply skipped.
        if (obs == null)
            return;
        // Before API 16 only the older removeGlobalOnLayoutListener name exists; the lint
        // suppression covers the newer call.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            obs.removeGlobalOnLayoutListener(listener);
        } else {
            obs.removeOnGlobalLayoutListener(listener);
        }
    }

    /**
     * 报名
     */
    public void loadSigin() {
        // Always sends sign-up type 1 for the current user and course.
        HashMap<String, String> param = new HashMap<>();
        param.put("userid", SharedPrefsUtil.getUserId(this));
        param.put("courseid", courseid);
        param.put("type", String.valueOf(1));
        http(GConstants.URL + GConstants.COURSESIGNUP, param);
        new MyHttpUtils().url(GConstants.URL + GConstants.COURSESIGNUP).addParam(param).setJavaBean(BaseBean.class).onExecuteByPost(new CommCallback<BaseBean>() {
            @Override
            public void onSucess(BaseBean remarkBean) {
                if (remarkBean.getMap().getResult() == 1) {
                    // Setting signtype to 1 lets play and episode clicks through at once without a
                    // reload. Focus moves to play because the button has just become unfocusable.
                    signtype = 1;
                    full.setText("已报名");
                    full.setFocusable(false);
                    full.setFocusableInTouchMode(false);
                    play.requestFocus();
                } else {
                    showToast("报名失败");
                }
            }

            @Override
            public void onFailed(String msg) {
                // A network failure shows the same sign-up failure toast as a rejected response.
                showToast("报名失败");
            }
        });
    }

}
