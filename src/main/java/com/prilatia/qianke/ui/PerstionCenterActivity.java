/*
 * Shows a teacher's profile page with three tabs. onCreate reads the teacher id from the intent,
 * starts loadmessage and prepares the first-tab fragment. When the profile response arrives, the
 * name, avatar, share data and tab titles with counts are filled in, and only then is the pager
 * adapter attached, so the tabs appear after loading. The pager reuses the prepared video fragment
 * for tab 0 and builds the live and interaction fragments on demand, all with the same id and type
 * 2; the search icon shares the profile once a share URL has loaded.
 */
package com.prilatia.qianke.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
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
import com.prilatia.qianke.bean.MasterBean;
import com.prilatia.qianke.fragment.TeacherInteractionFragment;
import com.prilatia.qianke.fragment.TeacherLiveFragment;
import com.prilatia.qianke.fragment.TeacherVideoFragment;
import com.prilatia.qianke.http.MyHttpUtils;
import com.prilatia.qianke.http.bean.CommCallback;
import com.prilatia.qianke.utils.DisplayUtil;
import com.prilatia.qianke.utils.GConstants;
import com.prilatia.qianke.utils.JumpUtils;
import com.prilatia.qianke.view.CircleImageView;
import com.prilatia.qianke.view.TabPageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PerstionCenterActivity extends BaseActivity implements View.OnClickListener {

    private CircleImageView hearders;
    private TextView teachername;
    private TabPageIndicator indicator;
    private ViewPager viewpage;
    private TeacherVideoFragment teacherVideoFragment;
    private TeacherLiveFragment teacherLiveFragment;
    private TeacherInteractionFragment teacherInteractionFragment;
    /**
     * Fixed at three entries, which sets the page count; the entries are null until loadmessage
     * fills them, just before the adapter is attached.
     */
    private String[] title = new String[3];
    private String id = "";
    /**
     * loadmessage fills the header and tabs only while this is 1.
     */
    private int page = 1;
    private String sharetitle;
    private String sharepic;
    private String shareurl;
    private String content;
    /**
     * Holds only the video fragment added in onCreate at index 0, which getItem returns for
     * position 0.
     */
    List<Fragment> listFragment = new ArrayList<>();

    private void initHeard() {
        ImageView back = (ImageView) findViewById(R.id.goback);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        ImageView search = (ImageView) findViewById(R.id.search);
        search.setVisibility(View.VISIBLE);
        search.setOnClickListener(this);
    }

    private void initPersionheard() {
        hearders = (CircleImageView) findViewById(R.id.hearders);
        teachername = (TextView) findViewById(R.id.teachername);
        indicator = (TabPageIndicator) findViewById(R.id.indicator);
        viewpage = (ViewPager) findViewById(R.id.viewpage);

    }



    /**
     * 设置indicator样式
     */
    private void setTabPagerIndicator() {
        indicator.setIndicatorMode(TabPageIndicator.IndicatorMode.MODE_NOWEIGHT_EXPAND_SAME);
        indicator.setDividerPadding(10);
        indicator.setIndicatorColor(Color.parseColor("#007aff"));
        indicator.setTextColorSelected(Color.parseColor("#007aff"));
        indicator.setTextColor(Color.parseColor("#797979"));
        // Both sizes pass through sp2px, giving 14sp text and a 2sp indicator line in this
        // screen's pixels.
        indicator.setTextSize(DisplayUtil.sp2px(this, 14));
        indicator.setIndicatorHeight(DisplayUtil.sp2px(this, 2));

    }

    /**
     * Posts the teacher id. On result 1, page 1 and a non-empty list, it uses list's first entry
     * for the name, avatar and share fields and list1's first entry for the three tab counts; for
     * example, a course count of 5 gives the video label followed by (5). Any other result or an
     * empty list leaves the header blank and attaches no pager, and a failed request shows a
     * toast.
     */
    public void loadmessage() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("fuserid", id);
        http(GConstants.URL + GConstants.CUSTPUBCOURSENEW, params);
        new MyHttpUtils().url(GConstants.URL + GConstants.CUSTPUBCOURSENEW).addParam(params).setJavaBean(MasterBean.class).onExecuteByPost(new CommCallback<MasterBean>() {




            @Override
            public void onSucess(MasterBean bean) {
                if (bean.getMap().getResult() == 1) {
                    if (page == 1) {
                        if (bean.getMap().getList().size() > 0) {
                            teachername.setText(bean.getMap().getList().get(0).getFname());
                            // Uses the application context and shows the logo both while loading
                            // and on error.
                            DrawableTypeRequest<String> load = Glide.with(APP.getApplication()).load(bean.getMap().getList().get(0).getFstorename());
                            load.placeholder(R.drawable.login_page_logo);
                            load.error(R.drawable.login_page_logo);
                            load.into(hearders);
                            shareurl = bean.getMap().getList().get(0).getFshareurl();
                            sharepic = bean.getMap().getList().get(0).getFstorename();
                            // The share description serves as both the share title and the share
                            // content.
                            sharetitle = bean.getMap().getList().get(0).getFsharedesc();
                            content = bean.getMap().getList().get(0).getFsharedesc();
                            title[0] = getString(R.string.video)+"(" + bean.getMap().getList1().get(0).getFcoursecount()+")";
                            title[1] = getString(R.string.live)+"(" + bean.getMap().getList1().get(0).getFlivecount()+")";
                            title[2] = getString(R.string.interactionname)+"(" + bean.getMap().getList1().get(0).getFintcoursecount()+")";
                            // The adapter is created only here, after all three titles are set,
                            // because getPageTitle reads them from title.
                            BasePagerAdapter basePagerAdapter = new BasePagerAdapter(getSupportFragmentManager());
                            viewpage.setAdapter(basePagerAdapter);
                            indicator.setViewPager(viewpage);
                            setTabPagerIndicator();
                        }

                    }
                }
            }

            @Override
            public void onFailed(String msg) {
                showToast(getString(R.string.data_failure));
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher);
        id = getIntent().getStringExtra(JumpUtils.FIRSTTAG);
        // loadmessage starts before the views are looked up; its callback writes to teachername,
        // hearders, viewpage and indicator, which initPersionheard assigns.
        loadmessage();
        initPersionheard();
        initHeard();
        // The video fragment gets the teacher id and type 2 and is the only fragment stored in
        // listFragment.
        teacherVideoFragment = new TeacherVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putString(JumpUtils.FIRSTTAG, id);
        bundle.putInt(JumpUtils.TYPE, 2);
        teacherVideoFragment.setArguments(bundle);
        listFragment.add(teacherVideoFragment);
    }



    /**
     * Serves three pages from title. Positions 1 and 2 create a fresh fragment on every getItem
     * call and overwrite the stored field, while position 0 comes from listFragment.
     */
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
            return title[position];
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 1) {
                teacherLiveFragment = new TeacherLiveFragment();
                Bundle bundle = new Bundle();
                bundle.putString(JumpUtils.FIRSTTAG, id);
                bundle.putInt(JumpUtils.TYPE, 2);
                teacherLiveFragment.setArguments(bundle);
                return teacherLiveFragment;
            } else if (position == 2) {
                teacherInteractionFragment = new TeacherInteractionFragment();
                Bundle bundle = new Bundle();
                bundle.putString(JumpUtils.FIRSTTAG, id);
                bundle.putInt(JumpUtils.TYPE, 2);
                teacherInteractionFragment.setArguments(bundle);
                return teacherInteractionFragment;
            }

            return listFragment.get(position);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.goback:
                finish();
                break;
            case R.id.search:
                // shareurl stays null until loadmessage succeeds, so a tap before then does
                // nothing.
                if (shareurl == null) {
                    break;
                }
                // The id is appended as id=<id> with no separator; for example, shareurl s? and id
                // 7 give s?id=7, so shareurl must already end with its separator.
                share(sharetitle,shareurl+"id="+id,sharepic,content);
                mShareAction.open();
                break;
        }
    }


}
