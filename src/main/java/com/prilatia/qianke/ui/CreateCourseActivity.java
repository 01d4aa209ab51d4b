/*
 * Builds a form for creating a course from a name, an introduction, a price that starts at "0", a
 * cropped cover image, a course type and a set of the user's videos. On start it fetches the
 * course types and the video list at the same time; the types feed a two-level picker popup and
 * the videos fill a list whose rows the user toggles. The cover comes from the camera or gallery,
 * goes through the crop screen, is saved to a file whose path is kept in path, and is uploaded on
 * submit to get pathuuid. loadMessage then posts every field, with the selected video ids, in one
 * request. When the launching intent carries fresourcesid, the upload is skipped and loadMessage
 * runs at once.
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
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;

import com.prilatia.qianke.APP;
import com.prilatia.qianke.R;
import com.prilatia.qianke.adapter.MyAdapter;
import com.prilatia.qianke.adapter.MyListViewAdapter;
import com.prilatia.qianke.adapter.SubAdapter;
import com.prilatia.qianke.base.BaseActivity;
import com.prilatia.qianke.http.MyHttpUtils;
import com.prilatia.qianke.http.UploadUtil;
import com.prilatia.qianke.http.bean.CommCallback;
import com.prilatia.qianke.model.CourseTypeBean;
import com.prilatia.qianke.model.CreateCourseBean;
import com.prilatia.qianke.model.MyVideoBean2;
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

public class CreateCourseActivity extends BaseActivity implements View.OnClickListener, PopupWindow.OnDismissListener, XScrollView.IXScrollViewListener {
    private static final String TAG = CreateCourseActivity.class.getName();
    private EditText coursename, coursepic;
    private TextView subbit, course_type;
    private View childView, mainView;
    private PopupWindow window;
    private View popView, transparency;
    private ImageView courseimage;
    private EditText content;
    private TextView addvideotext;
    private XScrollView myscrollview;
    /**
     * These lists and sets back the two tag flow layouts shown only by popup type 3; the shown
     * code never adds to them.
     */
    private List<String> list1 = new ArrayList<>(),list2 = new ArrayList<>();
    private Set<Integer> set1= new HashSet<>(),set2 = new HashSet<>();
    /**
     * Static so the camera's output location is still available when onActivityResult gets request
     * code 10 and passes it to the crop step.
     */
    protected static Uri tempUri;
    private MyAdapter adapter;
    private TagAdapter adapter1;
    private TagAdapter adapter2;
    private SubAdapter subAdapter;
    private LinearLayout lv1_layout;
    private ListView lv2;
    private List<CourseTypeBean.MapBean.ListBean> listtype1 = new ArrayList<>();
    private List<CourseTypeBean.MapBean.ListBean> listtype2 = new ArrayList<>();
    private PopupWindow popupWindow;
    /**
     * Rows line up with listtype1 positions, and each row lines up with the matching typeid row,
     * so one [parent][child] index names and identifies the same level-2 type.
     */
    private String[][] subTypeNames;
    private String[][] typeid;
    private ListView myListView;
    /**
     * Local file of the cropped cover, written by setImageToView. Submit is refused while it is
     * empty.
     */
    private String path = "";
    private String courseTypeId = "";// 课程类型
    /**
     * Read from the launching intent. When non-empty, submit skips the image upload and the
     * success toast uses the modify text.
     */
    private String fresourcesid = "";
    private LinearLayout nodate;
    private int type = 0;
    private MyListViewAdapter myListViewAdapter;
    /**
     * Popup type currently open, read later by the left list's click listener to choose how a
     * click is handled.
     */
    private int idx;
    private TagFlowLayout flowlayout1, flowlayout2;
    /**
     * Uuid returned by the image upload and sent as fmainpic. Without an upload it keeps whatever
     * it held before.
     */
    private String pathuuid;
    /**
     * Set when the server returns exactly one course type; that type is then fixed and the type
     * picker no longer opens.
     */
    boolean isclick = false;
    /**
     * Shared with myListViewAdapter. A row whose pagestate is 1 counts as selected, and
     * loadMessage sends its fid.
     */
    private List<MyVideoBean2.MapBean.ListBean> videolist = new ArrayList<>();


    /**
     * Sort option labels used as the left list when the popup is opened with type 2.
     */
    private List<String> initArrayData() {
        List<String> data = new ArrayList<String>();
        data.add(getResources().getString(R.string.newrelease));
        data.add(getResources().getString(R.string.popularity_ranking));
        data.add(getResources().getString(R.string.lowest_price));
        data.add(getResources().getString(R.string.highest_price));
        return data;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fresourcesid = getIntent().getStringExtra(JumpUtils.FIRSTTAG);
        type = getIntent().getIntExtra(JumpUtils.TYPE, 0);
        // mainView becomes the activity content so findViewById can reach the header and submit
        // button. childView holds the form fields and is placed inside the scroll view at the end
        // of initView.
        mainView = LayoutInflater.from(CreateCourseActivity.this).inflate(R.layout.activity_create_course1, null);
        childView = LayoutInflater.from(CreateCourseActivity.this).inflate(R.layout.createcoursegeader, null);
        setContentView(mainView);
        initHeader();
        initView();
        // Both calls are asynchronous, and their callbacks update the type label and the video
        // list whenever the responses arrive.
        getCourseType();
        getVideoDate();
    }

    private void initHeader() {
        ImageView goBack = (ImageView) findViewById(R.id.goback);
        TextView title = (TextView) findViewById(R.id.title);
        title.setText(type == 1 ? getResources().getString(R.string.editingcourse) : getResources().getString(R.string.new_curriculum));
        goBack.setOnClickListener(this);
    }

    private void initView() {
        myscrollview = (XScrollView) findViewById(R.id.myscrollview2);
        myscrollview.setPullRefreshEnable(false);
        myscrollview.setPullLoadEnable(false);
        myscrollview.setAutoLoadEnable(false);
        myscrollview.setIXScrollViewListener(this);
        myscrollview.setRefreshTime(getTime());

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
        // The price field starts at "0", so fmoney is sent as "0" unless the user changes it.
        coursepic.setText("0");
        addvideotext = (TextView) childView.findViewById(R.id.addvideotext);
        addvideotext.setOnClickListener(this);
        setTextStyle(getString(R.string.novideupdata), addvideotext);
        nodate = (LinearLayout) childView.findViewById(R.id.nodate);
        myListView = (ListView) childView.findViewById(R.id.listvideo);
        myListViewAdapter = new MyListViewAdapter(this, videolist);
        myListView.setAdapter(myListViewAdapter);
        // Called again after every video reload in getVideoDate, so the list's height follows the
        // current row count.
        Utils.setListViewHeightBasedOnChildren(myListView);
        myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Videos whose status ends in RUNNING cannot be picked. Any other row flips
                // pagestate between 0 and 1, which marks it for loadMessage.
                if (videolist.get(position).getFstatus().endsWith("RUNNING")) {
                    showToast(getString(R.string.isruning));
                } else {
                    if (videolist.get(position).getPagestate() == 0) {
                        videolist.get(position).setPagestate(1);
                    } else {
                        videolist.get(position).setPagestate(0);
                    }
                    myListViewAdapter.notifyDataSetChanged();
                }
            }

        });

        myscrollview.setContentView(childView);
    }

    private void onLoad() {
        myscrollview.stopRefresh();
        myscrollview.stopLoadMore();
        myscrollview.setRefreshTime(getTime());
    }


    private void initPopuView() {
        TextView camera = (TextView) popView.findViewById(R.id.camera);
        TextView gallery = (TextView) popView.findViewById(R.id.gallery);
        TextView cancel = (TextView) popView.findViewById(R.id.cancel);
        camera.setOnClickListener(this);
        cancel.setOnClickListener(this);
        gallery.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.goback:
                finish();
                break;
            case R.id.camera: // 拍照
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Always the same file name, so each new photo overwrites the previous one.
                tempUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "image.jpg"));
                // 将拍照所得的相片保存到SD卡根目录
                intent.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);
                // Request codes 10 (camera), 11 (gallery) and 12 (crop) are matched in
                // onActivityResult.
                startActivityForResult(intent, 10);
                window.dismiss();
                break;

            case R.id.gallery:
                intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, 11);
                window.dismiss();
                break;
            case R.id.cancel:
                window.dismiss();
                break;
            case R.id.courseimage:
                // The transparency overlay stays visible until the photo popup's dismiss listener
                // hides it again.
                checkPer();
                showPopu();
                transparency.setVisibility(View.VISIBLE);
                break;
            case R.id.course_type:
                if (!isclick) {
                    idx = 1;
                    showPopupWindow(idx);
                    transparency.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.subbit:
                // Checks run in this order: name, cover path, introduction, type. The first one
                // that fails shows its toast and returns with the button still clickable.
                if (coursename.length() <= 0) {
                    showToast(getResources().getString(R.string.enter_course_name));
                    return;
                }
                if (path.length() <= 0) {
                    showToast(getResources().getString(R.string.change_course_photo));
                    return;
                }
                if (content.length() <= 0) {
                    showToast(getResources().getString(R.string.enter_course_introduce));
                    return;
                }
                if (courseTypeId.length() <= 0) {
                    showToast(getResources().getString(R.string.change_course_type));
                    return;
                }
                showProgress(this);
                // A new course uploads the cover first; the upload callback calls loadMessage only
                // on success.
                if (TextUtils.isEmpty(fresourcesid)) {
                    uploadPic();
                } else {
                    loadMessage();
                }
                // Disabled to stop a second submit. The upload and save failure paths turn it back
                // on.
                subbit.setClickable(false);
                break;
            case R.id.addvideotext:
                // onActivityResult reloads the video list when UpLoadActivity returns result code
                // 1001 for request 404.
                JumpUtils.JumpActivityForResult(this, this, UpLoadActivity.class, 404);
                break;
            default:
                break;
        }
    }

    /**
     * Builds a new popup and inflates its layout on every call, so views such as lv2 and the flow
     * layouts always point at the latest popup.
     */
    public void showPopupWindow(int popupType) {
        // 一个自定义的布局，作为显示的内容
        View contentView = LayoutInflater.from(CreateCourseActivity.this).inflate(
                R.layout.windows_popupwindow, null);
        // The true argument makes the window focusable.
        popupWindow = new PopupWindow(contentView,
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);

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
        // Type 3 shows the tag layouts in place of the two lists, and the tag adapters mark the
        // entries in set1 and set2 as selected.
        if (popupType == 3) {
            listlin.setVisibility(View.GONE);
            line3.setVisibility(View.VISIBLE);
            adapter1 = new TagAdapter<String>(list1) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView textView = (TextView) LayoutInflater.from(CreateCourseActivity.this).inflate(R.layout.textview, null);
                    textView.setText(s);
                    return textView;
                }
            };
            adapter2 = new TagAdapter<String>(list2) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView textView = (TextView) LayoutInflater.from(CreateCourseActivity.this).inflate(R.layout.textview, null);
                    textView.setText(s);
                    return textView;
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
        // Type 1 fills the left list with level-1 course types and builds the child names and ids.
        // getType2 and getTypeid share one loop order, so subTypeNames[i][j] and typeid[i][j] describe
        // the same child.
        switch (popupType) {
            case 1:
                adapter = new MyAdapter(CreateCourseActivity.this, getType1());
                subTypeNames = getType2();
                typeid = getTypeid();
                break;
            case 2:
                adapter = new MyAdapter(CreateCourseActivity.this, initArrayData());
                break;
            case 3:
                break;
            default:
                break;
        }
        // For type 3 the switch assigns nothing, so lv1 gets whatever adapter an earlier call left
        // in the field.
        lv1.setAdapter(adapter);

        lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                if (parent.getAdapter() instanceof MyAdapter) {
                    adapter.setSelectItem(position);
                    adapter.notifyDataSetChanged();
                    // Hiding lv2 and testing its visibility straight after means the branch below
                    // runs on every click.
                    lv2.setVisibility(View.INVISIBLE);

                    if (lv2.getVisibility() == View.INVISIBLE) {
                        lv2.setVisibility(View.VISIBLE);
                        switch (idx) {
                            case 2:
                            case 3:
                                lv1_layout.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
                                break;
                            case 1:
                                // For type 1 the left layout's width is set to 0 and a child list
                                // is built from this row's names, if the row has any.
                                lv1_layout.getLayoutParams().width = 0;
                                if (subTypeNames[position] != null) {
                                    subAdapter = new SubAdapter(CreateCourseActivity.this, subTypeNames[position]);
                                } else {
                                    subAdapter = null;
                                }
                                break;
                        }
                        if (subAdapter != null) {
                            lv2.setAdapter(subAdapter);
                            subAdapter.notifyDataSetChanged();
                            // Cleared after use, so a later click that builds no adapter falls
                            // through to the else branch.
                            subAdapter = null;
                            // A level-1 type with no children is picked directly. For example, a
                            // parent whose fid matches no child's fparentid has a zero-length row,
                            // so its own name and fid are used and the popup closes.
                            if (subTypeNames[position].length == 0) {
                                course_type.setText((String) parent.getAdapter().getItem(position));
                                courseTypeId = listtype1.get(position).getFid();
                                popupWindow.dismiss();
                            }
                            lv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                                @Override
                                public void onItemClick(AdapterView<?> parent, View view,
                                                        int subPosition, long id) {
                                    String result = (String) parent.getAdapter().getItem(subPosition);
                                    course_type.setText(result);
                                    // position is the parent row captured from the outer click.
                                    // Picking child 2 under parent 0 takes typeid[0][2], which
                                    // getTypeid built in the same order as the names.
                                    courseTypeId = typeid[position][subPosition];
                                    popupWindow.dismiss();
                                }
                            });
                        } else {
                            // With no child list (popup types 2 and 3) only the label changes.
                            // courseTypeId keeps its earlier value.
                            String result = (String) parent.getAdapter().getItem(position);
                            course_type.setText(result);
                            popupWindow.dismiss();
                        }
                    }
                }

            }
        });

        // The shared onDismiss hides the transparency overlay whichever way the popup closes.
        popupWindow.setOnDismissListener(this);
        popupWindow.setContentView(contentView);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new PaintDrawable());
        popupWindow.showAsDropDown(course_type);
        // Sizes the list container to the measured height of lv1's rows after the popup is shown.
        listlin.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.getListViewHeightPa(lv1)));
        setLister();
    }

    /**
     * Both handlers return true for every tag click and do nothing else.
     */
    private void setLister() {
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
     * 传递图片
     */
    public void uploadPic() {
        final Map<String, String> param = new HashMap<>();
        param.put("fuserid", SharedPrefsUtil.getUserId(CreateCourseActivity.this));
        param.put("pictype", "3");
        param.put("fwidth", "0");
        param.put("fheight", "0");
        final Map<String, File> file = new HashMap<>();
        // The single file part is sent under the key "fuserid" alongside the text fields.
        file.put("fuserid", new File(path));
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                String result = null;
                try {
                    // An IOException leaves result null, which onPostExecute reports with the
                    // upload failure toast.
                    result = UploadUtil.post(GConstants.URL + GConstants.FILEUPLOAD, param, file);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return result;
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                if (!TextUtils.isEmpty(s)) {
                    Gson jsonParser = new Gson();
                    UpLoadBean upLoadBean = jsonParser.fromJson(s, UpLoadBean.class);
                    if (upLoadBean != null) {
                        // The server's result string must parse to 1 for success. A non-numeric
                        // value throws NumberFormatException here.
                        if (!TextUtils.isEmpty(upLoadBean.getMap().getResult()) && Integer.parseInt(upLoadBean.getMap().getResult()) == 1) {
                            pathuuid = upLoadBean.getMap().getUuid();
                            // Returns early so the progress dialog and button stay as they are;
                            // loadMessage's callbacks close and re-enable them.
                            loadMessage();
                            return;
                        } else {
                            showToast(upLoadBean.getMap().getMsg());
                        }
                    } else {
                        showToast(getString(R.string.uploadfail));
                    }
                } else {
                    showToast(getString(R.string.uploadfail));
                }
                dissProgress();
                subbit.setClickable(true);
            }
        }.execute();
    }

    /**
     * 返回课程的类型信息
     */
    public void getCourseType() {
        Map<String, String> param = new HashMap<>();
        param.put("fuserid", SharedPrefsUtil.getUserId(CreateCourseActivity.this));
        // Language code from preferences, "0" when nothing is stored.
        param.put("flang", SharedPrefsUtil.getData(APP.getApplication(), GConstants.SYSTEMLANGUAGE, "0"));
        http(GConstants.URL + GConstants.COURSETYPEFORUSER, param);
        new MyHttpUtils().url(GConstants.URL + GConstants.COURSETYPEFORUSER).addParam(param).setJavaBean(CourseTypeBean.class).onExecuteByPost(new CommCallback<CourseTypeBean>() {
            @Override
            public void onFailed(String msg) {

            }

            @Override
            public void onSucess(CourseTypeBean response) {
                if (response.getMap().getResult() == 1) {
                    // With exactly one type the label and id are filled in and the picker is
                    // locked, and listtype1 and listtype2 stay empty.
                    if (response.getMap().getList().size() == 1) {
                        course_type.setText(response.getMap().getList().get(0).getFname());
                        courseTypeId = response.getMap().getList().get(0).getFid();
                        isclick = true;
                        return;
                    }
                    // Splits types by ftreelevel: 1 goes to listtype1 and 2 to listtype2. Empty
                    // levels and other numbers are dropped, and a non-numeric level throws
                    // NumberFormatException.
                    for (int i = 0; i < response.getMap().getList().size(); i++) {
                        if (!TextUtils.isEmpty(response.getMap().getList().get(i).getFtreelevel())) {
                            if (Integer.parseInt(response.getMap().getList().get(i).getFtreelevel()) == 1) {
                                listtype1.add(response.getMap().getList().get(i));
                            } else if (Integer.parseInt(response.getMap().getList().get(i).getFtreelevel()) == 2) {
                                listtype2.add(response.getMap().getList().get(i));
                            }
                        }
                    }

                }
            }
        });
    }

    /**
     * Level-1 names in listtype1 order, which is the position order used by subTypeNames and
     * typeid.
     */
    public List<String> getType1() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < listtype1.size(); i++) {
            list.add(listtype1.get(i).getFname());
        }
        return list;
    }

    /**
     * For each level-1 type, collects the fids of level-2 types whose trimmed fparentid equals the
     * parent's trimmed fid. For example, parent fid "7 " matches a child fparentid of "7". A
     * parent with no children gets a zero-length row, not null.
     */
    public String[][] getTypeid() {
        String[][] city = new String[listtype1.size()][];
        for (int i = 0; i < listtype1.size(); i++) {
            List<String> list = new ArrayList<>();
            for (int j = 0; j < listtype2.size(); j++) {
                if (listtype1.get(i).getFid().trim().equals(listtype2.get(j).getFparentid().trim())) {
                    list.add(listtype2.get(j).getFid());
                }
            }
            city[i] = listTOString(list);
            Log.e("yongyi", city[i].length + "");
        }
        return city;
    }

    /**
     * Same loop and order as getTypeid but collects names, which keeps the two arrays
     * index-aligned.
     */
    public String[][] getType2() {
        String[][] city = new String[listtype1.size()][];
        for (int i = 0; i < listtype1.size(); i++) {
            List<String> list = new ArrayList<>();
            for (int j = 0; j < listtype2.size(); j++) {
                if (listtype1.get(i).getFid().trim().equals(listtype2.get(j).getFparentid().trim())) {
                    list.add(listtype2.get(j).getFname());
                }
            }
            city[i] = listTOString(list);
            Log.e("yongyi", city[i].length + "");
        }
        return city;
    }

    /**
     * Copies into an array of the same length; an empty list gives a zero-length array.
     */
    public String[] listTOString(List<String> list) {
        String[] a = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            a[i] = list.get(i);
        }
        return a;
    }

    public void getVideoDate() {

        Map<String, String> param = new HashMap<>();
        param.put("fuserid", SharedPrefsUtil.getUserId(CreateCourseActivity.this));
        // Requests the first page of up to 60 videos with an empty name filter and fpubstatus 0,
        // so any videos after the 60th are never listed.
        param.put("fname", "");
        param.put("fpubstatus", String.valueOf(0));
        param.put("in_pageindex", String.valueOf(1));
        param.put("in_pagesize", String.valueOf(60));
        http(GConstants.URL + GConstants.VIDEORESOURCESLIST, param);
        new MyHttpUtils().url(GConstants.URL + GConstants.VIDEORESOURCESLIST).addParam(param).setJavaBean(MyVideoBean2.class).onExecuteByPost(new CommCallback<MyVideoBean2>() {
            @Override
            public void onFailed(String msg) {

            }

            @Override
            public void onSucess(MyVideoBean2 response) {
                if (response.getMap().getResult() == 1) {
                    // Cleared and refilled with new response objects, so toggles made on the old
                    // rows are lost on every reload.
                    videolist.clear();
                    List<MyVideoBean2.MapBean.ListBean> videolistslist = response.getMap().getList();
                    for (int i = 0; i < videolistslist.size(); i++) {

                        // Only statuses ending in PUBLISHED or RUNNING are kept; the rest are left
                        // out of the list.
                        if (videolistslist.get(i).getFstatus().endsWith("PUBLISHED")) {
                            videolist.add(response.getMap().getList().get(i));
                        } else if (videolistslist.get(i).getFstatus().endsWith("RUNNING")) {
                            videolist.add(response.getMap().getList().get(i));
                        }
                    }
                    if (videolist.size() == 0) {
                        nodate.setVisibility(View.VISIBLE);
                    } else {
                        nodate.setVisibility(View.GONE);
                    }
                    myListViewAdapter.notifyDataSetChanged();
                    Utils.setListViewHeightBasedOnChildren(myListView);
                }
                // Runs whatever the result, so the scroll view's refresh state always stops.
                onLoad();
            }
        });
    }

    @Override
    public void onDismiss() {
        transparency.setVisibility(View.GONE);
    }

    @Override
    public void onRefresh() {
        getVideoDate();
    }

    @Override
    public void onLoadMore() {
    }

    /**
     * 保存修改后的课程
     */
    public void loadMessage() {
        Map<String, String> param = new HashMap<>();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < videolist.size(); i++) {
            if (videolist.get(i).getPagestate() == 1) {
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(videolist.get(i).getFid());
            }
        }
        String newsb = sb.toString();
        param.put("fuserid", SharedPrefsUtil.getUserId(CreateCourseActivity.this));
        // fresourcesid is always sent empty, even when the activity was opened with one.
        param.put("fresourcesid", "");
        param.put("fcoursename", coursename.getText().toString());
        param.put("fcoursetype", courseTypeId);
        param.put("flearningobj", content.getText().toString());
        param.put("fmoney", coursepic.getText().toString());
        param.put("fvideoid", newsb);
        param.put("fmainpic", pathuuid);
        http(GConstants.URL + GConstants.COURSERESOURCESADDUPDATENEW, param);
        new MyHttpUtils().url(GConstants.URL + GConstants.COURSERESOURCESADDUPDATENEW).addParam(param).setJavaBean(CreateCourseBean.class).onExecuteByPost(new CommCallback<CreateCourseBean>() {
            @Override
            public void onFailed(String msg) {
                dissProgress();
                subbit.setClickable(true);
            }

            @Override
            public void onSucess(CreateCourseBean response) {
                if (response != null) {
                    if (response.getMap().getResult() == 1) {
                        // On success the toast depends on fresourcesid and the screen closes. On a
                        // server error the message is shown and submit is enabled again.
                        showToast(TextUtils.isEmpty(fresourcesid) ? getResources().getString(R.string.create_course_modlesuccess) : getResources().getString(R.string.modify_success));
                        finish();
                    } else {
                        showToast(response.getMap().getMsg());
                        subbit.setClickable(true);
                    }
                }
                // When response is null, only the progress dialog closes and the submit button
                // stays disabled.
                dissProgress();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This check does not depend on RESULT_OK, because the upload screen reports success with
        // 1001.
        if (requestCode == 404 && resultCode == 1001) {
            videolist.clear();
            getVideoDate();
        }
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 10:
                    if (tempUri != null) {
                        startPhotoZoom(tempUri);
                    }
                    break;
                case 11:
                    if (data != null) {
                        // A gallery result is first mapped to a media-store content uri if
                        // possible, then cropped.
                        Uri uri1 = getFileUri(data.getData());
                        startPhotoZoom(uri1);
                    }
                    break;
                case 12:
                    if (data != null)
                        setImageToView(data);
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * For a file uri, looks up the image's _ID in the media store by its decoded path and returns
     * a content uri built from it. Any other scheme, or a path with no match (id 0), returns the
     * input unchanged. If several rows match, the last one wins.
     */
    public Uri getFileUri(Uri uri) {

        if (uri.getScheme().equals("file")) {
            String path = uri.getEncodedPath();
            Log.d(TAG, "path1 is " + path);
            if (path != null) {
                path = Uri.decode(path);
                Log.d(TAG, "path2 is " + path);
                ContentResolver cr = getContentResolver();
                StringBuffer buff = new StringBuffer();
                buff.append("(").append(MediaStore.Images.ImageColumns.DATA).append("=")
                        .append("?").append(")");
                Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.ImageColumns._ID}, buff.toString(),
                        new String[]{path}, null);
                int index = 0;
                for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                    index = cur.getInt(cur.getColumnIndex(MediaStore.Images.ImageColumns._ID));
                    // set _id value
                }
                cur.close();
                if (index != 0) {
                    Uri uri_temp = Uri.parse("content://media/external/images/media/" + index);
                    Log.d(TAG, "uri_temp is " + uri_temp);
                    if (uri_temp != null) {
                        uri = uri_temp;
                    }
                }
            }
        }

        return uri;
    }

    /**
     * Asks the crop activity for a 16:9 crop scaled to 480 by 270, returned as a bitmap in the
     * result extras, which setImageToView reads under "data". A null uri is only logged and the
     * intent is still sent.
     */
    protected void startPhotoZoom(Uri uri) {
        if (uri == null) {
            Log.i("tag", "The uri is null not exist.");
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");

        intent.putExtra("crop", "true");

        intent.putExtra("aspectX", 16);
        intent.putExtra("aspectY", 9);

        intent.putExtra("outputX", 480);
        intent.putExtra("outputY", 270);

        intent.putExtra("return-data", true);
        startActivityForResult(intent, 12);
    }

    //将裁剪后的图片显示在相机图标上
    protected void setImageToView(Intent data) {
        Bundle extras = data.getExtras();
        if (extras != null) {
            Bitmap photo = extras.getParcelable("data");
            // The bitmap is saved to a fixed file name in external storage, so each crop replaces
            // the last one, and path is then used by uploadPic.
            path = Utils.saveBitmap(photo, Environment.getExternalStorageDirectory().getAbsolutePath(), "qianke.jpg");
            courseimage.setImageBitmap(photo);
            Log.e("yongyi", path);
        }
    }

    /**
     * Splits the text after the first comma: the part up to and including the comma gets the first
     * color and the rest gets the second. For "ab,cd", index is 3. With no comma indexOf gives -1,
     * so index is 0 and the whole text takes the second color.
     */
    public void setTextStyle(String text, TextView view) {
        int index = text.indexOf(",") + 1;
        SpannableStringBuilder style = new SpannableStringBuilder(text);
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#007aff")), index, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(style);
    }

    /**
     * Creates a new bottom popup each time and wires its buttons afterwards through initPopuView.
     * Outside touches do not close it, so it closes only from its own buttons or a dismiss call.
     */
    public void showPopu() {
        popView = LayoutInflater.from(CreateCourseActivity.this).inflate(
                R.layout.photopopu, null);
        window = new PopupWindow(popView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        window.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        window.setOutsideTouchable(false);
        window.setAnimationStyle(android.R.style.Animation_Dialog);
        window.showAtLocation(courseimage, Gravity.BOTTOM, 0, 0);
        initPopuView();
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                transparency.setVisibility(View.GONE);
            }
        });
    }

}
