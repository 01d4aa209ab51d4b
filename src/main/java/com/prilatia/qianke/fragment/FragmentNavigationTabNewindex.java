/*
 * Builds the home tab strip, a TabPageIndicator over a ViewPager whose pages come from two
 * parallel lists, titles and listfragment, matched by index. onCreate seeds two fixed pages and
 * requests more page types from the server using the saved language. Each returned type appends a
 * title and a FirstOtherFragment and rewires the pager. The loaded flag lets a later re-created
 * view wire the pager at once, since the request is not repeated. A CommonShowView switches
 * between loading, error and content, and a click on it retries the request. The inflated view is
 * kept and reused across onCreateView calls.
 */
package com.prilatia.qianke.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.prilatia.qianke.APP;
import com.prilatia.qianke.R;
import com.prilatia.qianke.base.BaseFragment;
import com.prilatia.qianke.http.MyHttpUtils;
import com.prilatia.qianke.http.bean.CommCallback;
import com.prilatia.qianke.model.FirstPageType;
import com.prilatia.qianke.ui.SearchActivity;
import com.prilatia.qianke.utils.DisplayUtil;
import com.prilatia.qianke.utils.GConstants;
import com.prilatia.qianke.utils.JumpUtils;
import com.prilatia.qianke.utils.SharedPrefsUtil;
import com.prilatia.qianke.utils.Utils;
import com.prilatia.qianke.view.CommonShowView;
import com.prilatia.qianke.view.TabPageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentNavigationTabNewindex extends BaseFragment implements View.OnClickListener {
    private View view;
    private TabPageIndicator indicator;
    private ViewPager viewpager;
    private BasePagerAdapter adapter;
    private Context context;
    private ImageView search;
    /**
     * Entry i here titles page i in listfragment; positions 0 and 1 are the fixed select and
     * all-courses pages.
     */
    private List<FirstPageType.MapBean.ListBean> titles = new ArrayList<>();
    private List<Fragment> listfragment = new ArrayList<>();
    /**
     * Set only after a result-1 reply; initView reads it to decide whether the pager can be shown
     * right away.
     */
    private boolean loaded;
    private View viewheight;
    private static int TAB_MARGIN_DIP = 10;

    private void initView() {
        viewheight = view.findViewById(R.id.viewheight);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewheight.getLayoutParams();
        // The spacer is sized to the status bar height; below API 19 it is hidden entirely.
        layoutParams.height = Utils.getStatusBarHeight(getActivity());
        viewheight.setLayoutParams(layoutParams);
        if (Build.VERSION.SDK_INT < 19) {
            viewheight.setVisibility(View.GONE);
        }

        search = (ImageView) view.findViewById(R.id.search);
        indicator = view.findViewById(R.id.indicator);
        viewpager = view.findViewById(R.id.viewpager);
        // A new adapter is built each time the view is set up, over the same lists, so earlier
        // pages stay.
        adapter = new BasePagerAdapter(getActivity().getSupportFragmentManager());
        search.setOnClickListener(this);
        commonShowView = new CommonShowView(context, viewpager);
        commonShowView.showByType(CommonShowView.TYPE_LOADING);
        // Clicking the placeholder re-sends the page-type request, for example after an error.
        commonShowView.setOnClickLister(new CommonShowView.OnClickLister() {
            @Override
            public void setOnClickLister(View view) {
                loadmessage();
            }
        });
        // On a view re-created after a successful load, no new request runs, so the pager and
        // indicator are wired here and content is shown directly.
        if (loaded) {
            viewpager.setAdapter(adapter);
            indicator.setViewPager(viewpager);
            setTabPagerIndicator();
            commonShowView.showByType(CommonShowView.TYPE_CONTENT);
        }
    }

    private void loadmessage() {
        Map<String, String> params = new HashMap<>();
        // The language code defaults to "0" when none is saved.
        params.put("flang", SharedPrefsUtil.getData(APP.getApplication(), GConstants.SYSTEMLANGUAGE, "0"));
        http(GConstants.URL + GConstants.MAINPAGETYPESECORD, params);
        new MyHttpUtils().url(GConstants.URL + GConstants.MAINPAGETYPESECORD).addParam(params).setJavaBean(FirstPageType.class).onExecuteByPost(new CommCallback<FirstPageType>() {
            @Override
            public void onFailed(String s) {
                commonShowView.showByType(CommonShowView.TYPE_ERROR);
            }

            @Override
            public void onSucess(FirstPageType firstPageType) {
                // Any result other than 1 changes nothing, so the view stays in the loading state.
                if (firstPageType.getMap().getResult() == 1) {
                    // Server entries follow the two fixed pages, so entry k becomes page k+2;
                    // three entries give five pages. The adapter is set again for each entry so
                    // the pager and indicator pick up the new count.
                    for (int i = 0; i < firstPageType.getMap().getList().size(); i++) {
                        titles.add(firstPageType.getMap().getList().get(i));
                        listfragment.add(new FirstOtherFragment());
                        viewpager.setAdapter(adapter);
                        indicator.setViewPager(viewpager);
                        setTabPagerIndicator();
                    }
                    loaded = true;
                    commonShowView.showByType(CommonShowView.TYPE_CONTENT);
                }
            }
        });
    }

    private void setTabPagerIndicator() {
        indicator.setIndicatorMode(TabPageIndicator.IndicatorMode.MODE_NOWEIGHT_EXPAND_SAME);//模式
        indicator.setBold(true);//粗体
        indicator.setDividerPadding(TAB_MARGIN_DIP);//间距
        indicator.setIndicatorColor(Color.parseColor("#007aff"));//下面的线颜色
        indicator.setTextColorSelected(Color.parseColor("#007aff"));
        indicator.setTextColor(Color.parseColor("#333333"));
        // Text size 14 and line height 2 are both converted from sp to pixels for the current
        // display.
        indicator.setTextSize(DisplayUtil.sp2px(context, 14));//设置字体大小
        indicator.setIndicatorHeight(DisplayUtil.sp2px(context, 2));//下面的线的高度

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search:
                //点击搜索
                JumpUtils.JumpActivity(context, SearchActivity.class);
                break;
            default:
                break;
        }

    }


    class BasePagerAdapter extends FragmentPagerAdapter {

        public BasePagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            // The page count follows titles, which getItem itself may append to.
            return titles.size();
        }


        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position).getFname();
        }

        @Override
        public Fragment getItem(int position) {
            // Past the end of listfragment, position 1 appends an all-courses title and page and
            // returns it. Any other position appends a FirstOtherFragment and falls through to
            // return null.
            if (position >= listfragment.size()) {
                if (position == 1) {
                    FirstPageType.MapBean.ListBean bean = new FirstPageType.MapBean.ListBean();
                    bean.setFname(getResources().getString(R.string.allcourse));
                    titles.add(bean);
                    listfragment.add(new FragmentNavigationTabCourse1());
                    return listfragment.get(1);
                } else {
                    listfragment.add(new FirstOtherFragment());
                }
            } else {
                Fragment fragment = listfragment.get(position);
                // The fixed pages at 0 and 1 get no arguments; every later page receives its
                // type's ftypeid under FIRSTTAG.
                if (position == 0 || position == 1) {

                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString(JumpUtils.FIRSTTAG, titles.get(position).getFtypeid());
                    fragment.setArguments(bundle);
                }
                return fragment;
            }
            return null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The two fixed pages are added before the request, so they always come first, with titles
        // from string resources.
        FirstPageType.MapBean.ListBean bean = new FirstPageType.MapBean.ListBean();
        bean.setFname(getResources().getString(R.string.select));
        titles.add(bean);
        listfragment.add(new SelectFragment());
        FirstPageType.MapBean.ListBean bean1 = new FirstPageType.MapBean.ListBean();
        bean1.setFname(getResources().getString(R.string.allcourse));
        titles.add(bean1);
        listfragment.add(new FragmentNavigationTabCourse1());
        loadmessage();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        // The view is inflated once and reused; it is removed from its old parent because a view
        // can have only one parent, and adding it elsewhere would throw IllegalStateException.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.fragment_tabnewindex, null);
        }
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        // initView re-runs on every creation, so it rebuilds the adapter and CommonShowView for
        // this view.
        initView();
        return view;
    }
}
