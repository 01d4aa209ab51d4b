/*
 * Lets the user create a course or edit an existing one, and sends its name, intro, price, type,
 * cover image and chosen videos to the server. onCreate builds the form inside a scroll view,
 * fetches the user's course types and, when an id arrives in the intent, fills the form from the
 * server. The cover comes from the camera or gallery, is cropped to 16:9 and saved locally. On
 * submit a local image is uploaded first, and the returned uuid is then sent with the form. Shared
 * fields such as path, pathuuid, courseTypeId and videolist carry state between these steps.
 */
package com.prilatia.qianke.ui;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.PaintDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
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

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import com.prilatia.qianke.APP;
import com.prilatia.qianke.R;
import com.prilatia.qianke.adapter.ModifyListViewAdapter;
import com.prilatia.qianke.adapter.MyAdapter;
import com.prilatia.qianke.adapter.SubAdapter;
import com.prilatia.qianke.base.BaseActivity;
import com.prilatia.qianke.http.MyHttpUtils;
import com.prilatia.qianke.http.UploadUtil;
import com.prilatia.qianke.http.bean.CommCallback;
import com.prilatia.qianke.model.CourseTypeBean;
import com.prilatia.qianke.model.CreateCourseBean;
import com.prilatia.qianke.model.ModifyCourseBean;
import com.prilatia.qianke.model.UpLoadBean;
import com.prilatia.qianke.utils.GConstants;
import com.prilatia.qianke.utils.JumpUtils;
import com.prilatia.qianke.utils.SharedPrefsUtil;
import com.prilatia.qianke.utils.Utils;
import com.prilatia.qianke.view.XScrollView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 类说明  课程详情
 */
public class ModifyCourseActivity extends BaseActivity implements View.OnClickListener,PopupWindow.OnDismissListener{
	/**
	 * Pull refresh, load-more and auto-load are all turned off in initView, so this view serves
	 * only as the scrolling container for childView.
	 */
	private XScrollView myscrollview;//myScrollview
	private View mainView;
	private ListView lv2;
	private View childView;
	private EditText coursename;//课程名字
	private EditText content;//课程简介
	private EditText coursepic;//课程价格
	private TextView course_type;//课程类型
	/**
	 * Holds either the remote image name loaded by loadMessage1 or the local file written by
	 * setImageToView; submit checks its prefix to decide whether an upload is needed.
	 */
	private String path = "";//存储本地的上传头像
	private String courseTypeId = "";//课程类型任务上传的值
	/**
	 * Sent as fmainpic; taken from the loaded course, or replaced by the uuid that uploadPic
	 * returns.
	 */
	private String pathuuid;//上传图片返回的uuid
	/**
	 * Empty when creating a course; a non-empty value switches onCreate into edit mode and changes
	 * the success message.
	 */
	private String fresourcesid = "";
	private ImageView courseimage;//课程图片
	private TextView subbit;//提交
	private TextView addvideotext;//添加视频
	public static final int PHOTO_REQUEST_TAKEPHOTO = 10;//
	public static final int PHOTO_REQUEST_GALLERY = 11;//
	public static final int PHOTO_REQUEST_CUT = 12;// 结果
	protected static Uri tempUri;// 图片本地路径
	private PopupWindow window;// 上传图片popuWindow
	private View popView;// 上传图片view
	private TagAdapter adapter1;
	private TagAdapter adapter2;
	private List<String> list1 = new ArrayList<>();
	private List<String> list2 = new ArrayList<>();
	private Set<Integer> set1 = new HashSet<>();
	private Set<Integer> set2 = new HashSet<>();
	private LinearLayout lv1_layout;
	private TagFlowLayout flowlayout1;//二级目录1
	private TagFlowLayout flowlayout2;//二级目录2
	private String[][] subTypeNames;
	private String[][] typeid;
	private MyAdapter adapter;//课程类型Adapter
	private SubAdapter subAdapter;
	private LinearLayout nodate;
	/**
	 * Stays 1 in this activity, so the type picker always uses the two-level branch of the list
	 * click handler.
	 */
	private int idx;
	private PopupWindow popupWindow;
	private ListView myListView;//视频列表
	private List<CourseTypeBean.MapBean.ListBean> listtype1 = new ArrayList<>();//课程类型
	private List<CourseTypeBean.MapBean.ListBean> listtype2 = new ArrayList<>();//课程类型
	private static final String TAG = ModifyCourseActivity.class.getName();
	private ModifyListViewAdapter modifyListViewAdapter;
	private View transparency;//透明背景
	private int type = 0;
	/**
	 * Set when the server returns exactly one course type; the type is then fixed and the type
	 * picker is not opened.
	 */
	boolean isclick = false;

	private List<ModifyCourseBean.MapBean.List1Bean> videolist = new ArrayList<>();//视频列表
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Two layouts are inflated: mainView is the screen, and childView holds the form that
		// initView places inside the scroll view.
		mainView  = LayoutInflater.from(this).inflate(R.layout.activity_create_course1, null);
		childView = LayoutInflater.from(this).inflate(R.layout.createcoursegeader,null);
		setContentView(mainView);
		fresourcesid = getIntent().getStringExtra(JumpUtils.FIRSTTAG);
		// A value of 1 shows the editing title; any other value shows the new-course title.
		type = getIntent().getIntExtra(JumpUtils.TYPE,0);
		initView();
		// The type request and the detail request run independently; a type loaded in edit mode
		// sets courseTypeId, which a later picker choice can overwrite.
		getCourseType();
		if (!TextUtils.isEmpty(fresourcesid)){
			loadMessage1();
		}
	}

	/**
	 * 初始化视图
	 */
	private void initView() {
		myscrollview = (XScrollView) findViewById(R.id.myscrollview2);
		myscrollview.setPullRefreshEnable(false);
		myscrollview.setPullLoadEnable(false);
		myscrollview.setAutoLoadEnable(false);
		myscrollview.setRefreshTime(getTime());

		ImageView	back= (ImageView) findViewById(R.id.goback);
		TextView tv = (TextView) findViewById(R.id.title);
		tv.setText(type ==1? getResources().getString(R.string.editingcourse):getResources().getString(R.string.new_curriculum));
		back.setOnClickListener(this);
		coursename = (EditText) childView.findViewById(R.id.coursename);
		content = (EditText) childView.findViewById(R.id.content);
		coursepic = (EditText) childView.findViewById(R.id.coursepic);
		course_type = (TextView) childView.findViewById(R.id.course_type);
		courseimage = (ImageView) childView.findViewById(R.id.courseimage);
		subbit = (TextView) findViewById(R.id.subbit);
		subbit.setOnClickListener(this);
		subbit.setVisibility(View.VISIBLE);
		course_type.setOnClickListener(this);
		courseimage.setOnClickListener(this);
		transparency = findViewById(R.id.transparency);
		coursepic = (EditText) childView.findViewById(R.id.coursepic);
		coursepic.setText("0");
		nodate = (LinearLayout) childView.findViewById(R.id.nodate);
		addvideotext = (TextView) childView.findViewById(R.id.addvideotext);
		setTextStyle(getString(R.string.novideupdata),addvideotext);
		addvideotext.setOnClickListener(this);
		myListView = (ListView) childView.findViewById(R.id.listvideo);
		modifyListViewAdapter = new ModifyListViewAdapter(this, videolist);
		myListView.setAdapter(modifyListViewAdapter);
		myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Toggles whether a video is included: "0" becomes "1", and anything else,
				// including empty, becomes "0". loadMessage sends only the videos marked "1".
				if (!TextUtils.isEmpty(videolist.get(position).getFpubstatus()) &&  Integer.parseInt(videolist.get(position).getFpubstatus()) == 0 ){
					videolist.get(position).setFpubstatus("1");
				}else {
					videolist.get(position).setFpubstatus("0");
				}
				modifyListViewAdapter.notifyDataSetChanged();
			}
		});
		myscrollview.setContentView(childView);

	}

	/**
	 * 初始化监听器
	 */
	private void setLister() {
		// Both listeners return true, so tag clicks are reported as handled.
		flowlayout1.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
			@Override
			public boolean onTagClick(View view, int i, FlowLayout flowLayout) {
				return true;
			}
		});
		flowlayout2.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
			@Override
			public boolean onTagClick(View view, int i, FlowLayout flowLayout) {
				return true;
			}
		});
	}

	/**
	 * 获取课程类型
	 *
	 */

	public void getCourseType(){
		Map<String, String> params = new HashMap<String, String>();
		params.put("fuserid",SharedPrefsUtil.getUserId(ModifyCourseActivity.this));
		params.put("flang",SharedPrefsUtil.getData(APP.getApplication(), GConstants.SYSTEMLANGUAGE,"0"));
		http(GConstants.URL + GConstants.COURSETYPEFORUSER, params);
		MyHttpUtils myHttpUtils = new MyHttpUtils();
		myHttpUtils.url(GConstants.URL + GConstants.COURSETYPEFORUSER).addParam(params)
				.setJavaBean(CourseTypeBean.class).onExecuteByPost(new CommCallback<CourseTypeBean>() {


			@Override
			public void onFailed(String error) {
			}

			@Override
			public void onSucess(CourseTypeBean bean) {
				if (bean.getMap().getResult() == 1){
					// With a single type there is nothing to choose: it is shown and stored
					// directly, and isclick stops the picker from opening.
					if (bean.getMap().getList().size() == 1){
						course_type.setText(bean.getMap().getList().get(0).getFname());
						courseTypeId =bean.getMap().getList().get(0).getFid();
						isclick = true;
						return;
					}
					for (int i = 0; i < bean.getMap().getList().size(); i++) {
						if (!TextUtils.isEmpty(bean.getMap().getList().get(i).getFtreelevel()) && Integer.parseInt(bean.getMap().getList().get(i).getFtreelevel()) == 1){
							listtype1.add(bean.getMap().getList().get(i));
						}else if (!TextUtils.isEmpty(bean.getMap().getList().get(i).getFtreelevel()) && Integer.parseInt(bean.getMap().getList().get(i).getFtreelevel()) == 2){
							listtype2.add(bean.getMap().getList().get(i));
						}
					}
				}

			}
		});
	}




	public Uri getFileUri(Uri uri){
		String path1 = "";
		Uri uri_temp = uri;
		if (uri.getScheme().equals(ContentResolver.SCHEME_FILE)) {
			path1 = uri.getEncodedPath();
			Log.d(TAG, "path1 is " + path1);
			if (path1 != null) {
				path1 = Uri.decode(path1);
				Log.d(TAG, "path2 is " + path1);
				StringBuffer buff = new StringBuffer();
				buff.append("(")
						.append(MediaStore.Images.ImageColumns.DATA)
						.append("=")
						.append("?")
						.append(")");
				Cursor cur = this.getContentResolver().query(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						new String[]
								{MediaStore.Images.ImageColumns._ID},
						buff.toString(), new String[]{path1}, null);
				int index = 0;
				int dataId = 0;
				for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
					index = cur.getColumnIndex(MediaStore.Images.ImageColumns._ID);
					// set _id value
					index = cur.getInt(index);
					dataId = index;
				}
				cur.close();
				if (dataId != 0) {
					uri_temp = Uri.parse("content://media/external/images/media/" + dataId);
					Log.d(TAG, "uri_temp is " + uri_temp);
				}

				if (uri_temp != null){
					return uri_temp;
				}
			}
		}
		return  uri;

	}


	/**
	 * 获取第一级name
	 */
	public List<String> getType1() {
		List<String> list = new ArrayList<>();
		for (int i = 0; i < listtype1.size(); i++) {
			list.add(listtype1.get(i).getFname());
		}
		return list;
	}

	/**
	 * 获取二级目录name
	 */
	public String[][] getType2() {
		// Row i holds the child names of listtype1 entry i, matched by trimmed fid against trimmed
		// fparentid. getTypeid() must build its rows in the same order, so that subTypeNames[p][i] and
		// typeid[p][i] name the same type. Example: parents with fid 5 and 7 and children with
		// parent ids 5, 5, 7 give rows of length 2 and 1.
		String[][] strings = new String[listtype1.size()][];
		List<String> list = new ArrayList<>();
		for (int i = 0; i < listtype1.size(); i++) {
			list = new ArrayList<>();
			for (int j = 0; j < listtype2.size(); j++) {
				if (listtype1.get(i).getFid().trim().equals(listtype2.get(j).getFparentid().trim())) {
					list.add(listtype2.get(j).getFname());
				}
			}
			strings[i] = listTOString(list);
			Log.e("yongyi", strings[i].length + "");

		}
		return strings;
	}


	/**
	 * 获取二级目录id
	 */
	public String[][] getTypeid() {
		String[][] strings = new String[listtype1.size()][];
		List<String> list = new ArrayList<>();
		for (int i = 0; i < listtype1.size(); i++) {
			list = new ArrayList<>();
			for (int j = 0; j < listtype2.size(); j++) {
				if (listtype1.get(i).getFid().trim().equals(listtype2.get(j).getFparentid().trim())) {
					list.add(listtype2.get(j).getFid());
				}
			}
			strings[i] = listTOString(list);
			Log.e("yongyi", strings[i].length + "");

		}
		return strings;
	}




	/**
	 * 类型String
	 */
	public String[] listTOString(List<String> list) {
		// An empty list gives an array of length 0; the type picker reads that as a top-level type
		// with no children.
		String[] s = new String[list.size()];
		for (int i = 0; i < list.size(); i++) {
			s[i] = list.get(i);
		}
		return s;
	}


	/**
	 * 提交课程信息
	 */
	public void loadMessage(){
		Map<String, String> params = new HashMap<String, String>();
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < videolist.size(); i++) {
			if (!TextUtils.isEmpty(videolist.get(i).getFpubstatus()) && Integer.parseInt(videolist.get(i).getFpubstatus()) == 1){
				if (i < videolist.size() -1) {
					builder.append(videolist.get(i).getFid());
					builder.append(",");
				}
			}
			if (!TextUtils.isEmpty(videolist.get(i).getFpubstatus()) && Integer.parseInt(videolist.get(i).getFpubstatus()) == 1){
				if (i == videolist.size() -1) {
					builder.append(videolist.get(i).getFid());
				}
			}
		}
		params.put("fuserid",SharedPrefsUtil.getUserId(this));
		params.put("fresourcesid",fresourcesid);
		params.put("fcoursename",coursename.getText().toString());
		if (builder.length() > 0 && builder.charAt(builder.length() - 1) == ',') {
			builder.deleteCharAt(builder.length() - 1);
		}
		params.put("fcoursetype",courseTypeId);
		params.put("flearningobj",content.getText().toString());
		params.put("fmoney", coursepic.getText().toString());
		params.put("fvideoid",builder.toString());
		params.put("fmainpic",pathuuid);
		http(GConstants.URL + GConstants.COURSERESOURCESADDUPDATENEW, params);
		MyHttpUtils myHttpUtils = new MyHttpUtils();
		myHttpUtils.url(GConstants.URL + GConstants.COURSERESOURCESADDUPDATENEW).addParam(params)
				.setJavaBean(CreateCourseBean.class).onExecuteByPost(new CommCallback<CreateCourseBean>() {
			@Override
			public void onFailed(String error) {
				showToast(getResources().getString(R.string.data_failure));
				subbit.setClickable(true);
			}

			@Override
			public void onSucess(CreateCourseBean bean) {
				// On success the activity finishes, and the submit button stays disabled. A result
				// other than 1 shows the server message and enables the button again.
				if (bean != null && bean.getMap().getResult() ==1){
					showToast(TextUtils.isEmpty(fresourcesid)?getResources().getString(R.string.create_course_modlesuccess):getResources().getString(R.string.modify_success));
					finish();
				}else if (bean != null){
					showToast(bean.getMap().getMsg());
					subbit.setClickable(true);
				}
			}
		});
	}



	/**
	 * Loads the course named by fresourcesid and fills the form from the first entry of list,
	 * together with the video list from list1. path receives the stored image name and pathuuid
	 * the existing main picture, so a later submit without a new photo reuses that image without
	 * uploading.
	 */
	public void loadMessage1(){
		Map<String, String> params = new HashMap<String, String>();
		params.put("fuserid",SharedPrefsUtil.getUserId(this));
		params.put("fresourcesid",fresourcesid);
		http(GConstants.URL + GConstants.COURSERESOURCESDETAIL, params);
		MyHttpUtils myHttpUtils = new MyHttpUtils();
		myHttpUtils.url(GConstants.URL + GConstants.COURSERESOURCESDETAIL).addParam(params)
				.setJavaBean(ModifyCourseBean.class).onExecuteByPost(new CommCallback<ModifyCourseBean>() {
			@Override
			public void onFailed(String error) {
				showToast(getResources().getString(R.string.data_failure));
			}

			@Override
			public void onSucess(ModifyCourseBean bean) {
				if (bean.getMap().getResult() == 1 && bean.getMap().getList().size() > 0){
					coursename.setText(bean.getMap().getList().get(0).getFname());
					content.setText(bean.getMap().getList().get(0).getFlearningobj());
					coursepic.setText(bean.getMap().getList().get(0).getFmoney());
					course_type.setText(bean.getMap().getList().get(0).getFcoursetypename());
					path =bean.getMap().getList().get(0).getFstorename();
					DrawableTypeRequest<String> request = Glide.with(APP.getApplication())
							.load(bean.getMap().getList().get(0).getFstorename());
					request.placeholder(R.drawable.login_page_logo);
					request.error(R.drawable.login_page_logo);
					request.into(courseimage);
					courseimage = (ImageView) findViewById(R.id.courseimage);
					courseTypeId = bean.getMap().getList().get(0).getFcoursetypeid();
					pathuuid = bean.getMap().getList().get(0).getFmainpic();
				}else{
					showToast(bean.getMap().getMsg());
				}

				// Videos are appended, so onActivityResult clears videolist before calling this
				// again to avoid duplicate rows.
				videolist.addAll(bean.getMap().getList1());
				modifyListViewAdapter.notifyDataSetChanged();
				// The list sits inside a scroll view, so its height is recalculated from its
				// children after the data changes.
				Utils.setListViewHeightBasedOnChildren(myListView);
				if (videolist.size() == 0){
					nodate.setVisibility(View.VISIBLE);
				}else{
					nodate.setVisibility(View.GONE);
				}
			}
		});
	}




	/**
	 * 获取diyi数据
	 */
	private List<String> initArrayData() {
		// Four sort labels used as the first list when the picker is opened with poi 2.
		List<String> list = new ArrayList<>();
		list.add(getResources().getString(R.string.newrelease));
		list.add(getResources().getString(R.string.popularity_ranking));
		list.add(getResources().getString(R.string.lowest_price));
		list.add(getResources().getString(R.string.highest_price));
		return list;
	}

	/**
	 * 初始化popuView
	 */
	private void initPopuView() {
		TextView camera; // 相机
		TextView gallery; // 相册
		TextView cancel; // 取消
		camera = (TextView) popView.findViewById(R.id.camera);
		cancel = (TextView) popView.findViewById(R.id.cancel);
		gallery = (TextView) popView.findViewById(R.id.gallery);
		camera.setOnClickListener(this);
		cancel.setOnClickListener(this);
		gallery.setOnClickListener(this);
	}
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 404 is the request code passed when opening UpLoadActivity; a result code of 1001
		// reloads the course so that new videos appear.
		if (requestCode == 404 && resultCode ==1001){
			videolist.clear();
			loadMessage1();
		}
		// The photo flow runs camera or gallery, then startPhotoZoom, then PHOTO_REQUEST_CUT, then
		// setImageToView.
		if (resultCode == RESULT_OK) {
			if (requestCode == PHOTO_REQUEST_CUT) {
				if (data != null) {
					setImageToView(data);
				}
			}else if (requestCode == PHOTO_REQUEST_GALLERY) {
                    startPhotoZoom(getFileUri(data.getData()));
				}else if (requestCode == PHOTO_REQUEST_TAKEPHOTO) {
					startPhotoZoom(tempUri);
				}
			}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
			case R.id.goback:
				finish();
				return;
		case R.id.camera:
			// 打开相机
			intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The camera writes the full photo to image.jpg on external storage, and tempUri is
			// passed to the crop step after the camera returns.
			tempUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(),
					"image.jpg"));
			intent.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);
			startActivityForResult(intent, PHOTO_REQUEST_TAKEPHOTO);
			break;
		case R.id.gallery:
			// 打开相册
			intent = new Intent(Intent.ACTION_PICK);
			intent.setType("image/*");
			startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
			break;
		// camera, gallery and cancel leave the switch with break so that the photo popup is closed
		// below; every other case returns first.
		case R.id.cancel:
			break;
		case R.id.courseimage:
			checkPer();
			showPopu();
			transparency.setVisibility(View.VISIBLE);
			return;
		case R.id.course_type:
			if (!isclick) {
				idx = 1;
				showPopupWindow(1);
				transparency.setVisibility(View.VISIBLE);
			}
			return;
		case R.id.addvideotext:
			JumpUtils.JumpActivityForResult(this, ModifyCourseActivity.this, UpLoadActivity.class,404);
			return;
		case R.id.subbit:
			if (coursename.length() <= 0){
				showToast(getResources().getString(R.string.enter_course_name));
				return;
			}
			// An empty path means no cover has been loaded or cropped yet.
			if (path.length() <= 0){
				showToast(getResources().getString(R.string.change_course_photo));
				return;
			}
			if (content.length() <= 0){
				showToast(getResources().getString(R.string.enter_course_introduce));
				return;
			}
			if (courseTypeId.length() <= 0){
				showToast(getResources().getString(R.string.change_course_type));
				return;
			}
			// Disabled so a second tap cannot send a second request. Only the failure branches in
			// uploadPic() and loadMessage() enable it again; a successful submit finishes the activity.
			subbit.setClickable(false);
			if (TextUtils.isEmpty(path) || path.startsWith("http://")){
				loadMessage();
			}else{
				uploadPic();
			}
			return;

			default:
				return;
		}
		window.dismiss();

	}

	@Override
	public void onDismiss() {
		transparency.setVisibility(View.GONE);
	}

	/**
	 * @function 设置自定义头像到相应的ImagView上
	 */
	protected void setImageToView(Intent data) {
		// The crop intent asks for return-data, so the cropped bitmap arrives in the "data" extra
		// rather than as a file.
		Bundle extras = data.getExtras();
		if (extras != null) {
			Bitmap photo = extras.getParcelable("data");
			// Each crop overwrites the same qianke.jpg file, and the value that saveBitmap returns
			// becomes path, which is what uploadPic sends.
			String imagePath = path = Utils.saveBitmap(photo, Environment.getExternalStorageDirectory().getAbsolutePath(), "qianke" + ".jpg");
			courseimage.setImageBitmap(photo);
			Log.e("yongyi",imagePath);
		}
	}



	/**
	 * 	设置颜色不同的文本
	 */
	public void setTextStyle(String s,TextView t){
		// Text up to and including the first comma is grey and the rest is blue. Example: "No
		// video,add" gives end 9. Without a comma indexOf returns -1, end becomes 0, and the whole
		// text is blue.
		int end=s.indexOf(",")+1;
		SpannableStringBuilder style1= new SpannableStringBuilder(s);
		style1.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		style1.setSpan(new ForegroundColorSpan(Color.parseColor("#007aff")), end, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		t.setText(style1);
	}


		/**
         * 显示照片选择器
         */
		public void showPopu(){
			// A new popup is built on every call, and window keeps the latest one for onClick to
			// dismiss.
			popView = LayoutInflater.from(ModifyCourseActivity.this).inflate(
					R.layout.photopopu, null);
			window = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, true);
			window.setBackgroundDrawable(new BitmapDrawable(getResources(),
					(Bitmap) null));
			window.setOutsideTouchable(false);
			window.setAnimationStyle(android.R.style.Animation_Dialog);
			window.showAtLocation(
					courseimage,
					Gravity.BOTTOM,0,0);
			// 设置按钮监听
			initPopuView();

			window.setOnDismissListener(new PopupWindow.OnDismissListener() {
				//在dismiss中恢复透明度
				public void onDismiss() {
					transparency.setVisibility(View.GONE);
				}
			});


		}

	/**
	 * Builds the type picker. poi 3 shows two tag flow layouts bound to list1 and list2, other
	 * values show a two-column list, and poi 1 fills it from the loaded types. subTypeNames and
	 * typeid are rebuilt together here, which keeps their rows aligned for the click handlers.
	 */
	public void showPopupWindow(int poi) {
		// 用于PopupWindow的View
		View contentView = LayoutInflater.from(this).inflate(R.layout.windows_popupwindow, null, false);
		popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		ListView lv1 = (ListView) contentView.findViewById(R.id.lv1);
		lv2 = (ListView) contentView.findViewById(R.id.lv2);
		lv1_layout = (LinearLayout) contentView.findViewById(R.id.lv_layout);
		LinearLayout listlin = (LinearLayout) contentView.findViewById(R.id.listlin);
		LinearLayout line3 = (LinearLayout) contentView.findViewById(R.id.line3);
		flowlayout1 = (TagFlowLayout) contentView.findViewById(R.id.flowlayout1);
		flowlayout2 = (TagFlowLayout) contentView.findViewById(R.id.flowlayout2);
		TextView clear = (TextView) contentView.findViewById(R.id.clear);
		TextView sure = (TextView) contentView.findViewById(R.id.sure);
		clear.setOnClickListener(this);
		sure.setOnClickListener(this);
		if (poi == 3) {
			listlin.setVisibility(View.GONE);
			line3.setVisibility(View.VISIBLE);
			adapter1 = new TagAdapter<String>(list1) {
				@Override
				public View getView(FlowLayout parent, int position, String s) {
					TextView tv = (TextView) LayoutInflater.from(ModifyCourseActivity.this).inflate(R.layout.textview, null);
					tv.setText(s);
					return tv;
				}
			};
			adapter2 = new TagAdapter<String>(list2) {
				@Override
				public View getView(FlowLayout parent, int position, String s) {
					TextView tv = (TextView) LayoutInflater.from(ModifyCourseActivity.this).inflate(R.layout.textview, null);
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
		switch (poi) {
			case 1: {
				adapter = new MyAdapter(ModifyCourseActivity.this, getType1());
				subTypeNames = getType2();
				typeid = getTypeid();
			}
				break;
			case 2:
				adapter = new MyAdapter(ModifyCourseActivity.this, initArrayData());
				break;
			default:
				break;
		}
		lv1.setAdapter(adapter);

		lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				if (parent.getAdapter() instanceof MyAdapter) {
					adapter.setSelectItem(position);
					adapter.notifyDataSetChanged();
					lv2.setVisibility(View.INVISIBLE);
					// Visibility was set just above, so this branch always runs and lv2 is shown
					// on every click.
					if (lv2.getVisibility() == View.INVISIBLE) {
						lv2.setVisibility(View.VISIBLE);
						switch (idx) {
							case 1: {
								// Only the two-level type picker gives the first column width 0;
								// the other modes stretch it to full width.
								lv1_layout.getLayoutParams().width = 0;
								if (subTypeNames[position] != null) {
									subAdapter = new SubAdapter(ModifyCourseActivity.this, subTypeNames[position]);
								} else {
									subAdapter = null;
								}
							}
							break;
							case 2:
								lv1_layout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
								break;
							case 3:
								lv1_layout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
								break;
							default:
								break;
						}
						if (subAdapter != null) {
							lv2.setAdapter(subAdapter);
							subAdapter.notifyDataSetChanged();
							subAdapter = null;
							// A parent with no children is chosen as the type itself, and the
							// popup closes without waiting for a second click.
							if (subTypeNames[position].length == 0){
								String city = (String) parent.getAdapter().getItem(position);
								course_type.setText(city);
								courseTypeId = listtype1.get(position).getFid();
								popupWindow.dismiss();
							}
							lv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
									String city = (String) parent.getAdapter().getItem(i);
									course_type.setText(city);
									// position is the parent row captured from the outer click, so
									// the id comes from the same row whose names fill lv2.
									courseTypeId = typeid[position][i];
									popupWindow.dismiss();
								}
							});
						} else {
							// Without a sub adapter only the label changes; courseTypeId keeps its
							// previous value.
							String city = (String) parent.getAdapter().getItem(position);
							course_type.setText(city);
							popupWindow.dismiss();
						}
					}
				}

			}
		});
		popupWindow.setOnDismissListener(this);
		popupWindow.setContentView(contentView);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new PaintDrawable());
		popupWindow.showAsDropDown(course_type);
		// listlin is sized from lv1's measured height, so the adapter must be set before this
		// line.
		listlin.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.getListViewHeightPa(lv1)));
		setLister();
	}


	protected void startPhotoZoom(Uri uri) {
		if (uri == null) {
			Log.i("tag", "The uri is null not exist.");
		}
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 16);
		intent.putExtra("aspectY", 9);
		// outputX,outputY 是剪裁图片的宽高
		intent.putExtra("outputX", 480);
		intent.putExtra("outputY", 270);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, PHOTO_REQUEST_CUT);
	}

	/**
	 * 上传图片
	 */
	public void uploadPic(){
		// The upload sends pictype 3 and 0 for width and height, with the local file under the key
		// fuserid.
		final Map<String, String> params = new HashMap<String, String>();
		params.put("fuserid",SharedPrefsUtil.getUserId(this));
		params.put("pictype","3");
		params.put("fwidth", "0");
		params.put("fheight", "0");


		final Map<String, File> fileParams = new HashMap<String, File>();
		fileParams.put("fuserid", new File(path));
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... voids) {
				String result = null;
				try {
					// UploadUtil.post runs off the main thread, and onPostExecute handles the
					// result back on the UI thread.
					result = UploadUtil.post(GConstants.URL + GConstants.FILEUPLOAD,params, fileParams);
				} catch (IOException e) {
					e.printStackTrace();
				}
				return result;
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				// An empty result, including the null returned after an IOException, shows the
				// upload failure message.
				if (!TextUtils.isEmpty(result)) {
					Gson parser = new Gson();
					UpLoadBean baseBean = parser.fromJson(result, UpLoadBean.class);
					if (baseBean != null) {
						// Result "1" stores the new uuid and submits the form. The early return
						// keeps the submit button disabled, since loadMessage now controls it.
						if (!TextUtils.isEmpty(baseBean.getMap().getResult()) && Integer.parseInt(baseBean.getMap().getResult()) == 1) {
							pathuuid = baseBean.getMap().getUuid();
							loadMessage();
							return;
						} else {
							showToast(baseBean.getMap().getMsg());
						}
					} else {
						showToast(getString(R.string.uploadfail));
					}
					subbit.setClickable(true);
				} else {
					showToast(getString(R.string.uploadfail));
					subbit.setClickable(true);
				}
			}
		}.execute();
	}
}
