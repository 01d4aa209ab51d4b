/*
 * Shows a paged list of MyTelfBean rows for the stored user id in a pull-to-refresh XListView.
 * onCreate fetches page 1 when a network is available, onLoadMore moves to the next page, and
 * onRefresh empties the list and starts again at 1; all of them go through loadMessage. Each
 * successful reply is appended to list, a reply shorter than GConstants.NUMBER turns further
 * loading off, and onLoad then stops the spinners. commonShowView switches between the loading,
 * empty, error and list views, and its click handler repeats the request.
 */
package com.prilatia.qianke.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilatia.qianke.R;
import com.prilatia.qianke.adapter.MyTelfadapter;
import com.prilatia.qianke.base.BaseFragment;
import com.prilatia.qianke.http.MyHttpUtils;
import com.prilatia.qianke.http.bean.CommCallback;
import com.prilatia.qianke.model.MyTelfBean;
import com.prilatia.qianke.utils.GConstants;
import com.prilatia.qianke.utils.SharedPrefsUtil;
import com.prilatia.qianke.utils.Utils;
import com.prilatia.qianke.view.CommonShowView;
import com.prilatia.qianke.view.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyLearnFragment2 extends BaseFragment implements
        XListView.IXListViewListener{
    private View view;
    private XListView list_view;
    private MyTelfadapter adapter;
    /**
     * 1-based page index sent as pageindex; onRefresh sets it back to 1 and onLoadMore raises it
     * before each request.
     */
    private int page = 1;
    private List<MyTelfBean.MapBean.ListBean>  list;
    public MyLearnFragment2() {
        list = new ArrayList<>();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.message1_item, null);
        initView();
        return view;
    }

    private void initView() {
        list_view = view.findViewById(R.id.list_view);
        list_view.setPullRefreshEnable(true);
        list_view.setPullLoadEnable(true);
        list_view.setAutoLoadEnable(true);
        list_view.setXListViewListener(this);
        list_view.setRefreshTime(getTime());
        // list is handed to the adapter here, so each change made to it in this class is followed
        // by notifyDataSetChanged.
        adapter = new MyTelfadapter(list, getActivity());
        list_view.setAdapter(adapter);
        list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
            }
        });
        commonShowView = new CommonShowView(getActivity(), list_view);
        commonShowView.showByType(CommonShowView.TYPE_LOADING);
        commonShowView.setOnClickLister(new CommonShowView.OnClickLister() {
            @Override
            public void setOnClickLister(View view) {
                loadMessage();
            }
        });
    }

    @Override
    public void onLoadMore() {
        // Raised before the call so loadMessage asks for the next page, e.g. pageindex 2 after
        // page 1.
        page++;
        loadMessage();

    }

    @Override
    public void onRefresh() {
        // This is the only place list is emptied, because onSucess always appends; without it a
        // refresh would stack page 1 on top of the old rows.
        list.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        // A short page turns loading off and onSucess never turns it back on, so a refresh
        // re-enables it here.
        list_view.setPullLoadEnable(true);
        list_view.setAutoLoadEnable(true);
        loadMessage();
    }
    private void onLoad() {
        list_view.stopRefresh();
        list_view.stopLoadMore();
        list_view.setRefreshTime(getTime());
    }
    public void loadMessage(){
        Map<String,String> map = new HashMap<>();
        map.put("userid", SharedPrefsUtil.getUserId(getActivity()));
        map.put("pageindex", String.valueOf(page));
        map.put("pagesize", String.valueOf(GConstants.NUMBER));
        http(GConstants.URL+GConstants.MYSTUDYTEFL,map);
        MyHttpUtils myHttpUtils = new MyHttpUtils();
        myHttpUtils.url(GConstants.URL+GConstants.MYSTUDYTEFL).addParam(map).setJavaBean(MyTelfBean.class).onExecuteByPost(new CommCallback<MyTelfBean>() {
            @Override
            public void onFailed(String errorMsg) {
                commonShowView.showByType(CommonShowView.TYPE_ERROR);
                onLoad();
            }

            @Override
            public void onSucess(MyTelfBean bean) {
                // Only a result of 1 counts as success; any other result shows the error view, as
                // a failed request does.
                if(bean.getMap().getResult()==1){

                    list.addAll(bean.getMap().getList());
                    adapter.notifyDataSetChanged();
                    // A reply of exactly NUMBER rows leaves loading on; even one row fewer marks
                    // the last page.
                    if(bean.getMap().getList().size()<GConstants.NUMBER){
                        list_view.setPullLoadEnable(false);
                        list_view.setAutoLoadEnable( false);
                    }

                    if(bean.getMap().getList().size()<=0){
                        // An empty reply shows the empty view only on page 1; on a later page the
                        // rows already shown stay.
                        if(page==1) {
                            commonShowView.showByType(CommonShowView.TYPE_EMPTY);
                        }
                    }else{
                        commonShowView.setContextView(list_view);
                    }

                }else{
                    commonShowView.showByType(CommonShowView.TYPE_ERROR);
                }
                onLoad();
            }
        });
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a network nothing is fetched here, and the list waits until onRefresh or the
        // commonShowView click handler calls loadMessage.
        if(!Utils.isNetworkAvailable())
            return;
        loadMessage();
    }
}
