/*
 * Shows the comment list for one course with paging, and lets a logged-in user post a starred
 * comment to it. onCreateView builds the view once, wires the widgets in initView, reads the
 * course id from the arguments and loads the first page. Pull-to-refresh resets the page to 1 and
 * clears the list, while load-more advances the page; loadComments then appends the page it gets
 * back to the shared list. The send button posts through addEvaluation, which appends the returned
 * comment to the same list, and both request paths end in onLoad to stop the refresh state.
 */
package com.prilatia.qianke.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.prilatia.qianke.R;
import com.prilatia.qianke.adapter.VideoDetal3Adapter;
import com.prilatia.qianke.base.BaseFragment;
import com.prilatia.qianke.http.MyHttpUtils;
import com.prilatia.qianke.http.bean.CommCallback;
import com.prilatia.qianke.model.AddEvaluationBean;
import com.prilatia.qianke.model.VideoDetal3Bean;
import com.prilatia.qianke.recyclerview.LRecyclerView;
import com.prilatia.qianke.recyclerview.LRecyclerViewAdapter;
import com.prilatia.qianke.recyclerview.OnLoadMoreListener;
import com.prilatia.qianke.recyclerview.OnRefreshListener;
import com.prilatia.qianke.ui.LoginActivity;
import com.prilatia.qianke.utils.EmojiUtils;
import com.prilatia.qianke.utils.GConstants;
import com.prilatia.qianke.utils.JumpUtils;
import com.prilatia.qianke.utils.SharedPrefsUtil;
import com.prilatia.qianke.view.RatingBar;
import com.prilatia.qianke.view.XListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class VideoDetalFragment3 extends BaseFragment implements View.OnClickListener, XListView.IXListViewListener,
		OnRefreshListener, OnLoadMoreListener {

	/**
	 * Cached root view: it is inflated only while null, so a recreated view hierarchy reuses it
	 * and does not reload comments.
	 */
	private View view;
	/**
	 * Page index for the next list request, starting at 1; onLoadMore raises it before requesting
	 * and a failed request above page 1 lowers it again.
	 */
	private int page = 1;

	private EditText input;
	private TextView send;
	private LRecyclerViewAdapter mLRecyclerViewAdapter;
	private VideoDetal3Adapter adpter;
	private LRecyclerView list_view;
	/**
	 * Backing list shared with the adapter; loaded pages and newly posted comments are both
	 * appended here.
	 */
	private List<VideoDetal3Bean.MapBean.ListBean> list = new ArrayList<VideoDetal3Bean.MapBean.ListBean>();
	private InputMethodManager imm;
	private String courseid;
	/**
	 * Star count sent as "point" with a new comment; it starts at 5 to match
	 * ratingBar.setStar(5.0f) and the rating listener updates it.
	 */
	private int startcount = 5;

	/**
	 * Refreshes both adapters when addEvaluation's success callback posts a message; the
	 * no-argument Handler runs on the looper of the thread that creates the fragment.
	 */
	private Handler myHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			adpter.notifyDataSetChanged();
			mLRecyclerViewAdapter.notifyDataSetChanged();
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		if (view == null) {

			imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

			view = LayoutInflater.from(getActivity()).inflate(R.layout.videodetal3, null);
			initView();
			Bundle bundle = getArguments();
			bundle.getInt(JumpUtils.TYPE);
			// Must be read before loadComments, whose request carries it as fcourseid.
			courseid = bundle.getString(JumpUtils.PIC);
			loadComments();
		}
		return view;
	}

	private void initView() {

		list_view = (LRecyclerView) view.findViewById(R.id.list_view);
		list_view.setLayoutManager(new LinearLayoutManager(getActivity()));
		input = (EditText) view.findViewById(R.id.input);
		input.setOnClickListener(this);
		send = (TextView) view.findViewById(R.id.send);

		RatingBar ratingBar = (RatingBar) view.findViewById(R.id.start);
		ratingBar.setClickable(true);
		ratingBar.setStar(5.0f);
		ratingBar.setStepSize(RatingBar.StepSize.Full);
		ratingBar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
			@Override
			public void onRatingChange(float RatingCount) {
				Log.d("RatingBar", "RatingBar-Count=" + RatingCount);
				// The cast truncates, but with full-step rating the value is already whole, e.g.
				// 4.0 becomes 4.
				startcount = (int) RatingCount;
			}
		});

		send.setOnClickListener(this);
		input.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			// Send is clickable and blue only while the input holds text, e.g. deleting the last
			// character greys it out again.
			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() > 0) {
					send.setClickable(true);
					send.setBackgroundResource(R.drawable.login_btn_bluebg);
				} else {
					send.setClickable(false);
					send.setBackgroundResource(R.drawable.login_btn_norbg);
				}
			}
		});

		adpter = new VideoDetal3Adapter(this.list, getActivity());
		mLRecyclerViewAdapter = new LRecyclerViewAdapter(adpter);
		list_view.setAdapter(mLRecyclerViewAdapter);
		list_view.setOnRefreshListener(this);
		list_view.setOnLoadMoreListener(this);
		// Starts disabled because the input is empty until the watcher sees text.
		send.setClickable(false);
	}

	/**
	 * Common finish for list and post responses: stops the refresh indicator, redraws the wrapper
	 * adapter and makes the input focusable again.
	 */
	private void onLoad() {
		list_view.refreshComplete(0);
		mLRecyclerViewAdapter.notifyDataSetChanged();
		input.setFocusable(true);
		input.setFocusableInTouchMode(true);
	}

	@Override
	public void onRefresh() {
		// Page goes back to 1 so the request fetches the first page; pull refresh stays off until
		// the response callback turns it back on.
		page = 1;
		loadComments();
		list.clear();
		adpter.notifyDataSetChanged();
		mLRecyclerViewAdapter.notifyDataSetChanged();
		list_view.setPullRefreshEnabled(false);
	}

	@Override
	public void onLoadMore() {
		// Load-more is switched off until the response decides whether another full page may
		// follow.
		page++;
		loadComments();
		list_view.setLoadMoreEnabled(false);
	}

	public void addEvaluation() {
		showProgress(getActivity());
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", SharedPrefsUtil.getUserId(getActivity()));
		params.put("courseid", courseid);
		params.put("point", String.valueOf(startcount));
		// The posted content is trimmed and passed through EmojiUtils.stringToUtf8, while the
		// untrimmed text is kept so onFailed can restore exactly what was typed.
		params.put("content", EmojiUtils.stringToUtf8(input.getText().toString().trim()));
		final String content = input.getText().toString();
		// Input is cleared before the reply arrives; onFailed puts the saved text back.
		input.setText("");
		MyHttpUtils myHttpUtils = new MyHttpUtils();
		myHttpUtils.url(GConstants.URL + GConstants.LIVEVIDEOCOURSEASSESSADD).addParam(params)
				.setJavaBean(AddEvaluationBean.class).onExecuteByPost(new CommCallback<AddEvaluationBean>() {
					@Override
					public void onFailed(String error) {
						dissProgress();
						input.setText(content);
						if (getActivity() != null) {
							Toast.makeText(getActivity(), getString(R.string.data_failure), Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onSucess(AddEvaluationBean data) {

						// onLoad runs before the result check, so the list state is reset even
						// when nothing is added.
						onLoad();
						if (data != null) {
							int result = data.getMap().getResult();
							// Only result 1 with a non-empty returned list adds anything: six
							// fields of the first returned item are copied into a list bean and
							// appended at the end.
							if (result == 1) {
								if (data.getMap().getList().size() > 0) {

									VideoDetal3Bean.MapBean.ListBean updata = new VideoDetal3Bean.MapBean.ListBean();

									updata.setFstorename(data.getMap().getList().get(0).getFstorename());
									updata.setUsername(data.getMap().getList().get(0).getUsername());
									updata.setFname(data.getMap().getList().get(0).getFname());
									updata.setFcreatetime(data.getMap().getList().get(0).getFcreatetime());
									updata.setFid(data.getMap().getList().get(0).getFid());
									updata.setFpointid(data.getMap().getList().get(0).getFpointid());

									list.add(list.size(), updata);
									// The empty message only triggers handleMessage, which redraws
									// both adapters.
									myHandler.sendMessage(new android.os.Message());
								}

							}
						}

						dissProgress();
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.send:

			// Without a login the user is sent to the login screen and nothing is posted; the
			// keyboard is hidden in both cases.
			if (SharedPrefsUtil.isLogin(getActivity())) {
				addEvaluation();
			} else {
				JumpUtils.JumpActivity(getActivity(), LoginActivity.class);
			}
			imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
			break;
		default:
			break;
		}
	}

	/**
	 * Requests the page held in page for the current course, with GConstants.NUMBER as page size;
	 * callbacks adjust paging flags and append results.
	 */
	public void loadComments() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("pageindex", String.valueOf(page));
		map.put("fcourseid", courseid);
		map.put("pagesize", String.valueOf(GConstants.NUMBER));
		http(GConstants.URL + GConstants.LIVEVIDEOCOURSEASSESSLIST, map);

		MyHttpUtils myHttpUtils = new MyHttpUtils();
		myHttpUtils.url(GConstants.URL + GConstants.LIVEVIDEOCOURSEASSESSLIST).addParam(map)
				.setJavaBean(VideoDetal3Bean.class).onExecuteByPost(new CommCallback<VideoDetal3Bean>() {
					@Override
					public void onFailed(String error) {
						// Rolls back the load-more increment, e.g. a failed page 3 sets page back
						// to 2 so the next load-more asks for page 3 again; page 1 is not lowered.
						if (page > 1) {
							page--;
							list_view.setLoadMoreEnabled(true);
						}
						list_view.setPullRefreshEnabled(true);
						onLoad();
					}

					@Override
					public void onSucess(VideoDetal3Bean data) {
						// Any result other than 1 leaves the list unchanged, but onLoad still runs
						// below.
						int result = data.getMap().getResult();
						if (result == 1) {
							list_view.setPullRefreshEnabled(true);
							// Load more stays on only for a full page, e.g. with NUMBER 10, a 7-item
							// reply turns it off.
							list_view.setLoadMoreEnabled(
									data.getMap().getList().size() >= GConstants.NUMBER ? true : false);
							List<VideoDetal3Bean.MapBean.ListBean> tem = new ArrayList<VideoDetal3Bean.MapBean.ListBean>();
							tem.addAll(data.getMap().getList());
							// Each page is reversed before being appended, e.g. a reply of a, b, c
							// is added as c, b, a.
							Collections.reverse(tem);
							list.addAll(tem);

							adpter.notifyDataSetChanged();
							mLRecyclerViewAdapter.notifyDataSetChanged();
						}
						onLoad();
					}
				});

	}
}
