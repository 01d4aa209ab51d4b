/*
 * Shows a paged message list for the stored user in a pull-to-refresh list. loadMessage posts the
 * user id, the current page and the page size. It then appends each returned page to list, rebinds
 * the adapter and switches the CommonShowView overlay between loading, content, empty and error
 * states. onLoadMore advances page before loading, while onRefresh empties list, resets page to 1
 * and turns paging back on. Every response path ends in onLoad, which stops the list's spinners.
 */
package com.prilatia.qianke.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prilatia.qianke.R;
import com.prilatia.qianke.adapter.MessageAdapter1;
import com.prilatia.qianke.base.BaseFragment;
import com.prilatia.qianke.http.MyHttpUtils;
import com.prilatia.qianke.http.bean.CommCallback;
import com.prilatia.qianke.model.MessageBean1;
import com.prilatia.qianke.utils.GConstants;
import com.prilatia.qianke.utils.SharedPrefsUtil;
import com.prilatia.qianke.utils.Utils;
import com.prilatia.qianke.view.CommonShowView;
import com.prilatia.qianke.view.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Message1Fragment extends BaseFragment implements XListView.IXListViewListener {
    private View view;
    private XListView list_view;
    /**
     * Holds every page received so far; pages are appended, and only onRefresh empties it.
     */
    private List<MessageBean1.MapBean.ListBean> list = new ArrayList<>();
    private MessageAdapter1 adapter;
    /**
     * 1-based page index sent as pageindex; onLoadMore raises it before each request.
     */
    private int page = 1;
    private void initView(){
        list_view = (XListView)view.findViewById(R.id.list_view);
        list_view.setPullRefreshEnable(true);
        list_view.setPullLoadEnable(true);
        list_view.setAutoLoadEnable(true);
        list_view.setXListViewListener(this);
        list_view.setRefreshTime(getTime());
        // The overlay wraps list_view and shows the loading state until the first reply; its retry
        // click re-runs loadMessage with the current page.
        commonShowView = new CommonShowView(getActivity(),list_view);
        commonShowView.showByType(CommonShowView.TYPE_LOADING); //显示
        commonShowView.setOnClickLister(new CommonShowView.OnClickLister() {  //请求网络加载
            @Override
            public void setOnClickLister(View view) {
                loadMessage();
            }
        });
    }
    /**
     * Called after every reply, success or failure, so the pull-refresh and load-more indicators
     * are always stopped.
     */
    private void onLoad() {
        list_view.stopRefresh();
        list_view.stopLoadMore();
        list_view.setRefreshTime(getTime());
    }
    public void loadMessage(){
        HashMap map = new HashMap<>();
        map.put("userid",SharedPrefsUtil.getUserId(getActivity()));
        map.put("pageindex",String.valueOf(page));
        map.put("pagesize",String.valueOf(GConstants.NUMBER));
        new MyHttpUtils().url(GConstants.URL+GConstants.MYMESSAGELIST).addParam(map).setJavaBean(MessageBean1.class).onExecuteByPost(new CommCallback<MessageBean1>() {
            @Override
            public void onFailed(String msg) {
                commonShowView.showByType(CommonShowView.TYPE_ERROR); //没有网络
                onLoad();
            }

            @Override
            public void onSucess(MessageBean1 bean) {
                // Only a result of 1 counts as success; any other value shows the error state even
                // though the request completed.
                if (bean.getMap().getResult() == 1) {
                    list.addAll(bean.getMap().getList());
                    // A new adapter is built over the same growing list on each successful page,
                    // so the view shows all pages loaded so far.
                    adapter = new MessageAdapter1(list, getActivity());
                    list_view.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    // A short page means no more data: with a page size of 10, a reply of 7 items
                    // turns off pull and auto load-more until onRefresh turns them on again.
                    if (bean.getMap().getList().size() < GConstants.NUMBER) {
                        list_view.setPullLoadEnable(false);
                        list_view.setAutoLoadEnable(false);
                    }
                    if (bean.getMap().getList().size() > 0) {
                        commonShowView.setContextView(list_view);
                    } else {
                        // An empty later page leaves the loaded items on screen; only an empty
                        // first page shows the empty state.
                        if (page == 1) {
                            commonShowView.showByType(CommonShowView.TYPE_EMPTY); //没有数据
                        }
                    }
                } else {
                    commonShowView.showByType(CommonShowView.TYPE_ERROR); //没有网络
                }
                onLoad();
            }
        });
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.message1_item,null);
        initView();
        Utils.isNetworkAvailable();   //判断网络
        loadMessage();
        return view;
    }

    @Override
    public void onLoadMore() {
        page++;
        loadMessage();
    }

    @Override
    public void onRefresh() {
        // Clearing the list and notifying the current adapter blanks the view at once, before page
        // 1 arrives again.
        list.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        page = 1;
        list_view.setPullLoadEnable(true);
        list_view.setAutoLoadEnable(true);
        loadMessage();
    }
}
