/*
 * Lists the user's videos from VIDEORESOURCESLIST with fpubstatus 1, one page at a time, in a
 * pull-to-refresh XListView. onResume, onRefresh, onLoadMore and the retry click all call
 * loadMessage. Its reply replaces list on page 1 and is appended otherwise, and the reply's length
 * decides whether more pages can load. Tapping a row opens its fbaiduurl as video/mp4. The
 * adapter's delete callback opens a confirmation dialog, and its confirm button calls deleteVideo,
 * which drops the row once the server returns result 1.
 */
package com.prilatia.qianke.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilatia.qianke.R;
import com.prilatia.qianke.adapter.MyVideoAdapter1;
import com.prilatia.qianke.base.BaseFragment;
import com.prilatia.qianke.http.MyHttpUtils;
import com.prilatia.qianke.http.bean.CommCallback;
import com.prilatia.qianke.model.BaseBean;
import com.prilatia.qianke.model.MyVideoBean2;
import com.prilatia.qianke.utils.GConstants;
import com.prilatia.qianke.utils.SharedPrefsUtil;
import com.prilatia.qianke.view.CommonShowView;
import com.prilatia.qianke.view.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的视频
 */
public class MyVideoFragment1 extends BaseFragment implements XListView.IXListViewListener {
    private View view;
    private XListView list_view;
    /**
     * 1-based page index sent as in_pageindex; onResume and onRefresh set it to 1, onLoadMore
     * raises it.
     */
    private int page = 1;
    private List<MyVideoBean2.MapBean.ListBean> list;
    private MyVideoAdapter1 adapter;

    public MyVideoFragment1() {
        list = new ArrayList<>();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.message1_item, null);
        initView();
        return view;
    }

    private void initView() {
        list_view = view.findViewById(R.id.list_view);
        list_view.setPullRefreshEnable(true);
        list_view.setPullLoadEnable(true);
        list_view.setAutoLoadEnable(true);
        list_view.setXListViewListener(this);
        list_view.setRefreshTime(getTime());

        // Starts in the loading state; the loadMessage callbacks switch it to error, empty or
        // content, and its click handler sends the request again.
        commonShowView = new CommonShowView(getActivity(), list_view);
        commonShowView.showByType(CommonShowView.TYPE_LOADING);
        commonShowView.setOnClickLister(new CommonShowView.OnClickLister() {
            @Override
            public void setOnClickLister(View view) {
                loadMessage();
            }
        });

        adapter = new MyVideoAdapter1(list, getActivity());
        list_view.setAdapter(adapter);
        // The adapter reports a row position, which becomes the post index that showDeleteCourse
        // hands on to deleteVideo.
        adapter.setOnDetaliCourseLister(new MyVideoAdapter1.OnDetaliCourseLister() {
            @Override
            public void setOnDetaliCourseLister(int i) {
                showDeleteCourse(i);
            }
        });
        list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                                    // The row id is cast to int and used as the index into list,
                                    // and the URL goes out as an ACTION_VIEW intent typed
                                    // video/mp4.
                                    Intent intent = new Intent("android.intent.action.VIEW");
                                    Uri content_url = Uri
                                            .parse(list.get((int)id).getFbaiduurl());
                                    intent.setDataAndType(content_url, "video/mp4");
                                    startActivity(intent);
            }
        });
    }

    @Override
    public void onLoadMore() {
        // Raised before the call so loadMessage requests the next page.
        page++;
        loadMessage();
    }

    @Override
    public void onRefresh() {
        page = 1;
        // The list is emptied and redrawn before the request, so the old rows disappear while page
        // 1 loads.
        list.clear();
        adapter.notifyDataSetChanged();
        loadMessage();
    }

    private void onLoad() {
        list_view.stopRefresh();
        list_view.stopLoadMore();
        list_view.setRefreshTime(getTime());
    }


    public void loadMessage() {
        Map<String, String> map = new HashMap<>();
        map.put("fuserid", SharedPrefsUtil.getUserId(getActivity()));
        map.put("fname", "");
        // The request matches the one in MyVideoFragment2 except for fpubstatus, which is 1 here
        // and 0 there; fname is always sent empty.
        map.put("in_pageindex", page + "");
        map.put("fpubstatus", 1 + "");
        map.put("in_pagesize", GConstants.NUMBER + "");
        http(GConstants.URL + GConstants.VIDEORESOURCESLIST, map);
        MyHttpUtils myHttpUtils = new MyHttpUtils();
        myHttpUtils.url(GConstants.URL + GConstants.VIDEORESOURCESLIST).addParam(map).setJavaBean(MyVideoBean2.class).onExecuteByPost(new CommCallback<MyVideoBean2>() {
            @Override
            public void onFailed(String errorMsg) {
                commonShowView.showByType(CommonShowView.TYPE_ERROR);
                onLoad();
            }

            @Override
            public void onSucess(MyVideoBean2 bean) {
                if (bean.getMap().getResult() == 1) {
                    // Page 1 replaces the list; later pages are appended to it.
                    if (page == 1) {
                        // onResume resets page without emptying list, so without this clear every
                        // return to the screen would append a second copy of page 1.
                        list.clear();
                    }
                    list.addAll(bean.getMap().getList());
                    adapter.notifyDataSetChanged();
                    // A full page of NUMBER rows keeps pull and auto load on, and any shorter
                    // reply marks the last page and turns both off. Because a full page turns them
                    // back on, a later reload undoes an earlier short page.
                    if (bean.getMap().getList().size() < GConstants.NUMBER) {
                        list_view.setPullLoadEnable(false);
                        list_view.setAutoLoadEnable(false);
                    } else {
                        list_view.setPullLoadEnable(true);
                        list_view.setAutoLoadEnable(true);
                    }
                    // An empty first page shows the empty view; an empty later page leaves the
                    // rows already on screen.
                    if (bean.getMap().getList().size()<=0) {
                        if(page==1)
                            commonShowView.showByType(CommonShowView.TYPE_EMPTY);
                    }else{
                        commonShowView.showByType(CommonShowView.TYPE_CONTENT);
                    }
                }else{
                    commonShowView.showByType(CommonShowView.TYPE_ERROR);
                }
                // Runs after both the success and error branches, as onFailed does, so the refresh
                // or load-more spinner always stops.
                onLoad();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume so the list is current after returning from another screen. page
        // is reset, so the list is fetched again from page 1.
        page = 1;
        loadMessage();
    }

    /**
     * post is the row index captured when the dialog opened. The row is read before the request,
     * and that same row is removed on success. A failed request leaves the list untouched.
     */
    public void deleteVideo(int post) {
        // The fid of this row is what the server deletes, and the same object is what the callback
        // removes from list.
        final MyVideoBean2.MapBean.ListBean item = list.get(post);
        Map<String, String> map = new HashMap<>();
        map.put("fuserid", SharedPrefsUtil.getUserId(getActivity()));
        map.put("fvideoid", item.getFid());
        http(GConstants.URL + GConstants.VIDEORESOURCESDEL, map);
        MyHttpUtils myHttpUtils = new MyHttpUtils();
        myHttpUtils.url(GConstants.URL + GConstants.VIDEORESOURCESDEL).addParam(map).setJavaBean(BaseBean.class).onExecuteByPost(new CommCallback<BaseBean>() {
            @Override
            public void onFailed(String errorMsg) {


            }

            @Override
            public void onSucess(BaseBean bean) {
                if (bean.getMap().getResult() == 1) {
                    list.remove(item);
                    // Removing the last row swaps the list for the empty view, the same state an
                    // empty first page gives.
                    if(list.size()==0){
                        commonShowView.showByType(CommonShowView.TYPE_EMPTY);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }
    // 删除视频 dialog
    public void showDeleteCourse(final int post) {
        // 创建自定义样式dialog
        final Dialog dialog = new Dialog(getActivity(), R.style.DialogTheme);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View v = inflater.inflate(R.layout.dialog, null); // 得到加载view
        dialog.setContentView(v);// 设置布局
        // 获取dialog所在的窗体
        Window dialogWindow = dialog.getWindow();
        // 获得屏幕的大小
        Display display = getActivity().getWindowManager()
                .getDefaultDisplay();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // For example, on a 1080×1920 display the dialog gets 864 wide and 384 high, with any
        // fraction dropped by the int cast.
        p.height = (int) (display.getHeight() * 0.2); // 高度设置为屏幕的0.2
        p.width = (int) (display.getWidth() * 0.8); // 宽度设置为屏幕的0.8
        dialogWindow.setAttributes(p);
        dialog.show();

        TextView cance = (TextView) v
                .findViewById(R.id.cancel);
        TextView sure = (TextView) v
                .findViewById(R.id.sure);
        TextView content = v
                .findViewById(R.id.content);
        // Only the message text is set here; the cancel and confirm views come from the shared
        // dialog layout.
        content.setText(getResources().getString(R.string.isdeletevideo));
        cance.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();

            }
        });
        // The dialog closes at once, but the row leaves the list only when the server later
        // confirms the delete.
        sure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
                deleteVideo(post);

            }
        });
    }

}
