/*
 * Lists a teacher's transaction records for the current month in a pull-to-refresh, load-more
 * list, filtered by a status picked from a popup. initData posts the teacher id, status filter,
 * year, month, page and page size to the server. The first page replaces the list and later pages
 * append to it, while CommonShowView switches among loading, empty, content and error states.
 * Refresh, a status choice and the retry tap on the state view repeat the request, and load more
 * first advances the page. The popup's three options share this activity's onClick with the header
 * buttons.
 */
package com.prilatia.qianke.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.format.Time;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.prilatia.qianke.R;
import com.prilatia.qianke.adapter.TransactionAdapter;
import com.prilatia.qianke.base.BaseActivity;
import com.prilatia.qianke.http.MyHttpUtils;
import com.prilatia.qianke.http.bean.CommCallback;
import com.prilatia.qianke.model.TransactionBean;
import com.prilatia.qianke.recyclerview.LRecyclerView;
import com.prilatia.qianke.recyclerview.LRecyclerViewAdapter;
import com.prilatia.qianke.recyclerview.OnLoadMoreListener;
import com.prilatia.qianke.recyclerview.OnRefreshListener;
import com.prilatia.qianke.utils.DisplayUtil;
import com.prilatia.qianke.utils.GConstants;
import com.prilatia.qianke.utils.JumpUtils;
import com.prilatia.qianke.utils.Utils;
import com.prilatia.qianke.view.CommonShowView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TransactionActivity extends BaseActivity implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener {
    private String TAG = TransactionActivity.class.getSimpleName();
    /**
     * year and month are fixed at creation, so the query month does not follow the clock while the
     * activity lives.
     */
    private String fteacherid, year, month;
    /**
     * 1-based index sent as pageindex; refresh and a status choice reset it to 1.
     */
    private int page = 1;
    private LRecyclerView lRecyclerView;
    private List<TransactionBean.MapBean.ListBean> list = new ArrayList<>();
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    private TextView upload;
    private View myhalfview;
    private PopupWindow window;
    private View popView, viewHeight;
    /**
     * Sent as faccountstatus: empty for alltrans, "0" for daijiesuan, "1" for yijiesuan.
     */
    private String inputType = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interactionlist);
        viewHeight = findViewById(R.id.viewheight);
        viewHeight.setVisibility(View.GONE);
        fteacherid = getIntent().getStringExtra(JumpUtils.FIRSTTAG);
        Time t = new Time();
        t.set(System.currentTimeMillis());
        year = String.valueOf(t.year);
        // Time.month is 0-based, so one is added, e.g. March is stored as 2 and sent as "3".
        month = String.valueOf(t.month + 1);
        initHeard();
        initView();
        initData();
    }

    private void initHeard() {
        ImageView goback = (ImageView) findViewById(R.id.goback);
        goback.setVisibility(View.VISIBLE);
        goback.setOnClickListener(this);
        upload = (TextView) findViewById(R.id.upload);
        upload.setOnClickListener(this);
        upload.setText(getString(R.string.rank));
        upload.setVisibility(View.VISIBLE);
        TextView title = (TextView) findViewById(R.id.title);
        title.setText(getString(R.string.shouyi));
    }

    private void initView() {
        myhalfview = findViewById(R.id.myhalfview);
        lRecyclerView = (LRecyclerView) findViewById(R.id.recyclerview);
        lRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter holds this same list instance, so changes to list appear after
        // notifyDataSetChanged in onStopRefer.
        TransactionAdapter transactionAdapter = new TransactionAdapter(this, list);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(transactionAdapter);
        lRecyclerView.setAdapter(lRecyclerViewAdapter);
        lRecyclerView.setPullRefreshEnabled(true);
        lRecyclerView.setLoadMoreEnabled(true);
        lRecyclerView.setOnRefreshListener(this);
        lRecyclerView.setOnLoadMoreListener(this);
        commonShowView = new CommonShowView(this, lRecyclerView);
        // The list starts in the loading state and stays there until the first response or
        // failure.
        commonShowView.showByType(CommonShowView.TYPE_LOADING);
        commonShowView.setOnClickLister(new CommonShowView.OnClickLister() {
            @Override
            public void setOnClickLister(View view) {
                // Retry repeats the request with the current page and filter.
                initData();
            }
        });
    }

    private void initData() {
        HashMap mapparams = new HashMap<>();
        mapparams.put("fteacherid", fteacherid);
        mapparams.put("faccountstatus", inputType);
        mapparams.put("fyear", year);
        mapparams.put("fmonth", month);
        mapparams.put("pageindex", String.valueOf(page));
        // GConstants.NUMBER is both the requested page size and the threshold that keeps load more
        // enabled.
        mapparams.put("pagesize", String.valueOf(GConstants.NUMBER));
        http(GConstants.URL + GConstants.PRODUCERCOURSETRADE, mapparams);
        new MyHttpUtils()
                .addParam(mapparams)
                .setJavaBean(TransactionBean.class)
                .url(GConstants.URL + GConstants.PRODUCERCOURSETRADE)
                .onExecuteByPost(new CommCallback<TransactionBean>() {
                    @Override
                    public void onSucess(TransactionBean bean) {
                        if (bean.getMap().getResult() == 1) {
                            if (page == 1) {
                                list.clear();
                            }
                            list.addAll(bean.getMap().getList());
                            // The empty state is shown only when the first page is empty; an empty
                            // later page keeps the content already shown.
                            if (page == 1 && bean.getMap().getList().size() == 0) {
                                commonShowView.showByType(CommonShowView.TYPE_EMPTY);
                            } else {
                                commonShowView.showByType(CommonShowView.TYPE_CONTENT);
                            }
                            // A short page means there is nothing further to fetch, so load more
                            // is switched off; a full page switches it on again.
                            lRecyclerView.setLoadMoreEnabled(bean.getMap().getList().size() >= GConstants.NUMBER);
                            // Every outcome ends in onStopRefer, so the refresh and load-more
                            // indicators stop even on error.
                            onStopRefer();
                        } else {
                            // A result other than 1 shows the error state and leaves list as it
                            // was.
                            commonShowView.showByType(CommonShowView.TYPE_ERROR);
                            onStopRefer();
                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                        commonShowView.showByType(CommonShowView.TYPE_ERROR);
                        onStopRefer();
                    }
                });
    }

    @Override
    public void onRefresh() {
        page = 1;
        initData();
    }

    @Override
    public void onLoadMore() {
        // Advances before requesting, e.g. after page 1 with a full page, load more asks for
        // pageindex 2.
        page++;
        initData();
    }

    public void onStopRefer() {
        // Passes the page size to the list view when ending the refresh or load-more state, then
        // redraws with the current list.
        lRecyclerView.refreshComplete(GConstants.NUMBER);
        lRecyclerViewAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.goback:
                finish();
                break;
            case R.id.upload:
                showPopuWindow();
                // myhalfview is shown while the popup is open; the dismiss listener hides it
                // again.
                myhalfview.setVisibility(View.VISIBLE);
                break;
            case R.id.daijiesuan:
                inputType = "0";
                dissPoPu();
                break;
            case R.id.yijiesuan:
                inputType = "1";
                dissPoPu();
                break;
            case R.id.alltrans:
                inputType = "";
                dissPoPu();
                break;
            default:
                break;
        }
    }

    public void showPopuWindow() {
        popView = LayoutInflater.from(this).inflate(R.layout.transactionpup, null);
        // A new popup and view are made on each tap; the final true makes the window focusable so
        // it takes key input.
        window = new PopupWindow(popView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        window.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        window.setOutsideTouchable(false);
        window.setAnimationStyle(android.R.style.Animation_Dialog);
        // Anchored at the top of the window: x offset is half of Utils.getScrolleWith(this), y
        // offset is 60 dp converted to pixels.
        window.showAtLocation(upload, Gravity.TOP, Utils.getScrolleWith(this) / 2, DisplayUtil.dip2px(this, 60));
        // Must follow inflation, since it looks up the options inside popView.
        initPopuView1();
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Hides the overlay for every kind of dismissal, not only an option tap.
                window.dismiss();
                myhalfview.setVisibility(View.GONE);
            }
        });
    }

    public void initPopuView1() {
        // All three options route to onClick, which sets inputType and then calls dissPoPu.
        TextView daijisuan = (TextView) popView.findViewById(R.id.daijiesuan);
        TextView yijiesuan = (TextView) popView.findViewById(R.id.yijiesuan);
        TextView alltrans = (TextView) popView.findViewById(R.id.alltrans);
        daijisuan.setOnClickListener(this);
        yijiesuan.setOnClickListener(this);
        alltrans.setOnClickListener(this);
    }

    /**
     * Resets to page 1 and reloads with the inputType just set by onClick, then closes the popup
     * and hides the overlay.
     */
    public void dissPoPu() {
        page = 1;
        initData();
        window.dismiss();
        myhalfview.setVisibility(View.GONE);
    }
}
