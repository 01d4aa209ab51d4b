/*
 * Loads one course's catalog from the server and shows it in a list with no refresh or paging.
 * onCreate reads the course id, type and PIC value from the arguments. onCreateView builds the
 * list and the state view, then posts the catalog request. The response refills the list instance
 * the adapter was given, and the state view switches between loading, empty, error and content.
 * Tapping the state view sends the request again.
 */
package com.prilatia.qianke.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prilatia.qianke.R;
import com.prilatia.qianke.adapter.CourseDetailAdapter;
import com.prilatia.qianke.base.BaseFragment;
import com.prilatia.qianke.http.MyHttpUtils;
import com.prilatia.qianke.http.bean.CommCallback;
import com.prilatia.qianke.model.CourseDetailBean2;
import com.prilatia.qianke.utils.GConstants;
import com.prilatia.qianke.utils.JumpUtils;
import com.prilatia.qianke.view.CommonShowView;
import com.prilatia.qianke.view.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *
 * 项目详情 目录
 */
public class CourseDetailFragment2 extends BaseFragment{
    private View view;
    private String courseId;//课程id
    private String type;
    private String fproduceid;
    private XListView list_view;
    private List<CourseDetailBean2.MapBean.ListBean.ContactlistBean> list=new ArrayList<>();
    private CourseDetailAdapter adapter;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be set before onCreate runs; TYPE is sent as ftype and is also
        // handed to the adapter.
        courseId=getArguments().getString(JumpUtils.FIRSTTAG);
        type=getArguments().getString(JumpUtils.TYPE);
        fproduceid=getArguments().getString(JumpUtils.PIC);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.coursedetailfragment2, null);
        // initView must run before loadMessage, because the request callbacks use adapter and
        // commonShowView, which initView creates.
        initView();
        loadMessage();
        return view;
    }

    /**
     * 初始化UI
     */
    private void initView() {
        list_view = (XListView) view.findViewById(R.id.list_view);
        // The whole catalog comes back in one response, so pull-to-refresh, load-more and
        // auto-load are all switched off.
        list_view.setPullRefreshEnable(false);
        list_view.setPullLoadEnable(false);
        list_view.setAutoLoadEnable(false);
        // The adapter keeps this same list instance; the callback changes it in place, so list
        // must never be reassigned.
        adapter = new CourseDetailAdapter(getActivity(),list,type);
        list_view.setAdapter(adapter);
        list_view.setRefreshTime(getTime());
        commonShowView=new CommonShowView(getActivity(),list_view);
        commonShowView.showByType(CommonShowView.TYPE_LOADING);
        commonShowView.setOnClickLister(new CommonShowView.OnClickLister() {
            @Override
            public void setOnClickLister(View view) {
                loadMessage();
            }
        });

    }


    /**
     * 获取目录
     */
    public void loadMessage(){
        Map<String,String> map=new HashMap<>();
        map.put("ftype",type);
        map.put("fcourseid",courseId);
        // PIC must not be null; when it is empty, forgid is left out and only ftype and fcourseid
        // are posted.
        if(fproduceid.length()>0){
            map.put("forgid",fproduceid);
        }
        http(GConstants.URL+ GConstants.PRODUCERCOURSECATALOG,map);
        new MyHttpUtils().url(GConstants.URL+GConstants.PRODUCERCOURSECATALOG).addParam(map)
        .setJavaBean(CourseDetailBean2.class).onExecuteByPost(new CommCallback<CourseDetailBean2>() {
            @Override
            public void onFailed(String msg) {
                commonShowView.showByType(CommonShowView.TYPE_ERROR);
            }

            @Override
            public void onSucess(CourseDetailBean2 bean) {
                // Any result other than 1 shows the error view and leaves the list as it was.
                if(bean.getMap().getResult()==1){
                    // An empty response shows the empty view but does not clear rows already in
                    // list.
                    if(bean.getMap().getList().size()==0){
                        commonShowView.showByType(CommonShowView.TYPE_EMPTY);
                    }else{
                        // Only the first entry's contactlist is used, and it replaces the
                        // contents of list.
                        list.clear();
                        list.addAll(bean.getMap().getList().get(0).getContactlist());
                        commonShowView.showByType(CommonShowView.TYPE_CONTENT);
                    }
                    // Runs after both the empty case and the content case.
                    adapter.notifyDataSetChanged();
                }else {
                    commonShowView.showByType(CommonShowView.TYPE_ERROR);
                }
            }
        });
    }

}
