/*
 * Shows a paged, filterable course list in a pull-to-refresh list, with three header dropdowns for
 * category, sort order and tag or price filters. The filter fields coursetypeid, type, pricetype
 * and sortnum, plus page, hold the query state. Each filter change resets page and the shared
 * list, then calls getQueryData, which posts the fields and appends the returned page.
 * getCourseType loads the category tree into listtype1 and listtype2. getType1, getType2 and
 * getTypeid turn that tree into parallel arrays, indexed by level-1 position, which the category
 * popup reads when it opens.
 */
package com.prilatia.qianke.fragment;

import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prilatia.qianke.APP;
import com.prilatia.qianke.R;
import com.prilatia.qianke.adapter.CourseAdapter;
import com.prilatia.qianke.adapter.MyAdapter;
import com.prilatia.qianke.adapter.SubAdapter;
import com.prilatia.qianke.base.BaseFragment;
import com.prilatia.qianke.http.MyHttpUtils;
import com.prilatia.qianke.http.bean.CommCallback;
import com.prilatia.qianke.model.CourseBean;
import com.prilatia.qianke.model.CourseTypeBean;
import com.prilatia.qianke.ui.InteractionDetaliActivity;
import com.prilatia.qianke.ui.SearchActivity;
import com.prilatia.qianke.ui.VideoDetailsActivity1;
import com.prilatia.qianke.utils.GConstants;
import com.prilatia.qianke.utils.JumpUtils;
import com.prilatia.qianke.utils.SharedPrefsUtil;
import com.prilatia.qianke.utils.Utils;
import com.prilatia.qianke.view.CommonShowView;
import com.prilatia.qianke.view.XListView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * One instance handles header and popup clicks, popup dismissal, and the list's refresh and
 * load-more callbacks, so every path reads and writes the same filter fields.
 */
public class FragmentNavigationTabCourse extends BaseFragment implements
		View.OnClickListener,
		PopupWindow.OnDismissListener, XListView.IXListViewListener {
	private XListView list_view;
	private CourseAdapter adpter;
	private LinearLayout lv1_layout;
	private TextView zonghe;// 综合
	private TextView keceng;// 课程
	private TextView rank;
	private ImageView icon1;// 图标1
	private ImageView icon2;// 图标2
	private ImageView icon3;// 图标3
	public View courseLayout;
	private ListView lv2;
	private PopupWindow popupWindow;
	private MyAdapter adapter;
	/**
	 * Which dropdown is open: 1 for category, 2 for sort, 3 for tags. onClick sets it, and the
	 * first-level item listener reads it through FragmentNavigationTabCourse.this.idx because the
	 * popup method's parameter shadows it.
	 */
	private int idx;
	/**
	 * Row i holds the names of the level-2 categories whose parent id matches level-1 entry i; a
	 * row with no children is an empty array, not null.
	 */
	private String[][] subTypeNames;// 二级数据源
	private SubAdapter subAdapter;// 二级数据source
	public ImageView goback;
	private View transparency;
	private TagFlowLayout flowlayout1;
	private TagFlowLayout flowlayout2;
	private TagAdapter adapter1;
	private TagAdapter adapter2;
	/**
	 * Tag labels for the two flow layouts; a selected position plus one becomes type or pricetype,
	 * so the second price label yields pricetype 2.
	 */
	private List<String> list1 = new ArrayList<String>();
	private List<String> list2 = new ArrayList<String>();;
	/**
	 * Backing list shared with CourseAdapter; filter changes and refreshes clear it, and
	 * successful queries append to it.
	 */
	private List<CourseBean.MapBean.ListBean> list = new ArrayList<>();
	/**
	 * One-based page number sent as pageindex; it is read from this field, not passed in.
	 */
	private int page = 1;
	/**
	 * Parallel to subTypeNames: the same row and column hold the category id sent as coursetypeid.
	 */
	private String[][] typeid;// 二级数据source
	private List<CourseTypeBean.MapBean.ListBean> listtype1 = new ArrayList<>();
	private List<CourseTypeBean.MapBean.ListBean> listtype2 = new ArrayList<>();
	/**
	 * Selected tag positions kept between popups, so reopening the tag popup restores the last
	 * choice.
	 */
	private Set<Integer> set1 = new HashSet<Integer>();
	private Set<Integer> set2 = new HashSet<Integer>();
	/**
	 * An empty coursetypeid and a type or pricetype of 0 mean "no filter"; a sortnum of 1 is the
	 * first sort option.
	 */
	private String coursetypeid = "";
	private int type = 0;
	private int pricetype = 0;
	private int sortnum = 1;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		courseLayout = inflater.inflate(R.layout.tabindex2,
				container, false);
		// The fragment instance can create its view again, so the label and data lists are emptied
		// first; otherwise the tag labels would be added twice.
		list1.clear();
		list2.clear();
		list.clear();
		page = 1;
		findViews();

		list1.add(getString(R.string.follow));
		list1.add(getString(R.string.all_live));

		list2.add(getString(R.string.free));
		list2.add("¥50" + getString(R.string.following));
		list2.add("¥50-100");
		list2.add("¥100-500");
		list2.add("¥500-1000");
		list2.add("¥1000" + getString(R.string.above));
		coursetypeid = "";
		type = 0;
		pricetype = 0;
		sortnum = 1;
		// Both requests run at once; if the category dropdown opens before the category reply
		// arrives, it shows an empty list and asks again.
		getQueryData(coursetypeid, type, pricetype, sortnum);
		getCourseType();
		return courseLayout;
	}

	/**
	 * 初始化view方法
	 *
	 */
	private void findViews() {
		LinearLayout layout = (LinearLayout) courseLayout
				.findViewById(R.id.ll_quyu);
		LinearLayout layout1 = (LinearLayout) courseLayout
				.findViewById(R.id.ll_jiage);
		LinearLayout layout2 = (LinearLayout) courseLayout
				.findViewById(R.id.ll_huxing);
		zonghe = (TextView) courseLayout.findViewById(R.id.zonghe);
		keceng = (TextView) courseLayout.findViewById(R.id.keceng);
		rank = (TextView) courseLayout.findViewById(R.id.rank);
		icon1 = (ImageView) courseLayout.findViewById(R.id.icon1);
		icon2 = (ImageView) courseLayout.findViewById(R.id.icon2);
		icon3 = (ImageView) courseLayout.findViewById(R.id.icon3);
		transparency = courseLayout.findViewById(R.id.transparency);
		layout.setOnClickListener(this);
		layout1.setOnClickListener(this);
		layout2.setOnClickListener(this);

		list_view = (XListView) courseLayout.findViewById(R.id.list_view);

		list_view.setPullRefreshEnable(true);
		list_view.setPullLoadEnable(true);
		list_view.setAutoLoadEnable(true);
		list_view.setXListViewListener(this);
		// The adapter is given the same list instance, so later clear and addAll calls show up
		// after notifyDataSetChanged.
		adpter = new CourseAdapter(list, getActivity());
		list_view.setAdapter(adpter);
		goback = (ImageView) courseLayout.findViewById(R.id.goback);
		goback.setOnClickListener(this);
		goback.setVisibility(View.GONE);
		EditText search_edittext = (EditText) courseLayout
				.findViewById(R.id.search_edittext);
		search_edittext.setOnClickListener(this);
		list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// 列表带有下拉刷新头部，位置需减一
				int index = position - 1;
				// An ftype of 1 opens the details screen in mode 1, 2 in mode 2, and anything else,
				// including empty, opens the interaction detail. A non-numeric ftype throws.
				if(!TextUtils.isEmpty(list.get(index).getFtype()) && Integer.parseInt(list.get(index).getFtype())==1){
					JumpUtils.JumpActivity(getActivity(), VideoDetailsActivity1.class,
							list.get(index).getFid(), 1);
				}else if(!TextUtils.isEmpty(list.get(index).getFtype()) && Integer.parseInt(list.get(index).getFtype())==2){
					JumpUtils.JumpActivity(getActivity(), VideoDetailsActivity1.class,
							list.get(index).getFid(), 2);
				}else{
					JumpUtils.JumpActivity(getActivity(), InteractionDetaliActivity.class, list.get(index).getFid());
				}


			}
		});

		// Starts in the loading state; the retry click reruns the query with the current filters
		// and the current page, which is not reset.
		commonShowView = new CommonShowView(getActivity(), list_view);
		commonShowView.showByType(CommonShowView.TYPE_LOADING);
		commonShowView.setOnClickLister(new CommonShowView.OnClickLister() {

			@Override
			public void setOnClickLister(View v) {
				getQueryData(coursetypeid, type, pricetype, sortnum);

			}
		});

	}

	/**
	 * The success callback sends an empty message here, so the adapter refresh runs on the looper
	 * of the thread that created the fragment.
	 */
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			adpter.notifyDataSetChanged();
		}
	};

	/**
	 * 刷新停止
	 */
	private void onLoad() {
		list_view.stopRefresh();
		list_view.stopLoadMore();
	}

	/**
	 * 更新头部文字并按新条件重新查询，仅处理课程(1)和排序(2)
	 *
	 * @param idx
	 * @param text
	 * @param coursetypeid
	 */
	private void setHeadText(int idx, String text, int sortnum,
							 String coursetypeid) {
		// In category mode the sort is kept and only the category id changes. In sort mode the
		// position becomes sortnum plus one, so picking "lowest price" at position 2 gives sortnum
		// 3. Any other idx returns without querying.
		switch (idx) {
			case 1:
				keceng.setText(text);
				page = 1;
				list.clear();
				this.coursetypeid = coursetypeid;

				break;
			case 2:
				zonghe.setText(text);
				page = 1;
				list.clear();
				this.sortnum = sortnum + 1;
				break;
			default:
				return;
		}
		adpter.notifyDataSetChanged();
		getQueryData(this.coursetypeid, type, pricetype, this.sortnum);
	}

	/**
	 * 初始化数据方法
	 *
	 * @return
	 */
	private List<String> initArrayData() {
		// The order of these options sets the sortnum each one sends, from 1 to 4.
		List<String> list = new ArrayList<String>();
		list.add(getResources().getString(R.string.newrelease));
		list.add(getResources().getString(R.string.popularity_ranking));
		list.add(getResources().getString(R.string.lowest_price));
		list.add(getResources().getString(R.string.highest_price));
		return list;
	}

	@Override
	public void onClick(View v) {
		// The three header cases break out of the switch so the overlay below is shown; every
		// other case returns early, so the overlay appears only with a popup.
		switch (v.getId()) {
			case R.id.ll_jiage:
				idx = 2;
				icon1.setImageResource(R.drawable.livew_up);
				zonghe.setTextColor(Color.parseColor("#007aff"));
				showPopupWindow(courseLayout.findViewById(R.id.ll_layout), idx);
				break;
			case R.id.ll_quyu:
				idx = 1;
				// The category request is asynchronous, so a popup opened here still uses whatever
				// category data is loaded now.
				if (listtype1.isEmpty()) {
					getCourseType();
				}
				keceng.setTextColor(Color.parseColor("#007aff"));
				icon2.setImageResource(R.drawable.livew_up);
				showPopupWindow(courseLayout.findViewById(R.id.ll_layout), idx);

				break;
			case R.id.ll_huxing:
				idx = 3;
				rank.setTextColor(Color.parseColor("#007aff"));
				icon3.setImageResource(R.drawable.livew_up);
				showPopupWindow(courseLayout.findViewById(R.id.ll_layout), idx);
				break;
			case R.id.goback:
				getActivity().finish();
				return;
			// Only resets the selections in the tag adapters; no query runs until the confirm
			// button is pressed.
			case R.id.clear:
				set1.clear();
				set2.clear();
				adapter1.setSelectedList(set1);
				adapter2.setSelectedList(set2);
				return;
			// Only the first element each selection set's iterator returns is used, plus one. For
			// example, choosing "¥50-100" at position 2 gives pricetype 3. With no selection the
			// -1 placeholder becomes 0, so all four branches send the same values they store.
			case R.id.sure:
				page = 1;
				list.clear();
				adpter.notifyDataSetChanged();
				// The fields now refer to the layouts' selection sets, and the next popup shows
				// them again.
				set1 = flowlayout1.getSelectedList();
				set2 = flowlayout2.getSelectedList();
				int typetemp1 = -1;
				int typetemp2 = -1;
				if (set1.size() != 0) {
					typetemp1 = set1.iterator().next() + 1;
				}
				if (set2.size() != 0) {
					typetemp2 = set2.iterator().next() + 1;
				}
				popupWindow.dismiss();
				if (set1.size() != 0 && set2.size() != 0) {
					type = typetemp1;
					pricetype = typetemp2;
					getQueryData(coursetypeid, type, pricetype, sortnum);
					return;
				} else if (set1.size() != 0 && set2.size() == 0) {
					type = typetemp1;
					pricetype = 0;
				} else if (set1.size() == 0 && set2.size() != 0) {
					type = 0;
					pricetype = typetemp2;
				} else {
					type = 0;
					pricetype = 0;
				}
				getQueryData(coursetypeid, type, pricetype, sortnum);
				return;
			case R.id.search_edittext:
				JumpUtils.JumpActivity(getActivity(), SearchActivity.class);

				return;

			default:
				return;
		}
		// Dims the content behind the popup; onDismiss hides this overlay again.
		transparency.setVisibility(View.VISIBLE);
	}

	/**
	 * 事件监听实现方法
	 *
	 */
	private void setLister() {
		// Both listeners just return true and add nothing beyond what the layout does on a tag
		// click.
		flowlayout1.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {

			@Override
			public boolean onTagClick(View view, int position, FlowLayout parent) {
				return true;
			}
		});

		flowlayout2.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {

			@Override
			public boolean onTagClick(View view, int position, FlowLayout parent) {
				return true;
			}
		});
	}

	/**
	 * 显示pupoupwindow的方法
	 *
	 * @param parent
	 */
	public void showPopupWindow(View parent, int idx) {
		// 获取自定义布局文件的视图
		View popupView = LayoutInflater.from(getActivity()).inflate(
				R.layout.windows_popupwindow, null);
		// 创建PopupWindow实例
		popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// 自定义布局中的控件的实例化
		ListView lv1 = (ListView) popupView.findViewById(R.id.lv1);
		// The popup and all of its views are built again on every call, so these fields always
		// point into the current popup.
		lv2 = (ListView) popupView.findViewById(R.id.lv2);
		lv1_layout = (LinearLayout) popupView.findViewById(R.id.lv_layout);
		LinearLayout listlin = (LinearLayout) popupView
				.findViewById(R.id.listlin);
		LinearLayout line3 = (LinearLayout) popupView.findViewById(R.id.line3);
		flowlayout1 = (TagFlowLayout) popupView.findViewById(R.id.flowlayout1);
		flowlayout2 = (TagFlowLayout) popupView.findViewById(R.id.flowlayout2);
		TextView clear = (TextView) popupView.findViewById(R.id.clear);
		TextView sure = (TextView) popupView.findViewById(R.id.sure);
		clear.setOnClickListener(this);
		sure.setOnClickListener(this);

		// The tag popup hides the two-column list and shows the flow layouts with fresh adapters,
		// then restores the saved selections.
		if (idx == 3) {
			listlin.setVisibility(View.GONE);
			line3.setVisibility(View.VISIBLE);
			adapter1 = new TagAdapter<String>(list1) {
				@Override
				public View getView(FlowLayout parent, int position, String s) {
					TextView tv = (TextView) LayoutInflater.from(
							getActivity()).inflate(R.layout.textview, null);
					tv.setText(s);
					return tv;
				}

			};
			adapter2 = new TagAdapter<String>(list2) {
				@Override
				public View getView(FlowLayout parent, int position, String s) {
					TextView tv = (TextView) LayoutInflater.from(
							getActivity()).inflate(R.layout.textview, null);
					tv.setText(s);
					return tv;
				}

			};

			flowlayout1.setAdapter(adapter1);
			flowlayout2.setAdapter(adapter2);
			adapter1.setSelectedList(set1);
			adapter2.setSelectedList(set2);
		} else {
			line3.setVisibility(View.GONE);
			listlin.setVisibility(View.VISIBLE);
		}

		// 根据标识位选择first数据源
		switch (idx) {
			// Names, child names and child ids are built together from the same listtype1
			// snapshot, so their row indexes line up. For idx 3 the first list keeps its old
			// adapter, but its container is hidden.
			case 1:
				adapter = new MyAdapter(getActivity(), getType1());// 实例化
				subTypeNames = getType2();
				typeid = getTypeid();
				break;
			case 2:
				adapter = new MyAdapter(getActivity(), initArrayData());
				break;
		}

		lv1.setAdapter(adapter);
		// 给第一级listview中的item添加事件监听
		lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
									final int position, long arg3) {
				// Only MyAdapter-backed clicks continue; the selected row is highlighted before
				// the choice is applied.
				if (arg0.getAdapter() instanceof MyAdapter) {
					adapter.setSelectItem(position);
					adapter.notifyDataSetChanged();
				} else {
					return;
				}
				// Whatever state the second column was in, it ends up visible.
				lv2.setVisibility(View.INVISIBLE);
				if (lv2.getVisibility() == View.INVISIBLE) {
					lv2.setVisibility(View.VISIBLE);
				}
				// For category mode, getType2 never produces a null row, so subAdapter is always
				// set here. For sort mode it stays null, because it is cleared after every use,
				// and the else branch below applies the choice.
				switch (FragmentNavigationTabCourse.this.idx) {
					case 1:
						lv1_layout.getLayoutParams().width = 0;// 调整宽度
						if (subTypeNames[position] != null) {// 如果该item存在二级菜单
							subAdapter = new SubAdapter(getActivity(),
									subTypeNames[position]);// 将二级数据源传递给二级adapter
						} else {
							subAdapter = null; // 如果该item没有对应的二级菜单，则将subadapter置为空
						}
						break;
					case 2:
					case 3:
						lv1_layout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
						break;
				}

				if (subAdapter != null) {// 如果有二级数据源
					lv2.setAdapter(subAdapter);// 装载该二级数据源
					subAdapter.notifyDataSetChanged();
					subAdapter = null;// 置为空
					// An empty child row means the level-1 category has no children, so it is
					// applied directly with listtype1's id at the same position and the popup
					// closes.
					if (subTypeNames[position].length == 0) {// 如果该item不存在二级数据，退出弹窗并将选项值以及选择标识位传递给主界面以便显示不同的数据
						setHeadText(FragmentNavigationTabCourse.this.idx, ((String) arg0.getAdapter().getItem(
								position)), position, listtype1.get(position)
								.getFid());
						popupWindow.dismiss();
					}

					// The listener captures the outer position, so a child click reads its id from
					// the row of the level-1 item clicked last.
					lv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
												View view, int position2, long id) {

							// For example, the second child of the third category sends
							// typeid[2][1] as coursetypeid. The position2 argument is ignored in
							// category mode.
							setHeadText(FragmentNavigationTabCourse.this.idx, ((String) parent
									.getAdapter().getItem(position2)),
									position2, typeid[position][position2]);
							popupWindow.dismiss();
						}
					});
				} else {// 如果不存在二级数据，则将值以及选择标识位传递给主界面
					// In sort mode the clicked position becomes the sortnum base, and the empty
					// category id is ignored because setHeadText's sort case does not read it.
					setHeadText(FragmentNavigationTabCourse.this.idx, ((String) arg0.getAdapter().getItem(
							position)), position, "");
					popupWindow.dismiss();
				}

			}
		});

		// 设置popupwindow的dismiss的监听，并且修改主界面的某些控件的状态
		popupWindow.setOnDismissListener(this);
		// 装载自定义视图
		popupWindow.setContentView(popupView);
		// 设置PopupWindow外部区域是否可触摸
		popupWindow.setFocusable(true); // 设置PopupWindow可获得焦点
		// A touch outside the popup dismisses it, which calls onDismiss. The empty PaintDrawable
		// background is set so this outside touch works.
		popupWindow.setOutsideTouchable(true);

		// 必须要给调用setOutsideTouchable的PopupWindow设置一个背景才有效.
		// 此处给PopupWindow设置一个默认透明背景色
		popupWindow.setBackgroundDrawable(new PaintDrawable());
		// 设置好参数之后再show
		popupWindow.showAsDropDown(parent);

		// The list container is sized to the height the helper computes for lv1 after its adapter
		// has been set.
		listlin.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, Utils
				.getListViewHeightPa(lv1)));
		// Runs after the flow layouts have been looked up again for this popup, so the listeners
		// attach to the visible ones.
		setLister();
	}

	@Override
	public void onDismiss() {
		// Resets all three headers whichever popup was open, and hides the overlay that onClick
		// showed.
		keceng.setTextColor(Color.parseColor("#4d4d4d"));
		zonghe.setTextColor(Color.parseColor("#4d4d4d"));
		rank.setTextColor(Color.parseColor("#4d4d4d"));
		icon1.setImageResource(R.drawable.search_arrow);
		icon2.setImageResource(R.drawable.search_arrow);
		icon3.setImageResource(R.drawable.search_arrow);
		transparency.setVisibility(View.GONE);

	}

	@Override
	public void onRefresh() {
		// Resets to the first page and empties the list before querying, so the reply replaces the
		// content instead of adding to it.
		page = 1;
		list.clear();
		adpter.notifyDataSetChanged();
		getQueryData(coursetypeid, type, pricetype, sortnum);
	}

	@Override
	public void onLoadMore() {
		// Load-more is turned off while the request runs; a successful reply turns it back on only
		// when a full page arrives.
		page = page + 1;
		list_view.setPullLoadEnable(false);
		getQueryData(coursetypeid, type, pricetype, sortnum);
	}

	public void getQueryData(String coursetypeid, int type, int pricetype,
							 int sortnum) {

		// Builds the request from the passed filters, the page field and the fixed page size.
		HashMap<String, String> map1 = new HashMap<String, String>();
		map1.put("coursetypeid", coursetypeid);
		map1.put("type", type + "");
		map1.put("pricetype", pricetype + "");
		map1.put("sortnum", sortnum + "");
		map1.put("pageindex", page + "");
		map1.put("pagesize", GConstants.NUMBER + "");
		http(GConstants.URL + GConstants.COURSELIST, map1);
		new MyHttpUtils().url(GConstants.URL + GConstants.COURSELIST)
				.addParam(map1).setJavaBean(CourseBean.class)
				.onExecuteByPost(new CommCallback<CourseBean>() {

					@Override
					public void onFailed(String msg) {
						onLoad();
						commonShowView.showByType(CommonShowView.TYPE_ERROR);
					}

					@Override
					public void onSucess(CourseBean resultBean) {
						// A result of 1 is treated as success; any other value shows the error
						// view and adds nothing.
						int result = resultBean.getMap().getResult();
						if (result == 1) {
							list.addAll(resultBean.getMap().getList());
							myHandler.sendMessage(new Message());
							// A page shorter than the page size is treated as the last one, so
							// pull and automatic loading both stop.
							if (resultBean.getMap().getList().size() < GConstants.NUMBER) {
								list_view.setPullLoadEnable(false);
								list_view.setAutoLoadEnable(false);
							} else {
								list_view.setPullLoadEnable(true);
								list_view.setAutoLoadEnable(true);
							}
							// An empty reply on page 1 shows the empty view; an empty reply on a
							// later page leaves the already loaded items on screen.
							if (resultBean.getMap().getList().size() > 0) {
								commonShowView.setContextView(list_view);
							} else {
								if (page == 1) {
									commonShowView.showByType(CommonShowView.TYPE_EMPTY);
								}

							}
						} else {
							commonShowView.showByType(CommonShowView.TYPE_ERROR);
						}
						// Runs after the success and non-success branches, so the indicators stop
						// either way.
						onLoad();

					}
				});

	}

	public void getCourseType() {

		HashMap<String, String> map = new HashMap<String, String>();
		// Sends the saved language setting, with "0" when none is stored.
		map.put("flang", SharedPrefsUtil.getData(APP.getApplication(),
				GConstants.SYSTEMLANGUAGE, "0"));
		http(GConstants.URL + GConstants.COURSETYPE, map);
		new MyHttpUtils().url(GConstants.URL + GConstants.COURSETYPE)
				.addParam(map).setJavaBean(CourseTypeBean.class)
				.onExecuteByPost(new CommCallback<CourseTypeBean>() {
					// On failure the category lists are left as they are; opening the category
					// dropdown with an empty level-1 list asks again.
					@Override
					public void onFailed(String msg) {
					}

					@Override
					public void onSucess(CourseTypeBean resultBean) {
						int result = resultBean.getMap().getResult();
						if (result == 1) {

							// Sorts the flat reply by tree level: level 1 goes to listtype1 and
							// level 2 to listtype2. Empty levels and any other level are dropped,
							// and a non-numeric level throws.
							listtype1.clear();
							listtype2.clear();
							for (int i = 0; i < resultBean.getMap().getList()
									.size(); i++) {

								if (!TextUtils.isEmpty(resultBean.getMap()
										.getList().get(i).getFtreelevel())
										&& Integer.parseInt(resultBean.getMap()
										.getList().get(i).getFtreelevel()) == 1) {
									listtype1.add(resultBean.getMap().getList()
											.get(i));
								} else if (!TextUtils.isEmpty(resultBean.getMap()
										.getList().get(i).getFtreelevel())
										&& Integer.parseInt(resultBean.getMap()
										.getList().get(i).getFtreelevel()) == 2) {
									listtype2.add(resultBean.getMap().getList()
											.get(i));
								}
							}
						}

					}
				});
	}

	public List<String> getType1() {
		// Keeps listtype1's order, so index i here matches row i of getType2 and getTypeid.
		List<String> list = new ArrayList<>();
		for (int i = 0; i < listtype1.size(); i++) {
			list.add(listtype1.get(i).getFname());
		}
		return list;
	}

	public String[][] getType2() {
		// A child belongs to row i when its parent id equals the level-1 id after trimming both,
		// so a parent id "3" matches an id "3 ".
		String[][] temp = new String[listtype1.size()][];
		for (int i = 0; i < listtype1.size(); i++) {
			List<String> list = new ArrayList<>();
			for (int j = 0; j < listtype2.size(); j++) {
				if (listtype1.get(i).getFid().trim()
						.equals(listtype2.get(j).getFparentid().trim())) {
					list.add(listtype2.get(j).getFname());
				}

			}
			temp[i] = listTOString(list);
			Log.e("CourseTypeLog", temp[i].length + "");
		}
		return temp;
	}

	public String[][] getTypeid() {
		// Uses the same matching and loop order as getType2, so each id sits at the same row and
		// column as its name.
		String[][] temp = new String[listtype1.size()][];
		for (int i = 0; i < listtype1.size(); i++) {
			List<String> list = new ArrayList<>();
			for (int j = 0; j < listtype2.size(); j++) {
				if (listtype1.get(i).getFid().trim()
						.equals(listtype2.get(j).getFparentid().trim())) {
					list.add(listtype2.get(j).getFid());
				}

			}
			temp[i] = listTOString(list);
			Log.e("CourseTypeLog", temp[i].length + "");
		}
		return temp;
	}

	public String[] listTOString(List<String> list) {
		// Copies into an array of exactly the list's size; an empty list gives a zero-length
		// array, which the popup treats as a category with no children.
		String[] str = new String[list.size()];
		for (int i = 0; i < list.size(); i++) {
			str[i] = list.get(i);
		}
		return str;
	}
}
