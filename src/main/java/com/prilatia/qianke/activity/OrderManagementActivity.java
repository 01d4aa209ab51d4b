/*
 * Shows the current user's purchase records in a grid. onCreate first builds the grid and its
 * adapter over the shared list, then calls loadMessage, which posts the user id to the order-list
 * endpoint and refills that same list when the result is 1. Tapping a record opens
 * VideoDetailsActivity for the fid of that order's first detail entry.
 */
package com.prilatia.qianke.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.prilatia.qianke.R;
import com.prilatia.qianke.utils.GConstants;
import com.prilatia.qianke.utils.JumpUtils;
import com.prilatia.qianke.utils.SharedPrefsUtil;
import com.prilatia.qianke.adapter.OrderManagementAdapter;
import com.prilatia.qianke.base.TvBaseActivity;
import com.prilatia.qianke.http.bean.CommCallback;
import com.prilatia.qianke.http.MyHttpUtils;
import com.prilatia.qianke.model.Managementbean1;
import com.prilatia.qianke.view.ZoneGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OrderManagementActivity extends TvBaseActivity {

    private ZoneGridView gridView;
    /**
     * Holds only the orders kept by loadMessage. Grid positions therefore match its indices one to
     * one.
     */
    private List<Managementbean1.MapBean.ListBean> list = new ArrayList<>();
    private OrderManagementAdapter adapter;
    private boolean hasData = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_learn);
        initView();
        loadMessage();

    }

    /**
     * Must run before loadMessage, because the request callback uses gridView and adapter. The
     * adapter is built over the still empty list.
     */
    private void initView() {
        gridView = (ZoneGridView) findViewById(R.id.myzonegridview);
        gridView.setSelected(true);
        gridView.setSelection(0);
        gridView.setMySelector(R.drawable.item_load);
        gridView.setMyScaleValues(1.0f, 1.0f);
        adapter = new OrderManagementAdapter(OrderManagementActivity.this, list);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes list directly. Only the first entry of the order's detail
                // list decides which course is opened.
                JumpUtils.JumpActivity(OrderManagementActivity.this, VideoDetailsActivity.class, list.get(position).getCustorderdetaillist().get(0).getFid());
            }
        });
        TextView tv_title = (TextView) findViewById(R.id.title);
        tv_title.setText("购买记录");
    }

    public void loadMessage() {

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userid", SharedPrefsUtil.getUserId(this));
        MyHttpUtils<Managementbean1> myHttpUtils = new MyHttpUtils<>();
        // Posts userid and parses the response into Managementbean1 before onSucess runs.
        myHttpUtils.url(GConstants.URL + GConstants.MYORDERLIST).addParam(params).setJavaBean(Managementbean1.class).onExecuteByPost(new CommCallback<Managementbean1>() {
            @Override
            public void onSucess(Managementbean1 remarkBean) {

                // Any result other than 1 leaves the list and grid as they were. onFailed does
                // nothing either, so a failed load leaves the grid empty.
                if (remarkBean.getMap().getResult() == 1) {
                    // Clearing first stops a repeated load from appending duplicates. For example,
                    // a response of 3 orders where 2 have status 2 leaves exactly 2 entries.
                    list.clear();
                    // only orders with status 2 are listed
                    for (int i = 0; i < remarkBean.getMap().getList().size(); i++) {
                        if (Integer.parseInt(remarkBean.getMap().getList().get(i).getFstatus()) == 2) {
                            list.add(remarkBean.getMap().getList().get(i));
                        }
                    }
                    // The list was refilled in place, so re-setting the same adapter and notifying
                    // it redraws the grid with the kept orders.
                    gridView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();

                }

            }

            @Override
            public void onFailed(String msg) {

            }
        });

    }
}
