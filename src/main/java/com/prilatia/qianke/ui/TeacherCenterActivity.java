/*
 * Shows a teacher's profile page: it reads the teacher id from the launching intent, posts it to
 * the server, and fills the header (name, producer, photo, introduction) from the first record of
 * the response. From the first list1 record it builds a three-tab pager whose titles carry counts.
 * Every tab fragment gets the same id and type 1 as arguments. The first fragment is made in
 * onCreate and the other two lazily by the adapter, all kept in listFragment, whose index must
 * match the tab position. Share fields saved from the response feed the search button, which does
 * nothing until a successful response has arrived.
 */
package com.prilatia.qianke.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import com.prilatia.qianke.APP;
import com.prilatia.qianke.R;
import com.prilatia.qianke.base.BaseActivity;
import com.prilatia.qianke.fragment.TeacherInteractionFragment;
import com.prilatia.qianke.fragment.TeacherLiveFragment;
import com.prilatia.qianke.fragment.TeacherVideoFragment;
import com.prilatia.qianke.http.MyHttpUtils;
import com.prilatia.qianke.http.bean.CommCallback;
import com.prilatia.qianke.model.TeacherBean;
import com.prilatia.qianke.utils.DisplayUtil;
import com.prilatia.qianke.utils.GConstants;
import com.prilatia.qianke.utils.JumpUtils;
import com.prilatia.qianke.view.CircleImageView;
import com.prilatia.qianke.view.TabPageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TeacherCenterActivity extends BaseActivity implements View.OnClickListener {
    private CircleImageView hearders;
    private TextView teachername, teacherproduce, introduce;
    private TabPageIndicator indicator;
    private ViewPager viewpage;
    /**
     * Fixed at three entries, so getCount always returns 3; the entries stay null until a
     * successful response fills them.
     */
    private String[] title = new String[3];
    private RelativeLayout relative;
    /**
     * Collects the list1 records of every successful response; the header and tab titles read
     * their own copy straight from the response.
     */
    private List<TeacherBean.MapBean.List1Bean> list = new ArrayList<>();
    private int page = 1;
    private String id = "";
    /**
     * Position i of this list is the fragment for tab i: 0 video, 1 live, 2 interaction.
     */
    List<Fragment> listFragment = new ArrayList<>();
    private TeacherVideoFragment teacherVideoFragment;
    private TeacherLiveFragment teacherLiveFragment;
    private TeacherInteractionFragment teacherInteractionFragment;
    /**
     * Filled only by a successful response with a non-empty list; shareurl stays null until then,
     * and onClick checks for that.
     */
    private String shareurl, sharepic, sharetitle, content;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher);
        // May be null if the intent carries no such extra, replacing the empty default.
        id = getIntent().getStringExtra(JumpUtils.FIRSTTAG);
        // The request starts before the views are looked up, so its callback relies on
        // initPersionheard and the first fragment having been set up by the time it runs.
        loadmessage();
        initPersionheard();
        initHeard();
        teacherVideoFragment = new TeacherVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putString(JumpUtils.FIRSTTAG, id);
        bundle.putInt(JumpUtils.TYPE, 1);
        teacherVideoFragment.setArguments(bundle);
        listFragment.add(teacherVideoFragment);
    }

    private void initPersionheard() {
        hearders = (CircleImageView) findViewById(R.id.hearders);
        teachername = (TextView) findViewById(R.id.teachername);
        teacherproduce = (TextView) findViewById(R.id.teacherproduce);
        introduce = (TextView) findViewById(R.id.introduce);
        indicator = (TabPageIndicator) findViewById(R.id.indicators);
        viewpage = (ViewPager) findViewById(R.id.viewpages);
        relative = (RelativeLayout) findViewById(R.id.relative);
        relative.setVisibility(View.VISIBLE);
    }

    private void initHeard() {
        ImageView goback = (ImageView) findViewById(R.id.goback);
        goback.setVisibility(View.VISIBLE);
        goback.setOnClickListener(this);
        ImageView search = (ImageView) findViewById(R.id.search);
        search.setVisibility(View.VISIBLE);
        search.setOnClickListener(this);
    }

    private void setTabPagerIndicator() {
        indicator.setIndicatorMode(TabPageIndicator.IndicatorMode.MODE_NOWEIGHT_EXPAND_SAME);
        indicator.setDividerPadding(10);
        indicator.setIndicatorColor(Color.parseColor("#007aff"));
        indicator.setTextColorSelected(Color.parseColor("#007aff"));
        indicator.setTextColor(Color.parseColor("#797979"));
        // Converts 14 sp to pixels for the current screen density; the 2 sp underline height below
        // is converted the same way.
        indicator.setTextSize(DisplayUtil.sp2px(this, 14));
        indicator.setIndicatorHeight(DisplayUtil.sp2px(this, 2));
    }

    public void loadmessage() {
        HashMap map = new HashMap<>();
        map.put("fteacherid", id);
        http(GConstants.URL + GConstants.TEACHERPUBCOURSERECOMMEND, map);
        new MyHttpUtils().url(GConstants.URL + GConstants.TEACHERPUBCOURSERECOMMEND)
                .addParam(map)
                .setJavaBean(TeacherBean.class)
                .onExecuteByPost(new CommCallback<TeacherBean>() {
                    @Override
                    public void onSucess(TeacherBean bean) {
                        // Any result other than 1 leaves the page untouched, with empty header and
                        // no pager adapter.
                        if (bean.getMap().getResult() == 1) {
                            if (page == 1) {
                                // Only list is checked for size; list1 is read at index 0 below
                                // without its own check.
                                if (bean.getMap().getList().size() > 0) {
                                    teachername.setText(bean.getMap().getList().get(0).getFname());
                                    teacherproduce.setText(bean.getMap().getList().get(0).getFproducername());
                                    // Loads through the application context, so the request is not
                                    // bound to this activity's lifecycle; the placeholder shows
                                    // until the photo arrives.
                                    DrawableTypeRequest<String> imageRequestBuilder = Glide.with(APP.getApplication()).load(bean.getMap().getList().get(0).getFphotopath());
                                    imageRequestBuilder.placeholder(R.drawable.login_page_logo);
                                    imageRequestBuilder.into(hearders);
                                    shareurl = bean.getMap().getList().get(0).getFshareurl();
                                    sharepic = bean.getMap().getList().get(0).getFphotopath();
                                    sharetitle = bean.getMap().getList().get(0).getFsharedesc();
                                    // fromHtml parses the markup and toString drops the styling
                                    // spans, leaving plain text with the tags removed.
                                    introduce.setText(Html.fromHtml(bean.getMap().getList().get(0).getFteacherintroduce()).toString());
                                    content = bean.getMap().getList().get(0).getFteachingexp();
                                    // Each title is the string resource followed by the count in
                                    // parentheses, e.g. a course count of 12 gives the course
                                    // label then "(12)".
                                    title[0] = getString(R.string.course) + "(" + bean.getMap().getList1().get(0).getFcoursecount() + ")";
                                    title[1] = getString(R.string.live) + "(" + bean.getMap().getList1().get(0).getFlivecount() + ")";
                                    title[2] = getString(R.string.interactions) + "(" + bean.getMap().getList1().get(0).getFintcoursecount() + ")";
                                    // The adapter is created only after the titles are filled,
                                    // because getPageTitle reads the title array.
                                    BasePagerAdapter adpter = new BasePagerAdapter(getSupportFragmentManager());
                                    viewpage.setAdapter(adpter);
                                    indicator.setViewPager(viewpage);
                                    setTabPagerIndicator();
                                    if (!TextUtils.isEmpty(bean.getMap().getList1().get(0).getFnewnum())) {
                                        // Fnewnum is a 1-based tab number, e.g. "2" selects
                                        // position 1, the live tab; text that is not a number
                                        // makes parseInt throw NumberFormatException.
                                        indicator.setPosition(Integer.parseInt(bean.getMap().getList1().get(0).getFnewnum()) - 1);
                                    } else {
                                        indicator.setPosition(0);
                                    }
                                }
                            }
                            // Runs for every successful response, whatever page holds.
                            list.addAll(bean.getMap().getList1());
                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                        showToast(getResources().getString(R.string.data_failure));
                    }
                });
    }


    class BasePagerAdapter extends FragmentPagerAdapter {
        public BasePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return title.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Returns null for a position until the response has filled that entry.
            return title[position];
        }

        /**
         * Position i can only be served once fragments exist for every lower position, because
         * each new fragment is appended and then fetched by index i.
         */
        @Override
        public Fragment getItem(int i) {
            // The live and interaction tabs are created lazily on first request
            if (i == 1 && listFragment.size() < 2) {
                teacherLiveFragment = new TeacherLiveFragment();
                Bundle bundle = new Bundle();
                bundle.putString(JumpUtils.FIRSTTAG, id);
                bundle.putInt(JumpUtils.TYPE, 1);
                teacherLiveFragment.setArguments(bundle);
                listFragment.add(teacherLiveFragment);
            } else if (i == 2 && listFragment.size() < 3) {
                teacherInteractionFragment = new TeacherInteractionFragment();
                Bundle bundle = new Bundle();
                bundle.putString(JumpUtils.FIRSTTAG, id);
                bundle.putInt(JumpUtils.TYPE, 1);
                teacherInteractionFragment.setArguments(bundle);
                listFragment.add(teacherInteractionFragment);
            }
            // For position 0 this returns the video fragment added in onCreate; for 1 and 2 it
            // returns the fragment just created, or the one from an earlier call.
            return listFragment.get(i);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.goback:
                finish();
                break;
            case R.id.search:
                // Null until a successful response, so a tap before then is ignored.
                if (shareurl == null) {
                    break;
                }
                // The teacher id is appended straight after shareurl as "id=" plus id, so shareurl
                // must already end with a query separator.
                share(sharetitle, shareurl + "id=" + id, sharepic, content);
                // mShareAction is the share panel from BaseActivity, prepared by the share call
                // above.
                mShareAction.open();
                break;
            default:
                break;
        }
    }
}
