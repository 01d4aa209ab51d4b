/*
 * Lists paged items from the same POST endpoint with ftype 2 and opens a video detail screen when
 * a row is tapped. The integer TYPE argument selects the request shape: type 1 sends fteacherid
 * and fills bannerlist through loadmessage, and other values send fuserid and fill bannerlist1
 * through loadmessage1. onCreateView inflates and wires everything once and then triggers the
 * first page. The page counter is advanced by onLoadMore for appending and reset by onRefresh,
 * which also empties both lists.
 */
package com.prilatia.qianke.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.prilatia.qianke.R;
import com.prilatia.qianke.adapter.PetsionCenterAdapter;
import com.prilatia.qianke.adapter.TeacherCenterAdapter;
import com.prilatia.qianke.base.BaseFragment;
import com.prilatia.qianke.bean.TeacherDetailListBean;
import com.prilatia.qianke.http.MyHttpUtils;
import com.prilatia.qianke.http.bean.CommCallback;
import com.prilatia.qianke.model.PersionCenterListBean;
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

public class TeacherLiveFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {
    private View view;
    private LRecyclerView lRecyclerView;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    /**
     * Page number sent as pageindex, starting at 1; only onLoadMore and onRefresh change it.
     */
    private int page = 1;
    private CommonShowView1 commonShowView;
    private String id;
    /**
     * Decides which adapter, list, request and row field are used; onCreateView overwrites it from
     * the arguments before the list is built.
     */
    private int type = 1;
    private List<TeacherDetailListBean.MapBean.List1Bean> bannerlist = new ArrayList<>();
    private List<PersionCenterListBean.MapBean.ListBean> bannerlist1 = new ArrayList<>();


    private void initHeard() {
        RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.hearder);
        relativeLayout.setVisibility(View.GONE);

    }


    private void initRecyclerView() {
        lRecyclerView = (LRecyclerView) view.findViewById(R.id.recyclerview);
        lRecyclerView.setLayoutManager(new FullyLinearLayoutManager(getActivity()));
        // The adapter is bound to the list that matches type, and the item click handler below
        // must read from that same list.
        if (type == 1) {
            TeacherCenterAdapter teacherCenterAdapter = new TeacherCenterAdapter(bannerlist, getActivity(), 1);
            lRecyclerViewAdapter = new LRecyclerViewAdapter(teacherCenterAdapter);
        } else {
            PetsionCenterAdapter petsionCenterAdapter = new PetsionCenterAdapter(bannerlist1, getActivity(), 1);
            lRecyclerViewAdapter = new LRecyclerViewAdapter(petsionCenterAdapter);
        }

        lRecyclerView.setAdapter(lRecyclerViewAdapter);
        lRecyclerView.setPullRefreshEnabled(true);
        lRecyclerView.setLoadMoreEnabled(true);
        lRecyclerView.setOnRefreshListener(this);
        lRecyclerView.setOnLoadMoreListener(this);
        lRecyclerViewAdapter.notifyDataSetChanged();


        // The overlay wraps the list and shows loading until the first response arrives; tapping
        // it retries the current page and keeps the existing rows.
        commonShowView = new CommonShowView1(getActivity(), lRecyclerView);
        commonShowView.showByType(CommonShowView1.TYPE_LOADING);
        commonShowView.setOnClickLister(new CommonShowView.OnClickLister() {
            @Override
            public void setOnClickLister(View v) {
                if (type == 1) {
                    loadmessage();
                } else {
                    loadmessage1();
                }
            }
        });

        // Opens VideoDetailsActivity1 with the tapped row's fid and the value 2; position is
        // looked up in the list that matches type.
        lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (type == 1) {
                    JumpUtils.JumpActivity(getActivity(), VideoDetailsActivity1.class, bannerlist.get(position).getFid(), 2);
                } else {
                    JumpUtils.JumpActivity(getActivity(), VideoDetailsActivity1.class, bannerlist1.get(position).getFid(), 2);
                }
            }
        });

    }

    /**
     * Passes the page size to refreshComplete to stop the pull or load indicator and then redraws
     * the rows; both callbacks call it on every path.
     */
    private void onLoad() {
        lRecyclerView.refreshComplete(GConstants.NUMBER);
        lRecyclerViewAdapter.notifyDataSetChanged();
    }


    /**
     * Loads one page of teacher rows with ftype 2, appending list1 from the response to
     * bannerlist.
     */
    public void loadmessage() {
        HashMap hashMap = new HashMap();
        hashMap.put("ftype", String.valueOf(2));
        hashMap.put("fteacherid", id);
        hashMap.put("pagesize", String.valueOf(GConstants.NUMBER));
        hashMap.put("pageindex", String.valueOf(page));
        http(GConstants.URL + GConstants.TEACHERPUBCOURSEPAGERECOMMEND, hashMap);
        new MyHttpUtils().url(GConstants.URL + GConstants.TEACHERPUBCOURSEPAGERECOMMEND).addParam(hashMap).setJavaBean(TeacherDetailListBean.class).onExecuteByPost(new CommCallback<TeacherDetailListBean>() {
            @Override
            public void onFailed(String errMsg) {
                commonShowView.showByType(CommonShowView1.TYPE_ERROR);
                onLoad();
            }

            @Override
            public void onSucess(TeacherDetailListBean mediaBean) {


                // Only a result of 1 is handled as data; anything else switches the overlay to the
                // error view.
                if (mediaBean.getMap().getResult() == 1) {

                    if (mediaBean.getMap().getList1().size() > 0) {
                        bannerlist.addAll(mediaBean.getMap().getList1());
                        lRecyclerViewAdapter.notifyDataSetChanged();
                        commonShowView.showByType(CommonShowView1.TYPE_CONTENT);
                        // Fewer rows than the page size means there is nothing further, so
                        // load-more is disabled; for example, a page size of 10 with 7 returned
                        // rows stops paging.
                        if (mediaBean.getMap().getList1().size() < GConstants.NUMBER) {
                            lRecyclerView.setLoadMoreEnabled(false);
                        }
                    }
                    // Page 1 with no rows shows the empty view, while an empty later page keeps
                    // the rows already loaded.
                    if (page == 1) {
                        if (mediaBean.getMap().getList1().size() == 0) {
                            commonShowView.showByType(CommonShowView1.TYPE_EMPTY);
                        }
                    }
                } else {
                    commonShowView.showByType(CommonShowView1.TYPE_ERROR);
                }
                onLoad();
            }
        });


    }

    /**
     * Same handling as loadmessage, but keyed by fuserid and reading getList from
     * PersionCenterListBean into bannerlist1.
     */
    public void loadmessage1() {
        HashMap hashMap = new HashMap();
        hashMap.put("ftype", String.valueOf(2));
        hashMap.put("fuserid", id);
        hashMap.put("pagesize", String.valueOf(GConstants.NUMBER));
        hashMap.put("pageindex", String.valueOf(page));
        http(GConstants.URL + GConstants.TEACHERPUBCOURSEPAGERECOMMEND, hashMap);
        new MyHttpUtils().url(GConstants.URL + GConstants.TEACHERPUBCOURSEPAGERECOMMEND).addParam(hashMap).setJavaBean(PersionCenterListBean.class).onExecuteByPost(new CommCallback<PersionCenterListBean>() {
            @Override
            public void onFailed(String errMsg) {
                commonShowView.showByType(CommonShowView1.TYPE_ERROR);
                onLoad();
            }

            @Override
            public void onSucess(PersionCenterListBean mediaBean) {


                if (mediaBean.getMap().getResult() == 1) {
                    if (mediaBean.getMap().getList().size() > 0) {
                        bannerlist1.addAll(mediaBean.getMap().getList());
                        lRecyclerViewAdapter.notifyDataSetChanged();
                        commonShowView.showByType(CommonShowView1.TYPE_CONTENT);
                        if (mediaBean.getMap().getList().size() < GConstants.NUMBER) {
                            lRecyclerView.setLoadMoreEnabled(false);
                        }
                    }
                    if (page == 1) {
                        if (mediaBean.getMap().getList().size() == 0) {
                            commonShowView.showByType(CommonShowView1.TYPE_EMPTY);
                        }
                    }
                } else {
                    commonShowView.showByType(CommonShowView1.TYPE_ERROR);
                }

                onLoad();

            }
        });

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built only once and cached in a field, so returning to this fragment keeps
        // its rows instead of reloading.
        if (view == null) {
            view = LayoutInflater.from(getActivity()).inflate(R.layout.findfragment, null);
            Bundle bundle = getArguments();
            id = bundle.getString(JumpUtils.FIRSTTAG);
            type = bundle.getInt(JumpUtils.TYPE);
            initHeard();
            initRecyclerView();

            if (type == 1) {
                loadmessage();
            } else {
                loadmessage1();
            }
        }
        return view;
    }

    @Override
    public void onLoadMore() {
        // Raises the page before loading, so each call requests the next page and appends its rows
        // to the current ones.
        ++page;

        if (type == 1) {
            loadmessage();
        } else {
            loadmessage1();
        }
    }

    @Override
    public void onRefresh() {
        // Clearing both lists and setting page back to 1 starts over from the first page, and
        // load-more is re-enabled in case a short page had turned it off.
        bannerlist.clear();
        bannerlist1.clear();
        page = 1;
        lRecyclerView.setLoadMoreEnabled(true);
        if (type == 1) {
            loadmessage();
        } else {
            loadmessage1();
        }

    }
}
