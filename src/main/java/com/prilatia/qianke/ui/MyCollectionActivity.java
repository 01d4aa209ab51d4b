/*
 * Lists the user's saved items from the server and lets the user open or remove one. onCreate
 * builds the list and sends one request for page 1. The response is appended to list, which the
 * adapter reads directly, and commonShowView switches between the loading, empty, error and
 * content states. A tap opens a video or interaction detail screen chosen by ftype. A long press
 * opens a confirm dialog whose OK button asks the server to remove the item and then drops it from
 * list at the position captured on the press.
 */
package com.prilatia.qianke.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilatia.qianke.R;
import com.prilatia.qianke.adapter.MyCollectionAdapter;
import com.prilatia.qianke.base.BaseActivity;
import com.prilatia.qianke.http.MyHttpUtils;
import com.prilatia.qianke.http.bean.CommCallback;
import com.prilatia.qianke.model.BaseBean;
import com.prilatia.qianke.model.MyCollectionBean;
import com.prilatia.qianke.utils.GConstants;
import com.prilatia.qianke.utils.JumpUtils;
import com.prilatia.qianke.utils.SharedPrefsUtil;
import com.prilatia.qianke.view.CommonShowView;
import com.prilatia.qianke.view.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyCollectionActivity extends BaseActivity{
    private XListView list_view;
    /**
     * Sent as pageindex; an empty result shows the empty state only when this is 1.
     */
    private int page = 1;
    /**
     * Shared with the adapter, so every add or remove here must be followed by
     * notifyDataSetChanged.
     */
    private List<MyCollectionBean.MapBean.ListBean> list = new ArrayList<>();
    private MyCollectionAdapter adapter;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycollection);
        initView();
        loadMessage();



    }

    /**
     * 初始化视图
     */
    private void initView() {
        ImageView goBack = (ImageView) findViewById(R.id.goback);
        goBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView)findViewById(R.id.title)).setText(getResources().getText(R.string.collection));
        list_view= (XListView) findViewById(R.id.list_view);
        // Pull to refresh, load more and auto load are all turned off, so the list shows only what
        // loadMessage fetches.
        list_view.setPullRefreshEnable(false);
        list_view.setPullLoadEnable(false);
        list_view.setAutoLoadEnable(false);
        list_view.setRefreshTime(getTime());
        adapter=new MyCollectionAdapter(list,this);
        ((TextView)findViewById(R.id.release)).setVisibility(View.GONE);
        list_view.setAdapter(adapter);
        list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Item positions are one higher than list indexes, so position i reads
                // list.get(i-1). An ftype of 1 or 2 opens VideoDetailsActivity1 with that type;
                // any other value, or an empty one, opens InteractionDetaliActivity with just the
                // id.
                if(!TextUtils.isEmpty(list.get(i-1).getFtype())){
                    if(Integer.parseInt(list.get((i-1)).getFtype())==1){
                        JumpUtils.JumpActivity(MyCollectionActivity.this,VideoDetailsActivity1.class,list.get((i-1)).getFid(),1);
                    }else if(Integer.parseInt(list.get((i-1)).getFtype())==2){
                        JumpUtils.JumpActivity(MyCollectionActivity.this,VideoDetailsActivity1.class,list.get((i-1)).getFid(),2);
                    }else{
                        JumpUtils.JumpActivity(MyCollectionActivity.this,InteractionDetaliActivity.class,list.get((i-1)).getFid());
                    }
                }else{
                    JumpUtils.JumpActivity(MyCollectionActivity.this,InteractionDetaliActivity.class,list.get(i-1).getFid());
                }
            }
        });
        //收藏列表的缺省处理
        commonShowView=new CommonShowView(this,list_view);
        // Starts in the loading state; the retry click calls loadMessage again, and its results
        // are appended to list.
        commonShowView.showByType(CommonShowView.TYPE_LOADING);
        commonShowView.setOnClickLister(new CommonShowView.OnClickLister() {
            @Override
            public void setOnClickLister(View view) {
                loadMessage();
            }
        });
        list_view.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Index i-1 is captured here and later removed from list if the server confirms
                // the removal.
                showDialog(list.get(i-1).getFid(),i-1);
                return true;
            }
        });
    }

    /**
     * 取消收藏
     */
    public void loadCollection(final String coursid,final int postion){
//        userid	用户id	是
//        courseid	课程id	是
        Map<String, String> params = new HashMap<>();
        // Posts userid, courseid and ftype 2. On result 1 the entry at postion is removed and the
        // empty state is shown when none remain; any other result shows the server's message.
        params.put("userid", SharedPrefsUtil.getUserId(this));
        params.put("courseid", coursid);
        params.put("ftype","2");
        http(GConstants.URL + GConstants.ORDERVIDEOCOLLECTION, params);
        new MyHttpUtils().url(GConstants.URL + GConstants.ORDERVIDEOCOLLECTION).addParam(params).setJavaBean(BaseBean.class).onExecuteByPost(new CommCallback<BaseBean>() {
            @Override
            public void onSucess(BaseBean bean) {
                if(bean.getMap().getResult()==1){
                    list.remove(postion);
                    adapter.notifyDataSetChanged();
                    if(list.size()==0){
                        commonShowView.showByType(CommonShowView.TYPE_EMPTY);
                    }
                }else{
                    showToast(bean.getMap().getMsg());
                }
            }

            @Override
            public void onFailed(String error) {
                showToast(getResources().getString(R.string.data_failure));
            }
        });
    }



    private void onLoad() {
        // Stops the list's refresh and load indicators and stamps the refresh time; it is called
        // on both success and failure.
        list_view.stopRefresh();
        list_view.stopLoadMore();
        list_view.setRefreshTime(getTime());
    }

    /**
     * O2O个人中心收藏列表
     */
    public void loadMessage(){
        Map<String, String> params = new HashMap<>();
        params.put("userid", SharedPrefsUtil.getUserId(this));
        // Example: page 1 with GConstants.NUMBER as the page size asks for the first batch of
        // entries.
        params.put("pageindex", String.valueOf(page));
        params.put("pagesize", String.valueOf(GConstants.NUMBER));
        http(GConstants.URL + GConstants.MYCOLLECTIONLIST, params);
        new MyHttpUtils().url(GConstants.URL + GConstants.MYCOLLECTIONLIST).addParam(params).setJavaBean(MyCollectionBean.class).onExecuteByPost(new CommCallback<MyCollectionBean>() {
            @Override
            public void onSucess(MyCollectionBean bean) {
                if (bean.getMap().getResult() == 1) {
                    list.addAll(bean.getMap().getList());
                    adapter.notifyDataSetChanged();
                    // A short page means there is no more data, so further loading stays off.
                    if(bean.getMap().getList().size()<GConstants.NUMBER){
                        list_view.setPullLoadEnable(false);
                        list_view.setAutoLoadEnable(false);
                    }
                    if(bean.getMap().getList().size()>0){
                        commonShowView.setContextView(list_view);
                    }else{
                        // An empty result marks the list as empty only on the first page.
                        if(page==1){
                            commonShowView.showByType(CommonShowView.TYPE_EMPTY);
                        }
                    }
                } else {
                    showToast(bean.getMap().getMsg());
                    // Any result other than 1 shows the server message and switches to the error
                    // state.
                    commonShowView.showByType(CommonShowView.TYPE_ERROR);
                }
                onLoad();
            }

            @Override
            public void onFailed(String error) {
                showToast(getResources().getString(R.string.data_failure));
                onLoad();
                commonShowView.showByType(CommonShowView.TYPE_ERROR);
            }
        });


    }

    /**
     * 取消收藏弹框
     */
    public void showDialog(final String coursid, final int postion){
        //创建dialog
        final Dialog dialog = new Dialog(this, R.style.DialogTheme);
        View picView = LayoutInflater.from(this).inflate(R.layout.dialog, null);
        dialog.setContentView(picView);
        Window dialogWindow = dialog.getWindow();
        Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高度
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.height = (int) (d.getHeight() * 0.2); // 高度设置为屏幕的0.2
        lp.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕的0.8
        // Example: on a 1920 by 1080 display the dialog is 384 px high and 864 px wide.
        dialogWindow.setAttributes(lp);
        dialog.show();
        TextView canle= (TextView) picView.findViewById(R.id.cancel);
        TextView sure= (TextView) picView.findViewById(R.id.sure);
        TextView  content= (TextView) picView.findViewById(R.id.content);
        content.setText(getResources().getString(R.string.iscollection));
        canle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed first, then the request starts with the id and index
                // captured on the long press.
                dialog.dismiss();
                //取消收藏
               loadCollection(coursid,postion);
            }
        });

    }
}
