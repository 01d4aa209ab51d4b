/*
 * Builds the app's home "featured" page. It inflates a pull-to-refresh scroll container and a
 * content layout once, then wires seven sections: a banner, a teacher row, an interaction row, an
 * other-courses grid with a change button, a topic row, and an expandable list of courses grouped
 * by type. Each section is backed by a list field, and the click handlers read that list by
 * position. Data comes from the POST in loadmessage, and checkData clears every list, refills it
 * from the response, rebinds the widgets and ends the refresh. The static remarkBean keeps the
 * last successful response, which is shown instead when no network is available. Widgets are
 * created in onCreateView, and checkData dereferences them, so it must not run before that;
 * isCreateView guards the visibility callback for this reason.
 */
package com.prilatia.qianke.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilatia.qianke.APP;
import com.prilatia.qianke.R;
import com.prilatia.qianke.adapter.FirstCourseAdapter;
import com.prilatia.qianke.adapter.InteractionAdapter;
import com.prilatia.qianke.adapter.OtherRecyclerviewAdapter;
import com.prilatia.qianke.adapter.ProjectAdapter;
import com.prilatia.qianke.adapter.TeacherAdapter;
import com.prilatia.qianke.banner.GlideImageLoader;
import com.prilatia.qianke.base.BaseFragment;
import com.prilatia.qianke.http.MyHttpUtils;
import com.prilatia.qianke.http.bean.CommCallback;
import com.prilatia.qianke.model.ChangeBean;
import com.prilatia.qianke.model.FirstFragmentButtom;
import com.prilatia.qianke.model.SelectBean;
import com.prilatia.qianke.ui.FollowListActivity;
import com.prilatia.qianke.ui.InstitutionalDetailsActivity;
import com.prilatia.qianke.ui.MoreActivity;
import com.prilatia.qianke.ui.SpecialActivity;
import com.prilatia.qianke.ui.TELFActivity;
import com.prilatia.qianke.ui.TeacherCenterActivity;
import com.prilatia.qianke.ui.VideoDetailsActivity1;
import com.prilatia.qianke.utils.GConstants;
import com.prilatia.qianke.utils.JumpUtils;
import com.prilatia.qianke.utils.SharedPrefsUtil;
import com.prilatia.qianke.utils.Utils;
import com.prilatia.qianke.view.CustomExpandableListView;
import com.prilatia.qianke.view.MyGridView;
import com.prilatia.qianke.view.MyHorizontalScrollView;
import com.prilatia.qianke.view.XScrollView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 精选页面的Fragment
 */
public class SelectFragment extends BaseFragment implements View.OnClickListener, XScrollView.IXScrollViewListener {
    /**
     * Assigned from getActivity in onCreateView just before initView, because every adapter
     * constructor in the init methods receives it.
     */
    private Context context;
    /**
     * view is the outer scroll layout and indexview is the page content installed inside it; a
     * non-null view makes onCreateView return the existing hierarchy instead of inflating again.
     */
    View view;
    View indexview;
    private MyGridView itemLRecyclerview;// 其他课程
    private Banner banner;// 广告条
    private MyHorizontalScrollView horizontalListView;// 名师讲堂
    private TeacherAdapter teacherAdapter;
    private OtherRecyclerviewAdapter otherRecyclerviewAdapter;
    private LinearLayout changer;
    /**
     * Holds at most one response after checkData, which clears it before adding; getBannerImage
     * reads element 0.
     */
    private List<SelectBean> bean = new ArrayList<>();
    /**
     * Filled in step with bannerlistid by getBannerImage, so index i here is the image of entry i
     * there, and a banner click position selects the matching entry.
     */
    private List<String> bannerlist = new ArrayList<>();// banner图片
    private List<SelectBean.MapBean.ListBean> bannerlistid = new ArrayList<>();// banner
    private List<SelectBean.MapBean.List1Bean> teacherList = new ArrayList<>();
    private List<SelectBean.MapBean.List3Bean> projectList = new ArrayList<>();
    private List<SelectBean.MapBean.List6Bean> interactionList = new ArrayList<>();
    private List<SelectBean.MapBean.List2Bean> otherList = new ArrayList<>();// 其他课程
    private ProjectAdapter projectAdapter;
    private MyHorizontalScrollView horizontalListView1;
    /**
     * Handed to FirstCourseAdapter at construction; the field is only cleared and refilled, never
     * reassigned, and the child click handler indexes it by group and child position.
     */
    private List<FirstFragmentButtom> bottom = new ArrayList<>();// 存放按分类分组的课程数据
    private FirstCourseAdapter firstcourseadapter;// 课程适配器
    private CustomExpandableListView expandableLister;
    private XScrollView myscrollview;
    private RelativeLayout interactionlin;
    private MyHorizontalScrollView horizontalListViewinteraction;// 同步互动
    private InteractionAdapter interactionAdapter;// 同步互动适配器
    /**
     * Set to true at the end of onCreateView so setUserVisibleHint does not touch widgets that do
     * not exist yet.
     */
    private boolean isCreateView = false;// 判断Fragment是否已经初始化完成
    /**
     * Static, so it outlives a single fragment instance; it stays null until the first result-1
     * response, and checkData(null) then only scrolls and ends the refresh.
     */
    private static SelectBean remarkBean;
    /**
     * Cleared inside the posted runnable, so the scroll to top is requested only until that
     * runnable first runs.
     */
    private boolean isfirst = true;

    /**
     * 初始化分组课程列表
     */
    private void initBottom() {
        expandableLister = (CustomExpandableListView) indexview.findViewById(R.id.expandablelistview);
        firstcourseadapter = new FirstCourseAdapter(bottom);
        expandableLister.setAdapter(firstcourseadapter);
        // Group clicks are consumed by returning true, so tapping a header cannot collapse a group
        // that checkData has expanded.
        expandableLister.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
        expandableLister.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // groupPosition picks the type group in bottom and childPosition picks the course
                // in that group's item list, whose fid is passed on.
                JumpUtils.JumpActivity(getActivity(), VideoDetailsActivity1.class, bottom.get(groupPosition).getList().get(childPosition).getFid(), 1);
                return true;
            }
        });
        firstcourseadapter.setOnGroupMoreLister(new FirstCourseAdapter.OnGroupMoreLister() {
            @Override
            public void setOnGroupLister(int postion) {
                // The group's "more" link passes the type name and type id that changList stored
                // on that group.
                JumpUtils.JumpActivity(getActivity(), MoreActivity.class, bottom.get(postion).getFtypename(), bottom.get(postion).getFtypeid());
            }
        });
    }

    /**
     * 其他课程初始化
     */
    private void initOtherdata() {
        itemLRecyclerview = (MyGridView) indexview.findViewById(R.id.otherrecyclerview);
        changer = (LinearLayout) indexview.findViewById(R.id.change);
        // The change button is handled in onClick, which calls changedata to swap the grid
        // contents.
        changer.setOnClickListener(this);
        otherRecyclerviewAdapter = new OtherRecyclerviewAdapter(otherList, context);
        itemLRecyclerview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes otherList directly, which is the same list the grid adapter was
                // built from.
                JumpUtils.JumpActivity(getActivity(), VideoDetailsActivity1.class, otherList.get(position).getFid(), 1);
            }
        });
        itemLRecyclerview.setAdapter(otherRecyclerviewAdapter);
    }

    private void initView() {
        // The scroll view allows pull-to-refresh only; load-more and auto-load are off, so
        // onRefresh is the sole callback that does work.
        myscrollview = (XScrollView) view.findViewById(R.id.myscrollview);
        myscrollview.setPullRefreshEnable(true);
        myscrollview.setPullLoadEnable(false);
        myscrollview.setAutoLoadEnable(false);
        myscrollview.setIXScrollViewListener(this);
        myscrollview.setRefreshTime(getTime());
        // The section initializers look up widgets inside indexview, so they run before indexview
        // is handed to the scroll view.
        initBanner();
        initteacherView();
        initinteractionView();
        initOtherdata();
        initprojectView();
        initBottom();
        myscrollview.setContentView(indexview);
        // Looked up through view rather than indexview, after setContentView has placed indexview
        // into the scroll view.
        interactionlin = (RelativeLayout) view.findViewById(R.id.interactionlin);
    }

    /**
     * 同步互动
     */
    private void initinteractionView() {
        horizontalListViewinteraction = (MyHorizontalScrollView) indexview.findViewById(R.id.interactionListView);
        interactionAdapter = new InteractionAdapter(interactionList, context);
        horizontalListViewinteraction.setOnItemClickListener(new MyHorizontalScrollView.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Returns early on an empty list, so a click on a row that has been cleared does
                // nothing.
                if (interactionList.size() <= 0)
                    return;
                Intent intent = new Intent(getActivity(), InstitutionalDetailsActivity.class);
                intent.putExtra(JumpUtils.FIRSTTAG, interactionList.get(position).getFvirtualorg());
                // Request code 404 is the one onActivityResult checks; a result code of 405 from
                // the started screen reloads the page.
                startActivityForResult(intent, 404);
            }
        });
        TextView interactionmore = (TextView) indexview.findViewById(R.id.interactionmore);
        interactionmore.setOnClickListener(this);
    }

    /**
     * 专题
     */
    private void initprojectView() {
        horizontalListView1 = (MyHorizontalScrollView) indexview.findViewById(R.id.projecttitleListView);
        projectAdapter = new ProjectAdapter(projectList, context);
        horizontalListView1.setOnItemClickListener(new MyHorizontalScrollView.OnItemClickListener() {

            @Override
            public void onClick(View view, int position) {
                // The topic's ftype is parsed as an int and passed along, so it must be a numeric
                // string or parseInt throws NumberFormatException.
                JumpUtils.JumpActivity(getActivity(), TELFActivity.class, projectList.get(position).getFid(), Integer.parseInt(projectList.get(position).getFtype()));
            }
        });
        TextView more = (TextView) indexview.findViewById(R.id.projectmore);
        more.setOnClickListener(this);
    }

    /**
     * 名师讲堂
     */
    private void initteacherView() {
        horizontalListView = (MyHorizontalScrollView) indexview.findViewById(R.id.horizontalListView);
        teacherAdapter = new TeacherAdapter(teacherList, context);
        horizontalListView.setOnItemClickListener(new MyHorizontalScrollView.OnItemClickListener() {

            @Override
            public void onClick(View view, int position) {
                // Opens the teacher page with the fid of the teacher at the clicked position.
                JumpUtils.JumpActivity(getActivity(), TeacherCenterActivity.class, teacherList.get(position).getFid());
            }
        });
        TextView more = (TextView) indexview.findViewById(R.id.teachermore);
        more.setOnClickListener(this);
    }

    /**
     * Ends both the refresh and load-more states and updates the shown refresh time; called after
     * every checkData and on a failed load so the pull spinner always stops.
     */
    private void onLoad() {
        myscrollview.stopRefresh();
        myscrollview.stopLoadMore();
        myscrollview.setRefreshTime(getTime());
    }

    /**
     * Groups the flat course list by ftypeid, keeping the order in which each id first appears,
     * and appends one group per id to bottom. For items with type ids A, B, A, the groups are A
     * with items 0 and 2 and B with item 1. It does not clear bottom, so the caller must;
     * checkData clears it first.
     */
    public void changList(List<SelectBean.MapBean.List4Bean> list) {
        List<String> idlist = new ArrayList<>();
        List<String> namelist = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            // Only the first item with a given id adds it, so the group name comes from the first
            // item of that type.
            if (!idlist.contains(list.get(i).getFtypeid())) {
                idlist.add(list.get(i).getFtypeid());
                namelist.add(list.get(i).getFtypename());
            }
        }
        for (int i = 0; i < idlist.size(); i++) {
            FirstFragmentButtom firstFragmentButtom = new FirstFragmentButtom();
            firstFragmentButtom.setFtypeid(idlist.get(i));
            firstFragmentButtom.setFtypename(namelist.get(i));
            List<FirstFragmentButtom.FirstFragmentButtomItem> list1 = new ArrayList<>();
            for (int j = 0; j < list.size(); j++) {
                // Second pass: every item whose trimmed type id equals the group's trimmed id is
                // copied field by field into a group item.
                if (idlist.get(i).trim().equals(list.get(j).getFtypeid().trim())) {
                    FirstFragmentButtom.FirstFragmentButtomItem firstFragmentButtomItem = new FirstFragmentButtom.FirstFragmentButtomItem();
                    firstFragmentButtomItem.setFname(list.get(j).getFname());
                    firstFragmentButtomItem.setFcusttotal(list.get(j).getFcusttotal());
                    firstFragmentButtomItem.setFid(list.get(j).getFid());
                    firstFragmentButtomItem.setFlearningobj(list.get(j).getFlearningobj());
                    firstFragmentButtomItem.setFmoney(list.get(j).getFmoney());
                    firstFragmentButtomItem.setFstorename(list.get(j).getFstorename());
                    firstFragmentButtomItem.setFlessionnum(list.get(j).getFlessionnum());
                    firstFragmentButtomItem.setMark(list.get(j).getMark());
                    list1.add(firstFragmentButtomItem);
                }
            }
            firstFragmentButtom.setList(list1);
            bottom.add(firstFragmentButtom);
        }
    }

    /**
     * 其他课程数据更换
     */
    public void changedata() {
        // The progress dialog opened here is dismissed in both the failure and success callbacks.
        showProgress(getActivity());
        HashMap map = new HashMap<>();
        map.put("userid", SharedPrefsUtil.getUserId(context));
        http(GConstants.URL + GConstants.INDEXCOURSEOTHERLIST, map);
        new MyHttpUtils()
                .url(GConstants.URL + GConstants.INDEXCOURSEOTHERLIST)
                .addParam(map)
                .setJavaBean(ChangeBean.class)
                .onExecuteByPost(new CommCallback<ChangeBean>() {

                    @Override
                    public void onFailed(String error) {
                        dissProgress();
                    }

                    @Override
                    public void onSucess(ChangeBean bean) {
                        // Only a result of 1 replaces the grid; any other result keeps the current
                        // courses.
                        if (bean.getMap().getResult() == 1) {
                            otherList.clear();
                            for (int i = 0; i < bean.getMap().getList().size(); i++) {
                                // Each ChangeBean item is converted to the List2Bean type that
                                // otherList holds, copying fid, name, store name and learning
                                // object, so the adapter and click handler keep working on one
                                // type.
                                SelectBean.MapBean.List2Bean list2Bean = new SelectBean.MapBean.List2Bean();
                                list2Bean.setFid(bean.getMap().getList().get(i).getFid());
                                list2Bean.setFname(bean.getMap().getList().get(i).getFname());
                                list2Bean.setFstorename(bean.getMap().getList().get(i).getFstorename());
                                list2Bean.setFlearningobj(bean.getMap().getList().get(i).getFlearningobj());
                                otherList.add(list2Bean);
                            }
                            otherRecyclerviewAdapter.notifyDataSetChanged();
                        }
                        // Dismissed whether or not the result was 1.
                        dissProgress();
                    }

                });

    }
    /**
     * 初始化精选页面的数据
     *
     * @param bean
     */
    public void checkData(SelectBean bean) {
        // A null bean, for example an empty cache while offline, skips the refill, but the scroll
        // and onLoad below still run.
        if (bean != null) {
            // A result other than 1 leaves the current page content untouched.
            if (bean.getMap().getResult() == 1) {
                // Every list is cleared before refilling so that repeated loads replace the
                // content instead of appending to it.
                bannerlistid.clear();
                teacherList.clear();
                otherList.clear();
                projectList.clear();
                bottom.clear();
                bannerlist.clear();
                interactionList.clear();
                // Only the latest response is kept, and getBannerImage reads it.
                this.bean.clear();
                this.bean.add(bean);
                // Must follow the update of this.bean, because getBannerImage reads element 0 of
                // that list.
                getBannerImage();
                // The banner is restarted with the new image list each time data arrives.
                banner.setImages(bannerlist).setImageLoader(new GlideImageLoader()).start();
                teacherList.addAll(bean.getMap().getList1());
                // initDatas takes the adapter together with the item count, so it is called again
                // after each refill.
                horizontalListView.initDatas(teacherAdapter, teacherList.size());
                otherList.addAll(bean.getMap().getList2());
                otherRecyclerviewAdapter.notifyDataSetChanged();
                // The interaction section is only rebound when there is data and is hidden
                // entirely when its list is empty.
                if (bean.getMap().getList3().size() > 0) {
                    projectList.addAll(bean.getMap().getList3());
                }
                horizontalListView1.initDatas(projectAdapter, projectList.size());
                if (bean.getMap().getList6().size() > 0) {
                    interactionList.addAll(bean.getMap().getList6());
                    horizontalListViewinteraction.initDatas(interactionAdapter, interactionList.size());
                    interactionlin.setVisibility(View.VISIBLE);
                } else {
                    interactionlin.setVisibility(View.GONE);
                }
                // Runs after bottom was cleared above, because changList only appends.
                changList(bean.getMap().getList4());
                /**
                 * 遍历总的分组
                 */
                for (int i = 0; i < firstcourseadapter.getGroupCount(); i++) {
                    /**
                     * 展开某个分组   这里强制展开，取消响应展开动画
                     */
                    expandableLister.expandGroup(i);
                }
                // 更新扩展章节视图
                firstcourseadapter.notifyDataSetChanged();
            }
        }
        if (isfirst) {
            // Posted so the scroll to top runs on the view's message queue after the new content
            // has been laid out.
            myscrollview.post(new Runnable() {
                @Override
                public void run() {
                    isfirst = false;
                    myscrollview.fullScroll(View.FOCUS_UP);
                }
            });

        }
        // Always called, including for null or failed data, so the refresh indicator never stays
        // visible.
        onLoad();
    }

    /**
     * 获取轮播图图片和数据
     */
    public void getBannerImage() {
        // Appends without clearing, so callers must clear bannerlist and bannerlistid first; both
        // lists grow in step, one entry per banner item.
        if (bean.size() > 0) {
            for (int i = 0; i < bean.get(0).getMap().getList().size(); i++) {
                bannerlist.add(bean.get(0).getMap().getList().get(i).getFstorename());
                bannerlistid.add(bean.get(0).getMap().getList().get(i));
            }
        }
    }

    /**
     * 轮播图初始化
     */
    public void initBanner() {
        banner = (Banner) indexview.findViewById(R.id.banners);
        //设置点击事件
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // ftype "0" opens the course with 2 as the last argument, "1" opens it with 1, and
                // "2" opens TELFActivity with type 2. An empty or other numeric ftype does
                // nothing, and a non-numeric one makes parseInt throw.
                if (!TextUtils.isEmpty(bannerlistid.get(position).getFtype()) && Integer.parseInt(bannerlistid.get(position).getFtype()) == 0) {
                    JumpUtils.JumpActivity(getActivity(), VideoDetailsActivity1.class, bannerlistid.get(position).getFcourseid(), 2);
                } else if (!TextUtils.isEmpty(bannerlistid.get(position).getFtype()) && Integer.parseInt(bannerlistid.get(position).getFtype()) == 1) {
                    JumpUtils.JumpActivity(getActivity(), VideoDetailsActivity1.class, bannerlistid.get(position).getFcourseid(), 1);
                } else if (!TextUtils.isEmpty(bannerlistid.get(position).getFtype()) && Integer.parseInt(bannerlistid.get(position).getFtype()) == 2) {
                    JumpUtils.JumpActivity(getActivity(), TELFActivity.class, bannerlistid.get(position).getFcourseid(), Integer.parseInt(bannerlistid.get(position).getFtype()));
                }
            }
        });
        //通过反射技术，设置Banner中indicator的样式
        try {
            // Sets the banner's declared indicator fields to the app's drawables by reflection. It
            // runs during initView, before checkData first calls start. If the class or fields
            // cannot be found or set, the exception is only printed and the default indicator
            // remains.
            Class<?> mBannerClass = Class.forName("com.youth.banner.Banner");
            Field mIndicatorSelectedResId = mBannerClass
                    .getDeclaredField("mIndicatorSelectedResId");
            Field mIndicatorUnselectedResId = mBannerClass
                    .getDeclaredField("mIndicatorUnselectedResId");
            mIndicatorSelectedResId.setAccessible(true);
            mIndicatorUnselectedResId.setAccessible(true);
            mIndicatorSelectedResId.set(banner, R.drawable.bannerselect);
            mIndicatorUnselectedResId.set(banner, R.drawable.bannernoselect);
            mIndicatorSelectedResId.setAccessible(false);
            mIndicatorUnselectedResId.setAccessible(false);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载精选页面数据
     */
    public void loadmessage() {
        HashMap map = new HashMap<>();
        map.put("fuserid", SharedPrefsUtil.getUserId(context));
        // The language falls back to "0" when no system language has been saved.
        map.put("flang", SharedPrefsUtil.getData(APP.getApplication(), GConstants.SYSTEMLANGUAGE, "0"));
        http(GConstants.URL + GConstants.INDEXPAGEAPPNEW, map);
        new MyHttpUtils()
                .url(GConstants.URL + GConstants.INDEXPAGEAPPNEW)
                .addParam(map)
                .setJavaBean(SelectBean.class)
                .onExecuteByPost(new CommCallback<SelectBean>() {
                    @Override
                    public void onFailed(String error) {
                        // A failed request only ends the refresh; the page keeps whatever it was
                        // showing.
                        onLoad();
                    }

                    @Override
                    public void onSucess(SelectBean bean) {
                        checkData(bean);
                        // Cached only after checkData has applied it. A failed request or a result
                        // other than 1 leaves the previous cache in place.
                        if (bean != null && bean.getMap().getResult() == 1) {
                            remarkBean = bean;
                        }
                    }
                });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loads only if the fragment is already visible: the cached response is used when offline,
        // and the network otherwise.
        if (getUserVisibleHint()) {
            if (!Utils.isNetworkAvailable()) {
                checkData(remarkBean);
            } else {
                loadmessage();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 404 comes from the interaction row and its "more" link, and result 405
        // triggers a reload. Every list is also cleared and each section rebound empty, with the
        // interaction block hidden. Because bannerlistid becomes empty, setUserVisibleHint will
        // request data again when the page becomes visible.
        if (requestCode == 404 && resultCode == 405) {
            loadmessage();
            bannerlistid.clear();
            teacherList.clear();
            otherList.clear();
            projectList.clear();
            bottom.clear();
            bannerlist.clear();
            interactionList.clear();
            banner.setImages(bannerlist).setImageLoader(new GlideImageLoader()).start();
            horizontalListView.initDatas(teacherAdapter, teacherList.size());
            otherRecyclerviewAdapter.notifyDataSetChanged();
            horizontalListView1.initDatas(projectAdapter, projectList.size());
            interactionlin.setVisibility(View.GONE);
            firstcourseadapter.notifyDataSetChanged();

        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches the change button, the interaction "more" link and the topic "more" link
        // registered in the init methods.
        switch (v.getId()) {
            case R.id.change:
                changedata();
                break;
            case R.id.interactionmore:
                Intent intent = new Intent(getActivity(), FollowListActivity.class);
                // Uses the same request code 404 as interaction clicks, so a 405 result from this
                // list also reloads the page.
                startActivityForResult(intent, 404);
                break;
            case R.id.projectmore:
                JumpUtils.JumpActivity(getActivity(), SpecialActivity.class);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            // Both layouts are inflated without a parent; indexview is attached later by initView
            // through setContentView.
            view = inflater.inflate(R.layout.myscrollview, null);
            indexview = inflater.inflate(R.layout.firstfragment_first, null);
            ViewGroup viewGroup = (ViewGroup) view.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(view);
            }
            context = getActivity();
            initView();
            isCreateView = true;
        }
        return view;
    }

    /**
     * Load-more is disabled in initView, so this callback is left empty.
     */
    @Override
    public void onLoadMore() {
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh reloads from the network; checkData or the failure callback then calls
        // onLoad to stop the spinner.
        loadmessage();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // 因为 setUserVisibleHint 执行在 onCreateView 之前 所以需要判断View是否初始化完成
        if (isVisibleToUser && isCreateView) {
            if (!Utils.isNetworkAvailable()) {
                checkData(remarkBean);
            } else {
                if (bannerlistid.size() <= 0) {
                    loadmessage();
                }
            }
        }
    }

}
