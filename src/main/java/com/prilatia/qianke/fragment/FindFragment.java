/*
 * Builds a discovery feed: a header with a horizontal teacher row and one featured course, then a
 * paged list of further courses. loadmessage posts the user id, page size and page index. On page
 * 1 the response fills the teacher row from getList and the header from the first list1 entry, and
 * the rest of list1 goes into bannerlist; later pages only append to bannerlist. Refresh clears
 * both lists and starts again at page 1, while load-more moves to the next page. List items open
 * the video detail screen, and teacher taps open the person screen.
 */
package com.prilatia.qianke.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.prilatia.qianke.APP;
import com.prilatia.qianke.R;
import com.prilatia.qianke.adapter.FindAdapter;
import com.prilatia.qianke.adapter.TeacherAdapter;
import com.prilatia.qianke.base.BaseFragment;
import com.prilatia.qianke.http.MyHttpUtils;
import com.prilatia.qianke.http.bean.CommCallback;
import com.prilatia.qianke.model.FindBean;
import com.prilatia.qianke.model.SelectBean;
import com.prilatia.qianke.recyclerview.LRecyclerView;
import com.prilatia.qianke.recyclerview.LRecyclerViewAdapter;
import com.prilatia.qianke.recyclerview.OnItemClickListener;
import com.prilatia.qianke.recyclerview.OnLoadMoreListener;
import com.prilatia.qianke.recyclerview.OnRefreshListener;
import com.prilatia.qianke.ui.PerstionCenterActivity;
import com.prilatia.qianke.ui.SearchActivity;
import com.prilatia.qianke.ui.VideoDetailsActivity1;
import com.prilatia.qianke.utils.DisplayUtil;
import com.prilatia.qianke.utils.GConstants;
import com.prilatia.qianke.utils.JumpUtils;
import com.prilatia.qianke.utils.SharedPrefsUtil;
import com.prilatia.qianke.utils.Utils;
import com.prilatia.qianke.view.CircleImageView;
import com.prilatia.qianke.view.CommonShowView;
import com.prilatia.qianke.view.GlideCircleTransform;
import com.prilatia.qianke.view.MyHorizontalScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发现
 */
public class FindFragment extends BaseFragment implements View.OnClickListener,OnLoadMoreListener,OnRefreshListener{
    private View view;
    /**
     * Wrapper around FindAdapter that also carries the findheard header; all notifications go
     * through it.
     */
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    private LRecyclerView lRecyclerView;
    /**
     * 1-based page index: onRefresh resets it to 1 and onLoadMore increments it before each
     * request.
     */
    private int page=1;
    /**
     * Filled only by page-1 responses and cleared only by onRefresh; TeacherAdapter and the row's
     * click listener both index this same instance.
     */
    private List<SelectBean.MapBean.List1Bean> teacherList=new ArrayList<>();
    private TeacherAdapter teacherAdapter;
    private View findheard;
    private TextView coursecontext;//课程描述
    private TextView courseauthor;//作者名称
    private TextView coursetime; //时间
    private ImageView courseimage;//封面
    private CircleImageView courseauthorheader;//头像
    private TextView producename;//工程名称
    /**
     * Shares its instance with FindAdapter; item clicks index it by the same position they
     * receive.
     */
    private List<FindBean.MapBean.List1Bean> bannerlist=new ArrayList<>();
    private MyHorizontalScrollView horizontalListView;
    private RelativeLayout realite;
    /**
     * fid of the featured header course, set from the first list1 entry on page 1; it stays null
     * until a response fills it, and the realite click passes it on.
     */
    private String id;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view= LayoutInflater.from(getActivity()).inflate(R.layout.findfragment,null);
        initHeard();
        initRecyclerView();
        loadmessage();
        return view;
    }

    /**
     * 初始化title
     */
    private void initHeard() {
        ImageView im_back= (ImageView) view.findViewById(R.id.goback);
        // The back arrow is hidden and the search icon shown; search taps go to onClick.
        im_back.setVisibility(View.GONE);
        ImageView mine_search = (ImageView) view.findViewById(R.id.mine_search);
        mine_search.setVisibility(View.VISIBLE);
        mine_search.setOnClickListener(this);
        TextView title = (TextView) view.findViewById(R.id.title);
        title.setText(getResources().getString(R.string.find));

    }

    /**
     * 初始化listview
     */
    private void initRecyclerView() {
        lRecyclerView= (LRecyclerView) view.findViewById(R.id.recyclerview);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getActivity());
        lRecyclerView.setLayoutManager(linearLayoutManager);
        FindAdapter adapter=new FindAdapter(bannerlist,getActivity());
        lRecyclerViewAdapter=new LRecyclerViewAdapter(adapter);
        lRecyclerView.setAdapter(lRecyclerViewAdapter);
        // Both gestures are routed back into loadmessage through onRefresh and onLoadMore.
        lRecyclerView.setPullRefreshEnabled(true);
        lRecyclerView.setLoadMoreEnabled(true);
        lRecyclerView.setOnRefreshListener(this);
        lRecyclerView.setOnLoadMoreListener(this);
        findheard = LayoutInflater.from(getActivity()).inflate(R.layout.findhearder, null);
        // Header views are looked up inside findheard by initFindHeard, so findheard must be
        // inflated before that call.
        lRecyclerViewAdapter.addHeaderView(findheard);
        lRecyclerViewAdapter.notifyDataSetChanged();
        // The state view wraps the whole recycler view, and tapping it retries loadmessage with
        // the current page.
        commonShowView=new CommonShowView(getActivity(),lRecyclerView);
        commonShowView.showByType(CommonShowView.TYPE_LOADING);
        commonShowView.setOnClickLister(new CommonShowView.OnClickLister() {
            @Override
            public void setOnClickLister(View view) {
                loadmessage();
            }
        });
        lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                JumpUtils.JumpActivity(getActivity(),VideoDetailsActivity1.class,bannerlist.get(position).getFid(),1);
            }
        });
        initFindHeard();

    }

    /**
     * 初始化
     */
    private void initFindHeard() {
        horizontalListView = (MyHorizontalScrollView) findheard.findViewById(R.id.horizontalListView);
        // The adapter is only handed to the horizontal row later, in initDatas, once teacher data
        // has arrived.
        teacherAdapter=new TeacherAdapter(teacherList,getActivity());
        horizontalListView.setOnItemClickListener(new MyHorizontalScrollView.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                JumpUtils.JumpActivity(getActivity(),PerstionCenterActivity.class,teacherList.get(position).getFid(),2);
            }
        });
        TextView teachermore = (TextView) findheard.findViewById(R.id.teachermore);
        teachermore.setOnClickListener(this);
        TextView techertitle = (TextView) findheard.findViewById(R.id.techertitle);
        techertitle.setText(getResources().getString(R.string.talent_ranks));
        coursecontext = (TextView) findheard.findViewById(R.id.coursecontext);
        courseauthor = (TextView) findheard.findViewById(R.id.courseauthor);
        coursetime= (TextView) findheard.findViewById(R.id.coursetime);
        courseimage= (ImageView) findheard.findViewById(R.id.courseimage);
        courseauthorheader= (CircleImageView) findheard.findViewById(R.id.courseauthorheader);
        producename= (TextView) findheard.findViewById(R.id.courseproducename);
        realite= (RelativeLayout) findheard.findViewById(R.id.realite);
        realite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    JumpUtils.JumpActivity(getActivity(),VideoDetailsActivity1.class,id,1);
            }
        });

    }
    /**
     * Ends the refresh or load-more indicator and redraws; both request callbacks call it last.
     */
    private void onLoad() {
        lRecyclerView.refreshComplete(GConstants.NUMBER);
        lRecyclerViewAdapter.notifyDataSetChanged();
    }

    /**
     * 获取数据
     */
    public void loadmessage(){
        Map<String,String> map=new HashMap<>();
        // pagesize and pageindex together select one page: page N asks for items (N-1)*NUMBER
        // onward.
        map.put("fuserid",SharedPrefsUtil.getUserId(getActivity()));
        map.put("pagesize",String.valueOf(GConstants.NUMBER));
        map.put("pageindex",String.valueOf(page));
        http(GConstants.URL+GConstants.INDEXPAGEFIND,map);
        new MyHttpUtils().url(GConstants.URL+GConstants.INDEXPAGEFIND).addParam(map).
                setJavaBean(FindBean.class).onExecuteByPost(new CommCallback<FindBean>() {
            @Override
            public void onFailed(String msg) {
                commonShowView.showByType(CommonShowView.TYPE_ERROR);
                onLoad();
            }

            @Override
            public void onSucess(FindBean bean) {
                if(bean.getMap().getResult()==1){
                    // Only page 1 fills the teacher row and the featured header; later pages touch
                    // bannerlist alone.
                    if(page==1){
                        if(bean.getMap().getList().size()>0){
                            // Each entry is copied field by field (name, fid, storename) into a
                            // SelectBean item, because TeacherAdapter takes that type; nothing is
                            // cleared here, since onRefresh does that.
                            for (int i=0;i<bean.getMap().getList().size();i++){
                                SelectBean.MapBean.List1Bean list1Bean=new SelectBean.MapBean.List1Bean();
                                list1Bean.setFname(bean.getMap().getList().get(i).getFname());
                                list1Bean.setFid(bean.getMap().getList().get(i).getFid());
                                list1Bean.setFstorename(bean.getMap().getList().get(i).getFstorename());
                                teacherList.add(list1Bean);
                            }
                            // The row is given the adapter and the current teacher count.
                            horizontalListView.initDatas(teacherAdapter,teacherList.size());
                        }
                        // The cover is the scroll width minus 24dp wide, at a 16:9 ratio; for
                        // example 1080px minus 72px (24dp at density 3) gives 1008 wide and
                        // 1008*9/16 = 567 high, with integer division.
                        courseimage.setLayoutParams(new RelativeLayout.LayoutParams(Utils.getScrolleWith(getActivity()) - DisplayUtil.dip2px(getActivity(),24),(Utils.getScrolleWith(getActivity()) - DisplayUtil.dip2px(getActivity(),24))* 9 / 16));
                        if(bean.getMap().getList1().size()>0){
                            coursecontext.setText(bean.getMap().getList1().get(0).getFlearningobj());
                            courseauthor.setText(bean.getMap().getList1().get(0).getTeachername());
                            // The mark value is followed by the localized "before" string.
                            coursetime.setText(bean.getMap().getList1().get(0).getMark()+getResources().getString(R.string.before));
                            producename.setText(bean.getMap().getList1().get(0).getFproducername());
                            id=bean.getMap().getList1().get(0).getFid();
                            // Loads through the application context, shows the logo while loading
                            // or on error, caches everything on disk, then centre-crops and
                            // applies the circle transform.
                            DrawableTypeRequest<String> builder=Glide.with(APP.getApplication()).load(bean.getMap().getList1().get(0).getFstorename());
                            builder.placeholder(R.drawable.login_page_logo);
                            builder.error(R.drawable.login_page_logo);
                            builder.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL);
                            builder.transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new CenterCrop(getActivity()), new GlideCircleTransform(getActivity())
                            });
                            builder.into(courseimage);

                            // The teacher photo uses the same placeholder and error logo but no
                            // transform or cache setting.
                            DrawableTypeRequest<String> builder2=Glide.with(APP.getApplication()).load(bean.getMap().getList1().get(0).getTeacherphoto());
                            builder2.placeholder(R.drawable.login_page_logo);
                            builder2.error(R.drawable.login_page_logo);
                            builder2.into(courseauthorheader);
                        }

                        // All of list1 is added, then its first entry is removed, because the
                        // header already shows it; an empty list1 removes nothing.
                        bannerlist.addAll(bean.getMap().getList1());
                        // the first item is shown in the header
                        if(!bannerlist.isEmpty()){
                            bannerlist.remove(0);
                        }
                    }else {
                        // Later pages are appended whole, without dropping a first entry.
                        bannerlist.addAll(bean.getMap().getList1());
                    }

                    lRecyclerViewAdapter.notifyDataSetChanged();
                    // A page shorter than GConstants.NUMBER is taken as the last one, so load-more
                    // is switched off until onRefresh turns it back on.
                    if(bean.getMap().getList1().size()<GConstants.NUMBER){
                        lRecyclerView.setLoadMoreEnabled(false);//到底啦
                    }
                    // The content view is shown only when the result is 1; any other result leaves
                    // the state view as it was, although onLoad still runs.
                    commonShowView.showByType(CommonShowView.TYPE_CONTENT);
                }
                onLoad();
            }
        });
    }

    @Override
    public void onLoadMore() {
        // The page advances before the request is sent.
        page++;
        loadmessage();
    }

    @Override
    public void onRefresh() {
        // Both lists are cleared and redrawn before page is reset, so stale rows disappear at
        // once.
        teacherList.clear();
        bannerlist.clear();
        lRecyclerViewAdapter.notifyDataSetChanged();
       page=1;
       // Re-enabled here because a short last page may have switched load-more off.
       lRecyclerView.setLoadMoreEnabled(true);
       loadmessage();
    }

    @Override
    public void onClick(View v) {
        // Only the search icon has a case here; it opens SearchActivity.
        switch (v.getId()){
            case R.id.mine_search:
                JumpUtils.JumpActivity(getActivity(), SearchActivity.class);
                break;

        }
    }
}
