/*
 * Shows recommended institutions for the logged-in user and lets each one be followed or
 * unfollowed in place. getMySchool posts the user id to INDEXRECOMMENDORG and appends the reply to
 * the list behind the adapter. onCreate and pull-to-refresh trigger it, and refresh clears the
 * list first. Tapping a row opens the institution's details for a result, and tapping an item's
 * own control calls setFollow. A successful follow change, made here or reported back from
 * details, sets ischange, which is passed to the caller as result code 405 when leaving by the
 * back arrow or the back key.
 */
package com.prilatia.qianke.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.prilatia.qianke.R;
import com.prilatia.qianke.adapter.FollowListAdapter;
import com.prilatia.qianke.base.BaseActivity;
import com.prilatia.qianke.http.MyHttpUtils;
import com.prilatia.qianke.http.bean.CommCallback;
import com.prilatia.qianke.model.BaseBean;
import com.prilatia.qianke.model.RecommendBean;
import com.prilatia.qianke.recyclerview.LRecyclerView;
import com.prilatia.qianke.recyclerview.LRecyclerViewAdapter;
import com.prilatia.qianke.recyclerview.OnItemClickListener;
import com.prilatia.qianke.recyclerview.OnLoadMoreListener;
import com.prilatia.qianke.recyclerview.OnRefreshListener;
import com.prilatia.qianke.utils.GConstants;
import com.prilatia.qianke.utils.JumpUtils;
import com.prilatia.qianke.utils.SharedPrefsUtil;
import com.prilatia.qianke.view.CommonShowView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FollowListActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener, View.OnClickListener {
    private FollowListAdapter adapter;
    private LRecyclerView recyclerview;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    /**
     * Rows behind the adapter; onRefresh and onActivityResult clear them before refetching, while
     * getMySchool itself only appends.
     */
    private List<RecommendBean.MapBean.ListBean> list = new ArrayList();
    /**
     * Page counter used only for the page-1 empty check; it is not sent with the request.
     */
    private int page = 1;
    /**
     * Set after a successful follow change or a 405 result from details; decides whether
     * setResult(405) is called on exit.
     */
    private boolean ischange = false;

/**
 * 推荐机构列表
 */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow);
        initHeard();
        initView();
        getMySchool();
    }

    private void initHeard() {
        ImageView goback=findViewById(R.id.goback);
        goback.setVisibility(View.VISIBLE);
        goback.setOnClickListener(this);
        TextView title=findViewById(R.id.title);
        title.setText(getString(R.string.Recommend));
        ImageView search=findViewById(R.id.search);
        search.setOnClickListener(this);
        search.setVisibility(View.GONE);
        search.setImageResource(R.drawable.addfollow);
    }

    private void initView() {
        recyclerview=findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        adapter=new FollowListAdapter(list,this);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        recyclerview.setAdapter(lRecyclerViewAdapter);
        recyclerview.setPullRefreshEnabled(true);
        // Load more starts off, so pull-to-refresh is the only fetch the list view itself
        // triggers.
        recyclerview.setLoadMoreEnabled(false);
        recyclerview.setOnRefreshListener(this);
        recyclerview.setOnLoadMoreListener(this);
        commonShowView = new CommonShowView(this, recyclerview);
        commonShowView.showByType(CommonShowView.TYPE_LOADING);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // fflag "0" means not followed, so a tap follows (1); any other value, including
                // empty, unfollows (0). A non-empty, non-numeric fflag makes parseInt throw.
                if (!TextUtils.isEmpty(list.get(position).getFflag())&&Integer.parseInt(list.get(position).getFflag())==0){
                    setFollow(position,1);
                }else {
                    setFollow(position,0);
                }
            }
        });
        lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Opens details with request code 404; a 405 result from that screen reloads this
                // list in onActivityResult.
                JumpUtils.JumpActivityForResult(FollowListActivity.this,FollowListActivity.this, InstitutionalDetailsActivity.class,list.get(position).getFid(),404);
            }
        });
    }

    /**
     * //下拉刷新的事件
     */
    private void onLoad() {
        // Stops the pull-refresh animation and redraws; getMySchool calls it on every outcome:
        // success, server error or failed request.
        this.recyclerview.refreshComplete(GConstants.NUMBER);
        lRecyclerViewAdapter.notifyDataSetChanged();
    }

    /**
     * 加载推荐机构列表数据
     */
    public void getMySchool() {
        HashMap<String, String> map = new HashMap<>();
        // Only the user id is sent; no page or page size goes with this request.
        map.put("fuserid", SharedPrefsUtil.getUserId(this));
        http(GConstants.URL + GConstants.INDEXRECOMMENDORG, map);
        new MyHttpUtils().url(GConstants.URL + GConstants.INDEXRECOMMENDORG)
                .addParam(map)
                .setJavaBean(RecommendBean.class)
                .onExecuteByPost(new CommCallback<RecommendBean>() {
                    @Override
                    public void onSucess(RecommendBean data) {
                        if (data.getMap().getResult() == 1) {
                            // Appends without clearing, so callers clear the list first when they
                            // want a fresh load.
                            list.addAll(data.getMap().getList());
                            if (data.getMap().getList().size() == 0 && page == 1) {
                                commonShowView.showByType(CommonShowView.TYPE_EMPTY);
                            } else {
                                commonShowView.showByType(CommonShowView.TYPE_CONTENT);
                            }
                            // A reply with fewer rows than GConstants.NUMBER turns load more off.
                            if (data.getMap().getList().size() < GConstants.NUMBER) {
                                recyclerview.setLoadMoreEnabled(false);
                            }
                        } else {
                            commonShowView.showByType(CommonShowView.TYPE_ERROR);
                        }
                        onLoad();
                    }

                    @Override
                    public void onFailed(String s) {
                        commonShowView.showByType(CommonShowView.TYPE_ERROR);
                        onLoad();
                    }
                });
    }

    @Override
    public void onRefresh() {
        // Page goes back to 1, and the rows are cleared and redrawn before the fetch, because
        // getMySchool only appends.
        page = 1;
        list.clear();
        lRecyclerViewAdapter.notifyDataSetChanged();
        getMySchool();
    }

    @Override
    public void onLoadMore() {
        page++;
    }

    @Override
    public void onClick(View view) {
        if (view.getId()==R.id.goback){
            // Both exits report 405 only when something changed; otherwise the result is left at
            // its default.
            if (ischange){
                setResult(405);
            }
            finish();
        }
    }
    @Override
    public void onBackPressed() {
        if (ischange){
            setResult(405);
        }
        super.onBackPressed();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Details returned 405: reload the whole list and mark this screen changed, so its own
        // caller is told as well.
        if (requestCode==404&&resultCode==405){
            list.clear();
            lRecyclerViewAdapter.notifyDataSetChanged();
            getMySchool();
            ischange=true;
        }
    }

    /**
     * //关注或取消关注
     */
    private void setFollow(int position, int fflag) { //fflag：0取消关注 1：加入关注
        // fflag 1 follows and 0 unfollows; the request names the user and the institution at this
        // position.
        HashMap<String, String> map = new HashMap<>();
        map.put("fcustid", SharedPrefsUtil.getUserId(this));
        map.put("forgid", list.get(position).getFid());
        // The row object is captured now, because position may point elsewhere by the time the
        // reply arrives after a refresh.
        final RecommendBean.MapBean.ListBean item = list.get(position);
        map.put("fflag", String.valueOf(fflag));
        http(GConstants.URL + GConstants.CUSTORGADD, map);
        new MyHttpUtils().url(GConstants.URL + GConstants.CUSTORGADD)
                .addParam(map)
                .setJavaBean(BaseBean.class)
                .onExecuteByPost(new CommCallback<BaseBean>() {
                    @Override
                    public void onSucess(BaseBean data) {
                        // On result 1 the local flag is updated to match without a refetch; other
                        // results and failed requests leave the row as it was.
                        if (data.getMap().getResult() == 1) {
                            ischange=true;
                            if (fflag == 1) {
                                item.setFflag("1");
                            } else {
                                item.setFflag("0");
                            }
                            // The row is found again by object; indexOf gives -1 when that object
                            // is no longer in the list, and then nothing is redrawn.
                            int index = list.indexOf(item);
                            if (index >= 0) {
                                adapter.notifyItemChanged(index);
                            }
                        }
                    }
                    @Override
                    public void onFailed(String s) {

                    }
                });
    }
}
