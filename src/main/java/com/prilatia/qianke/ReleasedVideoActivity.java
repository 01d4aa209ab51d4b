/*
 * Lets the signed-in user pick one of their courses and add a video to it. The video id arrives as
 * an intent extra in onCreate. onResume, pull-to-refresh and load-more all call loadMessage, which
 * posts the user id and current page and adds the results to the list shared with
 * CourseListAdapter. Tapping a row marks it as the selection and records its index in postion. The
 * release button then calls loadMessage1 to attach the video to that course; on success the
 * activity returns result code 1003 and closes.
 */
package com.prilatia.qianke;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilatia.qianke.adapter.CourseListAdapter;
import com.prilatia.qianke.base.BaseActivity;
import com.prilatia.qianke.http.MyHttpUtils;
import com.prilatia.qianke.http.bean.CommCallback;
import com.prilatia.qianke.model.BaseBean;
import com.prilatia.qianke.model.CourseListBean;
import com.prilatia.qianke.ui.CreateCourseActivity;
import com.prilatia.qianke.utils.GConstants;
import com.prilatia.qianke.utils.JumpUtils;
import com.prilatia.qianke.utils.SharedPrefsUtil;
import com.prilatia.qianke.view.CommonShowView;
import com.prilatia.qianke.view.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/*发布课程视频*/
public class ReleasedVideoActivity extends BaseActivity implements XListView.IXListViewListener, View.OnClickListener {
    private XListView list_view;
    private CourseListAdapter adapter;
    /**
     * One-based page index sent as in_pageindex. onResume and onRefresh reset it to 1, and
     * onLoadMore advances it before each request.
     */
    private int page = 1;
    /**
     * Backing list handed to the adapter once. It is changed in place and followed by
     * notifyDataSetChanged so the adapter keeps seeing the same instance.
     */
    private List<CourseListBean.MapBean.ListBean> list = new ArrayList<>();
    private TextView release;
    private String videoid;
    /**
     * -1 means no course is selected; any other value is an index into list. It is reset to -1
     * whenever page 1 replaces the list.
     */
    private int postion = -1;//选择到的列表项


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycollection);
        // Sent unchanged as fvideoid when the video is added to a course; it is null if the
        // launching intent has no such extra.
        videoid = getIntent().getStringExtra(JumpUtils.FIRSTTAG);
        initView();
    }

    private void initView() {
        ((ImageView) findViewById(R.id.goback)).setOnClickListener(this);
        TextView tv_title = (TextView) findViewById(R.id.title);
        tv_title.setText(getResources().getString(R.string.course_management));


        TextView tv_integral = (TextView) findViewById(R.id.upload);
        tv_integral.setOnClickListener(this);
        tv_integral.setVisibility(View.VISIBLE);
        tv_integral.setText(getResources().getString(R.string.news));
        list_view = (XListView) findViewById(R.id.list_view);
        list_view.setPullRefreshEnable(true);
        list_view.setPullLoadEnable(true);
        list_view.setAutoLoadEnable(true);
        list_view.setXListViewListener(this);
        list_view.setRefreshTime(getTime());

        adapter = new CourseListAdapter(list, ReleasedVideoActivity.this);
        list_view.setAdapter(adapter);

        list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Uses the row id as the list index, so the item whose index equals id gets isshow
                // 1 and every other item gets 0. For example, tapping id 2 in a five-item list
                // marks item 2, clears items 0, 1, 3 and 4, and sets postion to 2.
                for (int i = 0; i < list.size(); i++) {
                    if (id == i) {
                        list.get(i).setIsshow(1);
                        postion = i;
                    } else {
                        list.get(i).setIsshow(0);
                    }
                    Log.e("yongyiboolean", list.get((int) id).isshow() + "");
                }
                adapter.notifyDataSetChanged();
            }
        });

        // Starts in the loading state; loadMessage later switches it to the list, the empty view
        // or the error view.
        commonShowView = new CommonShowView(this, list_view);
        commonShowView.showByType(CommonShowView.TYPE_LOADING);
        release = (TextView) findViewById(R.id.release);
        release.setOnClickListener(this);


    }


    /**
     * Called after responses to end whichever pull-refresh or load-more animation started the
     * request and to update the shown refresh time.
     */
    private void onLoad() {
        list_view.stopRefresh();
        list_view.stopLoadMore();
        list_view.setRefreshTime(getTime());
    }


    /**
     * 用户加载课程列表
     */
    public void loadMessage() {

        HashMap params = new HashMap();
        params.put("fuserid", SharedPrefsUtil.getUserId(this));
        params.put("fname", "");
        params.put("in_pageindex", String.valueOf(page));
        params.put("in_pagesize", String.valueOf(GConstants.NUMBER));

        // Hands the same URL and parameters to the base class's http helper before posting through
        // MyHttpUtils.
        http(GConstants.URL + GConstants.COURSERESOURCESLIST, params);
        new MyHttpUtils()
                .url(GConstants.URL + GConstants.COURSERESOURCESLIST)
                .addParam(params)
                .setJavaBean(CourseListBean.class)
                .onExecuteByPost(new CommCallback<CourseListBean>() {
                    @Override
                    public void onFailed(String err) {
                        showToast(getResources().getString(R.string.data_failure));

                        onLoad();
                        commonShowView.showByType(CommonShowView.TYPE_ERROR);
                    }

                    @Override
                    public void onSucess(CourseListBean data) {
                        if (data.getMap().getResult() == 1) {

                            // Only the first page replaces the list and clears the selection;
                            // later pages are appended. With a page size of 10, page 3 adds items
                            // 21 to 30 after the twenty already shown.
                            if (page == 1) {
                                list.clear();
                                postion = -1;
                            }
                            list.addAll(data.getMap().getList());
                            adapter.notifyDataSetChanged();
                            // A page shorter than GConstants.NUMBER is taken as the last page, so
                            // pulling and auto-loading more are turned off. A full page turns
                            // them back on.
                            if (data.getMap().getList().size() < GConstants.NUMBER) {
                                list_view.setPullLoadEnable(false);
                                list_view.setAutoLoadEnable(false);
                            } else {
                                list_view.setPullLoadEnable(true);
                                list_view.setAutoLoadEnable(true);
                            }

                            // An empty list shows the empty state instead of the list.
                            if (list.size() > 0) {
                                commonShowView.setContextView(list_view);
                            } else {
                                commonShowView.showByType(CommonShowView.TYPE_EMPTY);
                            }


                        } else {
                            // Any result other than 1 shows the server's message and switches to
                            // the error view, even when earlier pages are already loaded.
                            showToast(data.getMap().getMsg());
                            commonShowView.showByType(CommonShowView.TYPE_ERROR);
                        }


                        onLoad();

                    }
                });
    }


    /**
     * 将视频添加到所选课程
     */
    public void loadMessage1() {

        HashMap params = new HashMap();
        params.put("fuserid", SharedPrefsUtil.getUserId(this));
        // Reads the selected course's id and catalog id, so postion must index an existing item.
        // onClick only calls this method when postion is not -1.
        params.put("fresourcesid", list.get(postion).getFid());
        params.put("fcatalogid", list.get(postion).getCatalogid());
        params.put("fvideoid", videoid);

        http(GConstants.URL + GConstants.COURSERESOURCESADDVIDEO, params);
        new MyHttpUtils()
                .url(GConstants.URL + GConstants.COURSERESOURCESADDVIDEO)
                .addParam(params)
                .setJavaBean(BaseBean.class)
                .onExecuteByPost(new CommCallback<BaseBean>() {
                    @Override
                    public void onFailed(String err) {
                        showToast(getResources().getString(R.string.data_failure));

                    }

                    @Override
                    public void onSucess(BaseBean data) {
                        if (data.getMap().getResult() == 1) {

                            // Result code 1003 tells the calling screen the video was added before
                            // this screen closes. A non-1 result keeps the screen open and only
                            // shows the message.
                            setResult(1003);
                            finish();

                        } else {
                            showToast(data.getMap().getMsg());
                        }

                        onLoad();
                    }
                });
    }

    @Override
    public void onRefresh() {
        // Clears the list and the selection at once, so no stale row can be released while page 1
        // reloads.
        list.clear();
        postion = -1;
        adapter.notifyDataSetChanged();
        page = 1;
        loadMessage();
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request is sent, and a failed load-more leaves it
        // advanced.
        page++;
        loadMessage();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page 1 each time the screen returns to the foreground, such as after
        // CreateCourseActivity closes, so a newly created course shows up.
        page = 1;
        loadMessage();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.goback://返回

                finish();
                break;
            case R.id.release://发布视频

                // Without a selection only a toast appears and no request is sent.
                if(postion!=-1){
                    loadMessage1();
                }else{
                    showToast(getResources().getString(R.string.change_videotype));
                }
                break;

            case R.id.upload://新建课程

                // Opens CreateCourseActivity with an empty extra; the new course appears through
                // the onResume reload when the user comes back.
                JumpUtils.JumpActivity(ReleasedVideoActivity.this, CreateCourseActivity.class, "");
                break;

        }
    }
}
