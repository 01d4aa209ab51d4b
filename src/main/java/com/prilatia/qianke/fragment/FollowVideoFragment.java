/*
 * Presents one teacher's items of request type 1 as a paged list with pull-to-refresh, opening
 * VideoDetailsActivity1 for a tapped row. onCreateView reads the teacher id, sets up the list and
 * its overlay, and loads page 1. The refresh and load-more callbacks adjust the shared page field
 * and call loadmessage. The response handler fills bannerlist, which backs the adapter. Success
 * and failure both end in onLoad.
 */
package com.prilatia.qianke.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.prilatia.qianke.R;
import com.prilatia.qianke.adapter.TeacherCenterAdapter;
import com.prilatia.qianke.base.BaseFragment;
import com.prilatia.qianke.bean.TeacherDetailListBean;
import com.prilatia.qianke.http.MyHttpUtils;
import com.prilatia.qianke.http.bean.CommCallback;
import com.prilatia.qianke.recyclerview.LRecyclerView;
import com.prilatia.qianke.recyclerview.LRecyclerViewAdapter;
import com.prilatia.qianke.recyclerview.OnItemClickListener;
import com.prilatia.qianke.recyclerview.OnLoadMoreListener;
import com.prilatia.qianke.recyclerview.OnRefreshListener;
import com.prilatia.qianke.ui.VideoDetailsActivity1;
import com.prilatia.qianke.utils.GConstants;
import com.prilatia.qianke.utils.JumpUtils;
import com.prilatia.qianke.view.CommonShowView;
import com.prilatia.qianke.view.CommonShowView1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FollowVideoFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {
    private View view;
    private LRecyclerView lRecyclerView;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    private int page = 1;
    private List<TeacherDetailListBean.MapBean.List1Bean> bannerlist = new ArrayList<>();
    private CommonShowView1 commonShowView;
    private String id;
    private int type = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Everything is initialised only while view is null. A cached view keeps bannerlist and
        // page, and the initial request is not repeated.
        if (view == null) {
            view = LayoutInflater.from(getActivity()).inflate(R.layout.findfragment, null);
            Bundle bundle = getArguments();
            // The teacher id read here is sent as fteacherid in every request, so the arguments
            // must supply it.
            id = bundle.getString(JumpUtils.FIRSTTAG);
            type = bundle.getInt(JumpUtils.TYPE);
            initHeard();
            initRecyclerView();
            loadmessage();
        }
        return view;
    }

    private void initHeard() {
        // The header area of the shared layout is hidden.
        RelativeLayout relativeLayout = view.findViewById(R.id.hearder);
        relativeLayout.setVisibility(View.GONE);
    }

    private void initRecyclerView() {
        lRecyclerView = view.findViewById(R.id.recyclerview);
        // This list uses the plain LinearLayoutManager.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        lRecyclerView.setLayoutManager(layoutManager);
        // The adapter reads the same bannerlist instance and is built with mode value 0. Appends
        // show up after notifyDataSetChanged.
        TeacherCenterAdapter adapter = new TeacherCenterAdapter(bannerlist, getActivity(), 0);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        lRecyclerView.setAdapter(lRecyclerViewAdapter);
        lRecyclerView.setPullRefreshEnabled(true);
        lRecyclerView.setLoadMoreEnabled(true);
        lRecyclerView.setOnRefreshListener(this);
        lRecyclerView.setOnLoadMoreListener(this);
        lRecyclerViewAdapter.notifyDataSetChanged();
        // The overlay begins in the loading state. Clicking it calls loadmessage again with the
        // current page, which retries after an error or an empty result.
        commonShowView = new CommonShowView1(getActivity(), lRecyclerView);
        commonShowView.showByType(CommonShowView1.TYPE_LOADING);
        commonShowView.setOnClickLister(new CommonShowView.OnClickLister() {
            @Override
            public void setOnClickLister(View view) {
                loadmessage();
            }
        });
        lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The tapped position indexes bannerlist. That row's fid and the value 1 go to
                // VideoDetailsActivity1.
                JumpUtils.JumpActivity(getActivity(), VideoDetailsActivity1.class, bannerlist.get(position).getFid(), 1);
            }
        });
    }

    @Override
    public void onRefresh() {
        // A refresh clears and redraws the rows, re-enables load-more that a short page may have
        // turned off, and resets page to 1 before loadmessage reads it.
        bannerlist.clear();
        lRecyclerViewAdapter.notifyDataSetChanged();
        lRecyclerView.setLoadMoreEnabled(true);
        page = 1;
        loadmessage();
    }

    @Override
    public void onLoadMore() {
        // page is raised before the request so pageindex asks for the next page. After page 2,
        // this requests page 3.
        page++;
        loadmessage();
    }

    private void onLoad() {
        // Called from both callbacks, so the list never stays in its refreshing or loading state
        // after a response.
        lRecyclerView.refreshComplete(GConstants.NUMBER);
        lRecyclerViewAdapter.notifyDataSetChanged();
    }

    public void loadmessage() {
        HashMap<String, String> params = new HashMap<>();
        // ftype 1 selects this list's kind. pageindex and pagesize request the current page in
        // chunks of GConstants.NUMBER rows.
        params.put("ftype", String.valueOf(1));
        params.put("fteacherid", id);
        params.put("pagesize", String.valueOf(GConstants.NUMBER));
        params.put("pageindex", String.valueOf(page));
        // The inherited http helper also receives the URL and parameters before the post is sent.
        http(GConstants.URL + GConstants.TEACHERPUBCOURSEPAGE, params);
        new MyHttpUtils().url(GConstants.URL + GConstants.TEACHERPUBCOURSEPAGE)
                .addParam(params)
                .setJavaBean(TeacherDetailListBean.class)
                .onExecuteByPost(new CommCallback<TeacherDetailListBean>() {
                    @Override
                    public void onFailed(String msg) {
                        commonShowView.showByType(CommonShowView1.TYPE_ERROR);
                        onLoad();
                    }

                    @Override
                    public void onSucess(TeacherDetailListBean teacherDetailListBean) {
                        // A result of 1 is treated as success. Any other value switches to the
                        // error state.
                        if (teacherDetailListBean.getMap().getResult() == 1) {
                            if (teacherDetailListBean.getMap().getList1().size() > 0) {
                                bannerlist.addAll(teacherDetailListBean.getMap().getList1());
                                lRecyclerViewAdapter.notifyDataSetChanged();
                                commonShowView.showByType(CommonShowView1.TYPE_CONTENT);
                                // A short page counts as the last. With a pagesize of 10, a reply
                                // of 6 rows appends the 6 rows and stops further load-more.
                                if (teacherDetailListBean.getMap().getList1().size() < GConstants.NUMBER) {
                                    lRecyclerView.setLoadMoreEnabled(false);
                                }

                            }
                            // The empty state appears only for an empty first page. A later empty
                            // page keeps the rows already shown.
                            if (page == 1 && teacherDetailListBean.getMap().getList1().size() == 0) {
                                commonShowView.showByType(CommonShowView1.TYPE_EMPTY);
                            }
                        } else {
                            commonShowView.showByType(CommonShowView1.TYPE_ERROR);
                        }
                        onLoad();
                    }
                });

    }
}
