/*
 * Collects bank-card details and posts them to the server to bind the card. On create, a
 * background thread reads the last network location. The main thread then reverse-geocodes it over
 * HTTP and uses the result to preset the region picker. Choosing a region fills the region field
 * and sets the province and city sent with the card. One shared text watcher enables submit only
 * while all five fields are non-empty. Submitting validates the phone and card numbers, disables
 * the button and posts the form; on success it returns a result code and closes.
 */
package com.prilatia.qianke.ui;

import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citypickerview.CityPickerView;
import com.prilatia.qianke.R;
import com.prilatia.qianke.base.BaseActivity;
import com.prilatia.qianke.http.MyHttpUtils;
import com.prilatia.qianke.http.bean.CommCallback;
import com.prilatia.qianke.model.BaiduLocationBean;
import com.prilatia.qianke.model.BaseBean;
import com.prilatia.qianke.utils.GConstants;
import com.prilatia.qianke.utils.JumpUtils;
import com.prilatia.qianke.utils.SharedPrefsUtil;
import com.prilatia.qianke.utils.Utils;

import java.util.HashMap;
import java.util.Map;

public class BindBankCardActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Must be initialized with init(this) in onCreate before any config is set or the picker is
     * shown.
     */
    private CityPickerView mPicker=new CityPickerView();
    EditText inputRealName;
    EditText inputbanktype;
    EditText inputBankCardno;
    EditText inputBankPhone;
    EditText pickercity;
    TextView bankSubbit;
    ImageView goback;
    TextView title;
    ImageView arrow1;
    /**
     * Stays null until geocoding answers or the picker is first opened; onClick builds a default
     * config so the picker is never shown without one.
     */
    private CityConfig cityConfig;
    /**
     * Province and city names from the latest picker selection. Both stay null until a selection
     * is made and are put into the request as they are.
     */
    private String fprovince;
    private String fcity;
    private LocationManager mLocationManager;
    private StringBuilder sb;
    /**
     * Created on the main thread while the activity is constructed, so handleMessage runs there
     * and the geocoding request starts from the UI thread. obj is a "latitude,longitude" string
     * such as "30.5,114.3".
     */
    private Handler myHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String location = (String) msg.obj;
            getMyLocation(location);
        }
    };
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mybankcardno);
        mLocationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        mPicker.init(this);
        initView();
        initData();
        // Started after the views and picker are set up, because the location result ends in
        // mPicker.setConfig.
        new MyThread().start();

    }
    /**
     * Reads the cached network-provider location off the main thread and posts it as a "lat,lng"
     * string. Without location permission, the SecurityException ends the thread silently. A null
     * location sends nothing, so the picker keeps its default config.
     */
    class MyThread extends Thread{
        @Override
        public void run() {
            super.run();
            Location location;
            try {
                location = mLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            } catch (SecurityException e) {
                return;
            }
            if(location!=null){
                Message message = new Message();
                message.obj = location.getLatitude()+","+location.getLongitude();
                myHandler.sendMessage(message);
            }
        }
    }
    private void initData() {
        mPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
               // A new builder per selection keeps only the latest choice: Guangdong, Guangzhou
               // and Tianhe give "Guangdong Guangzhou Tianhe " with a trailing space. The district
               // is shown but not stored.
               sb = new StringBuilder();
                if (province != null) {
                    sb.append(province.getName()).append(" ");
                    fprovince=province.getName();
                }
                if (city != null) {
                    sb.append(city.getName()).append(" ");
                    fcity=city.getName();
                }
                if (district != null) {
                    sb.append(district.getName()).append(" ");
                }
                pickercity.setText("");
                // Setting the text fires the text watcher, which re-checks whether submit can be
                // enabled.
                pickercity.setText(sb.toString());

            }
        });
    }


    /**
     * Builds the bind request from the stored customer id, the trimmed inputs and the picker's
     * province and city.
     */
    public void bindCardAction() {
        Map<String,String> map=new HashMap<>();
        map.put("fcustid",SharedPrefsUtil.getUserId(BindBankCardActivity.this));
        map.put("fname",inputRealName.getText().toString().trim());
        map.put("fbankname",inputbanktype.getText().toString().trim());
        map.put("fbankno",inputBankCardno.getText().toString().trim());
        map.put("fbranchbankname",inputbanktype.getText().toString().trim());
        map.put("fmobile",inputBankPhone.getText().toString().trim());
        map.put("fprovince",fprovince);
        map.put("fcity",fcity);
        http(GConstants.URL+GConstants.TEACHERBANKADD,map);
        // On failure, or on any result other than 1, the submit button becomes clickable again so
        // the user can retry. On result 1, the caller receives JumpUtils.RESULTCODE and this
        // screen closes.
        new MyHttpUtils().url(GConstants.URL+GConstants.TEACHERBANKADD).setJavaBean(BaseBean.class).addParam(map).onExecuteByPost(new CommCallback<BaseBean>() {
            @Override
            public void onFailed(String msg) {
                showToast("绑定失败");
                bankSubbit.setClickable(true);
            }

            @Override
            public void onSucess(BaseBean bean) {
                if (bean.getMap().getResult()==1){
                    setResult(JumpUtils.RESULTCODE);
                    finish();
                }else{
                    showToast(bean.getMap().getMsg());
                    bankSubbit.setClickable(true);
                }
            }
        });

    }

    // 根据经纬度获取地址信息
    public void getMyLocation(String location){
        // location is the "lat,lng" string from the handler, placed into the query. The reply is
        // requested as JSON and parsed into BaiduLocationBean.
        String url = String.format("http://api.map.baidu.com/geocoder/v2/?ak=%s&mcode=35:9C:76:75:3A:AC:B5:25:CC:63:C0:BC:21:3E:5A:67:CA:F2:24:D3;com.prilatia.qianke&location=%s&output=json&pois=1",
                "YOUR_BAIDU_AK",location);
        Map<String,String> map = new HashMap<>();
        http(url,map);
        new MyHttpUtils().url(url).setJavaBean(BaiduLocationBean.class).addParam(map).onExecuteByGet(new CommCallback<BaiduLocationBean>() {
            @Override
            public void onFailed(String msg) {
                // A failed request still installs a default config, so the picker works without a
                // location.
                cityConfig=new CityConfig.Builder().build();
                mPicker.setConfig(cityConfig);
            }

            @Override
            public void onSucess(BaiduLocationBean baiduLocationBean) {
                // Status 0 marks a usable answer, and its province, city and district preselect
                // the picker. Any other status falls back to the default config.
                if(baiduLocationBean.getStatus() == 0){
                    String pro = baiduLocationBean.getResult().getAddressComponent().getProvince();
                    String city = baiduLocationBean.getResult().getAddressComponent().getCity();
                    String area = baiduLocationBean.getResult().getAddressComponent().getDistrict();
                    cityConfig=new CityConfig.Builder().province(pro).city(city).district(area).build();
                }else{
                    cityConfig=new CityConfig.Builder().build();
                }
                mPicker.setConfig(cityConfig);
            }
        });
    }

    public void initView() {
        title = (TextView) this.findViewById(R.id.title);
        title.setText(this.getString(R.string.bindcard));
        goback = (ImageView) this.findViewById(R.id.goback);
        goback.setOnClickListener(this);
        inputRealName = (EditText)this.findViewById(R.id.input_real_name);
        inputbanktype = (EditText)this.findViewById(R.id.inputbanktype);
        inputBankCardno = (EditText)this.findViewById(R.id.input_bank_cardno);
        inputBankPhone = (EditText)this.findViewById(R.id.input_bank_phone);
        pickercity = (EditText) this.findViewById(R.id.pickercity);
        arrow1 = (ImageView) this.findViewById(R.id.arrow1);
        arrow1.setOnClickListener(this);
        pickercity.setOnClickListener(this);
        bankSubbit = (TextView)this.findViewById(R.id.bank_subbit);
        bankSubbit.setOnClickListener(this);
        AddTextWatcher addTextWatcher=new AddTextWatcher();
        inputBankCardno.addTextChangedListener(addTextWatcher);
        inputRealName.addTextChangedListener(addTextWatcher);
        inputBankPhone.addTextChangedListener(addTextWatcher);
        inputbanktype.addTextChangedListener(addTextWatcher);
        pickercity.addTextChangedListener(addTextWatcher);

    }

    /**
     * One instance is shared by all five inputs, so every edit re-evaluates all the fields
     * together.
     */
    class AddTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The background and clickability change together, and all five fields must be
            // non-empty. For example, an empty phone field keeps submit on the plain background
            // and unclickable.
            if (inputRealName.length()>0&&inputbanktype.length()>0&&inputBankCardno.length()>0&&inputBankPhone.length()>0&&pickercity.length()>0){
                bankSubbit.setBackgroundResource(R.drawable.login_btn_bluebg);
                bankSubbit.setClickable(true);
            }else{
                bankSubbit.setBackgroundResource(R.drawable.login_btn_norbg);
                bankSubbit.setClickable(false);
            }

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.goback:
                finish();
                break;
            case R.id.bank_subbit:
                // The phone is checked before the card number, so only the first failing check
                // shows a toast and nothing is sent.
                if (!Utils.isMobileNO(inputBankPhone.getText().toString().trim())) {
                    showToast("请输入正确的手机号码");
                    return;
                }
                if (!Utils.checkBankCard(inputBankCardno.getText().toString().trim())) {
                    showToast("请输入正确的银行卡号");
                    return;
                }
                // Disabled before the request so repeated taps cannot post twice; the callbacks
                // re-enable it when the bind does not succeed.
                bankSubbit.setClickable(false);
                bindCardAction();
                break;
            case R.id.arrow1:
            case R.id.pickercity:

                // Opening the picker before geocoding finishes builds a default config; a later
                // geocoding result replaces it.
                if(cityConfig==null){
                    cityConfig=new CityConfig.Builder().build();
                    mPicker.setConfig(cityConfig);
                }
                mPicker.showCityPicker();
                break;
            default:
                break;
        }

    }
}
