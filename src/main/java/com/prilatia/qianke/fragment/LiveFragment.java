/*
 * Shows a paged list of live videos in an XListView, fetching pages by POST and opening a detail
 * screen when a row is tapped. onCreateView inflates the layout and initView wires the list,
 * adapter and a CommonShowView for the loading, error and empty states; loadMessage then fetches
 * the page held in page. onRefresh resets page to 1 and onLoadMore advances it, and both call
 * loadMessage. Its callback replaces or appends rows in the list shared with the adapter, then
 * calls onLoad to stop the list's refresh or load-more indicators.
 */
package com.prilatia.qianke.fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilatia.qianke.R;
import com.prilatia.qianke.adapter.LiveRankAdapter;
import com.prilatia.qianke.base.BaseFragment;
import com.prilatia.qianke.http.MyHttpUtils;
import com.prilatia.qianke.http.bean.CommCallback;
import com.prilatia.qianke.model.LiveRankBean;
import com.prilatia.qianke.ui.VideoDetailsActivity1;
import com.prilatia.qianke.utils.GConstants;
import com.prilatia.qianke.utils.JumpUtils;
import com.prilatia.qianke.utils.Utils;
import com.prilatia.qianke.view.CommonShowView;
import com.prilatia.qianke.view.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveFragment extends BaseFragment implements XListView.IXListViewListener {

    private View view;
    private View viewheight;
    private XListView xListView;
    /**
     * One-based index of the page to request, set to 1 on refresh and incremented on load-more;
     * the response callback reads it to drop stale replies.
     */
    private int page = 1;
    /**
     * Backing data handed to LiveRankAdapter; it is changed in place and never reassigned, so
     * notifyDataSetChanged is enough to show edits.
     */
    private List<LiveRankBean.MapBean.ListBean> list = new ArrayList<>();
    private LiveRankAdapter adapter;


    private void initView() {
        viewheight = view.findViewById(R.id.viewheight);
        // Sizes the spacer view to the status bar height so the title sits below it; the cast
        // requires the spacer's parent to be a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewheight.getLayoutParams();
        params.height = Utils.getStatusBarHeight(getActivity());
        viewheight.setLayoutParams(params);
        // Below API 19 the spacer is hidden, so no gap is added.
        if (Build.VERSION.SDK_INT < 19) {
            viewheight.setVisibility(View.GONE);
        }
        ImageView goback = (ImageView) view.findViewById(R.id.goback);
        TextView title = (TextView) view.findViewById(R.id.title);
        title.setText(getResources().getString(R.string.live_please));
        goback.setVisibility(View.GONE);
        xListView = (XListView) view.findViewById(R.id.xlistview);
        xListView.setPullRefreshEnable(true);
        xListView.setPullLoadEnable(true);
        xListView.setAutoLoadEnable(true);
        xListView.setXListViewListener(this);
        xListView.setRefreshTime(getTime());
        adapter = new LiveRankAdapter(list, getActivity());
        xListView.setAdapter(adapter);
        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position is taken as one above the list index, so tapping position 3
                // opens list.get(2); that entry's fid and the value 2 go to VideoDetailsActivity1
                // through JumpUtils.
                JumpUtils.JumpActivity(getActivity(), VideoDetailsActivity1.class, list.get(position - 1).getFid(), 2);
            }
        });
        commonShowView = new CommonShowView(getActivity(), xListView);
        commonShowView.showByType(CommonShowView.TYPE_LOADING);
        // Tapping the error or empty view retries the current page.
        commonShowView.setOnClickLister(new CommonShowView.OnClickLister() {
            @Override
            public void setOnClickLister(View view) {
                loadMessage();
            }
        });
    }

    /**
     * Runs at the end of every response, success or failure, so the pull-refresh and load-more
     * indicators stop and the shown refresh time updates.
     */
    private void onLoad() {
        xListView.stopRefresh();
        xListView.stopLoadMore();
        xListView.setRefreshTime(getTime());
    }

    //直播视频列表数据获取
    public void loadMessage() {
        // Snapshot of the page this request is for, checked in the callback. Example: page 2 is in
        // flight, the user refreshes so page becomes 1, and the page 2 reply then sees 2 != 1 and
        // returns without touching the list.
        final int requestPage = page;
        Map<String, String> params = new HashMap<>();
        params.put("pageindex", String.valueOf(page));
        params.put("pagesize", String.valueOf(GConstants.NUMBER));
        http(GConstants.URL + GConstants.LIVEVIDEOLIST, params);

        new MyHttpUtils().url(GConstants.URL + GConstants.LIVEVIDEOLIST).addParam(params).setJavaBean(LiveRankBean.class).onExecuteByPost(new CommCallback<LiveRankBean>() {
            @Override
            public void onFailed(String message) {
                onLoad();
                commonShowView.showByType(CommonShowView.TYPE_ERROR);
            }

            @Override
            public void onSucess(LiveRankBean bean) {
                if (requestPage != page) {
                    return;
                }
                if (bean.getMap().getResult() == 1) {
                    // Page 1 replaces the list; later pages append to it.
                    if (page == 1) {
                        list.clear();
                    }

                    list.addAll(bean.getMap().getList());
                    // After notifying the adapter, a reply shorter than GConstants.NUMBER is
                    // treated as the last page and turns pull and auto load off, while a full page
                    // turns them back on; with a page size of 10, a 7-item reply ends paging.
                    adapter.notifyDataSetChanged();
                    //是否还有下一页
                    if (bean.getMap().getList().size() < GConstants.NUMBER) {
                        xListView.setPullLoadEnable(false);
                        xListView.setAutoLoadEnable(false);
                    } else {
                        xListView.setPullLoadEnable(true);
                        xListView.setAutoLoadEnable(true);
                    }
                    //首页为空时显示提示，否则显示列表
                    if (bean.getMap().getList().size() > 0) {
                        // Reached when the reply holds rows, making the list the visible content;
                        // an empty first page shows the empty state instead, and an empty later
                        // page changes nothing.
                        commonShowView.setContextView(xListView);
                    } else if (page == 1) {
                        commonShowView.showByType(CommonShowView.TYPE_EMPTY);
                    }

                } else {
                    // A result other than 1 shows the error view, whose tap handler retries.
                    commonShowView.showByType(CommonShowView.TYPE_ERROR);
                }
                onLoad();
            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = LayoutInflater.from(getActivity()).inflate(R.layout.activity_live, null);
        // initView must run before loadMessage, because the callback uses the adapter and
        // commonShowView that initView creates.
        initView();
        loadMessage();
        return view;
    }

    @Override
    public void onLoadMore() {
        // Advances the page and disables pull loading until the reply decides, by its size,
        // whether more pages remain.
        page++;
        loadMessage();
        //加载期间关闭上拉加载
        xListView.setPullLoadEnable(false);
    }

    @Override
    public void onRefresh() {
        // Restarts at page 1; the list is cleared only when that reply succeeds, so old rows stay
        // visible meanwhile.
        page = 1;
        loadMessage();
    }
}
