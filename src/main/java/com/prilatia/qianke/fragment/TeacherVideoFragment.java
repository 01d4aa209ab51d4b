/*
 * Shows a paged, pull-to-refresh list of course entries for one id, and picks one of two adapters
 * and one of two request variants by an integer type read from the fragment arguments.
 * onCreateView inflates the layout once, reads the arguments, builds the list and sends the first
 * request. onRefresh resets the page and the lists, and onLoadMore moves to the next page; both
 * then resend the request that matches type. A successful response appends rows to the shared list
 * and notifies the adapter, and every callback path ends in onLoad. A status overlay switches
 * between loading, content, empty and error.
 */
package com.prilatia.qianke.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TeacherVideoFragment extends BaseFragment implements OnRefreshListener,OnLoadMoreListener {
    private LRecyclerView lRecyclerView;
    /**
     * One-based page index sent as pageindex: onRefresh sets it back to 1 and onLoadMore
     * increments it before each request.
     */
    private int page = 1;
    private CommonShowView1 commonShowView;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    /**
     * Rows used when type is 1, handed to TeacherCenterAdapter; loadmessage appends to it and
     * onRefresh clears it.
     */
    private List<TeacherDetailListBean.MapBean.List1Bean> bannerlist = new ArrayList<>();
    private List<PersionCenterListBean.MapBean.ListBean> bannerlist1 = new ArrayList<>();
    /**
     * Cached root view, so inflation, argument reading and the first request happen only on the
     * first onCreateView call for this instance.
     */
    private View view;
    private String id;
    /**
     * Selects the list, adapter and request variant; 1 takes the first path and any other value
     * takes the second.
     */
    private int type = 1;

    private void initHeard() {
        RelativeLayout heard = (RelativeLayout) view.findViewById(R.id.hearder);
        heard.setVisibility(View.GONE);
    }


    /**
     * Must run after type is read from the arguments, because the adapter is fixed here; a later
     * change of type would not swap it.
     */
    private void initRecyclerView() {
        lRecyclerView = (LRecyclerView) view.findViewById(R.id.recyclerview);
        lRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        if (type == 1) {
            TeacherCenterAdapter mTeacherCenterAdapter = new TeacherCenterAdapter(bannerlist, getActivity(), 0);
            lRecyclerViewAdapter = new LRecyclerViewAdapter(mTeacherCenterAdapter);
        } else {
            PetsionCenterAdapter mPetsionCenterAdapter = new PetsionCenterAdapter(bannerlist1, getActivity(), 0);
            lRecyclerViewAdapter = new LRecyclerViewAdapter(mPetsionCenterAdapter);
        }
        lRecyclerView.setAdapter(lRecyclerViewAdapter);
        lRecyclerView.setPullRefreshEnabled(true);
        lRecyclerView.setLoadMoreEnabled(true);

        lRecyclerView.setOnRefreshListener(this);

        lRecyclerView.setOnLoadMoreListener(this);

        lRecyclerViewAdapter.notifyDataSetChanged();

        commonShowView = new CommonShowView1(getActivity(), lRecyclerView);
        commonShowView.showByType(CommonShowView1.TYPE_LOADING);
        // Retry tap on the error or empty overlay resends the request for the current page value.
        commonShowView.setOnClickLister(new CommonShowView.OnClickLister() {
            @Override
            public void setOnClickLister(View view) {
                if (type==1) {
                    loadmessage();
                }else {

                    loadmessage1();
                }
            }
        });
        lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes the list of the active type; the entry's fid and the value 1
                // are passed on to VideoDetailsActivity1.
                if (type == 1) {
                    JumpUtils.JumpActivity(getActivity(), VideoDetailsActivity1.class, bannerlist.get(position).getFid(), 1);
                }else {
                    JumpUtils.JumpActivity(getActivity(), VideoDetailsActivity1.class, bannerlist1.get(position).getFid(), 1);
                }


            }
        });
    }

    /**
     * Called at the end of every success and failure path, so the refresh or load-more indicator
     * is stopped even when the request fails.
     */
    private void onLoad() {
        lRecyclerView.refreshComplete(GConstants.NUMBER);
        lRecyclerViewAdapter.notifyDataSetChanged();

    }

    /**
     * Type 1 request: posts ftype, fteacherid, pagesize and pageindex, then fills bannerlist from
     * list1 of the response.
     */
    public void loadmessage() {

        Map<String, String> map = new HashMap();
        map.put("ftype", String.valueOf(1));
        map.put("fteacherid", id);
        map.put("pagesize", String.valueOf(GConstants.NUMBER));
        map.put("pageindex", String.valueOf(page));
        http(GConstants.URL + GConstants.TEACHERPUBCOURSEPAGERECOMMEND, map);
        new MyHttpUtils()
                .url(GConstants.URL + GConstants.TEACHERPUBCOURSEPAGERECOMMEND)
                .addParam(map)
                .setJavaBean(TeacherDetailListBean.class)
                .onExecuteByPost(new CommCallback<TeacherDetailListBean>() {
                    @Override
                    public void onFailed(String message) {
                        commonShowView.showByType(CommonShowView1.TYPE_ERROR);
                        onLoad();
                    }


                    @Override
                    public void onSucess(TeacherDetailListBean bean) {
                        // A result other than 1 is treated as an error, even though the request
                        // itself succeeded.
                        if (bean.getMap().getResult() == 1) {
                            if (bean.getMap().getList1().size() > 0) {
                                bannerlist.addAll(bean.getMap().getList1());
                                lRecyclerViewAdapter.notifyDataSetChanged();
                                commonShowView.showByType(CommonShowView1.TYPE_CONTENT);
                                // A page shorter than the page size counts as the last one; for
                                // example, with a page size of 10 and 7 rows returned, load-more
                                // is turned off until the next refresh.
                                if (bean.getMap().getList1().size() < GConstants.NUMBER) {
                                    lRecyclerView.setLoadMoreEnabled(false);
                                }
                            }
                            // The empty state is shown only for the first page, so an empty later
                            // page leaves the rows already loaded on screen.
                            if (page == 1 && bean.getMap().getList1().size() == 0) {
                                commonShowView.showByType(CommonShowView1.TYPE_EMPTY);
                            }

                        } else {
                            commonShowView.showByType(CommonShowView1.TYPE_ERROR);
                        }
                        onLoad();
                    }
                });
    }

    /**
     * Same flow as loadmessage, but posts the id as fuserid and reads getList of
     * PersionCenterListBean into bannerlist1.
     */
    public void loadmessage1() {

        Map<String, String> map = new HashMap();
        map.put("ftype", String.valueOf(1));
        map.put("fuserid", id);
        map.put("pagesize", String.valueOf(GConstants.NUMBER));
        map.put("pageindex", String.valueOf(page));
        http(GConstants.URL + GConstants.TEACHERPUBCOURSEPAGERECOMMEND, map);
        new MyHttpUtils()
                .url(GConstants.URL + GConstants.TEACHERPUBCOURSEPAGERECOMMEND)
                .addParam(map)
                .setJavaBean(PersionCenterListBean.class)
                .onExecuteByPost(new CommCallback<PersionCenterListBean>() {
                    @Override
                    public void onFailed(String message) {
                        commonShowView.showByType(CommonShowView1.TYPE_ERROR);
                        onLoad();
                    }


                    @Override
                    public void onSucess(PersionCenterListBean bean) {
                        // A result other than 1 shows the error overlay, and rows from earlier
                        // pages stay in bannerlist1.
                        if (bean.getMap().getResult() == 1) {
                            if (bean.getMap().getList().size() > 0) {
                                bannerlist1.addAll(bean.getMap().getList());
                                lRecyclerViewAdapter.notifyDataSetChanged();
                                commonShowView.showByType(CommonShowView1.TYPE_CONTENT);
                                // When fewer rows come back than the page size, this is the last
                                // page and load-more stays off until onRefresh turns it back on.
                                if (bean.getMap().getList().size() < GConstants.NUMBER) {
                                    lRecyclerView.setLoadMoreEnabled(false);
                                }
                            }
                            if (page == 1 && bean.getMap().getList().size() == 0) {
                                commonShowView.showByType(CommonShowView1.TYPE_EMPTY);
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
        // When the view is reused, the cached view is returned as is, with no reload and no new
        // adapter.
        if (view == null) {
            view = LayoutInflater.from(getActivity()).inflate(R.layout.findfragment, null);
            // The arguments have to be set before the fragment is shown, because the bundle is
            // read here without a null check.
            Bundle bundle = getArguments();
            id = bundle.getString(JumpUtils.FIRSTTAG);
            type = bundle.getInt(JumpUtils.TYPE);
            // The header is hidden before the list is built, since this layout is shared and the
            // header is not used here.
            initHeard();
            initRecyclerView();
            if (type==1) {
                loadmessage();
            }else {

                loadmessage1();
            }
        }
        return view;
    }


    @Override
    public void onLoadMore() {
        // The page is advanced before the request, so a failed load-more leaves page one step
        // ahead, and a retry asks for that same page.
        page++;
        if (type == 1) {
            loadmessage();
        } else {
            loadmessage1();
        }
    }

    @Override
    public void onRefresh() {
        // Both lists are cleared whatever the type, and page is reset before the request so the
        // first page is fetched again.
        bannerlist.clear();
        bannerlist1.clear();
        page=1;
        // Load-more is turned back on because a short page in the earlier session may have turned
        // it off.
        lRecyclerView.setLoadMoreEnabled(true);
        if (type==1) {
            loadmessage();
        }else {

            loadmessage1();
        }

    }
}
