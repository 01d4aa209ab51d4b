/*
 * Shows a paged list of courses for one course type, taken from the arguments. The view is
 * inflated and the first request sent only once; later onCreateView calls detach the cached view
 * from its old parent and return it, so the list and page survive. getQueryData posts the type,
 * fixed filters and page index; page 1 replaces the list, later pages append to it, and a short
 * page switches load-more off. Each item's ftype decides which detail screen a tap opens.
 */
package com.prilatia.qianke.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.prilatia.qianke.R;
import com.prilatia.qianke.adapter.FirstPagerOtherAdapter;
import com.prilatia.qianke.base.BaseFragment;
import com.prilatia.qianke.http.MyHttpUtils;
import com.prilatia.qianke.http.bean.CommCallback;
import com.prilatia.qianke.model.CourseBean;
import com.prilatia.qianke.recyclerview.LRecyclerView;
import com.prilatia.qianke.recyclerview.LRecyclerViewAdapter;
import com.prilatia.qianke.recyclerview.OnItemClickListener;
import com.prilatia.qianke.recyclerview.OnLoadMoreListener;
import com.prilatia.qianke.recyclerview.OnRefreshListener;
import com.prilatia.qianke.ui.InteractionDetaliActivity;
import com.prilatia.qianke.ui.VideoDetailsActivity1;
import com.prilatia.qianke.utils.GConstants;
import com.prilatia.qianke.utils.JumpUtils;
import com.prilatia.qianke.view.CommonShowView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *
 * 项目、课程
 */
public class FirstOtherFragment extends BaseFragment implements OnItemClickListener,OnLoadMoreListener,OnRefreshListener{

    /**
     * Read from FIRSTTAG in onCreate and sent as coursetypeid in every request.
     */
    private String coursetypeid;//类型
    private LRecyclerView recyclerView;
    private Context context;
    private FirstPagerOtherAdapter adapter;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    /**
     * 1-based page index; onRefresh resets it to 1 and onLoadMore increments it.
     */
    private int page=1;
    private View view;
    private List<CourseBean.MapBean.ListBean> list=new ArrayList<>();
    private boolean isCreateView=false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        coursetypeid=getArguments().getString(JumpUtils.FIRSTTAG);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built and loaded only the first time; on later calls the existing view, list
        // and page are reused.
        if(view==null){
            view = inflater.inflate(R.layout.firstfragment_other, null);
            context=getActivity();
            initView();
            getQueryData();
        }
        // A View can have only one parent, so the cached view is removed from its old container
        // before being returned; adding it again while still attached throws
        // IllegalStateException.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        isCreateView=true;
        return view;
    }

    /**
     * 初始化
     */
    private void initView() {
        recyclerView= (LRecyclerView) view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter shares list with the callbacks, which change it in place.
        adapter=new FirstPagerOtherAdapter(list);
        mLRecyclerViewAdapter=new LRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(mLRecyclerViewAdapter);
        adapter.notifyDataSetChanged();
        mLRecyclerViewAdapter.notifyDataSetChanged();
        mLRecyclerViewAdapter.setOnItemClickListener(this);
        commonShowView=new CommonShowView(getActivity(),recyclerView);
        commonShowView.showByType(CommonShowView.TYPE_LOADING);
        commonShowView.setOnClickLister(new CommonShowView.OnClickLister() {
            @Override
            public void setOnClickLister(View view) {
                getQueryData();
            }
        });
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadMoreEnabled(true);
        recyclerView.setOnRefreshListener(this);
        recyclerView.setOnLoadMoreListener(this);
    }
    private void onLoad() {
        recyclerView.refreshComplete(GConstants.NUMBER);
        mLRecyclerViewAdapter.notifyDataSetChanged();
    }

    /**
     * 获取列表
     */
    public void getQueryData(){
        Map<String,String> map=new HashMap<>();
        map.put("coursetypeid",coursetypeid);
        // type 0, pricetype 0 and sortnum 1 are fixed; only coursetypeid and the page index vary
        // between requests.
        map.put("type",String.valueOf(0));
        map.put("pricetype",String.valueOf(0));
        map.put("sortnum",String.valueOf(1));
        map.put("pageindex",String.valueOf(page));
        map.put("pagesize",String.valueOf(GConstants.NUMBER));
        http(GConstants.URL+GConstants.COURSELIST,map);
        new MyHttpUtils().url(GConstants.URL+GConstants.COURSELIST).addParam(map).setJavaBean(CourseBean.class)
                .onExecuteByPost(new CommCallback<CourseBean>() {
            @Override
            public void onFailed(String msg) {
                onLoad();
                commonShowView.showByType(CommonShowView.TYPE_ERROR);
            }

            @Override
            public void onSucess(CourseBean bean) {
                if(bean.getMap().getResult()==1){
                    // The list is cleared only when the page-1 response arrives, so old rows stay
                    // visible while a refresh is in flight.
                    if(page==1){
                        list.clear();
                    }
                    list.addAll(bean.getMap().getList());
                    // A short page switches load-more off and shows the no-more footer; a full
                    // page switches it back on, which is how paging resumes after a refresh.
                    if(bean.getMap().getList().size()<GConstants.NUMBER){
                        recyclerView.setLoadMoreEnabled(false);//到底啦
                        recyclerView.setNoMore(true);
                    }else {
                        recyclerView.setLoadMoreEnabled(true);
                    }
                    // A non-empty page shows the content view; an empty page 1 shows the empty
                    // view; an empty later page keeps the current view.
                    if(bean.getMap().getList().size()>0){
                        commonShowView.setContextView(recyclerView);
                    }else if(page==1){
                        commonShowView.showByType(CommonShowView.TYPE_EMPTY);
                    }
                    recyclerView.setPullRefreshEnabled(true);
                }else{
                    commonShowView.showByType(CommonShowView.TYPE_ERROR);
                }
                // Runs for both result values, so the refresh indicator always stops.
                onLoad();
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onItemClick(View itemView, int position) {
        // A null or empty ftype skips the parse and takes the else branch (the interaction
        // detail); so does any numeric value other than 1 and 2.
        if(!TextUtils.isEmpty(list.get(position).getFtype())&&Integer.parseInt(list.get(position).getFtype())==1) {
            JumpUtils.JumpActivity(getActivity(), VideoDetailsActivity1.class, list.get(position).getFid(),1);
        }else if(!TextUtils.isEmpty(list.get(position).getFtype())&&Integer.parseInt(list.get(position).getFtype())==2) {
            JumpUtils.JumpActivity(getActivity(), VideoDetailsActivity1.class, list.get(position).getFid(),2);
        }else {
            JumpUtils.JumpActivity(getActivity(), InteractionDetaliActivity.class, list.get(position).getFid());
        }
    }

    @Override
    public void onLoadMore() {
        // The page advances before the request is sent.
        page++;
        getQueryData();
    }

    @Override
    public void onRefresh() {
        // Load-more is not switched on here; getQueryData switches it back on once a full page
        // arrives.
        page=1;
        getQueryData();
    }
}
