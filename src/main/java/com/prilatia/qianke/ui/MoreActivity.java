/*
 * Shows a paged, pull-to-refresh list of courses for one course type passed in the Intent.
 * onCreate reads the title and coursetypeid, sets up the XListView, its adapter and a
 * CommonShowView that starts in the loading state, then fetches the first page. onRefresh resets
 * page to 1 and onLoadMore advances it, and both call loadMessage. Its callback merges the page
 * into the shared list, decides whether more pages may be loaded and switches CommonShowView
 * between the content, empty and error states. Tapping a row opens VideoDetailsActivity1 with that
 * course's id.
 */
package com.prilatia.qianke.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilatia.qianke.R;
import com.prilatia.qianke.adapter.MoreAdapter;
import com.prilatia.qianke.base.BaseActivity;
import com.prilatia.qianke.http.MyHttpUtils;
import com.prilatia.qianke.http.bean.CommCallback;
import com.prilatia.qianke.model.CourseBean;
import com.prilatia.qianke.utils.GConstants;
import com.prilatia.qianke.utils.JumpUtils;
import com.prilatia.qianke.view.CommonShowView;
import com.prilatia.qianke.view.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MoreActivity extends BaseActivity implements XListView.IXListViewListener {

    private String coursename;//传进来的课程名字
    private XListView list_view;
    /**
     * 1-based page index sent as pageindex. When it is 1, the list is replaced instead of appended
     * to.
     */
    private int page = 1;
    private int type;
    private String coursetypeid;
    private MoreAdapter adapter;
    /**
     * Data behind MoreAdapter and behind item clicks. Only loadMessage's success callback fills
     * it.
     */
    private List<CourseBean.MapBean.ListBean> list = new ArrayList<CourseBean.MapBean.ListBean>();
    private CommonShowView commonShowView; //自定义视图管理

    private void initView() {
        list_view = (XListView) findViewById(R.id.list_view);
        list_view.setPullRefreshEnable(true);
        list_view.setPullLoadEnable(true);
        list_view.setAutoLoadEnable(true);
        list_view.setXListViewListener(this);
        list_view.setRefreshTime(getTime());
        adapter = new MoreAdapter(list, this);
        list_view.setAdapter(adapter);

        ImageView goback = (ImageView) findViewById(R.id.goback);
        TextView title = (TextView) findViewById(R.id.title);

        goback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MoreActivity.this.finish();
            }
        });


        title.setText(coursename);
        // Positions include the header row, so position 1 maps to list index 0.
        list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                //注意头部多了一个
                JumpUtils.JumpActivity(MoreActivity.this,VideoDetailsActivity1.class,list.get(i -1).getFid(),1);
            }
        });
        // CommonShowView wraps list_view and swaps it for loading, error or empty views. Its retry
        // click reloads the current page.
        commonShowView = new CommonShowView(this, list_view);
        commonShowView.showByType(CommonShowView.TYPE_LOADING);
        //点击重新加载
        commonShowView.setOnClickLister(new CommonShowView.OnClickLister() {
            @Override
            public void setOnClickLister(View view) {
                loadMessage();
            }
        });

    }


    /**
     * Runs after every response, success or failure. It stops both the refresh and load-more
     * indicators and stamps the refresh time.
     */
    private void onLoad() {
        list_view.stopRefresh();
        list_view.stopLoadMore();
        list_view.setRefreshTime(getTime());
    }

    /**
     * 加载课程列表
     */
    public void loadMessage() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("coursetypeid", coursetypeid);
        map.put("type", String.valueOf(0));
        map.put("pricetype", String.valueOf(0));
        map.put("sortnum", String.valueOf(1));
        map.put("pageindex", String.valueOf(page));
        // The page size sent here is the same threshold the callback uses to decide whether this
        // was the last page.
        map.put("pagesize", String.valueOf(GConstants.NUMBER));
        http(GConstants.URL + GConstants.COURSELIST, map);
        new MyHttpUtils().url(GConstants.URL + GConstants.COURSELIST).addParam(map).setJavaBean(CourseBean.class).onExecuteByPost(new CommCallback<CourseBean>() {
            @Override
            public void onFailed(String s) {
                onLoad();
                commonShowView.showByType(CommonShowView.TYPE_ERROR);
            }

            @Override
            public void onSucess(CourseBean courseBean) {
                if (courseBean.getMap().getResult() == 1) {
                    if (page == 1) {
                        list.clear();
                    }
                    list.addAll(courseBean.getMap().getList());
                    adapter.notifyDataSetChanged();
                    // A page shorter than GConstants.NUMBER is treated as the last one. Auto-load
                    // is switched back on when a full page arrives.
                    if (courseBean.getMap().getList().size() < GConstants.NUMBER) {
                        // For example, with NUMBER at 10, a page of 7 items stops further loading.
                        // A page of exactly 10 leaves it on, and the next request may then return
                        // nothing.
                        list_view.setPullLoadEnable(false);
                        list_view.setAutoLoadEnable(false);
                    } else {
                        list_view.setPullLoadEnable(true);
                        list_view.setAutoLoadEnable(true);
                    }
                    // This checks the whole loaded list, so type 1 shows only when nothing is
                    // loaded.
                    if (list.size() > 0) {
                        commonShowView.setContextView(list_view);
                    } else {
                        commonShowView.showByType(CommonShowView.TYPE_EMPTY);
                    }
                } else {
                    // A result other than 1 shows the error view even when earlier pages are
                    // already in the list.
                    commonShowView.showByType(CommonShowView.TYPE_ERROR);
                }
                onLoad();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_more);
        coursename = getIntent().getStringExtra(JumpUtils.FIRSTTAG);//传进来的课程名
        coursetypeid = getIntent().getStringExtra(JumpUtils.TYPE);//传进来的课程类型id
        initView();
        // The extras are read before initView because the title is set from coursename.
        loadMessage();
    }

    @Override
    public void onRefresh() {
        page = 1;
        loadMessage();
    }

    @Override
    public void onLoadMore() {
        // page is advanced before the request, so loadMessage sends the next index.
        page++;
        loadMessage();
        // Pull-to-load is switched off here. The success callback sets it again from the size of
        // the returned page.
        list_view.setPullLoadEnable(false);
    }
}
