/*
 * Lists the institutions the user follows, fetched in one request keyed by the user id, and opens
 * either an institution's details or the follow list for a result. getMySchool appends the reply
 * to list, which FollowAdapter draws through LRecyclerViewAdapter, and switches CommonShowView
 * between loading, empty, content and error. Pull-to-refresh and load-more are switched off on the
 * recycler view, and onRefresh and onLoadMore only change page without sending a request. Both
 * screens opened from here use request code 404, and a return with result code 405 clears the list
 * and fetches it again.
 */
package com.prilatia.qianke.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.prilatia.qianke.R;
import com.prilatia.qianke.adapter.FollowAdapter;
import com.prilatia.qianke.base.BaseActivity;
import com.prilatia.qianke.http.MyHttpUtils;
import com.prilatia.qianke.http.bean.CommCallback;
import com.prilatia.qianke.model.MySchoolBean;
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
import java.util.Map;

public class MyFollowActivity extends BaseActivity implements View.OnClickListener,
        OnRefreshListener, OnLoadMoreListener {
    private LRecyclerView recyclerview;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    /**
     * Shared with FollowAdapter and changed only in place, so notifying lRecyclerViewAdapter
     * redraws it.
     */
    private List<MySchoolBean.MapBean.ListBean> list = new ArrayList<MySchoolBean.MapBean.ListBean>();
    /**
     * Read only by the empty check in getMySchool; it stays 1 unless the refresh or load-more
     * listeners fire.
     */
    private int page = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow);
        initHeard();
        initView();
        getMySchool();
    }

    private void initHeard() {
        ImageView goback = (ImageView) findViewById(R.id.goback);
        goback.setVisibility(View.VISIBLE);
        goback.setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.title);
        title.setText(getString(R.string.myattention));

        ImageView search = (ImageView) findViewById(R.id.search);
        search.setOnClickListener(this);
        search.setVisibility(View.VISIBLE);
        search.setImageResource(R.drawable.addfollow);
    }

    private void initView() {
        recyclerview = (LRecyclerView) findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        FollowAdapter homesPagerAdapter = new FollowAdapter(list, this);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(homesPagerAdapter);
        recyclerview.setAdapter(lRecyclerViewAdapter);
        // Both are off, so the listeners registered below are not triggered by these gestures
        // here.
        recyclerview.setPullRefreshEnabled(false);
        recyclerview.setLoadMoreEnabled(false);
        recyclerview.setOnRefreshListener(this);
        recyclerview.setOnLoadMoreListener(this);
        commonShowView = new CommonShowView(MyFollowActivity.this, recyclerview);
        commonShowView.showByType(CommonShowView.TYPE_LOADING);
        lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes list directly, and the chosen row's fvirtualorg is passed to
                // the details screen.
                JumpUtils.JumpActivityForResult(MyFollowActivity.this, MyFollowActivity.this,
                        InstitutionalDetailsActivity.class,
                        list.get(position).getFvirtualorg(), 404);
            }
        });


    }

    /**
     * Called after every reply so the rows added by getMySchool are drawn and the recycler view's
     * loading state ends.
     */
    private void onLoad() {
        recyclerview.refreshComplete(GConstants.NUMBER);
        lRecyclerViewAdapter.notifyDataSetChanged();
    }

    public void getMySchool() {
        Map<String, String> pragram = new HashMap<>();
        pragram.put("fcustid", SharedPrefsUtil.getUserId(this));
        http(GConstants.URL + GConstants.CUSTORGLIST, pragram);
        new MyHttpUtils().url(GConstants.URL + GConstants.CUSTORGLIST)
                .addParam(pragram)
                .setJavaBean(MySchoolBean.class)
                .onExecuteByPost(new CommCallback<MySchoolBean>() {

                    @Override
                    public void onSucess(MySchoolBean o) {
                        if (o.getMap().getResult() == 1) {
                            // Rows are appended, not replaced, so callers that fetch again must
                            // clear list first, as onActivityResult does, or rows would repeat.
                            list.addAll(o.getMap().getList());

                            // With page at 1, an empty reply shows the empty state; anything else
                            // shows the content.
                            if (o.getMap().getList().size() == 0 && page == 1) {
                                commonShowView.showByType(CommonShowView.TYPE_EMPTY);
                            } else {
                                commonShowView.showByType(CommonShowView.TYPE_CONTENT);
                            }
                            // A reply shorter than GConstants.NUMBER keeps load-more off, matching
                            // the setting made in initView.
                            if (o.getMap().getList().size() < GConstants.NUMBER) {
                                recyclerview.setLoadMoreEnabled(false);
                            }
                        } else {
                            commonShowView.showByType(CommonShowView.TYPE_ERROR);
                        }
                        onLoad();
                    }

                    @Override
                    public void onFailed(String msg) {
                        commonShowView.showByType(CommonShowView.TYPE_ERROR);
                        onLoad();
                    }
                });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reload when a followed institution changed on the opened screen
        if (requestCode == 404 && resultCode == 405) {
            // Clearing and redrawing first removes stale rows and keeps the appending fetch from
            // adding duplicates.
            list.clear();
            lRecyclerViewAdapter.notifyDataSetChanged();
            getMySchool();
        }
    }

    @Override
    public void onRefresh() {
        page = 1;
    }

    @Override
    public void onLoadMore() {
        page++;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.goback:
                finish();
                break;
            case R.id.search:
                // The same request code as the details screen, so a return from the follow list
                // with 405 also reloads.
                JumpUtils.JumpActivityForResult(MyFollowActivity.this, MyFollowActivity.this,
                        FollowListActivity.class, 404);
                break;
        }
    }
}
