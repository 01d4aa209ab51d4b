/*
 * Shows the signed-in user's profile (avatar, nickname and bound phone) and lets the user edit the
 * nickname or replace the avatar. Profile data is fetched again in every onResume through getData
 * and written into the three views. A new avatar goes through a chain of activity results: the
 * bottom popup starts the camera (request 10) or the gallery picker (11), both results are passed
 * to the system crop screen (12), and the cropped bitmap is saved to a file and uploaded in an
 * AsyncTask. The returned picture URL is then loaded into the header. The static tempUri carries
 * the camera target file, and later the crop source, between these steps.
 */
package com.prilatia.qianke.ui;

import android.app.Activity;
import android.app.Dialog;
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
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import com.prilatia.qianke.APP;
import com.prilatia.qianke.R;
import com.prilatia.qianke.base.BaseActivity;
import com.prilatia.qianke.http.MyHttpUtils;
import com.prilatia.qianke.http.UploadUtil;
import com.prilatia.qianke.http.bean.CommCallback;
import com.prilatia.qianke.model.BaseBean;
import com.prilatia.qianke.model.MyFirstBean;
import com.prilatia.qianke.model.UpLoadBean;
import com.prilatia.qianke.utils.GConstants;
import com.prilatia.qianke.utils.JumpUtils;
import com.prilatia.qianke.utils.SharedPrefsUtil;
import com.prilatia.qianke.utils.Utils;
import com.prilatia.qianke.view.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class MyCenterActivity extends BaseActivity implements View.OnClickListener {
    private CircleImageView mine_header;
    private TextView nickname;
    private TextView phone;
    /**
     * Static, so it lives beyond this instance; set to the camera output file before capture and
     * overwritten with the crop source in startPhotoZoom.
     */
    protected static Uri tempUri;
    private static String TAG = "MyCenterActivity";
    private PopupWindow window;
    private View popView;
    /**
     * Overlay made visible while the photo popup is open and hidden again by poponDismissListener.
     */
    private View transparency;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_center);
        initHeaderView();
        initOtherView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the profile from the server each time the screen comes to the front, not only
        // when it is created.
        getData();
    }

    /**
     * 获取控件布局
     */
    private void initHeaderView() {
        ImageView back = (ImageView) findViewById(R.id.goback);
        TextView title = (TextView) findViewById(R.id.title);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title.setText(getString(R.string.personal_data));
    }

    /**
     * 获取其他控件布局
     */
    private void initOtherView() {
        mine_header = (CircleImageView) findViewById(R.id.mine_header);
        nickname = (TextView) findViewById(R.id.nickname);
        phone = (TextView) findViewById(R.id.phone);
        transparency = findViewById(R.id.transparency);
    }

    /**
     * PopuWindow事件
     *
     * @param v
     */
    public void onShowCamera(View v) {
        checkPer();
        showPopu();
        // The overlay is shown together with the popup; the dismiss listener set in showPopu hides
        // it again.
        transparency.setVisibility(View.VISIBLE);
    }

    /**
     * 修改昵称
     *
     * @param v
     */
    public void onShowNickName(View v) {
        //修改昵称事件
        showChangeNickNameDialog();
    }

    /**
     * 显示 PopupWindow
     */
    public void showPopu() {
        popView = LayoutInflater.from(this).inflate(R.layout.photopopu, null);
        // The last argument makes the popup focusable, so it takes input while it is shown.
        window = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        //设置背景
        window.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        //设置是否响应外部触摸
        window.setOutsideTouchable(false);
        window.setAnimationStyle(android.R.style.Animation_Dialog);

        // mine_header only supplies the window to attach to; Gravity.BOTTOM with zero offsets puts
        // the popup at the bottom edge.
        window.showAtLocation(mine_header, Gravity.BOTTOM, 0, 0);
        // Binds the camera, gallery and cancel entries to this activity's onClick.
        initPopuView();
        //添加pop窗口关闭事件
        window.setOnDismissListener(new poponDismissListener());
    }

    /**
     * 关闭时进行调用
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            transparency.setVisibility(View.GONE);
        }
    }

    private void initPopuView() {
        TextView camera = (TextView) popView.findViewById(R.id.camera);
        TextView gallery = (TextView) popView.findViewById(R.id.gallery);
        TextView cancel = (TextView) popView.findViewById(R.id.cancel);
        camera.setOnClickListener(this);
        cancel.setOnClickListener(this);
        gallery.setOnClickListener(this);

    }

    /**
     * 处理点击事件
     * camera
     * gallery
     * cancel
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        // Every branch dismisses the popup, which also fires poponDismissListener and hides the
        // overlay. Request code 10 marks a camera capture and 11 a gallery pick; onActivityResult
        // switches on these codes.
        switch (view.getId()) {
            case R.id.camera:
                Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // 指定调用相机拍照后照片的储存路径
                tempUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "image.jpg"));
                // EXTRA_OUTPUT makes the camera write the photo to tempUri instead of returning it
                // in the result intent, so case 10 in onActivityResult reads tempUri and not data.
                intent1.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);
                startActivityForResult(intent1, 10);
                window.dismiss();
                break;
            case R.id.gallery:
                Intent intent2 = new Intent(Intent.ACTION_PICK, null);
                intent2.setType("image/*");
                startActivityForResult(intent2, 11);
                window.dismiss();
                break;
            case R.id.cancel:
                window.dismiss();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored for all three request codes.
        if (resultCode == Activity.RESULT_OK) {
            Uri uri = null;
            switch (requestCode) {
                // Camera result: the photo was written to tempUri, so the intent data is not used.
                case 10:
                    uri = tempUri;
                    if (uri == null) {
                        return;
                    }
                    break;
                // Gallery result: a file URI is mapped to a MediaStore content URI when a match
                // exists, before cropping.
                case 11:
                    if (data != null) {
                        uri = data.getData();
                        uri = getFileUri(uri);
                    } else {
                        return;
                    }
                    break;
                // Crop result: the cropped bitmap arrives in the extras, and the chain ends here
                // instead of cropping again.
                case 12:
                    if (data != null) {
                        setImageToView(data);
                    }
                    return;
                default:
                    return;
            }

            // Only cases 10 and 11 reach this call.
            startPhotoZoom(uri);
        }
    }

    //获取系列uri
    public Uri getFileUri(Uri uri) {
        Uri mUri = uri;
        String scheme = uri.getScheme();
        if (scheme.equals(ContentResolver.SCHEME_FILE)) {
            String path1 = uri.getEncodedPath();
            Log.d(TAG, "path1 is " + path1);
            if (path1 != null) {
                String path = Uri.decode(path1);
                Log.d(TAG, "path2 is " + path);
                ContentResolver cr = this.getContentResolver();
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
                // Zero stands for no match and leaves mUri as the file URI; when several rows
                // match, the last row's _ID wins.
                int index = 0;
                for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                    // index first holds the column position and is then overwritten with the _ID
                    // value.
                    index = cur.getColumnIndex(MediaStore.Images.ImageColumns._ID);
                    index = cur.getInt(index);
                }
                cur.close();
                if (index != 0) {
                    Uri uri_temp = Uri.parse("content://media/external/images/media/" + index);
                    Log.d(TAG, "uri_temp is " + uri_temp);
                    if (uri_temp != null) {
                        mUri = uri_temp;
                    }
                }
            }
        }

        return mUri;
    }

    /**
     * Android调用系统裁剪功能，并返回给ImageView
     * <p>
     * 在onActivityResult里的操作为：
     * setImageToView(data);
     */
    protected void startPhotoZoom(Uri uri) {
        if (uri == null) {
            Log.i("tag", "The uri is null not exist.");
        }
        // The crop source replaces the camera path in the shared static.
        tempUri = uri;
        // The extras ask for a 1:1 crop scaled to 150 by 150 pixels and returned inline as a
        // bitmap (return-data). setImageToView reads that bitmap from the data extra when request
        // code 12 comes back.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 12);
    }

    /**
     * 截取返回bitmap
     * <p>
     * 保存bitmap到文件并上传
     *
     * @param picdata
     */
    protected void setImageToView(Intent picdata) {
        // Nothing happens if the crop result carries no extras.
        Bundle extras = picdata.getExtras();
        if (extras != null) {
            Bitmap bitmap = extras.getParcelable("data");
            // The bitmap is written as qianke.jpg in the external storage root, and the path
            // returned by Utils.saveBitmap is what upLoading sends.
            String path = Utils.saveBitmap(bitmap, Environment.getExternalStorageDirectory().getAbsolutePath(), "qianke.jpg");
            Log.e("tester", path);
            upLoading(path); //上传图片
        }
    }

    /////////////////////////获取控制其他布局数据/////////////////////////

    /**
     * 修改昵称布局
     */
    public void showChangeNickNameDialog() {
        //创建dialog
        final Dialog dialog = new Dialog(this, R.style.DialogTheme);
        View picView = LayoutInflater.from(this).inflate(R.layout.changepwddialog, null);
        dialog.setContentView(picView);

        Window dialogWindow = dialog.getWindow();
        Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高度
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // Example: on a 1080 px wide display the dialog is 864 px wide.
        lp.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕的0.8
        dialogWindow.setAttributes(lp);

        dialog.show();
        TextView cancel = (TextView) picView.findViewById(R.id.cancel);
        TextView sure = (TextView) picView.findViewById(R.id.sure);
        final EditText content = (EditText) picView.findViewById(R.id.content);
        // Pre-filled with the nickname currently shown on screen.
        content.setText(nickname.getText().toString());

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //修改昵称并存入sp
                dialog.dismiss();
                // The trimmed text is sent as typed; the label on screen changes only after the
                // server accepts it in setNickName.
                setNickName(content.getText().toString().trim());
            }
        });
    }

    /**
     * 获取数据
     */
    public void getData() {
        Map<String, String> params = new HashMap<>();
        // The user id comes from the stored login data.
        params.put("userid", SharedPrefsUtil.getUserId(this));
        http(GConstants.URL + GConstants.FIRSTMY, params);
        // Only the first list entry is used. Nothing on screen changes when result is not 1, when
        // the list is empty or when the request fails.
        new MyHttpUtils().url(GConstants.URL + GConstants.FIRSTMY).addParam(params).setJavaBean(MyFirstBean.class).onExecuteByPost(new CommCallback<MyFirstBean>() {
            @Override
            public void onSucess(final MyFirstBean bean) {
                if (bean.getMap().getResult() == 1) {
                    if (bean.getMap().getList().size() > 0) {
                        DrawableRequestBuilder<String> builder;
                        // Fphoto is preferred; when it is empty, Fthirdphoto is shown instead,
                        // with login_page_logo as the error image. Whichever URL is chosen is
                        // stored under the thirdphoto key.
                        if(!TextUtils.isEmpty(bean.getMap().getList().get(0).getFphoto())) {
                            builder = Glide.with(APP.getApplication())
                                    .load(bean.getMap().getList().get(0).getFphoto());
                            builder.placeholder(R.drawable.mine_not_login);
                            builder.into(mine_header);
                            SharedPrefsUtil.saveData(MyCenterActivity.this,"thirdphoto",bean.getMap().getList().get(0).getFphoto());
                        }else{
                            builder = Glide.with(APP.getApplication())
                                    .load(bean.getMap().getList().get(0).getFthirdphoto());
                            builder.placeholder(R.drawable.mine_not_login);
                            builder.error(R.drawable.login_page_logo);
                            builder.into(mine_header);
                            SharedPrefsUtil.saveData(MyCenterActivity.this,"thirdphoto",bean.getMap().getList().get(0).getFthirdphoto());
                        }
                        // An empty mobile number shows the no_binder text instead.
                        if (TextUtils.isEmpty(bean.getMap().getList().get(0).getFmobile())) {
                            phone.setText(getResources().getString(R.string.no_binder));
                        } else {
                            phone.setText(bean.getMap().getList().get(0).getFmobile());
                        }
                        nickname.setText(bean.getMap().getList().get(0).getFname().trim());
                    }
                }
            }

            @Override
            public void onFailed(String error) {

            }
        });

    }

    /**
     * 手机号事件
     *
     * @param view
     */
    public void onShowPhoneActivity(View view) {
        String str = "";
        // The shown text is forwarded only when it starts with 1; otherwise ContactActivity
        // receives an empty string.
        if (phone.getText().toString().startsWith("1")) {
            str = phone.getText().toString();
        }
        JumpUtils.JumpActivity(this, ContactActivity.class, str);
    }


    // fuserid	用户id	是
    // fusername	用户名称	是

    /**
     * 修改用户昵称
     */
    public void setNickName(final String nickname) {
        // Posts fuserid and fusername. On result 1 the label is updated and the name is saved
        // under the nickname preference key; any other result shows the server's message. The
        // parameter hides the field of the same name, which is why the TextView is reached as
        // MyCenterActivity.this.nickname.
        Map<String, String> params = new HashMap<>();
        params.put("fuserid", SharedPrefsUtil.getUserId(this));
        params.put("fusername", nickname);
        http(GConstants.URL + GConstants.MYUSERNAMEUPDATE, params);
        new MyHttpUtils().url(GConstants.URL + GConstants.MYUSERNAMEUPDATE).addParam(params).setJavaBean(BaseBean.class).onExecuteByPost(new CommCallback<BaseBean>() {

            @Override
            public void onSucess(BaseBean bean) {
                if (bean.getMap().getResult() == 1) {
                    Toast.makeText(MyCenterActivity.this, getString(R.string.changenicksuccess), Toast.LENGTH_SHORT).show();
                    MyCenterActivity.this.nickname.setText(nickname);
                    SharedPrefsUtil.saveData(MyCenterActivity.this, "nickname", nickname);
                } else {
                    Toast.makeText(MyCenterActivity.this, bean.getMap().getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(String error) {

            }
        });
    }
    //fuserid	用户id	是
    // pictype	图片类型
    // fwidth	长度
    // fheight

    /**
     * 上传头像
     *
     * @param path
     */
    public void upLoading(String path) {
        // pictype is sent as 1, and width and height as 0; the image file goes into the file map
        // under the key fuserid.
        Map<String, String> param = new HashMap<>();
        param.put("fuserid", SharedPrefsUtil.getUserId(this));
        param.put("pictype", "1");
        param.put("fwidth", 0 + "");
        param.put("fheight", 0 + "");
        Map<String, File> files = new HashMap<>();
        files.put("fuserid", new File(path));

        // The upload runs off the main thread in doInBackground, and onPostExecute updates the
        // header on the main thread.
        new AsyncTask<Void, Void, String>() {
            String imgUrl = GConstants.URL + GConstants.FILEUPLOAD;
            String json = null;

            @Override
            protected String doInBackground(Void... voids) {
                try {
                    // On IOException json stays null, and null is handed to onPostExecute.
                    json = UploadUtil.post(imgUrl, param, files);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return json;
            }

            @Override
            protected void onPostExecute(String base) {
                super.onPostExecute(base);
                Gson gson = new Gson();
                Log.e("tester111", String.valueOf(base));
                // Gson returns null for null input, which the bean check below handles.
                UpLoadBean bean = gson.fromJson(base, UpLoadBean.class);
                if (bean != null) {
                    // Here result is a string, so it is checked for emptiness and then parsed.
                    // Example: 1 parses to 1 and the returned picurl is loaded; any other value
                    // leaves the current image in place.
                    if (!TextUtils.isEmpty(bean.getMap().getResult())) {
                        if (Integer.parseInt(bean.getMap().getResult()) == 1) {
                            DrawableRequestBuilder<String> builder = Glide.with(APP.getApplication())
                                    .load(bean.getMap().getPicurl());
                            builder.error(R.drawable.mine_not_login);
                            builder.into(mine_header);
                        }
                    }
                }
            }
        }.execute();
    }
}
