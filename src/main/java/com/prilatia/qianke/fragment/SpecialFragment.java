/*
 * Shows a paged grid of subject entries and loads one more page whenever the selection nears the
 * end of what is loaded. index holds the next page number, loading blocks a second request while
 * one is pending, and hasData stops paging once a short page arrives. The selection listener reads
 * these three fields, and getGridviewData2 and its callbacks update them. The search box opens
 * SearchActivity on click and scales up while focused, using the shared ScaleAnimEffect.
 */
package com.prilatia.qianke.fragment;

import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.TextView;

import com.prilatia.qianke.MainActivity;
import com.prilatia.qianke.R;
import com.prilatia.qianke.utils.DisplayUtil;
import com.prilatia.qianke.utils.GConstants;
import com.prilatia.qianke.utils.JumpUtils;
import com.prilatia.qianke.utils.ScaleAnimEffect;
import com.prilatia.qianke.activity.SearchActivity;
import com.prilatia.qianke.adapter.SpecialAdapter;
import com.prilatia.qianke.base.BasePage;
import com.prilatia.qianke.http.bean.CommCallback;
import com.prilatia.qianke.http.MyHttpUtils;
import com.prilatia.qianke.model.SpecialBean;
import com.prilatia.qianke.view.PosterView;
import com.prilatia.qianke.view.ZoneGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SpecialFragment extends BasePage implements View.OnClickListener, View.OnFocusChangeListener {
    private ZoneGridView gridView;
    private SpecialAdapter adapter;
    private TextView search;
    private List<SpecialBean.MapBean.ListBean> list = new ArrayList<>();
    /**
     * Next page to request, starting at 1; it advances only when a page brings at least one entry.
     */
    private int index = 1;
    /**
     * Becomes false once a page returns fewer than GConstants.NUMBER entries; nothing here sets it
     * back to true.
     */
    private boolean hasData = true;
    private boolean loading = false;
    ScaleAnimEffect animEffect = new ScaleAnimEffect();

    public SpecialFragment(MainActivity mainActivity) {
        super(mainActivity);
        initView();
        getGridviewData2();
    }

    private void initView() {
        gridView = (ZoneGridView) getParentView().findViewById(R.id.myzonegridview);
        gridView.setSelected(true);
        gridView.setSelection(0);
        gridView.setMySelector(R.drawable.item_load);
        // The grid uses scale values of 1.12, the same factor as the search box's focus animation.
        gridView.setMyScaleValues(1.12F, 1.12F);
        gridView.setVerticalSpacing(DisplayUtil.dip2px(getParentView().getContext(), 20));
        gridView.setHorizontalSpacing(DisplayUtil.dip2px(getParentView().getContext(), 20));
        adapter = new SpecialAdapter(list, getParentView().getContext());
        gridView.setAdapter(adapter);
        search = (TextView) getParentView().findViewById(R.id.search);
        search.setOnClickListener(this);
        search.setOnFocusChangeListener(this);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


            }
        });
        gridView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Loads the next page when the selection nears the end of the list
                if (list.size() - position <= 4 && hasData) {
                    // Example: with 20 items loaded, selecting position 16 or later triggers the
                    // next page (20 - 16 = 4). A new request is sent only when none is pending.
                    if (!loading) {
                        getGridviewData2();
                    }
                    // While more pages may come, Down keeps focus inside the grid, where the newly
                    // loaded rows appear, instead of moving to project_button.
                    gridView.setNextFocusDownId(R.id.myzonegridview);
                } else {
                    gridView.setNextFocusDownId(R.id.project_button);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public int getLayoutViewId() {
        return R.layout.coursefragment;
    }

    @Override
    protected int getItemCount() {
        return 0;
    }

    @Override
    protected void GetItemTextAndIconsRes() {
        astrItemTexts = getResources().getStringArray(R.array.sub_menu_setting);
    }

    @Override
    protected void setItemTextAndIcons(int i, View viewCurentItem) {
        // Guards against a null array and out-of-range indexes: with three texts, i = 3 sets
        // nothing.
        if (astrItemTexts != null && astrItemTexts.length > i) {
            ((PosterView) viewCurentItem).setText(astrItemTexts[i]);
        }
    }

    public void getGridviewData2() {
        // Set before sending, so a selection event that arrives while this request is pending does
        // not start another.
        loading = true;
        HashMap<String, String> param = new HashMap<>();
        param.put("pageindex", String.valueOf(index));
        param.put("pagesize", String.valueOf(GConstants.NUMBER));
        MyHttpUtils myHttpUtils1 = new MyHttpUtils();
        myHttpUtils1.url(GConstants.URL + GConstants.SUBJECTLIST).addParam(param)
                .setJavaBean(SpecialBean.class).onExecuteByPost(new CommCallback<SpecialBean>() {
            @Override
            public void onSucess(SpecialBean remarkBean) {
                loading = false;
                // A page shorter than the page size, including an empty one, is taken as the last one.
                if (remarkBean.getMap().getList().size() < GConstants.NUMBER) {
                    hasData = false;
                }
                // Only a non-empty page advances index and is appended; an empty page changes
                // nothing here.
                if (remarkBean.getMap().getList().size() > 0) {
                    index++;
                    list.addAll(remarkBean.getMap().getList());
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(String msg) {
                // Clearing the flag on failure lets a later selection near the end request the
                // same page again, since index did not move.
                loading = false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search:
                JumpUtils.JumpActivity(getParentView().getContext(), SearchActivity.class);
                break;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Handles the banner1 and search ids alike: focus scales the view up to 1.12 and blur
        // scales it back to 1.0.
        if (hasFocus) {
            if (v.getId() == R.id.banner1 || v.getId() == R.id.search) {
                showOnFocusAnimation(v, 1.12F);
            }
        } else {
            if (v.getId() == R.id.banner1 || v.getId() == R.id.search) {
                showLoseFocusAnimation(v, 1.12F);
            }
        }
    }

    /**
     * The shared animEffect is reconfigured on each call, so setAttributs must come before
     * createAnimation; bringToFront draws the enlarged view above its siblings.
     */
    private void showOnFocusAnimation(View v, float a) {
        animEffect.setAttributs(1.0F, a, 1.0F, a, 100);
        Animation animation = animEffect.createAnimation();
        v.startAnimation(animation);
        v.bringToFront();
    }

    /**
     * Reverses the focus animation, from a back to 1.0 on both axes, without changing the drawing
     * order.
     */
    private void showLoseFocusAnimation(View v, float a) {
        animEffect.setAttributs(a, 1.0F, a, 1.0F, 100);
        Animation animation = animEffect.createAnimation();
        v.startAnimation(animation);
    }
}
