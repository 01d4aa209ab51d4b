/*
 * Builds a recommendation page with a rotating banner, an upper grid and a lower grid of videos,
 * and fills each one from its own POST request. The constructor finds the views and binds the two
 * grid adapters to list1 and list2. It then starts the three requests and wires the listeners.
 * Success callbacks append to those same lists and notify the adapters, or hand the list to the
 * banner. A key press on the banner or a click on a grid item opens VideoDetailsActivity with that
 * entry's fid. Focus moves along the next-focus ids set in initViews, and onFocusChange restyles
 * the banner and the search box.
 */
package com.prilatia.qianke.fragment;

import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilatia.qianke.APP;
import com.prilatia.qianke.MainActivity;
import com.prilatia.qianke.R;
import com.prilatia.qianke.utils.DisplayUtil;
import com.prilatia.qianke.utils.GConstants;
import com.prilatia.qianke.utils.JumpUtils;
import com.prilatia.qianke.utils.ScaleAnimEffect;
import com.prilatia.qianke.activity.SearchActivity;
import com.prilatia.qianke.activity.VideoDetailsActivity;
import com.prilatia.qianke.adapter.RecommendedAdapter;
import com.prilatia.qianke.adapter.RecommendedDownAdapter;
import com.prilatia.qianke.base.BasePage;
import com.prilatia.qianke.http.bean.CommCallback;
import com.prilatia.qianke.http.MyHttpUtils;
import com.prilatia.qianke.model.BannerBean;
import com.prilatia.qianke.model.CourseBean;
import com.prilatia.qianke.model.FirstFragmentBean;
import com.prilatia.qianke.view.BannerView;
import com.prilatia.qianke.view.MainLayout;
import com.prilatia.qianke.view.ZoneGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class RecommendedFragment extends BasePage implements View.OnFocusChangeListener {

    private BannerView banner1;
    private ZoneGridView gridView;
    private ZoneGridView gridView1;
    /**
     * Index of the banner page last reported as selected; the key-down listener reads it to choose
     * which entry to open.
     */
    private int post;
    private TextView search;
    /**
     * Images are center-cropped, and the logo drawable is shown while an image loads and when it
     * fails.
     */
    ImageOptions imageOptions = new ImageOptions.Builder()
            .setCrop(true)
            .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
            .setLoadingDrawableId(R.drawable.login_page_logo)
            .setFailureDrawableId(R.drawable.login_page_logo)
            .build();
    private RecommendedAdapter adapter1;
    private RecommendedDownAdapter adapter2;
    ScaleAnimEffect animEffect = new ScaleAnimEffect();
    private List<BannerBean.MapBean.ListBean> list = new ArrayList<>();
    /**
     * list1 and list2 are handed to the adapters in initViews, so appending to them and calling
     * notifyDataSetChanged is how the grids refresh.
     */
    private List<FirstFragmentBean.MapBean.List2Bean> list1 = new ArrayList<>();
    private List<CourseBean.MapBean.ListBean> list2 = new ArrayList<>();
    private MainLayout mMainLayout = null;

    public RecommendedFragment(MainActivity mainActivity) {
        super(mainActivity);
        // initViews must run first, because aetLister and the request callbacks use banner1, the
        // grids and the adapters it assigns, which are null until then.
        initViews();
        getBannerData();
        getGridviewData1();
        getGridviewData2();
        aetLister();
    }

    private void aetLister() {
        // Each banner page is inflated from R.layout.banner. Its image is loaded from
        // getFstorename() of the entry at that position in list, and it is sized 730 by 370 dp
        // converted to pixels.
        banner1.setViewFactory(new BannerView.ViewFactory<BannerBean.MapBean.ListBean>() {

            @Override
            public View create(BannerBean.MapBean.ListBean bannerBean, int position, ViewGroup view) {
                View view1 = LayoutInflater.from(getParentView().getContext()).inflate(R.layout.banner,
                        null);
                ImageView imageView = (ImageView) view1.findViewById(R.id.banner);
                x.image().bind(imageView, list.get(position).getFstorename(), imageOptions);
                imageView.setLayoutParams(new RelativeLayout.LayoutParams(DisplayUtil.dip2px(APP.getApplication(), 730), DisplayUtil.dip2px(APP.getApplication(), 370)));
                return view1;
            }
        });
        banner1.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                post = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Opens the details of the banner page currently shown
        banner1.setOnKeyDownLister(new BannerView.OnKeyDownLister() {
            @Override
            public void setOnKeyDownLister() {
                // Before banner data arrives, list is empty and post is 0, so this check keeps a
                // key press from reading past the end.
                if (post < list.size()) {
                    JumpUtils.JumpActivity(getParentView().getContext(), VideoDetailsActivity.class, list.get(post).getFid());
                }
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes straight into list1 because adapter1 was built over that list.
                JumpUtils.JumpActivity(getParentView().getContext(), VideoDetailsActivity.class, list1.get(position)
                        .getFid());
            }
        });
        gridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                JumpUtils.JumpActivity(getParentView().getContext(), VideoDetailsActivity.class, list2.get(position).getFid());
            }
        });
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtils.JumpActivity(getParentView().getContext(), SearchActivity.class);
            }
        });
        // Up from the lower grid depends on the selected position: positions 0 to 2 lead to
        // banner1 and later ones to gridView. For example, selecting position 1 and pressing Up
        // reaches the banner, while position 4 reaches the upper grid.
        gridView1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position < 3) {
                    gridView1.setNextFocusUpId(R.id.banner1);
                } else {
                    gridView1.setNextFocusUpId(R.id.gridView);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Both banner1 and search report focus to onFocusChange; search was registered in
        // initViews.
        banner1.setOnFocusChangeListener(this);
        search.setFocusable(true);
        search.setFocusableInTouchMode(true);
    }

    @Override
    public int getLayoutViewId() {
        return R.layout.index_apps;
    }

    /**
     * Every widget is looked up from the parent view, and each grid is bound to its adapter before
     * any data exists, so the grids start empty and fill as the lists grow.
     */
    private void initViews() {
        banner1 = (BannerView) getParentView().findViewById(R.id.banner1);
        gridView = (ZoneGridView) getParentView().findViewById(R.id.gridView);
        adapter1 = new RecommendedAdapter(getParentView().getContext(), list1);
        gridView.setAdapter(adapter1);
        gridView1 = (ZoneGridView) getParentView().findViewById(R.id.gridView1);
        adapter2 = new RecommendedDownAdapter(getParentView().getContext(), list2);
        gridView1.setAdapter(adapter2);
        search = (TextView) getParentView().findViewById(R.id.search);
        mMainLayout = (MainLayout) getParentView().findViewById(R.id.main_layout);
        search.setOnFocusChangeListener(this);
        // Both grids get the item_load selector and scale values of 1.0; clipToPadding false lets
        // children draw into the padding area.
        gridView.setClipToPadding(false);
        gridView.setSelected(true);
        gridView.setMySelector(R.drawable.item_load);
        gridView.setMyScaleValues(1.0F, 1.0F);
        gridView1.setSelected(true);
        gridView1.setMySelector(R.drawable.item_load);
        gridView1.setMyScaleValues(1.0F, 1.0F);
        gridView1.setClipToPadding(false);

        // D-pad routes: down from search goes to the upper grid; left from the upper grid goes to
        // the banner; right from the banner goes to the upper grid and down goes to the lower
        // grid; right and down from the lower grid go to the setting and app buttons.
        search.setNextFocusDownId(R.id.gridView);
        gridView.setNextFocusLeftId(R.id.banner1);
        banner1.setNextFocusRightId(R.id.gridView);
        banner1.setNextFocusDownId(R.id.gridView1);

        gridView1.setNextFocusRightId(R.id.setting_button);
        gridView1.setNextFocusDownId(R.id.app_button);
    }

    /**
     * Sends an empty parameter map. On success it appends every returned entry to list, hands list
     * to the banner and starts it. A failure is ignored and leaves the banner without data, and
     * each further success appends rather than replaces.
     */
    public void getBannerData() {
        HashMap<String, String> params = new HashMap<>();
        MyHttpUtils myHttpUtils = new MyHttpUtils();
        myHttpUtils.url(GConstants.URL + GConstants.GETFIRSTBINNER).addParam(params)
                .setJavaBean(BannerBean.class).onExecuteByPost(new CommCallback<BannerBean>() {
            @Override
            public void onSucess(BannerBean remarkBean) {
                list.addAll(remarkBean.getMap().getList());
                banner1.setDataList(list);
                banner1.start();


            }


            @Override
            public void onFailed(String msg) {

            }

        });
    }

    /**
     * Requests the upper grid's videos with userid sent as an empty string. A non-empty list2 in
     * the reply is appended to list1 and adapter1 is notified; an empty reply or a failure leaves
     * the grid unchanged.
     */
    public void getGridviewData1() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", "");
        MyHttpUtils myHttpUtils1 = new MyHttpUtils();
        myHttpUtils1.url(GConstants.URL + GConstants.GETFIRSTVIDEO).addParam(params)
                .setJavaBean(FirstFragmentBean.class).onExecuteByPost(new CommCallback<FirstFragmentBean>() {
            @Override
            public void onSucess(FirstFragmentBean remarkBean) {
                if (remarkBean.getMap().getList2().size() > 0) {
                    list1.addAll(remarkBean.getMap().getList2());
                    adapter1.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(String msg) {

            }
        });


    }

    /**
     * Asks the course list for a fixed page: type 0, pricetype 1, sortnum 1, page index 2, with
     * GConstants.NUMBER items per page.
     */
    public void getGridviewData2() {
        HashMap<String, String> param = new HashMap<>();
        param.put("coursetypeid", "");
        param.put("type", String.valueOf(0));
        param.put("pricetype", String.valueOf(1));
        param.put("sortnum", String.valueOf(1));
        param.put("pageindex", String.valueOf(2));
        param.put("pagesize", String.valueOf(GConstants.NUMBER));
        MyHttpUtils myHttpUtils1 = new MyHttpUtils();
        myHttpUtils1.url(GConstants.URL + GConstants.COURSELIST).addParam(param)
                .setJavaBean(CourseBean.class).onExecuteByPost(new CommCallback<CourseBean>() {
            @Override
            public void onSucess(CourseBean remarkBean) {
                if (remarkBean.getMap().getList().size() > 0) {
                    // Shows at most the first five courses
                    for (int i = 0; i < 5 && i < remarkBean.getMap().getList().size(); i++) {
                        // Example: a reply of 3 courses adds all 3, and a reply of 8 adds only the
                        // first 5; the adapter is notified after each single add.
                        list2.add(remarkBean.getMap().getList().get(i));
                        adapter2.notifyDataSetChanged();
                    }
                }

            }

            @Override
            public void onFailed(String msg) {

            }
        });
    }

    @Override
    protected int getItemCount() {
        return 0;
    }

    @Override
    protected void GetItemTextAndIconsRes() {

    }

    @Override
    protected void setItemTextAndIcons(int i, View viewCurentItem) {

    }

    /**
     * Only banner1 and search are handled. The banner turns blue on focus and loses its background
     * on blur. On focus, search grows its padding from 35/4/25/4 dp to 45/10/30/10 dp (left, top,
     * right, bottom) and swaps search_bg for search_select; blur reverses both.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            if (v.getId() == R.id.banner1) {
                v.setBackgroundResource(R.color.blue);
            } else if (v.getId() == R.id.search) {
                v.setPadding(DisplayUtil.dip2px(getParentView().getContext(), 45), DisplayUtil.dip2px(getParentView().getContext(), 10),
                        DisplayUtil.dip2px(getParentView().getContext(), 30), DisplayUtil.dip2px(getParentView().getContext(), 10));
                v.setBackgroundResource(R.drawable.search_select);
            }
        } else {
            if (v.getId() == R.id.banner1) {
                v.setBackground(null);
            } else if (v.getId() == R.id.search) {
                v.setPadding(DisplayUtil.dip2px(getParentView().getContext(), 35), DisplayUtil.dip2px(getParentView().getContext(), 4),
                        DisplayUtil.dip2px(getParentView().getContext(), 25), DisplayUtil.dip2px(getParentView().getContext(), 4));
                v.setBackgroundResource(R.drawable.search_bg);
            }
        }
    }
}
