/*
 * Shows the user's orders with a pair of actions per row: share a subtype 3 order or cancel any
 * other, and open the learning screen when fstatus is 2 or start payment otherwise. loadMessage
 * posts the stored user id and replaces the list shared with the adapter on success. It runs from
 * onStart, so the list reloads each time the fragment starts, including after returning from
 * SimplePayActivity. CommonShowView switches between the loading, content, empty and error states
 * and retries loadMessage on tap.
 */
package com.prilatia.qianke.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.prilatia.qianke.R;
import com.prilatia.qianke.adapter.ManagementAdapter2;
import com.prilatia.qianke.base.BaseFragment;
import com.prilatia.qianke.http.MyHttpUtils;
import com.prilatia.qianke.http.bean.CommCallback;
import com.prilatia.qianke.model.BaseBean;
import com.prilatia.qianke.model.Managementbean2;
import com.prilatia.qianke.ui.MyLearnActivity;
import com.prilatia.qianke.ui.SimplePayActivity;
import com.prilatia.qianke.utils.GConstants;
import com.prilatia.qianke.utils.JumpUtils;
import com.prilatia.qianke.utils.SharedPrefsUtil;
import com.prilatia.qianke.view.CommonShowView;
import com.prilatia.qianke.view.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ManagementFragment2 extends BaseFragment implements XListView.IXListViewListener {
    private View view;
    private XListView list_view;
    private ManagementAdapter2 adapter;
    private int page = 1;
    /**
     * Data shared with ManagementAdapter2; replies and cancellations edit it in place.
     */
    private List<Managementbean2.MapBean.ListBean> list = new ArrayList<>();
    /**
     * Order copy last built for SimplePayActivity, overwritten on each payment tap.
     */
    private Managementbean2.MapBean.ListBean bean;

    private void initView() {
        list_view = (XListView) view.findViewById(R.id.list_view);

        list_view.setPullRefreshEnable(false);
        list_view.setPullLoadEnable(false);
        list_view.setAutoLoadEnable(false);
        list_view.setXListViewListener(this);
        adapter = new ManagementAdapter2(list, getActivity());

        adapter.setmItemOnClickListeners(new ManagementAdapter2.ItemOnClickListener() {
            @Override
            public void itemOnClickListener(View view, int position) {
                // Subtype 3 orders are shared instead of cancelled; an empty or other subtype
                // cancels the order.
                if (!TextUtils.isEmpty(list.get(position).getFsubtype()) && Integer.parseInt(list.get(position).getFsubtype()) == 3) {
                    // A share URL is required; without one a toast with the first_buy string is
                    // shown.
                    if (!TextUtils.isEmpty(list.get(position).getFshareurl())) {
                        // Sharing uses the first order detail's name, store name and description
                        // with the order's share URL, and only when at least one detail exists;
                        // with none, the tap does nothing.
                        if (list.get(position).getCustorderdetaillist().size() > 0) {
                            share(list.get(position).getCustorderdetaillist().get(0).getFname(), list.get(position).getFshareurl(), list.get(position).getCustorderdetaillist().get(0).getFstorename(),
                                    list.get(position).getCustorderdetaillist().get(0).getFdesc());
                            mShareAction.open();
                        }

                    } else {
                        Toast.makeText(getActivity(), getResources().getString(R.string.first_buy), Toast.LENGTH_SHORT).show();
                    }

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
        adapter.setmItemOnClickListeners1(new ManagementAdapter2.ItemOnClickListener1() {
            @Override
            public void itemOnClickListener(View view, int position) {

                // fstatus 2 opens MyLearnActivity; an empty or any other status goes to payment.
                if (!TextUtils.isEmpty(list.get(position).getFstatus()) && Integer.parseInt(list.get(position).getFstatus()) == 2) {
                    JumpUtils.JumpActivity(getActivity(), MyLearnActivity.class);
                } else {
                    // Only the detail list, order code, order id, money and status are copied into
                    // a fresh bean, passed as a Serializable under JumpUtils.FIRSTTAG; other
                    // fields of the row are not sent.
                    bean = new Managementbean2.MapBean.ListBean();
                    bean.setCustorderdetaillist(list.get(position).getCustorderdetaillist());
                    bean.setFordercode(list.get(position).getFordercode());
                    bean.setForderid(list.get(position).getForderid());
                    bean.setFordermoney(list.get(position).getFordermoney());
                    bean.setFstatus(list.get(position).getFstatus());
                    Intent i = new Intent(getActivity(), SimplePayActivity.class);
                    Bundle b = new Bundle();
                    b.putSerializable(JumpUtils.FIRSTTAG, bean);
                    i.putExtras(b);
                    // Request code 1; onActivityResult only defers to the superclass, and the list
                    // is reloaded after payment by onStart.
                    startActivityForResult(i, 1);

                }

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Stops the list indicators after each reply; unlike the other list screens here it does not
     * update the refresh time.
     */
    private void onLoad() {
        list_view.stopRefresh();
        list_view.stopLoadMore();
    }
    //取消订单
    public void cancelSingn(final int position) {
        // The order is captured so the reply removes this object even if the list changed during
        // the request.
        final Managementbean2.MapBean.ListBean order = list.get(position);
        Map<String, String> params = new HashMap<>();
        params.put("orderid", list.get(position).getForderid());
        http(GConstants.URL + GConstants.MYORDERCANCLE, params);

        new MyHttpUtils().url(GConstants.URL + GConstants.MYORDERCANCLE).addParam(params).setJavaBean(BaseBean.class).onExecuteByPost(new CommCallback<BaseBean>() {
            @Override
            public void onFailed(String message) {
                onLoad();
            }

            @Override
            public void onSucess(BaseBean bean) {
                if (bean.getMap().getResult() == 1) {
                    // Removing by object keeps the right order gone if positions shifted; the
                    // empty state appears once the last order is cancelled.
                    list.remove(order);

                    adapter.notifyDataSetChanged();
                    if (list.size() == 0) {
                        commonShowView.showByType(CommonShowView.TYPE_EMPTY);
                    }

                }
                onLoad();
            }
        });
    }
    //订单列表获取
    public void loadMessage() {
        Map<String, String> params = new HashMap<>();
        // Only userid is sent, with no page parameter.
        params.put("userid", SharedPrefsUtil.getUserId(getActivity()));

        new MyHttpUtils().url(GConstants.URL + GConstants.MYORDERLIST).addParam(params).setJavaBean(Managementbean2.class).onExecuteByPost(new CommCallback<Managementbean2>() {
            @Override
            public void onFailed(String message) {
                onLoad();
                commonShowView.showByType(CommonShowView.TYPE_ERROR);

            }

            @Override
            public void onSucess(Managementbean2 managementbean) {
                if (managementbean.getMap().getResult() == 1) {
                    // The list is replaced, not appended, and the adapter is attached on each
                    // successful reply.
                    list.clear();
                    list.addAll(managementbean.getMap().getList());
                    list_view.setAdapter(adapter);
                    adapter.notifyDataSetChanged();

                    //是否还有下一页
                    if (managementbean.getMap().getList().size() < GConstants.NUMBER) {
                        // A reply shorter than GConstants.NUMBER keeps auto load off.
                        list_view.setAutoLoadEnable(false);
                    }
                    //首页为空时显示提示，否则显示列表
                    if (managementbean.getMap().getList().size() > 0) {
                        // Rows present make the list the content; an empty reply shows the empty
                        // state while page is 1.
                        commonShowView.setContextView(list_view);
                    } else if (page == 1) {
                        commonShowView.showByType(CommonShowView.TYPE_EMPTY);
                    }

                } else {
                    commonShowView.showByType(CommonShowView.TYPE_ERROR);
                }
                onLoad();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Unlike the sign-up list, no load starts here; onStart triggers it.
        view = inflater.inflate(R.layout.message1_item, null);
        initView();
        return view;
    }

    @Override
    public void onLoadMore() {
        // Advances page and reloads, though loadMessage does not send page.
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

    @Override
    public void onStart() {
        super.onStart();
        // Loading on every start keeps the list current after SimplePayActivity or MyLearnActivity
        // returns.
        loadMessage();
    }
}
