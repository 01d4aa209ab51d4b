/*
 * Shows a teacher's course list for the teacher id and type passed in the launching intent. It
 * fetches pages from the TEACHERCLASS endpoint into one list that backs the recycler adapter. The
 * first fetch happens in onResume, not onCreate, so the list is fetched again each time the screen
 * comes back to the foreground. Pull-to-refresh and the retry view reset page to 1 before
 * fetching. Type 2 relabels the title and stops row navigation, while each item's own button
 * branches on that course's ftype and fstatus to start a live, interaction or replay flow.
 */
package com.prilatia.qianke.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.prilatia.qianke.R;
import com.prilatia.qianke.adapter.EducationalAdapter;
import com.prilatia.qianke.base.BaseInteractionActivity;
import com.prilatia.qianke.bean.EducationalBean;
import com.prilatia.qianke.http.MyHttpUtils;
import com.prilatia.qianke.http.bean.CommCallback;
import com.prilatia.qianke.recyclerview.LRecyclerView;
import com.prilatia.qianke.recyclerview.LRecyclerViewAdapter;
import com.prilatia.qianke.recyclerview.OnItemClickListener;
import com.prilatia.qianke.recyclerview.OnLoadMoreListener;
import com.prilatia.qianke.recyclerview.OnRefreshListener;
import com.prilatia.qianke.utils.GConstants;
import com.prilatia.qianke.utils.JumpUtils;
import com.prilatia.qianke.view.CommonShowView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EducationalActivity extends BaseInteractionActivity implements OnLoadMoreListener, OnRefreshListener, View.OnClickListener {
    private View view;
    private LRecyclerView lRecyclerView;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    /**
     * Page index sent as pageindex; 1 means the response replaces the list, any larger value means
     * the response is appended to it.
     */
    private int page = 1;
    private String fTeacherId;
    /**
     * Rows handed to the adapter; the code here only clears and appends this list, never reassigns
     * it, and every list.get(position) lookup below reads from it.
     */
    private List<EducationalBean.MapBean.ListBean> list = new ArrayList();
    /**
     * Course type from the intent, default 1; sent as ftype and checked for 2 to choose the title
     * and to block row navigation.
     */
    private int type = 1;

    private void initHeard() {
        ImageView goback = findViewById(R.id.goback);
        goback.setVisibility(View.VISIBLE);
        goback.setOnClickListener(this);
        TextView title = findViewById(R.id.title);
        if (type == 2) {
            title.setText(getResources().getString(R.string.all_course));
        } else {
            title.setText(getResources().getString(R.string.jiaowuanpai));
        }
    }

    private void initView() {
        lRecyclerView = findViewById(R.id.recyclerview);
        lRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        EducationalAdapter adapter = new EducationalAdapter(this, list);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        lRecyclerView.setAdapter(lRecyclerViewAdapter);
        // Load more is switched off here, while pull-to-refresh and the retry view both fetch page
        // 1.
        lRecyclerView.setPullRefreshEnabled(true);
        lRecyclerView.setLoadMoreEnabled(false);
        lRecyclerView.setOnRefreshListener(this);
        lRecyclerView.setOnLoadMoreListener(this);
        // commonShowView is inherited; it swaps the list for loading, empty, error or content
        // states, and starts in loading until getData answers.
        commonShowView = new CommonShowView(this, lRecyclerView);
        commonShowView.showByType(CommonShowView.TYPE_LOADING);
        commonShowView.setOnClickLister(new CommonShowView.OnClickLister() {
            @Override
            public void setOnClickLister(View view) {
                // Retry from the error or empty state restarts at page 1, so the response replaces
                // whatever is in the list.
                page = 1;
                getData();
            }
        });
        lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Rows open course details only when type is not 2; the tapped item's id, ftype
                // and producer id are forwarded.
                if (type != 2) {
                    onJumpActivity(CourseDetailActivity.class, true, list.get(position).getFid(), list.get(position).getFtype(), list.get(position).getFproducerid());
                }
            }
        });
        adapter.setOnItemClickView(new EducationalAdapter.OnItemClickView() {
            @Override
            public void setOnClickView(int position) {
                // ftype and fstatus are strings read with Integer.parseInt, so an empty value
                // skips a branch but a non-numeric one throws NumberFormatException; ftypes other
                // than 2 and 3 do nothing.
                if (!TextUtils.isEmpty(list.get(position).getFtype()) && Integer.parseInt(list.get(position).getFtype()) == 2) {

                    // Live course (ftype 2) with status 3 or 4: show progress and request a token
                    // with the item's live details. The share link is fshareurl with "id=" and the
                    // id appended directly, e.g. fid 12 adds "id=12", so fshareurl must already
                    // end with its separator.
                    if (!TextUtils.isEmpty(list.get(position).getFstatus()) && (Integer.parseInt(list.get(position).getFstatus()) == 3 || Integer.parseInt(list.get(position).getFstatus()) == 4)) {
                        showProgress(EducationalActivity.this);
                        getToken1(list.get(position).getFname(), list.get(position).getFshareurl() + "id=" + list.get(position).getFid(), list.get(position).getFphotopath(), list.get(position).getFclogname(), list.get(position).getFscreemflag(), list.get(position).getFpushaddress(), list.get(position).getFplanid(), list.get(position).getFid(), list.get(position).getFchatroomid(), list.get(position).getFlivetype());

                    } else if (!TextUtils.isEmpty(list.get(position).getFstatus()) && Integer.parseInt(list.get(position).getFstatus()) == 5) {
                        // Status 5 opens the replay screen for this id with the extra value 2; any
                        // other status only reports that the live has ended.
                        onJumpActivity(VideoDetailsActivity1.class, false, list.get(position).getFid(), 2);
                    } else {
                        showToast(getResources().getString(R.string.live_over));
                    }
                } else if (!TextUtils.isEmpty(list.get(position).getFtype()) && Integer.parseInt(list.get(position).getFtype()) == 3) {
                    // Interaction course (ftype 3) can be joined only at status 0 or 1.
                    if (!TextUtils.isEmpty(list.get(position).getFstatus()) && (Integer.parseInt(list.get(position).getFstatus()) == 1 || Integer.parseInt(list.get(position).getFstatus()) == 0)) {
                        showProgress(EducationalActivity.this);
                        // Room and plan ids are stored in inherited fields before getToken is
                        // called with the push password and address.
                        roomid = list.get(position).getFid();
                        playroomid = list.get(position).getFplanid();
                        getToken(list.get(position).getFpushpwd(), list.get(position).getFpushaddress());
                    } else {
                        showToast(getResources().getString(R.string.interaction_over));
                    }
                }
            }
        });
    }

    /**
     * Ends the pull-refresh animation and redraws the rows; getData calls it on success with
     * result 1 and on failure.
     */
    public void onStopRefer() {
        lRecyclerView.refreshComplete(GConstants.NUMBER);
        lRecyclerViewAdapter.notifyDataSetChanged();
    }

    /**
     * 获取数据
     */
    public void getData() {
        // Request body: course type, an empty token, the teacher id from the intent, page size
        // GConstants.NUMBER and the current page.
        HashMap<String, String> map = new HashMap<>();
        map.put("ftype", String.valueOf(type));
        map.put("token", "");
        map.put("fteacherid", fTeacherId);
        map.put("pagesize", String.valueOf(GConstants.NUMBER));
        map.put("pageindex", String.valueOf(page));
        http(GConstants.URL + GConstants.TEACHERCLASS, map);
        new MyHttpUtils().url(GConstants.URL + GConstants.TEACHERCLASS)
                .addParam(map)
                .setJavaBean(EducationalBean.class)
                .onExecuteByPost(new CommCallback<EducationalBean>() {
                    @Override
                    public void onSucess(EducationalBean data) {
                        // Only result 1 counts as success; any other value shows the error state
                        // and leaves the list unchanged.
                        if (data.getMap().getResult() == 1) {
                            EducationalBean.MapBean map = data.getMap();
                            // On page 1 the old rows are dropped first, so a refresh replaces the
                            // list; later pages are appended after the existing rows.
                            if (page == 1) {
                                list.clear();
                            }
                            list.addAll(map.getList());
                            // The empty state appears only when the first page has no rows; an
                            // empty later page keeps the content already shown.
                            if (page == 1 && map.getList().size() == 0) {
                                commonShowView.showByType(CommonShowView.TYPE_EMPTY);
                            } else {
                                commonShowView.showByType(CommonShowView.TYPE_CONTENT);
                            }
                            lRecyclerViewAdapter.notifyDataSetChanged();
                            onStopRefer();
                        } else {
                            commonShowView.showByType(CommonShowView.TYPE_ERROR);
                        }
                    }

                    @Override
                    public void onFailed(String s) {
                        commonShowView.showByType(CommonShowView.TYPE_ERROR);
                        onStopRefer();
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Intent extras are read before the layout and header are set up, because initHeard reads
        // type to pick the title.
        fTeacherId = getIntent().getStringExtra(JumpUtils.FIRSTTAG);
        type = getIntent().getIntExtra(JumpUtils.TYPE, 1);
        setContentView(R.layout.activity_interactionlist);
        // The layout's viewheight view is hidden on this screen.
        view = findViewById(R.id.viewheight);
        view.setVisibility(View.GONE);
        initHeard();
        initView();

    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.goback) {
            finish();
        }
    }

    @Override
    public void onLoadMore() {
        // getData appends the next page because page is now above 1.
        page++;
        getData();
    }

    @Override
    public void onRefresh() {
        page = 1;
        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches with the current page value, which is not reset here, so while page is 1 the
        // rows are replaced on each return; this is also the first load, since onCreate does not
        // fetch.
        getData();
    }
}
