/*
 * Collects a TEFL applicant's details through text fields, popup lists, dialogs and date pickers,
 * then posts them once the local checks pass. Picker options for degree, major and English levels
 * come from a dictionary request made at start, while nationality comes from a local country list.
 * A picked photo is copied into the cache, shown and uploaded in the background, and only the
 * returned uuid is sent with the form. After the server accepts the form, the free path makes a
 * second sign-up request before finishing, and the paid path opens payment and finishes.
 */
package com.prilatia.qianke.ui;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.prilatia.qianke.R;
import com.prilatia.qianke.adapter.BasePopuAdapter1;
import com.prilatia.qianke.adapter.BasePopuAdapter2;
import com.prilatia.qianke.adapter.BasePopuAdapter3;
import com.prilatia.qianke.adapter.BaseTextAdapter;
import com.prilatia.qianke.base.BaseActivity;
import com.prilatia.qianke.http.MyHttpUtils;
import com.prilatia.qianke.http.UploadUtil;
import com.prilatia.qianke.http.bean.CommCallback;
import com.prilatia.qianke.model.BaseBean;
import com.prilatia.qianke.model.CountryBean;
import com.prilatia.qianke.model.SinginDataBean;
import com.prilatia.qianke.model.UpLoadBean;
import com.prilatia.qianke.utils.DisplayUtil;
import com.prilatia.qianke.utils.GConstants;
import com.prilatia.qianke.utils.JumpUtils;
import com.prilatia.qianke.utils.SharedPrefsUtil;
import com.prilatia.qianke.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * TEFL sign-up form, opened by TELFActivity for request 1 with JumpUtils.TYPE 1 (free) or 2
 * (paid). The view fields are assigned by SingnTelfActivity_ViewBinding, which sends every click
 * to onClick. A free sign-up also signs the user up for the package (JumpUtils.FIRSTTAG) and
 * returns result 11; a paid one goes on to PayActivity, whose result is forwarded to TELFActivity.
 */
public class SingnTelfActivity extends BaseActivity implements View.OnClickListener {
    /** Request code of the gallery pick for the photo. */
    private static final int PICK_PHOTO = 10;
    /** The TEFL package paid for after signing up, as TELFActivity's paid path uses. */
    private static final String TELF_PAY_ID = "8DC73B94-AD09-438E-B42E-14EF2C2643D2";

    /**
     * These views are null until ButterKnife.bind in onCreate, so initView and every handler must
     * run after binding.
     */
    TextView title;
    ImageView goback;
    ImageView mineSearch;
    View line1;
    EditText name;
    EditText namefirst;
    TextView sex;
    TextView nationality;
    TextView birthday;
    EditText passport;
    EditText mobile;
    EditText email;
    EditText address;
    EditText postcode;
    TextView degree;
    TextView major;
    EditText location;
    ImageView photo;
    TextView textview;
    TextView experiences;
    TextView time;
    EditText students;
    TextView englishlevel;
    TextView listering;
    TextView speaking;
    TextView reading;
    TextView writing;
    ImageView radio;
    TextView agreement;
    Button submit;

    /**
     * Only the most recent popup is held. Item and button listeners dismiss whatever window holds
     * when they fire, and since each popup is focusable, only one is open at a time.
     */
    private View popView;
    private PopupWindow window;
    /** 1 free, 2 paid; from the launching intent. */
    private int type;
    /** Whether the agreement is ticked; radio shows it. */
    private boolean agreed = false;
    /** uuid of the uploaded photo; empty until an upload succeeds. */
    private String photouuid = "";
    /** fvalue of the degree picked, sent with its label. */
    private String degreeid = "";
    /**
     * Replaced in initView by the local country list, which the nationality popup reads by
     * position.
     */
    private List<CountryBean> countryList = new ArrayList<>();
    /** Picker options from the dictionary: list1 degrees, list majors, list2 English levels. */
    private List<SinginDataBean.MapBean.ListBean> list = new ArrayList<>();
    private List<SinginDataBean.MapBean.List1Bean> list1 = new ArrayList<>();
    private List<SinginDataBean.MapBean.List2Bean> list2 = new ArrayList<>();
    /**
     * The adapters are built once over the three option lists, so filling those lists in place
     * updates any popup that uses them.
     */
    private BasePopuAdapter1 adapter1;
    private BasePopuAdapter2 adapter2;
    private BasePopuAdapter3 adapter3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_singn_telf);
        // Defaults to 1, the free path, when the launching intent has no TYPE extra.
        type = getIntent().getIntExtra(JumpUtils.TYPE, 1);
        // Binding must come before initView, which writes to the bound views.
        ButterKnife.bind(this);
        initView();
        getData();
    }

    private void initView() {
        title.setText(getResources().getString(R.string.telf_title));
        mineSearch.setVisibility(View.GONE);
        // Reassigned rather than filled, which works because the nationality adapter is created on
        // each click from the current list.
        countryList = Utils.addListData(this);
        adapter1 = new BasePopuAdapter1(list1, this);
        adapter2 = new BasePopuAdapter2(list, this);
        adapter3 = new BasePopuAdapter3(list2, this);
        // Starts with the empty mark, matching agreed being false.
        radio.setImageResource(R.drawable.pay_select2);
    }

    /**
     * Fetches the picker options. Only result 1 fills the lists; the adapters hold the same
     * instances, so a picker opened later shows them.
     */
    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        http(GConstants.URL + GConstants.BUSDICTIONARY, map);
        // The reply arrives on a callback. Until it does, the degree, major and level popups show
        // empty lists.
        new MyHttpUtils().url(GConstants.URL + GConstants.BUSDICTIONARY).addParam(map).setJavaBean(SinginDataBean.class).onExecuteByPost(new CommCallback<SinginDataBean>() {
            @Override
            public void onFailed(String error) {
                showToast(getResources().getString(R.string.data_failure));
            }

            @Override
            public void onSucess(SinginDataBean result) {
                // Any result other than 1 shows the server's message and leaves the lists as they
                // were.
                if (result.getMap().getResult() == 1) {
                    // The lists are cleared and refilled in place because the adapters hold these
                    // same objects; assigning new lists would leave the adapters showing the old
                    // ones.
                    list.clear();
                    list1.clear();
                    list2.clear();
                    // A null list from the server leaves that picker empty instead of failing.
                    if (result.getMap().getList() != null) list.addAll(result.getMap().getList());
                    if (result.getMap().getList1() != null) list1.addAll(result.getMap().getList1());
                    if (result.getMap().getList2() != null) list2.addAll(result.getMap().getList2());
                    adapter1.notifyDataSetChanged();
                    adapter2.notifyDataSetChanged();
                    adapter3.notifyDataSetChanged();
                } else {
                    showToast(result.getMap().getMsg());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.goback:
                finish();
                break;
            case R.id.sex:
                showSexPopu();
                break;
            case R.id.nationality:
                // Each click builds a new adapter over countryList, so the clicked position maps
                // straight into that list.
                showListPopu(R.layout.listlayout, R.id.countrylistview, new BaseTextAdapter(countryList, this), new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        nationality.setText(countryList.get(position).getCountryName());
                        window.dismiss();
                    }
                });
                break;
            case R.id.birthday:
                showDatePicker(birthday);
                break;
            case R.id.time:
                showDatePicker(time);
                break;
            case R.id.degree:
                showListPopu(R.layout.populistview, R.id.lv, adapter1, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        degree.setText(list1.get(position).getFtext());
                        // Label and id are taken from the same entry, so the posted degree and
                        // degreeid always agree once a degree is picked.
                        degreeid = list1.get(position).getFvalue();
                        window.dismiss();
                    }
                });
                break;
            case R.id.major:
                showListPopu(R.layout.populistview, R.id.lv, adapter2, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        major.setText(list.get(position).getFtext());
                        window.dismiss();
                    }
                });
                break;
            case R.id.listering:
            case R.id.speaking:
            case R.id.reading:
            case R.id.writing:
                // The four skills share the English level options; the tapped view gets the label.
                final TextView skill = (TextView) v;
                showListPopu(R.layout.populistview, R.id.lv, adapter3, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        skill.setText(list2.get(position).getFtext());
                        window.dismiss();
                    }
                });
                break;
            case R.id.experiences:
                // The dialog's which index points into this same array, so the text matches the
                // tapped option.
                final String[] options = getResources().getStringArray(R.array.telf_experience_options);
                new AlertDialog.Builder(this)
                        .setTitle(R.string.telf_experiences)
                        .setItems(options, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                experiences.setText(options[which]);
                            }
                        }).show();
                break;
            case R.id.photo:
                Intent pick = new Intent(Intent.ACTION_PICK);
                pick.setType("image/*");
                // The result arrives in onActivityResult under PICK_PHOTO.
                startActivityForResult(pick, PICK_PHOTO);
                break;
            case R.id.radio:
                // Tapping the mark toggles it, while the agreement dialog can only tick it.
                setAgreed(!agreed);
                break;
            case R.id.agreement:
                new AlertDialog.Builder(this)
                        .setTitle(R.string.telf_agreement_title)
                        .setMessage(R.string.telf_agreement_text)
                        .setPositiveButton(R.string.telf_agree, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                setAgreed(true);
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, null)
                        .show();
                break;
            case R.id.submit:
                submit();
                break;
        }
    }

    private void setAgreed(boolean agreed) {
        this.agreed = agreed;
        // pay_select1 is the ticked mark, pay_select2 the empty one.
        radio.setImageResource(agreed ? R.drawable.pay_select1 : R.drawable.pay_select2);
    }

    /**
     * Checks the form, then posts it. Names, sex, nationality, birthday, passport, mobile and
     * email are required, and the agreement must be ticked; the first failure shows a toast.
     */
    private void submit() {
        // Each failed check shows its toast and returns, so one tap gives at most one toast.
        // Address, degree, major, photo and the other fields are optional.
        if (isEmpty(name) || isEmpty(namefirst) || isEmpty(sex) || isEmpty(nationality)
                || isEmpty(birthday) || isEmpty(passport)) {
            showToast(getResources().getString(R.string.telf_required));
            return;
        }
        // Applicants may come from any country, so any country's number is accepted.
        if (!Utils.isAllWordMobileNO(mobile.getText().toString().trim())) {
            showToast(getResources().getString(R.string.pl_input_correct_phoneno));
            return;
        }
        // Checked only after the mobile number passes.
        if (!Utils.checkEmail(email.getText().toString().trim())) {
            showToast(getResources().getString(R.string.pl_enter_email));
            return;
        }
        // The agreement is checked last, after all field checks.
        if (!agreed) {
            showToast(getResources().getString(R.string.telf_agree_first));
            return;
        }
        loadSigin();
    }

    private static boolean isEmpty(TextView view) {
        // Text made only of whitespace counts as empty.
        return TextUtils.isEmpty(view.getText().toString().trim());
    }

    private static String text(TextView view) {
        return view.getText().toString().trim();
    }

    /**
     * Posts the sign-up. Pickers are sent as the labels shown; the degree also as its fvalue.
     * Submit stays disabled until the reply comes.
     */
    public void loadSigin() {
        HashMap<String, String> map = new HashMap<>();
        // Every key is put even when blank, so the server always receives the full set of fields.
        map.put("token", "");
        map.put("userid", SharedPrefsUtil.getUserId(this));
        map.put("surname", text(name));
        map.put("givennames", text(namefirst));
        map.put("gender", text(sex));
        map.put("nationality", text(nationality));
        map.put("birthday", text(birthday));
        map.put("passport", text(passport));
        map.put("mobile", text(mobile));
        map.put("email", text(email));
        map.put("address", text(address));
        map.put("postcode", text(postcode));
        map.put("degree", text(degree));
        map.put("degreeid", degreeid);
        map.put("major", text(major));
        map.put("location", text(location));
        map.put("photo", photouuid);
        map.put("experiences", text(experiences));
        // Posted under a different key name from the view field.
        map.put("starttime", text(time));
        map.put("students", text(students));
        map.put("listening", text(listering));
        map.put("speaking", text(speaking));
        map.put("reading", text(reading));
        map.put("writing", text(writing));
        http(GConstants.URL + GConstants.USERCAREERPLANSIGNUP, map);
        // Disabling before the post stops a second tap from sending the form twice, and both
        // callbacks turn it back on.
        submit.setEnabled(false);
        new MyHttpUtils().url(GConstants.URL + GConstants.USERCAREERPLANSIGNUP).addParam(map).setJavaBean(BaseBean.class).onExecuteByPost(new CommCallback<BaseBean>() {
            @Override
            public void onFailed(String error) {
                submit.setEnabled(true);
                showToast(getResources().getString(R.string.data_failure));
            }

            @Override
            public void onSucess(BaseBean result) {
                submit.setEnabled(true);
                if (result.getMap().getResult() == 1) {
                    // Type 2 is the paid path. After payment opens, this form is finished, so
                    // returning goes past it.
                    if (type == 2) {
                        // PayActivity answers TELFActivity's request directly.
                        Intent intent = new Intent(SingnTelfActivity.this, PayActivity.class);
                        intent.putExtra(JumpUtils.FIRSTTAG, TELF_PAY_ID);
                        intent.putExtra(JumpUtils.TYPE, 2);
                        // FLAG_ACTIVITY_FORWARD_RESULT hands this activity's pending result to
                        // PayActivity. This form therefore sets no result of its own on this path.
                        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                        startActivity(intent);
                        finish();
                    } else {
                        // Any other type, including the default 1, takes the free path.
                        signUp();
                    }
                } else {
                    showToast(result.getMap().getMsg());
                }
            }
        });
    }

    /** Signs the user up for the free package TELFActivity passed; result 11 once the server holds it. */
    private void signUp() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userid", SharedPrefsUtil.getUserId(this));
        // The course id comes from the launching intent's FIRSTTAG extra.
        map.put("courseid", getIntent().getStringExtra(JumpUtils.FIRSTTAG));
        map.put("type", String.valueOf(2));
        http(GConstants.URL + GConstants.COURSESIGNUP, map);
        new MyHttpUtils().url(GConstants.URL + GConstants.COURSESIGNUP).addParam(map).setJavaBean(BaseBean.class).onExecuteByPost(new CommCallback<BaseBean>() {
            @Override
            public void onFailed(String error) {
                showToast(getResources().getString(R.string.data_failure));
            }

            @Override
            public void onSucess(BaseBean result) {
                if (result.getMap().getResult() == 1) {
                    showToast(getResources().getString(R.string.sigin_success));
                    // Result 11 is set only after the server confirms. On failure the form stays
                    // open, and a fresh submit posts the whole form again before this step.
                    setResult(11);
                    finish();
                } else {
                    showToast(result.getMap().getMsg());
                }
            }
        });
    }

    /** Puts the picked date into target as yyyy-MM-dd, starting from today. */
    private void showDatePicker(final TextView target) {
        Calendar c = Calendar.getInstance();
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months start at 0, so 1 is added: month 0, day 5 is written as month
                // 01, day 05. Locale.US keeps the digits ASCII whatever the device locale.
                target.setText(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, dayOfMonth));
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * Shows a list popup from the bottom, dimming the window until it is dismissed, like the
     * pickers of SingnProfessionalActivity.
     */
    private void showListPopu(int layout, int listId, BaseAdapter adapter, AdapterView.OnItemClickListener listener) {
        popView = LayoutInflater.from(this).inflate(layout, null);
        // The popup is full width and 280dp tall. Being focusable, it takes touches and key
        // presses while it is open.
        window = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(this, 280), true);
        window.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        window.setOutsideTouchable(false);
        // Dims the whole activity window to 70%; the dismiss listener restores full opacity
        // however the popup closes.
        dim(0.7f);
        window.setAnimationStyle(android.R.style.Animation_Dialog);
        // The submit button is used only as the anchor for its window; Gravity.BOTTOM places the
        // popup at the bottom of the screen.
        window.showAtLocation(submit, Gravity.BOTTOM, 0, 0);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                dim(1f);
            }
        });
        // listId must name a ListView inside the given layout, or the cast fails.
        ListView lv = (ListView) popView.findViewById(listId);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(listener);
    }

    /** Sex picker: man or women writes the label into sex, cancel leaves it. */
    private void showSexPopu() {
        popView = LayoutInflater.from(this).inflate(R.layout.siginsexpopu, null);
        // Wraps its content height, unlike the list popups.
        window = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        window.setOutsideTouchable(false);
        dim(0.7f);
        window.setAnimationStyle(android.R.style.Animation_Dialog);
        window.showAtLocation(sex, Gravity.BOTTOM, 0, 0);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                dim(1f);
            }
        });
        popView.findViewById(R.id.man).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label as shown is what is later posted as gender.
                sex.setText(getResources().getString(R.string.male));
                window.dismiss();
            }
        });
        popView.findViewById(R.id.women).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sex.setText(getResources().getString(R.string.women));
                window.dismiss();
            }
        });
        popView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
    }

    private void dim(float alpha) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Window alpha ranges from 0 (fully transparent) to 1 (fully opaque).
        params.alpha = alpha;
        getWindow().setAttributes(params);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result with no data, does nothing.
        if (requestCode == PICK_PHOTO && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // The picked item is a content Uri, so it is copied into a real file that the upload
            // can post.
            File file = copyToCache(data.getData());
            if (file != null) {
                Glide.with(this).load(file).into(photo);
                upLoadPhoto(file);
            } else {
                showToast(getResources().getString(R.string.uploadfail));
            }
        }
    }

    /** Copies the picked image into the cache so it can be posted as a file; null on failure. */
    private File copyToCache(Uri uri) {
        // A fixed name means each pick overwrites the previous copy.
        File file = new File(getCacheDir(), "telf_photo.jpg");
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            // openInputStream may return null, in which case nothing is copied and the caller
            // shows the upload failure.
            if (in == null) {
                return null;
            }
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            // Any read or write failure gives null, which the caller treats as a failed upload.
            return null;
        }
    }

    /**
     * Uploads the photo as a picture (pictype 3, as course covers are); on result "1" its uuid is
     * kept for the sign-up and textview says it is done. Until then photouuid stays as it was.
     */
    private void upLoadPhoto(File file) {
        final Map<String, String> param = new HashMap<>();
        param.put("fuserid", SharedPrefsUtil.getUserId(this));
        param.put("pictype", "3");
        param.put("fwidth", "0");
        param.put("fheight", "0");
        final Map<String, File> files = new HashMap<>();
        // The file part goes under the user-id key, as the other uploads send it.
        files.put("fuserid", file);
        // Shows that the upload is in progress until onPostExecute replaces the text.
        textview.setText(getResources().getString(R.string.telf_photo_uploading));
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                try {
                    // Runs off the main thread, where an IO failure is turned into a null reply.
                    return UploadUtil.post(GConstants.URL + GConstants.FILEUPLOAD, param, files);
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            protected void onPostExecute(String json) {
                // A null or empty reply is treated as a failure without parsing.
                UpLoadBean bean = TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, UpLoadBean.class);
                // The result is compared as the string "1", while the other replies in this class
                // compare it as the number 1.
                if (bean != null && bean.getMap() != null && "1".equals(bean.getMap().getResult())) {
                    photouuid = bean.getMap().getUuid();
                    textview.setText(getResources().getString(R.string.telf_photo_done));
                } else {
                    textview.setText(getResources().getString(R.string.telf_photo));
                    // The server's message is shown when present, otherwise the generic upload
                    // failure text.
                    showToast(bean != null && bean.getMap() != null && !TextUtils.isEmpty(bean.getMap().getMsg())
                            ? bean.getMap().getMsg() : getResources().getString(R.string.uploadfail));
                }
            }
        }.execute();
    }
}
