/*
 * Shows one teacher's list of items of request type 3 in a pull-to-refresh, load-more list, and
 * opens the detail screen for a tapped row. onCreateView reads the teacher id, builds the list and
 * the state overlay, and sends the first request. onRefresh and onLoadMore change the shared page
 * counter and call loadmessage. Each response appends rows to bannerlist, which the adapter reads
 * directly. Every response then ends through onLoad.
 */
package com.prilatia.qianke.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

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
import com.prilatia.qianke.ui.InteractionDetaliActivity;
import com.prilatia.qianke.utils.GConstants;
import com.prilatia.qianke.utils.JumpUtils;
import com.prilatia.qianke.view.CommonShowView;
import com.prilatia.qianke.view.CommonShowView1;
import com.prilatia.qianke.view.FullyLinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FollowInteractionFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {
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
        // The view is built only on the first call. Later calls return the cached view, so
        // bannerlist, page and the adapter keep their state, and the first page is not requested
        // again.
        if (view == null) {
            view = LayoutInflater.from(getActivity()).inflate(R.layout.findfragment, null);
            Bundle bundle = getArguments();
            // The id read here is sent as fteacherid on every request, so the arguments must carry
            // it before the view is created.
            id = bundle.getString(JumpUtils.FIRSTTAG);
            type = bundle.getInt(JumpUtils.TYPE);
            initHeard();
            initRecyclerView();
            loadmessage();
        }
        return view;
    }

    private void initHeard() {
        // The header in the shared layout is hidden, so only the list is visible.
        RelativeLayout relativeLayout = view.findViewById(R.id.hearder);
        relativeLayout.setVisibility(View.GONE);
    }

    private void initRecyclerView() {
        lRecyclerView = view.findViewById(R.id.recyclerview);
        FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(getActivity());
        lRecyclerView.setLayoutManager(layoutManager);
        // The adapter holds the same bannerlist object, so rows appended in the response callback
        // appear once notifyDataSetChanged runs.
        TeacherCenterAdapter adapter = new TeacherCenterAdapter(bannerlist, getActivity(), 2);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        lRecyclerView.setAdapter(lRecyclerViewAdapter);
        lRecyclerView.setPullRefreshEnabled(true);
        lRecyclerView.setLoadMoreEnabled(true);
        lRecyclerView.setOnRefreshListener(this);
        lRecyclerView.setOnLoadMoreListener(this);
        lRecyclerViewAdapter.notifyDataSetChanged();
        // The overlay starts in the loading state. Tapping it reruns loadmessage with the current
        // page, which is how the error and empty states retry.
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
                // The position indexes bannerlist directly. The clicked row's fid is passed with
                // the value 1 to InteractionDetaliActivity.
                JumpUtils.JumpActivity(getActivity(), InteractionDetaliActivity.class, bannerlist.get(position).getFid(), 1);
            }
        });
    }

    @Override
    public void onRefresh() {
        // A refresh starts over. The list is cleared and redrawn, and page is reset to 1 before
        // loadmessage reads it. Load-more is turned back on because an earlier short page may have
        // switched it off.
        bannerlist.clear();
        lRecyclerViewAdapter.notifyDataSetChanged();
        page = 1;
        lRecyclerView.setLoadMoreEnabled(true);
        loadmessage();
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request because pageindex is read from this field. After
        // pages 1 and 2 have loaded, a load-more asks for page 3.
        page++;
        loadmessage();
    }

    private void onLoad() {
        // This runs on both the success and the failure path, so the refresh or load indicator is
        // always ended and the list redrawn.
        lRecyclerView.refreshComplete(GConstants.NUMBER);
        lRecyclerViewAdapter.notifyDataSetChanged();
    }

    public void loadmessage() {
        HashMap<String, String> params = new HashMap<>();
        // ftype 3 selects this list's kind. pagesize and pageindex ask for page `page` in chunks
        // of GConstants.NUMBER rows.
        params.put("ftype", String.valueOf(3));
        params.put("fteacherid", id);
        params.put("pagesize", String.valueOf(GConstants.NUMBER));
        params.put("pageindex", String.valueOf(page));
        // The same URL and parameters are also handed to the inherited http helper before the post
        // below is built.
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
                        // A result of 1 is handled as success. Any other value shows the error
                        // overlay.
                        if (teacherDetailListBean.getMap().getResult() == 1) {
                            if (teacherDetailListBean.getMap().getList1().size() > 0) {
                                bannerlist.addAll(teacherDetailListBean.getMap().getList1());
                                lRecyclerViewAdapter.notifyDataSetChanged();
                                commonShowView.showByType(CommonShowView1.TYPE_CONTENT);
                                // A page shorter than pagesize is taken as the last one. If
                                // pagesize were 10 and 4 rows came back, the 4 rows are added and
                                // load-more is turned off.
                                if (teacherDetailListBean.getMap().getList1().size() < GConstants.NUMBER) {
                                    lRecyclerView.setLoadMoreEnabled(false);
                                }

                            }
                            // The empty state is shown only when the first page has no rows. An
                            // empty later page leaves the existing rows and the content state as
                            // they are.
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
