/*
 * Shows a paged grid of courses and opens a course's detail screen when an item is clicked. The
 * constructor builds the views and requests page 1, and moving the grid selection to within four
 * items of the end requests the next page. Each page is appended to one list that also backs the
 * adapter. The loading and hasData flags keep the selection listener from starting a second
 * request while one is running, and stop paging after a short page. The search field opens the
 * search screen and swaps its background with focus.
 */
package com.prilatia.qianke.fragment;

import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.TextView;

import com.prilatia.qianke.MainActivity;
import com.prilatia.qianke.R;
import com.prilatia.qianke.utils.GConstants;
import com.prilatia.qianke.utils.JumpUtils;
import com.prilatia.qianke.utils.ScaleAnimEffect;
import com.prilatia.qianke.utils.Utils;
import com.prilatia.qianke.activity.SearchActivity;
import com.prilatia.qianke.activity.VideoDetailsActivity;
import com.prilatia.qianke.adapter.CourseAdapter;
import com.prilatia.qianke.base.BasePage;
import com.prilatia.qianke.http.bean.CommCallback;
import com.prilatia.qianke.http.MyHttpUtils;
import com.prilatia.qianke.model.CourseBean;
import com.prilatia.qianke.view.PosterView;
import com.prilatia.qianke.view.ZoneGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 功能：课程fragmenet
 */

public class CourseFragment extends BasePage implements View.OnClickListener, View.OnFocusChangeListener
{
    private ZoneGridView gridView;
    private CourseAdapter adapter;
    /**
     * Backing list shared with the adapter; pages are only appended, so an adapter position is
     * also an index into this list when an item is clicked.
     */
    private List<CourseBean.MapBean.ListBean> list = new ArrayList<>();
    /**
     * Page number sent as pageindex, starting at 1; raised before each follow-up request and
     * lowered again if that request fails.
     */
    private int index = 1;
    /**
     * Cleared once a page comes back with fewer than GConstants.NUMBER items, which stops further
     * paging from the selection listener.
     */
    private boolean hasData = true;
    /**
     * True while a request is running, so selection changes made meanwhile don't start another
     * one.
     */
    private boolean loading = false;
    private TextView search;

    public CourseFragment(MainActivity activity)
    {
        super(activity);
        initView();
        getGridviewData2();
    }

    private void initView()
    {
        search = (TextView) getParentView().findViewById(R.id.search);
        search.setFocusable(true);
        search.setFocusableInTouchMode(true);
        search.setOnClickListener(this);
        search.setOnFocusChangeListener(this);
        gridView = (ZoneGridView) getParentView().findViewById(R.id.myzonegridview);
        gridView.setSelected(true);
        gridView.setSelection(0);
        gridView.setMySelector(R.drawable.item_load);
        gridView.setMyScaleValues(1f, 1f);
        adapter = new CourseAdapter(list, getParentView().getContext());
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                JumpUtils.JumpActivity(getParentView().getContext(), VideoDetailsActivity.class, list
                        .get(position).getFid());
            }
        });

        gridView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                // Load the next page when the selection nears the end of the list
                if (list.size() - position <= 4 && hasData && !loading)
                {
                    // With 20 items loaded, selecting position 16 gives 20 - 16 = 4, so page
                    // index+1 is requested; positions 17 to 19 then see loading set and do
                    // nothing.
                    index++;
                    getGridviewData2();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {
            }
        });
        gridView.setNextFocusDownId(R.id.setting_button);
    }

    @Override
    public int getLayoutViewId()
    {
        return R.layout.coursefragment;
    }

    @Override
    protected int getItemCount()
    {
        return 0;
    }

    @Override
    protected void GetItemTextAndIconsRes()
    {
        // Fills astrItemTexts from the settings sub-menu string array, which setItemTextAndIcons
        // then reads.
        astrItemTexts = getResources().getStringArray(R.array.sub_menu_setting);
    }

    @Override
    protected void setItemTextAndIcons(int i, View viewCurentItem)
    {
        // A label is set only when the array exists and has an entry for index i; other items keep
        // their current text.
        if (this.astrItemTexts != null)
        {
            if (this.astrItemTexts.length > i)
                ((PosterView) viewCurentItem).setText(astrItemTexts[i]);

        }
    }


    /**
     * Posts the course-list query for page index with fixed filters (empty course type, type 0,
     * price type 0, sort 1) and page size GConstants.NUMBER, parsing the reply into CourseBean.
     */
    public void getGridviewData2()
    {
        loading = true;
        HashMap<String, String> param = new HashMap<>();
        param.put("coursetypeid", "");
        param.put("type", String.valueOf(0));
        param.put("pricetype", String.valueOf(0));
        param.put("sortnum", String.valueOf(1));
        param.put("pageindex", String.valueOf(index));
        param.put("pagesize", String.valueOf(GConstants.NUMBER));
        new MyHttpUtils().url(GConstants.URL + GConstants.COURSELIST).addParam(param).setJavaBean(CourseBean
                .class).onExecuteByPost(new CommCallback<CourseBean>()
        {
            @Override
            public void onSucess(CourseBean remarkBean)
            {
                loading = false;
                // An empty page adds nothing, leaves hasData as it was and does not refresh the
                // adapter.
                if (remarkBean.getMap().getList().size() > 0)
                {
                    // If NUMBER were 10, a reply of 7 items is treated as the last page: it is
                    // still appended, but paging stops and a notice is shown.
                    if (remarkBean.getMap().getList().size() < GConstants.NUMBER)
                    {
                        hasData = false;
                        Utils.show("没有更多数据了");
                    }
                    list.addAll(remarkBean.getMap().getList());

                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(String msg)
            {
                loading = false;
                // Undo the increment so the next attempt asks for the same page again.
                index--;
            }
        });
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.search:
                JumpUtils.JumpActivity(getParentView().getContext(), SearchActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        if (hasFocus)
        {
            if (v.getId() == R.id.banner1)
            {
                showOnFocusAnimation(v, 1.12f);
            } else if (v.getId() == R.id.search)
            {
                v.setBackgroundResource(R.drawable.search_select);
            }
        } else
        {
            if (v.getId() == R.id.banner1)
            {
                showLoseFocusAnimation(v, 1.12f);
            } else if (v.getId() == R.id.search)
            {
                v.setBackgroundResource(R.drawable.search_bg);
            }
        }
    }


    /**
     * One effect object serves both directions, so setAttributs must run right before each
     * createAnimation.
     */
    ScaleAnimEffect animEffect = new ScaleAnimEffect();

    /**
     * Grows the view from 1.0 to scale over 100 ms and brings it to the front so the enlarged view
     * is drawn over its siblings.
     */
    private void showOnFocusAnimation(View v, float scale)
    {
        animEffect.setAttributs(1.0F, scale, 1.0F, scale, 100L);
        Animation anim = animEffect.createAnimation();
        v.startAnimation(anim);
        v.bringToFront();
    }

    /**
     * Shrinks the view back from scale to 1.0 over 100 ms, the reverse of showOnFocusAnimation.
     */
    private void showLoseFocusAnimation(View v, float scale)
    {
        animEffect.setAttributs(scale, 1.0F, scale, 1.0F, 100L);
        Animation anim = animEffect.createAnimation();
        v.startAnimation(anim);
    }
}
