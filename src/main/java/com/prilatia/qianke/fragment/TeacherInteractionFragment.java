/*
 * Shows a paged, pull-to-refresh list of items fetched by POST from one endpoint, in one of two
 * request shapes chosen by the integer TYPE argument. onCreateView inflates the layout once, reads
 * the id and type from the fragment arguments, hides the header, wires the list and then starts
 * the first load. Type 1 goes through loadmessage, which sends fteacherid and fills bannerlist;
 * any other type goes through loadmessage1, which sends fuserid and fills bannerlist1. The shared
 * page counter drives paging: onLoadMore advances it and appends rows, while onRefresh clears both
 * lists and resets it to 1.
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
import com.prilatia.qianke.ui.InteractionDetaliActivity;
import com.prilatia.qianke.utils.GConstants;
import com.prilatia.qianke.utils.JumpUtils;
import com.prilatia.qianke.view.CommonShowView;
import com.prilatia.qianke.view.CommonShowView1;
import com.prilatia.qianke.view.FullyLinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TeacherInteractionFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {
    private View view;
    private LRecyclerView lRecyclerView;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    /**
     * One-based page index sent as pageindex; onLoadMore raises it and onRefresh resets it to 1.
     */
    private int page = 1;
    private CommonShowView1 commonShowView;
    private String id;
    /**
     * Row lists are handed to the adapters by reference, so addAll followed by
     * notifyDataSetChanged is what makes new rows appear; only the list matching type is ever
     * filled.
     */
    private List<TeacherDetailListBean.MapBean.List1Bean> bannerlist = new ArrayList<>();
    private List<PersionCenterListBean.MapBean.ListBean> bannerlist1 = new ArrayList<>();
    private int type = 1;


    private void initHeard() {
        RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.hearder);
        relativeLayout.setVisibility(View.GONE);
    }


    private void initRecyclerView() {
        lRecyclerView = (LRecyclerView) view.findViewById(R.id.recyclerview);
        lRecyclerView.setLayoutManager(new FullyLinearLayoutManager(getActivity()));

        // The adapter depends on type, so onCreateView must read type from the arguments before
        // calling this method.
        if (type == 1) {
            TeacherCenterAdapter teacherCenterAdapter = new TeacherCenterAdapter(bannerlist, getActivity(), 2);
            lRecyclerViewAdapter = new LRecyclerViewAdapter(teacherCenterAdapter);
        } else {
            PetsionCenterAdapter petsionCenterAdapter = new PetsionCenterAdapter(bannerlist1, getActivity(), 2);
            lRecyclerViewAdapter = new LRecyclerViewAdapter(petsionCenterAdapter);
        }
        lRecyclerView.setAdapter(lRecyclerViewAdapter);
        lRecyclerView.setPullRefreshEnabled(true);
        lRecyclerView.setLoadMoreEnabled(true);
        lRecyclerView.setOnRefreshListener(this);
        lRecyclerView.setOnLoadMoreListener(this);
        lRecyclerViewAdapter.notifyDataSetChanged();


        // The overlay starts in the loading state; its retry click re-runs the request for the
        // current page without clearing rows already shown.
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

        // Position indexes the list that matches type, which is the same list given to the adapter
        // above, so the two branches must stay in step.
        lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (type == 1) {
                    JumpUtils.JumpActivity(getActivity(), InteractionDetaliActivity.class, bannerlist.get(position).getFid(), 1);

                } else {
                    JumpUtils.JumpActivity(getActivity(), InteractionDetaliActivity.class, bannerlist1.get(position).getFid(), 1);
                }
            }
        });

    }

    /**
     * Every path of both response callbacks ends here, so the refresh or load-more indicator is
     * always stopped, even after a failure.
     */
    private void onLoad() {
        lRecyclerView.refreshComplete(GConstants.NUMBER);
        lRecyclerViewAdapter.notifyDataSetChanged();
    }


    /**
     * Requests one page of rows for the teacher id with ftype 3 and appends the returned list1
     * rows to bannerlist.
     */
    public void loadmessage() {
        HashMap hashMap = new HashMap();
        hashMap.put("ftype", String.valueOf(3));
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


                // A result of 1 counts as success; any other value shows the error overlay and
                // adds nothing.
                if (mediaBean.getMap().getResult() == 1) {
                    if (mediaBean.getMap().getList1().size() > 0) {
                        bannerlist.addAll(mediaBean.getMap().getList1());
                        lRecyclerViewAdapter.notifyDataSetChanged();
                        commonShowView.showByType(CommonShowView1.TYPE_CONTENT);
                        // A page shorter than the page size is taken as the last one, so load-more
                        // stays off until onRefresh turns it back on; for example, 3 rows against
                        // a page size of 10 ends paging.
                        if (mediaBean.getMap().getList1().size() < GConstants.NUMBER) {
                            lRecyclerView.setLoadMoreEnabled(false);
                        }
                    }
                    // The empty state appears only for the first page, so an empty later page
                    // leaves the rows already shown in place.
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
     * Follows the same flow as loadmessage but sends fuserid, parses PersionCenterListBean and
     * appends its getList rows to bannerlist1.
     */
    public void loadmessage1() {
        HashMap hashMap = new HashMap();
        hashMap.put("ftype", String.valueOf(3));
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
        // The inflated view is kept in a field, so a later onCreateView returns the same view
        // without re-reading the arguments or reloading.
        if (view == null) {
            view = LayoutInflater.from(getActivity()).inflate(R.layout.findfragment, null);
            Bundle bundle = getArguments();
            // The arguments must be present; if TYPE is missing, getInt returns 0, which takes the
            // loadmessage1 path.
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
        // The counter is raised before the request, so after the first page the next load sends
        // pageindex 2.
        ++page;
        if (type == 1) {
            loadmessage();
        } else {
            loadmessage1();
        }
    }

    @Override
    public void onRefresh() {
        // Both lists are cleared whatever the type, and load-more is re-enabled because a short
        // last page may have turned it off.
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
