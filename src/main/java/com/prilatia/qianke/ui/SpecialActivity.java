/*
 * Shows a paged, pull-to-refresh list of subjects and opens the detail screen for a tapped row.
 * `onCreate` builds the views and fetches page 1. `onRefresh` and `onLoadMore` change `page` and
 * call `loadMessage`, which posts the page index and size. Its callback either replaces or appends
 * to `list`, which the adapter shares. `page` is the one piece of state linking these calls, and
 * every callback ends in `onLoad` to stop the list's spinners.
 */
package com.prilatia.qianke.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilatia.qianke.R;
import com.prilatia.qianke.adapter.SpecialAdapter;
import com.prilatia.qianke.base.BaseActivity;
import com.prilatia.qianke.http.MyHttpUtils;
import com.prilatia.qianke.http.bean.CommCallback;
import com.prilatia.qianke.model.SpecialBean;
import com.prilatia.qianke.utils.GConstants;
import com.prilatia.qianke.utils.JumpUtils;
import com.prilatia.qianke.view.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SpecialActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {
    private ImageView goback;
    private TextView title;
    private XListView xListView;
    private View viewheight;
    private SpecialAdapter adapter;
    private int page = 1;
    /**
     * Backing list handed to `SpecialAdapter` by reference, so changing it and calling
     * `notifyDataSetChanged` is how rows update.
     */
    private List<SpecialBean.MapBean.ListBean> list=new ArrayList<>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live);
        initView();
        loadMessage();
    }

    private void initView() {
        goback= (ImageView) findViewById(R.id.goback);
        title= (TextView) findViewById(R.id.title);
        title.setText(getResources().getString(R.string.project));
        viewheight=findViewById(R.id.viewheight);
        viewheight.setVisibility(View.GONE);
        goback.setOnClickListener(this);
        xListView= (XListView) findViewById(R.id.xlistview);
        xListView.setPullRefreshEnable(true);
        xListView.setPullLoadEnable(true);
        xListView.setAutoLoadEnable(true);
        xListView.setXListViewListener(this);
        xListView.setRefreshTime(getTime());
        adapter=new SpecialAdapter(list,this);
        xListView.setAdapter(adapter);
        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // One is subtracted from the reported position before indexing `list`, so row
                // position 1 opens `list.get(0)`. `getFtype` must hold an integer string or
                // `parseInt` throws.
                JumpUtils.JumpActivity(SpecialActivity.this, TELFActivity.class,list.get(position-1).getFid(),Integer.parseInt(list.get(position-1).getFtype()));
            }
        });

    }
    /**
     * Called at the end of every request outcome, so the refresh and load-more indicators never
     * stay spinning.
     */
    private void onLoad() {
        xListView.stopRefresh();
        xListView.stopLoadMore();
        xListView.setRefreshTime(getTime());
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.goback:
                finish();
                break;
        }
    }

    public void loadMessage(){
        // Captures the page this request asked for, because `page` may change (for example, a
        // refresh resets it to 1) before the callback runs.
        final int requestPage = page;
        HashMap<String, String> map = new HashMap<>();
        map.put("pageindex", String.valueOf(page));
        map.put("pagesize", String.valueOf(GConstants.NUMBER));
        http(GConstants.URL+GConstants.SUBJECTLIST,map);
        new MyHttpUtils().url(GConstants.URL+GConstants.SUBJECTLIST)
                .addParam(map)
                .setJavaBean(SpecialBean.class)
                .onExecuteByPost(new CommCallback<SpecialBean>() {
                    @Override
                    public void onFailed(String message) {
                        showToast(getString(R.string.data_failure));
                        // Rolls back a failed load-more so the next pull retries the same page.
                        // For example, if page 3 fails, `page` returns to 2 and the next
                        // `onLoadMore` asks for 3 again. It is skipped for page 1, or when `page`
                        // has since moved on.
                        if (requestPage>1 && page==requestPage) page--;
                        onLoad();
                    }

                    @Override
                    public void onSucess(SpecialBean bean) {
                        if (bean.getMap().getResult()==1){
                            // Page 1 replaces the contents instead of appending, so a refresh does
                            // not duplicate rows.
                            if (requestPage==1){
                                list.clear();
                            }
                            list.addAll(bean.getMap().getList());
                            adapter.notifyDataSetChanged();
                            // A page shorter than `GConstants.NUMBER` is treated as the last one,
                            // so load-more is switched off until `onRefresh` turns it back on.
                            if (bean.getMap().getList().size()<GConstants.NUMBER){
                                xListView.setPullLoadEnable(false);
                                xListView.setAutoLoadEnable(false);
                            }
                        }else {
                            showToast(bean.getMap().getMsg());
                            if (requestPage>1 && page==requestPage) page--;
                        }
                        onLoad();
                    }
                });
    }
    @Override
    public void onRefresh() {
        // Load-more is re-enabled here because a previous short page may have disabled it.
        page=1;
        xListView.setPullLoadEnable(true);
        xListView.setAutoLoadEnable(true);
        loadMessage();
    }

    @Override
    public void onLoadMore() {
        page++;
        loadMessage();
    }
}
