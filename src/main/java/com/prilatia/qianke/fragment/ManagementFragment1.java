/*
 * Lists the user's sign-ups and lets each be cancelled or deleted through POST requests.
 * loadMessage fetches the whole list for the stored user id and replaces the list shared with the
 * adapter. The adapter's item callback chooses detellSingn when an entry's fstatus is 0 and
 * cancelSingn otherwise; a successful cancel sets fstatus to "0", so a second tap on the same
 * entry deletes it. Each request callback ends with onLoad, and CommonShowView switches between
 * the loading, content, empty and error states.
 */
package com.prilatia.qianke.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prilatia.qianke.R;
import com.prilatia.qianke.adapter.ManagementAdapter1;
import com.prilatia.qianke.base.BaseFragment;
import com.prilatia.qianke.http.MyHttpUtils;
import com.prilatia.qianke.http.bean.CommCallback;
import com.prilatia.qianke.model.BaseBean;
import com.prilatia.qianke.model.Managementbean1;
import com.prilatia.qianke.utils.GConstants;
import com.prilatia.qianke.utils.SharedPrefsUtil;
import com.prilatia.qianke.view.CommonShowView;
import com.prilatia.qianke.view.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ManagementFragment1 extends BaseFragment implements XListView.IXListViewListener {
    private View view;
    private XListView list_view;
    private ManagementAdapter1 adapter;
    private int page = 1;
    /**
     * Data shared with ManagementAdapter1; the item callbacks and request replies edit it in
     * place.
     */
    private List<Managementbean1.MapBean.ListBean> list = new ArrayList<>();

    private void initView() {
        list_view = (XListView) view.findViewById(R.id.list_view);

        // Pull refresh and both load modes start off, so rows come from the loadMessage call in
        // onCreateView and from retries on the error view.
        list_view.setPullRefreshEnable(false);
        list_view.setPullLoadEnable(false);
        list_view.setAutoLoadEnable(false);
        list_view.setXListViewListener(this);
        list_view.setRefreshTime(getTime());
        adapter = new ManagementAdapter1(list, getActivity());

        adapter.setmItemOnClickListeners(new ManagementAdapter1.ItemOnClickListener() {
            @Override
            public void itemOnClickListener(View view, int position) {

                // An fstatus of 0 selects delete; an empty or any other value selects cancel.
                if (!TextUtils.isEmpty(list.get(position).getFstatus()) && Integer.parseInt(list.get(position).getFstatus()) == 0) {
                    detellSingn(position);
                } else {
                    cancelSingn(position);
                }

            }
        });

        commonShowView = new CommonShowView(getActivity(), list_view);
        commonShowView.showByType(CommonShowView.TYPE_LOADING);
        commonShowView.setOnClickLister(new CommonShowView.OnClickLister() {
            @Override
            public void setOnClickLister(View view) {
                loadMessage();
            }
        });
    }

    private void onLoad() {
        list_view.stopRefresh();
        list_view.stopLoadMore();
        list_view.setRefreshTime(getTime());
    }

    public void cancelSingn(final int position) {
        Map<String, String> params = new HashMap<>();
        // The entry is captured now so the reply updates that object even if the list changes
        // while the request runs.
        final Managementbean1.MapBean.ListBean item = list.get(position);
        params.put("signupid", item.getFsignupid());
        http(GConstants.URL + GConstants.MYSIGNUPCANCLE, params);

        new MyHttpUtils().url(GConstants.URL + GConstants.MYSIGNUPCANCLE).addParam(params).setJavaBean(BaseBean.class).onExecuteByPost(new CommCallback<BaseBean>() {
            @Override
            public void onFailed(String message) {
                onLoad();
            }

            @Override
            public void onSucess(BaseBean bean) {
                if (bean.getMap().getResult() == 1) {
                    // Marking the entry "0" makes the next tap on it route to detellSingn.
                    item.setFstatus("0");
                    adapter.notifyDataSetChanged();
                }
                onLoad();
            }
        });
    }

    public void detellSingn(final int position) {
        Map<String, String> params = new HashMap<>();
        // Captured up front so the reply removes this entry, not whatever sits at position by
        // then.
        final Managementbean1.MapBean.ListBean item = list.get(position);
        params.put("signupid", item.getFsignupid());
        http(GConstants.URL + GConstants.MYSIGNUPDELETE, params);

        new MyHttpUtils().url(GConstants.URL + GConstants.MYSIGNUPDELETE).addParam(params).setJavaBean(BaseBean.class).onExecuteByPost(new CommCallback<BaseBean>() {
            @Override
            public void onFailed(String message) {
                onLoad();
            }

            @Override
            public void onSucess(BaseBean bean) {
                if (bean.getMap().getResult() == 1) {
                    // Removing by object rather than index keeps the right row gone if positions
                    // shifted during the request; when the last entry goes, the empty state shows.
                    list.remove(item);
                    if (list.size() == 0) {
                        commonShowView.showByType(CommonShowView.TYPE_EMPTY);
                    }

                    adapter.notifyDataSetChanged();
                }

                onLoad();

            }
        });
    }
    //我的报名列表数据获取
    public void loadMessage() {
        Map<String, String> params = new HashMap<>();
        // Only userid is sent, with no page or page-size parameter.
        params.put("userid", SharedPrefsUtil.getUserId(getActivity()));
        http(GConstants.URL + GConstants.MYSIGNUPLIST, params);

        new MyHttpUtils().url(GConstants.URL + GConstants.MYSIGNUPLIST).addParam(params).setJavaBean(Managementbean1.class).onExecuteByPost(new CommCallback<Managementbean1>() {
            @Override
            public void onFailed(String message) {
                onLoad();
                commonShowView.showByType(CommonShowView.TYPE_ERROR);
            }

            @Override
            public void onSucess(Managementbean1 managementbean) {
                if (managementbean.getMap().getResult() == 1) {

                    // The list is replaced, not appended, and the adapter is attached here rather
                    // than in initView, so the ListView gets an adapter only once a reply
                    // succeeds.
                    list.clear();
                    list.addAll(managementbean.getMap().getList());
                    list_view.setAdapter(adapter);
                    adapter.notifyDataSetChanged();

                    //是否还有下一页
                    if (managementbean.getMap().getList().size() < GConstants.NUMBER) {
                        // A reply shorter than GConstants.NUMBER keeps auto load off; nothing in
                        // this class turns it back on.
                        list_view.setAutoLoadEnable(false);
                    }
                    //首页为空时显示提示，否则显示列表
                    if (managementbean.getMap().getList().size() > 0) {
                        // Rows present show the content; an empty reply shows the empty state
                        // while page is 1.
                        commonShowView.showByType(CommonShowView.TYPE_CONTENT);
                    } else if (page == 1) {

                        commonShowView.showByType(CommonShowView.TYPE_EMPTY);
                    }

                } else {
                    // A result other than 1 shows the error view, which retries on tap.
                    commonShowView.showByType(CommonShowView.TYPE_ERROR);
                }
                onLoad();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.message1_item, null);
        initView();
        loadMessage();
        return view;
    }

    @Override
    public void onLoadMore() {
        // Advances page and reloads, though loadMessage does not send page and replaces the whole
        // list.
        page++;
        loadMessage();
    }

    @Override
    public void onRefresh() {
        // Clears the list at once, before the new reply arrives.
        page = 1;
        list.clear();
        loadMessage();
    }
}
