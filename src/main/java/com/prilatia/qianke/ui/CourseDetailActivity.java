/*
 * Shows a course's details as two swipeable tabs, course information and syllabus, under a tab
 * indicator. onCreate reads the course id, type and picture from the intent. initView then
 * connects a ViewPager to a pager adapter that asks FragmentFactory for each page using those
 * three values, and styles the indicator.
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

import com.prilatia.qianke.R;
import com.prilatia.qianke.base.BaseActivity;
import com.prilatia.qianke.utils.DisplayUtil;
import com.prilatia.qianke.utils.FragmentFactory;
import com.prilatia.qianke.utils.JumpUtils;
import com.prilatia.qianke.view.TabPageIndicator;

/**
 * @title 课程详情
 */
public class CourseDetailActivity extends BaseActivity implements View.OnClickListener {
    private TabPageIndicator indicator;
    /**
     * Set from intent extras in onCreate before initView, so they are ready when the adapter
     * creates pages.
     */
    private String courseid,ftype,pic;

    private void initView(){
        ImageView goback = (ImageView) findViewById(R.id.goback) ;
        TextView title = (TextView)findViewById(R.id.title) ;
        goback.setOnClickListener(this);
        title.setText(getString(R.string.classdetali));
        indicator = (TabPageIndicator) findViewById(R.id.indicator);
        ViewPager pager = (ViewPager) findViewById(R.id.viewPager);
        BasePagerAdapter adapter = new BasePagerAdapter(getSupportFragmentManager());
        // The search icon in the title bar is hidden on this screen.
        ImageView img = (ImageView) findViewById(R.id.search);
        img.setVisibility(View.GONE);
        img.setOnClickListener(this);
        pager.setAdapter(adapter);
        indicator.setViewPager(pager);
        setTabPagerIndicator();
    }

    private void setTabPagerIndicator() {
        // Colours are hex RGB strings parsed at runtime, and text size and indicator height are
        // converted from sp to pixels.
        indicator.setIndicatorMode(TabPageIndicator.IndicatorMode.MODE_NOWEIGHT_EXPAND_SAME);
        indicator.setDividerPadding(10);//设置每个Tab的间距
        indicator.setIndicatorColor(Color.parseColor("#007aff"));//指示器的颜色
        indicator.setTextColorSelected(Color.parseColor("#007aff"));//Item标题被选中的颜色
        indicator.setTextColor(Color.parseColor("#797979"));//Item标题普通状态下的颜色
        indicator.setTextSize(DisplayUtil.sp2px(this, 14));//标题字体的大小(sp)
        indicator.setIndicatorHeight(DisplayUtil.sp2px(this,2));//指示器的高度(sp)
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        courseid = getIntent().getStringExtra(JumpUtils.FIRSTTAG);
        ftype = getIntent().getStringExtra(JumpUtils.TYPE);
        pic = getIntent().getStringExtra(JumpUtils.PIC);
        initView();
    }

    class BasePagerAdapter extends FragmentPagerAdapter {
        public BasePagerAdapter(FragmentManager fm) {
            super(fm);
        }
        /**
         * The two titles fix the page count at 2 through getCount; index 0 is course information
         * and index 1 is the syllabus.
         */
        String titles[] = new String[]{getString(R.string.classinformation), getString(R.string.syllabus)};
        @Override
        public Fragment getItem(int position) {
            // The page position, 0 or 1, is passed to FragmentFactory, which builds the page for
            // it with this course's id, type and picture.
            return FragmentFactory.createCourseFragment(position,courseid,ftype,pic);
        }
        @Override
        public int getCount() {
            return titles.length;
        }
        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.goback:
                finish();
                break;
        }
    }
}
