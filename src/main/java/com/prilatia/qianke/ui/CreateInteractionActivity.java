/*
 * Lets a user create or edit an interactive course and submit it to the server. onCreate reads the
 * course id and type from the intent. An empty id means a new course. A non-empty id loads the
 * course detail into the form and shows the optional section at once. The image flow runs in
 * order: popup, then camera or gallery, then crop, then setImageToView, which leaves a local file
 * in path. Submitting checks startTime and the password. If no "zoomid" is stored it first runs
 * loadmessage. It then either uploads the image through uploadPic before saving with loadMessage,
 * or saves at once.
 */
package com.prilatia.qianke.ui;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import com.prilatia.qianke.APP;
import com.prilatia.qianke.R;
import com.prilatia.qianke.base.BaseActivity;
import com.prilatia.qianke.bean.MyInteractionDetBean;
import com.prilatia.qianke.bean.ZoomBean;
import com.prilatia.qianke.http.MyHttpUtils;
import com.prilatia.qianke.http.UploadUtil;
import com.prilatia.qianke.http.bean.CommCallback;
import com.prilatia.qianke.model.CreateCourseBean;
import com.prilatia.qianke.model.UpLoadBean;
import com.prilatia.qianke.utils.GConstants;
import com.prilatia.qianke.utils.JumpUtils;
import com.prilatia.qianke.utils.SharedPrefsUtil;
import com.prilatia.qianke.utils.TimeUtils;
import com.prilatia.qianke.utils.Utils;
import com.prilatia.qianke.view.dialog.DateListener;
import com.prilatia.qianke.view.dialog.TimeSelectorDialog;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CreateInteractionActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = CreateCourseActivity.class.getName();
    private ImageView courseimage;
    /**
     * Set just before the camera is launched and read back when request code 10 returns. Because
     * it is static, it outlives this instance if the activity is recreated while the camera is
     * open.
     */
    protected static Uri tempUri;

    private TextView course_type;
    private EditText content1;

    private EditText content;
    private EditText coursepic;
    private String pathuuid;
    private Button subbit;
    private PopupWindow window;
    private EditText coursename;
    private LinearLayout loadmore;
    private TextView texttype;
    private EditText password;
    private FrameLayout matchingrelite;
    private View popView;
    private View transparency;
    /**
     * Course id from the intent. Empty means create, and non-empty means edit. It is sent as
     * fintcourseid, and it chooses which success toast appears.
     */
    private String fresourcesid="";
    private SwitchCompat seeswitchCompa;
    /**
     * Sent as fispub. It starts at 1 to match the visibility switch, which findViewStub sets
     * checked.
     */
    private int ispublic = 1;
    /**
     * Current local time as "yyyy-MM-dd HH:mm". It is the date the picker starts on, and its first
     * four characters give year.
     */
    private String time;
    private SimpleDateFormat format;
    private ViewStub viewStub;
    private int year;
    private EditText flessionnum;

    private String times;

    /**
     * Works only after showPopu has inflated popView. It routes the three popup choices to
     * onClick.
     */
    private void initPopuView() {

        TextView cancel, gallery, camera;
        camera = (TextView) popView.findViewById(R.id.camera);
        gallery = (TextView) popView.findViewById(R.id.gallery);
        cancel = (TextView) popView.findViewById(R.id.cancel);

        camera.setOnClickListener(this);
        cancel.setOnClickListener(this);
        gallery.setOnClickListener(this);
    }

    private void initView() {
        ImageView goback = (ImageView) findViewById(R.id.goback);
        TextView title = (TextView) findViewById(R.id.title);
        // A type of 1 from the intent gives the "change" title. Any other value gives the create
        // title.
        title.setText(type==1?getString(R.string.changeinteraction):getResources().getString(R.string.interactionclasses));
        loadmore = (LinearLayout) findViewById(R.id.loadmore);
        loadmore.setOnClickListener(this);

        coursename = (EditText) findViewById(R.id.coursename);
        // The default course name is the stored nickname followed by a fixed suffix string.
        coursename.setText(SharedPrefsUtil.getData(CreateInteractionActivity.this, "nickname", "")+getString(R.string.selfinteraction));
        goback.setOnClickListener(this);
        subbit = (Button) findViewById(R.id.subbit2);
        subbit.setOnClickListener(this);
    }

    /**
     * Each picked value is shown as typed. It also gets ":00" seconds appended and goes through
     * the same local-zone to "Asia/Shanghai" conversion before landing in startTime, which
     * loadMessage sends as fintcoursestart. Both DateListener overloads do the same thing.
     */
    public void changDatadiaolog() {
        TimeSelectorDialog dialog = new TimeSelectorDialog(this);
        dialog.setTimeTitle(getResources().getString(R.string.change_start_livetime));
        dialog.setIsShowtype(0);
        dialog.setCurrentDate(time);
        dialog.setEmptyIsShow(false);
        dialog.setStartYear(year);
        dialog.setDateListener(new DateListener() {
            @Override
            public void onReturnDate(String text) {

                course_type.setText(text);
                startTime = TimeUtils.timeConverttobeijing(text + ":00", TimeUtils.getLocalTimeId(), "Asia/Shanghai");
            }

            @Override
            public void onReturnDate(String text, int currentYear, int currentMonth, int currentDay, int currentHour, int currentMinute, int sectionIndex) {

                course_type.setText(text);
                startTime = TimeUtils.timeConverttobeijing(text + ":00", TimeUtils.getLocalTimeId(), "Asia/Shanghai");
            }
        });
        dialog.show();
    }


    /**
     * Inflates the optional section. Until this runs, content1, content, coursepic, password,
     * flessionnum and course_type stay null, which is why loadMessage checks each for null. A
     * ViewStub can be inflated only once. Both callers therefore hide loadmore: the loadmore click
     * and edit mode in onCreate.
     */
    public void findViewStub() {
        viewStub = (ViewStub) findViewById(R.id.viewstub);
        viewStub.inflate();

        matchingrelite = (FrameLayout) findViewById(R.id.matchingrelite);
        matchingrelite.setVisibility(View.VISIBLE);

        content1 = (EditText) findViewById(R.id.content1);
        flessionnum = findViewById(R.id.flessionnum);
        // A stored "ffixed" of "1" lets the user edit the lesson count. Any other value pins it to
        // "1" and makes the field unfocusable.
        Object isfix = SharedPrefsUtil.getData(this, "ffixed", "0");
        if ("1".equals(isfix)){
            flessionnum.setFocusable(true);
            flessionnum.setFocusableInTouchMode(true);
        }else{
            flessionnum.setText("1");
            flessionnum.setFocusable(false);
            flessionnum.setFocusableInTouchMode(false);
        }
        content = (EditText) findViewById(R.id.content);
        coursepic = (EditText) findViewById(R.id.coursepic);
        course_type=findViewById(R.id.course_type);
        courseimage = (ImageView) findViewById(R.id.courseimage);
        transparency = findViewById(R.id.transparency);
        course_type.setText(times);
        course_type.setOnClickListener(this);
        courseimage.setOnClickListener(this);
        coursepic = (EditText) findViewById(R.id.coursepic);
        texttype = (TextView) findViewById(R.id.texttype);
        texttype.setText(getResources().getString(R.string.interaction_start));
        // This prompt replaces the times text set a few lines above, so the prompt is what the
        // user sees.
        course_type.setText(getResources().getString(R.string.pl_enter_startinteraction));

        password = (EditText) findViewById(R.id.password);


        seeswitchCompa = (SwitchCompat) findViewById(R.id.seeswitchCompa);
        // Starts checked so the switch agrees with ispublic = 1. After that the listener keeps
        // ispublic at 1 for checked and 0 for unchecked.
        seeswitchCompa.setChecked(true);

        seeswitchCompa.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                ispublic = b ? 1 : 0;
            }
        });

        subbit.setText(getString(R.string.subblite));



    }

    public Uri getFileUri(Uri imageUri) {
        if (imageUri.getScheme().equals("file")) {
            String path = imageUri.getEncodedPath();
            Log.d(TAG, "path1 is " + path);

            if (path != null) {
                path = Uri.decode(path);
                Log.d(TAG, "path2 is " + path);
                ContentResolver cr = getContentResolver();
                StringBuffer buff = new StringBuffer();
                buff.append("(").append(MediaStore.Images.ImageColumns.DATA).append("=").append("?").append(")");
                Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.ImageColumns._ID}, buff.toString(), new String[]{path}, null);
                if (cur == null) return imageUri; // no media provider answered
                int index = 0;
                for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                    index = cur.getInt(cur.getColumnIndex(MediaStore.Images.ImageColumns._ID));
                }
                cur.close();
                if (index != 0) {
                    Uri uri_temp = Uri.parse("content://media/external/images/media/" + index);
                    Log.d(TAG, "uri_temp is " + uri_temp);
                    if (uri_temp != null) {
                        imageUri = uri_temp;
                    }
                }
            }
        }

        return imageUri;
    }


    /**
     * Builds the save request. Fields in the optional section fall back to "" when the stub was
     * never inflated, and the lesson count falls back to "1". pathuuid must already hold the
     * picture uuid, either from uploadPic or from the loaded detail. On result 1 the activity
     * finishes. On any other result, or on failure, the progress is dismissed and submit is
     * enabled again.
     */
    public void loadMessage() {
        Map<String, Object> params = new HashMap<>();
        params.put("fuserid", SharedPrefsUtil.getUserId(CreateInteractionActivity.this));
        params.put("fintcoursename", coursename.getText().toString());
        if (content1 != null) {
            params.put("fintcourseobj", content1.getText().toString());
        } else {
            params.put("fintcourseobj", "");
        }
        if (content != null) {
            params.put("fintcourseintr", content.getText().toString());
        } else {
            params.put("fintcourseintr", "");
        }
        if (coursepic != null) {
            params.put("fmoney", coursepic.getText().toString());
        } else {
            params.put("fmoney", "");
        }

        // The "1" fallback matches the fixed lesson count that findViewStub sets.
        params.put("flessionnum", flessionnum==null?"1":flessionnum.getText().toString());

        params.put("fintcourseid", fresourcesid);
        params.put("fmainpic", pathuuid);
        params.put("fispub", String.valueOf(ispublic));

        if (password != null) {
            params.put("fpassword", password.getText().toString().trim());
        } else {
            params.put("fpassword", "");
        }
        params.put("fintcourseroomid", "");
        params.put("fintcoursestart", startTime);

        http(GConstants.URL + GConstants.INTCOURSERESOURCESADDUPDATE, params);

        new MyHttpUtils().url(GConstants.URL + GConstants.INTCOURSERESOURCESADDUPDATE)
                .addParam(params).setJavaBean(CreateCourseBean.class).onExecuteByPost(new CommCallback<CreateCourseBean>() {
            @Override
            public void onFailed(String info) {
                dissProgress();
                subbit.setClickable(true);
            }

            @Override
            public void onSucess(CreateCourseBean dataList) {

                    if (null!=dataList) {
                        if (dataList.getMap().getResult() == 1) {
                            // An empty fresourcesid means this request created a course, so the
                            // create message shows. Otherwise the modify message shows.
                            showToast(TextUtils.isEmpty(fresourcesid)?getResources().getString(R.string.create_intrsuccess):getResources().getString(R.string.modify_success));
                            finish();
                            // Returning here skips re-enabling submit because the activity is
                            // finishing.
                            return;
                        }else{
                            showToast(dataList.getMap().getMsg());
                            dissProgress(); }
                    } else {
                        showToast(getResources().getString(R.string.create_intrfailer));
                        dissProgress();

                    }
                subbit.setClickable(true);

            }
        });

    }



    /**
     * Fetches the course for fresourcesid and fills the form from the first list entry. It writes
     * to views that findViewStub finds, so that method must have run by the time the response
     * arrives. onCreate calls it right after starting this request.
     */
    public void loadMessage1() {
        Map<String, Object> params = new HashMap<>();
        params.put("fuserid", SharedPrefsUtil.getUserId(CreateInteractionActivity.this));
        params.put("fintcourseid", fresourcesid);

        http(GConstants.URL + GConstants.MYINTCOURSEDETAIL, params);

        new MyHttpUtils().url(GConstants.URL + GConstants.MYINTCOURSEDETAIL)
                .addParam(params).setJavaBean(MyInteractionDetBean.class).onExecuteByPost(new CommCallback<MyInteractionDetBean>() {
            @Override
            public void onFailed(String info) {
                showToast(getResources().getString(R.string.data_failure));
            }

            @Override
            public void onSucess(MyInteractionDetBean dataList) {

                    if (dataList.getMap().getResult() == 1 && dataList.getMap().getList().size() > 0) {
                        MyInteractionDetBean.MapBean.ListBean listtableBean = dataList.getMap().getList().get(0);
                        coursename.setText(listtableBean.getFname());
                        content1.setText(listtableBean.getFlearningobj());
                        content.setText(listtableBean.getFcourseintr());
                        coursepic.setText(listtableBean.getFmoney());
                        // Keeps the first 19 characters, the length of a "yyyy-MM-dd HH:mm:ss"
                        // stamp, so the server value must be at least that long. It then applies
                        // the same zone conversion the picker uses.
                        course_type.setText(TimeUtils.timeConverttobeijing(listtableBean.getFstarttime().substring(0,19), TimeUtils.getLocalTimeId(), "Asia/Shanghai"));
                        path = listtableBean.getFstorename();
                        flessionnum.setText(listtableBean.getFlessionnum());
                        DrawableTypeRequest<String> builder = Glide.with(APP.getApplication()).load(listtableBean.getFstorename());
                        builder.error(R.drawable.login_page_logo);
                        builder.placeholder(R.drawable.login_page_logo);
                        builder.into(courseimage);

                        password.setText(listtableBean.getFcheckpwd());
                        courseimage = (ImageView) findViewById(R.id.courseimage);
                        // The raw server start time is kept. It is replaced only if the user picks
                        // a new time.
                        startTime=listtableBean.getFstarttime();
                        // Keeping the existing uuid lets a save without a new picture reuse the
                        // current one.
                        pathuuid=listtableBean.getFmainpic();


                        // A fispub value beginning with "t" counts as public. Changing the switch
                        // state runs its listener, which updates ispublic to match.
                        if (listtableBean.getFispub().startsWith("t")) {
                            seeswitchCompa.setChecked(true);
                        } else {
                            seeswitchCompa.setChecked(false);
                        }


                    } else {
                        showToast(dataList.getMap().getMsg());
                    }

            }
        });
    }

    /**
     * Runs only when no "zoomid" is stored. On result 1 it continues with the same upload-or-save
     * choice as onClick. It also stores the first entry's fzoomhostid as "zoomid", so later
     * submissions skip this call. The save is started before the id is stored.
     */
    public void loadmessage(){
        Map<String, Object> params = new HashMap<>();
        params.put("fuserid", SharedPrefsUtil.getUserId( CreateInteractionActivity.this));

        http(GConstants.URL + GConstants.AUTOCREATEUSER, params);

        new MyHttpUtils().url(GConstants.URL + GConstants.AUTOCREATEUSER)
                .addParam(params).setJavaBean(ZoomBean.class).onExecuteByPost(new CommCallback<ZoomBean>() {
            @Override
            public void onFailed(String info) {
                showToast(getResources().getString(R.string.data_failure));
                dissProgress();
                subbit.setClickable(true);
            }

            @Override
            public void onSucess(ZoomBean dataList) {

                    if (dataList.getMap().getResult() ==1) {

                        if(!TextUtils.isEmpty(path)&&!path.startsWith("http://")){
                            uploadPic();
                        }else {
                            loadMessage();
                        }
                        if (dataList.getMap().getList().size()>0){
                            ZoomBean.MapBean.ListBean listBean = dataList.getMap().getList().get(0);
                            SharedPrefsUtil.saveData(CreateInteractionActivity.this,"zoomid",listBean.getFzoomhostid());

                        }



                    } else {
                        showToast(dataList.getMap().getMsg());
                        dissProgress();
                        subbit.setClickable(true);
                    }

            }
        });
    }

    /**
     * Read from the intent. It only chooses the screen title.
     */
    int type=0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_course);

        fresourcesid=getIntent().getStringExtra(JumpUtils.FIRSTTAG);
        type=getIntent().getIntExtra(JumpUtils.TYPE,0);
        format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        time = format.format(new Date());
        // Taken from the current local time and used as the picker's starting year.
        year = Integer.parseInt(time.substring(0, 4));

        initView();
        // Edit mode: the detail is requested, the optional section is shown at once, the expand
        // button is hidden, and the password cannot be focused.
        if (!TextUtils.isEmpty(fresourcesid)) {
            loadMessage1();
            findViewStub();
            loadmore.setVisibility(View.GONE);
            password.setFocusable(false);
        }


    }

    /**
     * Set to 1 only when the user expands the section through loadmore, so the password length
     * check applies only then and never in edit mode.
     */
    private int open=0;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.goback:
                finish();
                break;
            case R.id.cancel:
                window.dismiss();
                break;
            case R.id.camera:
                window.dismiss();
                Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera writes to image.jpg in the external storage root, and request code 10
                // reads that file back through tempUri.
                tempUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "image.jpg"));
                intent1.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);
                startActivityForResult(intent1, 10);
                break;
            case R.id.gallery:
                window.dismiss();
                Intent intent2 = new Intent(Intent.ACTION_PICK);
                intent2.setType("image/*");
                startActivityForResult(intent2, 11);
                break;
            case R.id.loadmore:
                open=1;
                loadmore.setVisibility(View.GONE);
                findViewStub();
                break;

            case R.id.course_type:
                changDatadiaolog();
                break;
            // checkPer runs before the popup appears. The overlay shown here is hidden again by
            // the popup's dismiss listener.
            case R.id.courseimage:
                checkPer();
                showPopu();
                transparency.setVisibility(View.VISIBLE);
                break;
            case R.id.subbit2:
                showProgress(CreateInteractionActivity.this);
                // If the check on startTime does not return 1, startTime becomes the current
                // minute, converted the same way as picked times. The check then repeats, and only
                // a result of 1 lets submission go ahead.
                if (Utils.compare_date(startTime) != 1) {
                    times = format.format(new Date());
                    startTime = TimeUtils.timeConverttobeijing(times + ":00", TimeUtils.getLocalTimeId(), "Asia/Shanghai");
                }
                if(Utils.compare_date(startTime) == 1) {
                    // With the section expanded, a password of 1 to 3 characters is rejected, for
                    // example "abc". An empty password and "abcd" both pass.
                    if (open==1&&password.length()> 0 && password.length() < 4) {

                        showToast(this.getResources().getString(R.string.pl_enter_4pwd));
                        return;
                    }else{

                        // Submit stays disabled until a failure path enables it again or a
                        // successful save finishes the activity.
                        subbit.setClickable(false);
                        if(!TextUtils.isEmpty(SharedPrefsUtil.getData(this, "zoomid", ""))){
                            if(!TextUtils.isEmpty(path)&&!path.startsWith("http://")){
                                uploadPic();
                            }else {
                                loadMessage();
                            }
                        }else{
                            loadmessage();
                        }
                    }
                }else{
                    showToast(getString(R.string.showtime));
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Request codes: 10 is the camera, 11 is the gallery and 12 is the crop. Any result other
        // than RESULT_OK leaves path and the image unchanged.
        if (resultCode == RESULT_OK) {
            Uri uri;
            switch (requestCode) {
                case 10:
                    if (tempUri != null) startPhotoZoom(tempUri);
                    break;
                case 11:
                    if (intent != null) {
                        uri = intent.getData();
                        // A gallery file: URI is turned into a content URI before it goes to the
                        // crop screen.
                        Uri file = getFileUri(uri);
                        startPhotoZoom(file);
                    }
                    break;
                case 12:
                    if (intent != null)
                        setImageToView(intent);
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * The crop screen returns the bitmap in the "data" extra because startPhotoZoom asks for
     * return-data. The bitmap is saved as qianke.jpg under external storage, and path takes
     * whatever Utils.saveBitmap returns, which makes the next submit upload it. With no extras,
     * nothing changes.
     */
    protected void setImageToView(Intent data) {
        Bundle extras = data.getExtras();
        if (extras != null) {
            Bitmap photo = extras.getParcelable("data");
            String tempurl = Environment.getExternalStorageDirectory().getAbsolutePath();
            path = Utils.saveBitmap(photo, tempurl, "qianke.jpg");
            courseimage.setImageBitmap(photo);
            Log.e("photo", path);
        }
    }

    /**
     * Builds a new focusable popup on each call and anchors it to the bottom of the window.
     * Outside touches do not dismiss it. initPopuView must follow the inflate so the listeners
     * reach the new views.
     */
    public void showPopu() {
        popView = LayoutInflater.from(this).inflate(R.layout.photopopu, null);
        window = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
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

    /**
     * A null uri is only logged, and the crop intent is still sent. The 480 by 270 output keeps
     * the 16:9 ratio, since 480 / 16 = 270 / 9 = 30.
     */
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
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 480);
        intent.putExtra("outputY", 270);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 12);
    }

    /**
     * Holds either a local file waiting to be uploaded or the remote URL from the loaded detail.
     * Empty means no picture was chosen.
     */
    private String path = "";
    /**
     * Sent as fintcoursestart. It is filled by the picker, by the loaded detail, or by the reset
     * to the current minute during submit.
     */
    private String startTime="";

    /**
     * Uploads the local picture with pictype 3. On result 1 the returned uuid becomes pathuuid and
     * the save request follows. An IOException yields null, and a null or empty response is
     * reported as a failed upload.
     */
    public void uploadPic() {
        final Map<String, String> params = new HashMap<String, String>();
        params.put("fuserid", SharedPrefsUtil.getUserId(this));
        params.put("pictype", "3");
        params.put("fwidth", "0");
        params.put("fheight", "0");
        final Map<String, File> fileParams = new HashMap<String, File>();
        // The file part is sent under the same "fuserid" key as the text field.
        fileParams.put("fuserid", new File(path));
        // The upload runs off the main thread. onPostExecute runs on the main thread, so it can
        // update views and start loadMessage.
        AsyncTask<Void, Void, String> mgetGridViewTask = new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params2) {
                String result = null;
                try {
                    result = UploadUtil.post(GConstants.URL + GConstants.FILEUPLOAD,
                            params, fileParams);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return result;
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                if (!TextUtils.isEmpty(s)) {
                    Gson gson = new Gson();
                    UpLoadBean sample = gson.fromJson(s, UpLoadBean.class);
                    // The result arrives as a string, and only one that parses to 1 counts as
                    // success. The returned uuid becomes pathuuid before the save request is
                    // built.
                    if (sample != null && !TextUtils.isEmpty(sample.getMap().getResult()) && Integer.parseInt(sample.getMap().getResult()) == 1) {
                        pathuuid=sample.getMap().getUuid();
                        loadMessage();
                    } else {
                        showToast(getString(R.string.uploadfail));
                        dissProgress();
                        subbit.setClickable(true);
                    }

                } else {
                    showToast(getString(R.string.uploadfail));
                    dissProgress();
                    subbit.setClickable(true);
                }

            }

        };

        // Every submit that reaches this point starts a new task instance.
        mgetGridViewTask.execute();

    }

}
