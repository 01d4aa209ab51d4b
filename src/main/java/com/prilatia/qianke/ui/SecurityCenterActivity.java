/*
 * Builds a security-center screen with two tabs, but only after the server reports result 1 for a
 * request made with the stored user id. Until then no views are looked up, indicator stays null
 * and only the layout is shown. On success the bean goes into beans and initView creates the
 * pager, whose adapter passes that bean to FragmentFactory for each tab. A failed request only
 * shows a toast.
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
import com.prilatia.qianke.http.MyHttpUtils;
import com.prilatia.qianke.http.bean.CommCallback;
import com.prilatia.qianke.model.SecurityCenterBean;
import com.prilatia.qianke.utils.DisplayUtil;
import com.prilatia.qianke.utils.FragmentFactory;
import com.prilatia.qianke.utils.GConstants;
import com.prilatia.qianke.utils.SharedPrefsUtil;
import com.prilatia.qianke.view.TabPageIndicator;

import java.util.HashMap;

public class SecurityCenterActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Null until a successful response; the pager adapter reads it whenever it builds a tab.
     */
    private SecurityCenterBean beans = null;
    private TabPageIndicator indicator;

    private void initView(){
        ImageView goback = (ImageView) findViewById(R.id.goback);
        TextView title = (TextView) findViewById(R.id.title);
        goback.setOnClickListener(this);
        title.setText(getString(R.string.anquanzhongxin));
        indicator = (TabPageIndicator) findViewById(R.id.indicator);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        // The adapter is created only here, after beans is set, so the tabs receive the fetched
        // data.
        BasePagerAdapter adapter = new BasePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        indicator.setViewPager(viewPager);
        setTabPagerIndicator();
    }

    private void setTabPagerIndicator()  {
        indicator.setIndicatorMode(TabPageIndicator.IndicatorMode.MODE_NOWEIGHT_EXPAND_SAME);
        indicator.setDividerPadding(10);
        indicator.setIndicatorColor(Color.parseColor("#007aff"));
        indicator.setTextColorSelected(Color.parseColor("#007aff"));
        indicator.setTextColor(Color.parseColor("#797979"));
        // Text size and indicator height are given in sp and converted to pixels with sp2px.
        indicator.setTextSize(DisplayUtil.sp2px(this,14));
        indicator.setIndicatorHeight(DisplayUtil.sp2px(this, 2));
    }

    public void getData(){
        HashMap<String,String> map = new HashMap<>();
        map.put("fcustid", SharedPrefsUtil.getUserId(this));
        http(GConstants.URL+GConstants.TEACHERIDCARD,map);

        new MyHttpUtils().url(GConstants.URL+GConstants.TEACHERIDCARD)
                .setJavaBean(SecurityCenterBean.class)
                .addParam(map)
                .onExecuteByPost(new CommCallback<SecurityCenterBean>() {
                    @Override
                    public void onSucess(SecurityCenterBean bean) {
                        // Views are built only when result is 1; any other result leaves the
                        // screen without tabs and shows no message.
                        if (bean.getMap().getResult() == 1){
                            beans = bean;
                            initView();
                        }
                    }

                    @Override
                    public void onFailed(String error) {
                        showToast(getString(R.string.data_failure));
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.goback:
                finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        getData();
    }

    class BasePagerAdapter extends FragmentPagerAdapter {
        /**
         * The titles are read from resources when the adapter is made. Their count, two, sets the
         * number of pages, and position 0 or 1 selects the matching fragment from FragmentFactory.
         */
        String[] titles = new String[]{ getString(R.string.AuthenticationActivity),getString(R.string.mycard)};
        public BasePagerAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public int getCount() {
            return titles.length;
        }
        @Override
        public Fragment getItem(int position) {
            return FragmentFactory.createForAuthentication(position,beans);
        }
        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

     /**
      * Replaces the stored bean so tabs built later receive it; the fragment created here for
      * position 1 is not kept.
      */
     public void setData(SecurityCenterBean beans){
        this.beans = beans;
        FragmentFactory.createForAuthentication(1,beans);
     }

     /**
      * indicator is assigned only in initView, so this needs a successful getData response first.
      */
     public void setSelet(int position){
        indicator.setPosition(position);
     }
}
