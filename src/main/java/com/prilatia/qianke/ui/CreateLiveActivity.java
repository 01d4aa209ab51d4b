/*
 * Runs a screen that creates a live session, or edits one when the intent carries a live id.
 * onCreate reads that id and a type, expands the extra fields at once when a type is given, and
 * fetches the saved details through loadMessage1 in edit mode. Submitting checks the start time
 * and password. It then either posts the form through loadMessage or first uploads a newly cropped
 * cover through uploadPic, which passes the returned uuid on to loadMessage. Choosing a cover
 * chains three activity results: camera (10) or gallery (11) leads to a crop (12), whose bitmap is
 * saved locally and whose path goes into path. The flow shares state in path, pathuuid, startTime
 * and the switch-driven ints ispublic, orientation and ispushvideo.
 */
package com.prilatia.qianke.ui;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.Resources;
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
import com.prilatia.qianke.http.MyHttpUtils;
import com.prilatia.qianke.http.UploadUtil;
import com.prilatia.qianke.http.bean.CommCallback;
import com.prilatia.qianke.model.CreateCourseBean;
import com.prilatia.qianke.model.MyLiveDetaliBean;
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

public class CreateLiveActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = CreateCourseActivity.class.getName();
    /**
     * coursename is bound in initView. content, coursepic and password are bound only in initMore,
     * so they stay null until the stub is inflated, which is why loadMessage checks them for null.
     */
    private EditText coursename, coursepic, content, password;
    private TextView texttype, course_type;
    private Button subbit;
    /**
     * path holds either the server picture address loaded for editing or the local file of the
     * saved crop, and its prefix decides on submit whether an upload is needed. startTime holds a
     * time converted to Asia/Shanghai, or the raw server value in edit mode.
     */
    private String path = "", startTime = "";
    private ImageView courseimage;
    private View popView, transparency;
    private PopupWindow window;
    private SwitchCompat seeswitchCompa, pushvideoswitchCompa, orientationswitchCompa;
    private ViewStub viewStub;
    /**
     * Empty means create and non-empty means edit. It is sent as fliveid and also picks the
     * success toast.
     */
    private String fresourcesid = "";
    /**
     * Set when the camera is launched and read back when request 10 returns.
     */
    protected static Uri tempUri;
    private int year;
    /**
     * Current local time in "yyyy-MM-dd-HH:mm" form, used to seed the time picker. year is parsed
     * from its first four characters.
     */
    private String time;
    private int ispushvideo;//手机端是否推流
    /**
     * The push and orientation switch listeners map checked to 0 and unchecked to 1, the reverse
     * of ispublic.
     */
    private int orientation;
    private String pathuuid;
    private int ispublic = 1;//查看状态是否公开
    /**
     * Stays -1 when the intent has no type. Any other value shows the editing title and expands
     * the fields at once, and 3 also locks the start time and skips the time check on submit.
     */
    int type = -1;

    private LinearLayout loadmore;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_live);
        fresourcesid = getIntent().getStringExtra(JumpUtils.FIRSTTAG);
        type = getIntent().getIntExtra(JumpUtils.TYPE, -1);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd-HH:mm");
        time = simpleDateFormat.format(new Date());
        year = Integer.parseInt(time.substring(0, 4));
        initView();
        // Only edit mode fetches the saved details to fill the form.
        if (!TextUtils.isEmpty(fresourcesid)) {
            loadMessage1();
        }
    }

    /**
     * Must run after showPopu has inflated popView, since all three views are looked up inside it.
     * Their clicks go to onClick.
     */
    private void initPopuView() {
        TextView camera = popView.findViewById(R.id.camera);
        TextView gallery = popView.findViewById(R.id.gallery);
        TextView cancle = popView.findViewById(R.id.cancel);
        camera.setOnClickListener(this);
        cancle.setOnClickListener(this);
        gallery.setOnClickListener(this);
    }

    private void initView() {
        ImageView back = findViewById(R.id.goback);
        TextView title = findViewById(R.id.title);
        title.setText(type != -1 ? getResources().getString(R.string.editinglive) : getResources().getString(R.string.create_live));
        back.setOnClickListener(this);
        loadmore = findViewById(R.id.loadmore);
        loadmore.setOnClickListener(this);
        coursename = findViewById(R.id.coursename);
        // The default live name is the stored nickname followed by a fixed suffix string.
        coursename.setText(SharedPrefsUtil.getData(this, "nickname", "") + getString(R.string.isliveing));
        subbit = findViewById(R.id.subbit1);
        subbit.setOnClickListener(this);
        // Hiding loadmore here keeps initMore from being reached again through its click, because
        // a ViewStub can be inflated only once.
        if (type != -1) {
            initMore();
            loadmore.setVisibility(View.GONE);
        }

    }


    /**
     * Opens a date-time picker seeded with the current time and year. Both callback overloads show
     * the picked text and set startTime the same way.
     */
    public void changDatadiaolog() {
        TimeSelectorDialog timeSelectorDialog = new TimeSelectorDialog(this);
        timeSelectorDialog.setTimeTitle(getResources().getString(R.string.change_start_livetime));
        timeSelectorDialog.setIsShowtype(0);
        timeSelectorDialog.setCurrentDate(time);
        timeSelectorDialog.setEmptyIsShow(false);
        timeSelectorDialog.setStartYear(year);
        timeSelectorDialog.setDateListener(new DateListener() {
            @Override
            public void onReturnDate(String dateStr) {
                course_type.setText(dateStr);
                // The picker gives minutes only, so ":00" adds seconds before the local time is
                // converted to Asia/Shanghai time; startTime always holds the converted value that
                // is sent as flivestart.
                startTime = TimeUtils.timeConverttobeijing(dateStr + ":00", TimeUtils.getLocalTimeId(), "Asia/Shanghai");
            }

            @Override
            public void onReturnDate(String dateStr, int selectYear, int selectMonth, int selectDay, int selectHour, int trueCurrentMonth, int selectType) {
                course_type.setText(dateStr);
                startTime = TimeUtils.timeConverttobeijing(dateStr + ":00", TimeUtils.getLocalTimeId(), "Asia/Shanghai");
            }
        });
        timeSelectorDialog.show();

    }

    public Uri getFileUri(Uri uri) {
        if (uri.getScheme().equals("file")) {
            String path = uri.getEncodedPath();
            Log.d(TAG, "path1 is " + path);
            if (path != null) {
                path = Uri.decode(path);
                Log.d(TAG, "path2 is " + path);
                ContentResolver cr = getContentResolver();
                StringBuffer buff = new StringBuffer();
                buff.append("(")
                        .append(MediaStore.Images.ImageColumns.DATA)
                        .append("=")
                        .append("?")
                        .append(")");
                Cursor cur = cr.query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.ImageColumns._ID},
                        buff.toString(), new String[]{path}, null);
                if (cur == null) return uri; // no media provider answered
                int index = 0;
                int dataIdx = 0;
                // If several rows match, the last row's id wins.
                for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                    index = cur.getColumnIndex(MediaStore.Images.ImageColumns._ID);
                    index = cur.getInt(index);
                    dataIdx = index;
                }
                cur.close();
                if (dataIdx != 0) {
                    uri = Uri.parse("content://media/external/images/media/" + dataIdx);
                    Log.d(TAG, "uri_temp is " + uri);
                }

            }
        }
        return uri;
    }


    /**
     * Inflates the stub with the optional fields and wires their listeners. Callers hide loadmore
     * first, so this runs at most once.
     */
    public void initMore() {
        viewStub = findViewById(R.id.viewstub1);
        viewStub.inflate();
        content = findViewById(R.id.content);
        coursepic = findViewById(R.id.coursepic);
        course_type = findViewById(R.id.course_type);
        courseimage = findViewById(R.id.courseimage);
        courseimage.setOnClickListener(this);
        coursepic = findViewById(R.id.coursepic);
        transparency = findViewById(R.id.transparency);
        texttype = findViewById(R.id.texttype);
        texttype.setText(getResources().getString(R.string.live_start));
        course_type.setText(getResources().getString(R.string.pl_enter_startlive));
        password = findViewById(R.id.password);
        seeswitchCompa = findViewById(R.id.seeswitchCompa);
        // Public is the default, and it matches the initial ispublic of 1.
        seeswitchCompa.setChecked(true);
        seeswitchCompa.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ispublic = isChecked ? 1 : 0;
            }
        });
        orientationswitchCompa = findViewById(R.id.orientationswitchCompa);
        orientationswitchCompa.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                orientation = isChecked ? 0 : 1;
            }
        });


        subbit.setText(getString(R.string.subblite));
        pushvideoswitchCompa = findViewById(R.id.pushvideoswitchCompa);
        pushvideoswitchCompa.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ispushvideo = isChecked ? 0 : 1;
            }
        });
        // For type 3 the start-time row gets no click handler, so the time cannot be changed.
        if (type != 3) {
            course_type.setOnClickListener(this);
        }
        boolean ischeck = type != 3;

        // setChecked calls a listener only when the state actually changes, so ispushvideo and
        // orientation follow these calls only if the switch flips.
        orientationswitchCompa.setChecked(ischeck);
        pushvideoswitchCompa.setChecked(ischeck);

    }

    /**
     * Posts every form field to the add/update endpoint. Optional views that were never inflated
     * send empty strings. fmainpic carries pathuuid, which is set by uploadPic or loadMessage1. A
     * result of 1 shows a create or modify toast and closes the screen. Any other result or a
     * failure re-enables submit, and the progress is dismissed on both callbacks.
     */
    public void loadMessage() {
        HashMap<String, String> stringStringHashMap = new HashMap<>();
        stringStringHashMap.put("fuserid", SharedPrefsUtil.getUserId(this));
        stringStringHashMap.put("fliveid", fresourcesid);
        stringStringHashMap.put("flivename", coursename.getText().toString().trim());
        stringStringHashMap.put("flivestart", startTime);
        if (content != null) {
            stringStringHashMap.put("fliveintr", content.getText().toString());
        } else {
            stringStringHashMap.put("fliveintr", "");
        }
        if (coursepic != null) {
            stringStringHashMap.put("fmoney", coursepic.getText().toString());
        } else {
            stringStringHashMap.put("fmoney", "");
        }
        // ftype comes from the push switch and fscreemflag from the orientation switch, both 0
        // when checked.
        stringStringHashMap.put("ftype", String.valueOf(ispushvideo));
        stringStringHashMap.put("fmainpic", pathuuid);
        stringStringHashMap.put("fispub", String.valueOf(ispublic));
        stringStringHashMap.put("fscreemflag", String.valueOf(orientation));
        if (password != null) {
            stringStringHashMap.put("fpassword", password.getText().toString().trim());
        } else {
            stringStringHashMap.put("fpassword", "");
        }

        http(GConstants.URL + GConstants.LIVERESOURCESADDUPDATE, stringStringHashMap);
        new MyHttpUtils().url(GConstants.URL + GConstants.LIVERESOURCESADDUPDATE).addParam(stringStringHashMap)
                .setJavaBean(CreateCourseBean.class).onExecuteByPost(new CommCallback<CreateCourseBean>() {
            @Override
            public void onFailed(String errorMsg) {

                subbit.setClickable(true);
                dissProgress();
            }

            @Override
            public void onSucess(CreateCourseBean bean) {
                if (bean != null) {
                    if (bean.getMap().getResult() == 1) {
                        showToast(TextUtils.isEmpty(fresourcesid) ? getResources().getString(R.string.create_livesuccess) : getResources().getString(R.string.modify_success));
                        CreateLiveActivity.this.finish();
                    } else {
                        showToast(bean.getMap().getMsg());
                        subbit.setClickable(true);
                    }
                }
                dissProgress();
            }

        });
    }

    /**
     * Fetches the saved live by id and fills the form from the first list entry. On a non-1 result
     * or an empty list it shows the server message, and a network failure shows a generic toast.
     */
    public void loadMessage1() {
        HashMap<String, String> stringStringHashMap = new HashMap<>();
        stringStringHashMap.put("fuserid", SharedPrefsUtil.getUserId(this));
        stringStringHashMap.put("fliveid", fresourcesid);

        http(GConstants.URL + GConstants.MYLIVEDETAIL, stringStringHashMap);
        new MyHttpUtils().url(GConstants.URL + GConstants.MYLIVEDETAIL).addParam(stringStringHashMap)
                .setJavaBean(MyLiveDetaliBean.class).onExecuteByPost(new CommCallback<MyLiveDetaliBean>() {
            @Override
            public void onFailed(String errorMsg) {
                showToast(getResources().getString(R.string.data_failure));
            }

            @Override
            public void onSucess(MyLiveDetaliBean bean) {
                if (bean.getMap().getResult() == 1 && bean.getMap().getList().size() > 0) {
                    MyLiveDetaliBean.MapBean.ListBean listBean = bean.getMap().getList().get(0);
                    coursename.setText(listBean.getFname());
                    content.setText(listBean.getFcourseintr());
                    coursepic.setText(listBean.getFmoney());
                    // The last two characters of the server start time are cut before converting
                    // it for display. startTime below keeps the raw server value.
                    course_type.setText(TimeUtils.timeConverttobeijing(listBean.getFstarttime().substring(0, listBean.getFstarttime().length() - 2), TimeUtils.getLocalTimeId(), "Asia/Shanghai"));
                    path = listBean.getFstorename().trim();
                    DrawableTypeRequest<String> imageRequestBuilder1 = Glide.with(APP.getApplication()).load(listBean.getFstorename());
                    imageRequestBuilder1.error(R.drawable.login_page_logo);
                    imageRequestBuilder1.placeholder(R.drawable.login_page_logo);
                    imageRequestBuilder1.into(courseimage);
                    password.setText(listBean.getFpassword());
                    courseimage = findViewById(R.id.courseimage);
                    startTime = listBean.getFstarttime();
                    pathuuid = listBean.getFmainpic();
                    // Any fispub value starting with "t" counts as public, and the switch listener
                    // then updates ispublic.
                    if (listBean.getFispub().startsWith("t")) {
                        seeswitchCompa.setChecked(true);
                    } else {
                        seeswitchCompa.setChecked(false);
                    }
                    // An empty or nonzero flag unchecks the switch, and 0 checks it. Through the
                    // listener, a stored "0" comes back as orientation 0 and "1" as 1, though the
                    // listener fires only if the state changes.
                    if (TextUtils.isEmpty(listBean.getFscreemflag()) || Integer.parseInt(listBean.getFscreemflag()) != 0) {
                        orientationswitchCompa.setChecked(false);
                    } else {
                        orientationswitchCompa.setChecked(true);
                    }
                    if (TextUtils.isEmpty(listBean.getFtype()) || Integer.parseInt(listBean.getFtype()) != 0) {
                        pushvideoswitchCompa.setChecked(false);
                    } else {
                        pushvideoswitchCompa.setChecked(true);
                    }

                } else {
                    showToast(bean.getMap().getMsg());
                }
            }

        });
    }


    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.goback:
                finish();
                break;
            case R.id.loadmore:
                loadmore.setVisibility(View.GONE);
                initMore();
                break;
            case R.id.course_type:
                changDatadiaolog();
                break;
            case R.id.subbit1:
                // Type 3 checks only the password, which must be empty or at least 4 characters.
                // "abc" is rejected, while "" and "abcd" pass.
                if (type == 3) {
                    if (password != null && password.length() < 4 && password.length() > 0) {
                        showToast(getResources().getString(R.string.pl_enter_4pwd));
                        return;
                    }
                } else {
                    // When compare_date does not return 1 for startTime, it is replaced by the
                    // current minute converted to Asia/Shanghai time and then checked again below.
                    // If the check still does not return 1, submission stops with a toast.
                    if (Utils.compare_date(startTime) != 1) {
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        String format = simpleDateFormat.format(new Date());
                        startTime = TimeUtils.timeConverttobeijing(format + ":00", TimeUtils.getLocalTimeId(), "Asia/Shanghai");
                    }
                    if (Utils.compare_date(startTime) != 1) {
                        showToast("直播开始时间必须要大于当前时间");
                        return;
                    }
                    if (password != null && password.length() < 4 && password.length() > 0) {
                        showToast(getResources().getString(R.string.pl_enter_4pwd));
                        return;
                    }
                }
                showProgress(CreateLiveActivity.this);
                // This runs before dispatch to stop repeated taps from sending duplicate requests.
                subbit.setClickable(false);
                if (TextUtils.isEmpty(path) || path.startsWith("http://")) {
                    loadMessage();
                } else {
                    uploadPic();
                }
                break;
            case R.id.courseimage:
                // The transparency overlay shown here is hidden again by the popup's dismiss
                // listener.
                checkPer();
                showPopu();
                transparency.setVisibility(View.VISIBLE);
                break;
            case R.id.camera:
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera writes to image.jpg in the external storage root. tempUri keeps that
                // location for request 10.
                tempUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "image.jpg"));
                intent.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);
                startActivityForResult(intent, 10);
                window.dismiss();
                break;
            case R.id.gallery:
                // The gallery result returns as request 11 and is converted by getFileUri before
                // cropping.
                intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, 11);
                window.dismiss();
                break;
            case R.id.cancel:
                window.dismiss();
                break;

        }
    }

    /**
     * Builds a new focusable popup at the bottom of the screen on each call, then wires its
     * buttons. The dismiss listener hides the overlay however the popup closes.
     */
    public void showPopu() {
        popView = LayoutInflater.from(CreateLiveActivity.this).inflate(R.layout.photopopu, null);
        window = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks, shots and crops are ignored.
        if (resultCode == RESULT_OK) {
            // Request 10 crops the camera file, request 11 crops the picked image, and request 12
            // receives the crop.
            switch (requestCode) {
                case 10:
                    if (tempUri != null) {
                        startPhotoZoom(tempUri);
                    }
                    break;
                case 11:
                    if (data != null) {
                        Uri uri = data.getData();
                        uri = getFileUri(uri);
                        startPhotoZoom(uri);
                    }
                    break;
                case 12:
                    if (data != null) {
                        setImageToView(data);

                    }
                    break;
            }

        }
        // super is called for every result, including cancelled ones.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 裁剪图片方法实现
     *
     * @param uri
     */
    protected void startPhotoZoom(Uri uri) {
        // A null uri is only logged, and the crop intent is still launched.
        if (uri == null) {
            Log.i("tag", "The uri is null not exist.");
        }
        // Asks the system crop action for a 16:9 crop scaled to 480x270, returned inline as the
        // "data" extra because of return-data, under request code 12.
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

    /**
     * 保存裁剪之后的图片数据
     *
     * @param data
     */
    protected void setImageToView(Intent data) {
        // Saves the cropped bitmap as qianke.jpg in the external storage root and stores its path,
        // so the next submit uploads it. Without extras, nothing changes.
        Bundle extras = data.getExtras();
        if (extras != null) {
            Bitmap photo = extras.getParcelable("data");
            String path1 = Utils.saveBitmap(photo, Environment.getExternalStorageDirectory().getAbsolutePath(), "qianke.jpg");
            path = path1.trim();
            courseimage.setImageBitmap(photo);
            Log.e("devlog", path1);

        }
    }

    /**
     * Uploads the local cover as a multipart post with pictype 3 and zero sizes, sending the file
     * under the key "fuserid". The network call runs in doInBackground and the result is handled
     * in onPostExecute on the main thread. On success the progress stays up and submit stays
     * disabled while loadMessage runs, because only its callbacks undo them.
     */
    public void uploadPic() {
        Map<String, String> map = new HashMap<>();
        map.put("fuserid", SharedPrefsUtil.getUserId(this));
        map.put("pictype", "3");
        map.put("fwidth", "0");
        map.put("fheight", "0");
        Map<String, File> fileMap = new HashMap<>();
        File file = new File(path);
        fileMap.put("fuserid", file);
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                String result = null;
                try {
                    // An IOException leaves result null, and onPostExecute then reports the failure.
                    result = UploadUtil.post(GConstants.URL + GConstants.FILEUPLOAD, map, fileMap);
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
                    UpLoadBean upLoadBean = gson.fromJson(s, UpLoadBean.class);
                    // The result arrives as a string and must parse to 1. An empty result or any
                    // other value falls through to the failure path below.
                    if (upLoadBean != null && !TextUtils.isEmpty(upLoadBean.getMap().getResult()) && Integer.parseInt(upLoadBean.getMap().getResult()) == 1) {
                        pathuuid = upLoadBean.getMap().getUuid();
                        loadMessage();
                        return;
                    }
                }
                // The failure path ends the progress, re-enables submit so the user can retry, and
                // reports a data failure.
                dissProgress();
                subbit.setClickable(true);
                showToast(getResources().getString(R.string.data_failure));

            }
        }.execute();
    }

}
