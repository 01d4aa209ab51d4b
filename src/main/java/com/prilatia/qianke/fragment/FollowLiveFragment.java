/*
 * Lists one teacher's items of request type 2 with pull-to-refresh and paging, and opens
 * VideoDetailsActivity1 for a tapped row. onCreateView reads the teacher id, wires the list and
 * its state overlay, and requests page 1. onRefresh resets and onLoadMore advances the shared page
 * counter before calling loadmessage. The callback appends rows to bannerlist, which the adapter
 * reads. Both outcomes finish in onLoad, which stops the list's refresh state.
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
import com.prilatia.qianke.ui.VideoDetailsActivity1;
import com.prilatia.qianke.utils.GConstants;
import com.prilatia.qianke.utils.JumpUtils;
import com.prilatia.qianke.view.CommonShowView;
import com.prilatia.qianke.view.CommonShowView1;
import com.prilatia.qianke.view.FullyLinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FollowLiveFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {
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
        // Setup runs once per fragment instance. A recreated view reuses the cached root, so the
        // loaded rows and the page number survive and no second initial request is made.
        if (view == null) {
            view = LayoutInflater.from(getActivity()).inflate(R.layout.findfragment, null);
            Bundle bundle = getArguments();
            // This id becomes fteacherid in each request, so the fragment's arguments must include
            // it.
            id = bundle.getString(JumpUtils.FIRSTTAG);
            type = bundle.getInt(JumpUtils.TYPE);
            initHeard();
            initRecyclerView();
            loadmessage();
        }
        return view;
    }

    private void initHeard() {
        // The shared layout's header is hidden for this tab.
        RelativeLayout relativeLayout = view.findViewById(R.id.hearder);
        relativeLayout.setVisibility(View.GONE);
    }

    private void initRecyclerView() {
        lRecyclerView = view.findViewById(R.id.recyclerview);
        FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(getActivity());
        lRecyclerView.setLayoutManager(layoutManager);
        // bannerlist is shared with the adapter, so appending to it followed by
        // notifyDataSetChanged is how rows reach the screen. The third argument here is 1.
        TeacherCenterAdapter adapter = new TeacherCenterAdapter(bannerlist, getActivity(), 1);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        lRecyclerView.setAdapter(lRecyclerViewAdapter);
        lRecyclerView.setPullRefreshEnabled(true);
        lRecyclerView.setLoadMoreEnabled(true);
        lRecyclerView.setOnRefreshListener(this);
        lRecyclerView.setOnLoadMoreListener(this);
        lRecyclerViewAdapter.notifyDataSetChanged();
        // The loading state is visible until the first response. Its click listener reruns
        // loadmessage, which lets the user retry from the error or empty state.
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
                // The row is looked up by position in bannerlist. Its fid is passed with the value
                // 2 to VideoDetailsActivity1.
                JumpUtils.JumpActivity(getActivity(), VideoDetailsActivity1.class, bannerlist.get(position).getFid(), 2);
            }
        });
    }

    @Override
    public void onRefresh() {
        // The old rows are dropped and redrawn first. page returns to 1 before the request reads
        // it. Load-more is re-enabled since a previous short page may have disabled it.
        bannerlist.clear();
        lRecyclerViewAdapter.notifyDataSetChanged();
        page = 1;
        lRecyclerView.setLoadMoreEnabled(true);
        loadmessage();
    }

    @Override
    public void onLoadMore() {
        // Incrementing first means pageindex holds the next page. With pages 1 and 2 shown, this
        // asks for page 3.
        page++;
        loadmessage();
    }

    private void onLoad() {
        // Both response paths call this, so the pull or load indicator is always stopped and the
        // list repainted.
        lRecyclerView.refreshComplete(GConstants.NUMBER);
        lRecyclerViewAdapter.notifyDataSetChanged();
    }

    public void loadmessage() {
        HashMap<String, String> params = new HashMap<>();
        // ftype 2 picks this list's kind. Paging follows pageindex and pagesize, with pagesize set
        // to GConstants.NUMBER.
        params.put("ftype", String.valueOf(2));
        params.put("fteacherid", id);
        params.put("pagesize", String.valueOf(GConstants.NUMBER));
        params.put("pageindex", String.valueOf(page));
        // The request is also passed to the inherited http helper, then posted below with the same
        // URL and parameters.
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
                        // Only a result of 1 counts as success. Any other result shows the error
                        // state.
                        if (teacherDetailListBean.getMap().getResult() == 1) {
                            if (teacherDetailListBean.getMap().getList1().size() > 0) {
                                bannerlist.addAll(teacherDetailListBean.getMap().getList1());
                                lRecyclerViewAdapter.notifyDataSetChanged();
                                commonShowView.showByType(CommonShowView1.TYPE_CONTENT);
                                // Fewer rows than pagesize ends paging. For example, 3 rows
                                // against a pagesize of 10 are appended and load-more is disabled.
                                if (teacherDetailListBean.getMap().getList1().size() < GConstants.NUMBER) {
                                    lRecyclerView.setLoadMoreEnabled(false);
                                }

                            }
                            // The empty state is reserved for an empty first page. An empty later
                            // page changes neither the rows nor the overlay.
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
