/*
 * Builds a settings screen that reads its saved choices through SharedPrefsUtil at startup and
 * writes them back as the user changes them. initView fills the labels and switch states from
 * stored keys and sends every tappable row to onClick. onClick routes each view id to a dialog, a
 * popup, another activity or a preference write. The two popups share the window and popView
 * fields: showPopu or showPopu1 builds one, initPopuView or initPopuView1 hooks its rows back to
 * onClick, and the row handlers dismiss whichever window was built last. Logout clears the stored
 * account values, sets result 11 and finishes.
 */
package com.prilatia.qianke.ui;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.prilatia.qianke.R;
import com.prilatia.qianke.base.BaseActivity;
import com.prilatia.qianke.utils.DataCleanManager;
import com.prilatia.qianke.utils.JumpUtils;
import com.prilatia.qianke.utils.SharedPrefsUtil;

import java.util.HashMap;

public class SettingActivity extends BaseActivity implements View.OnClickListener{

	private TextView cachesize;
	private RelativeLayout live;
	private TextView livetext;
	/**
	 * Holds only the most recently opened popup, which each showPopu or showPopu1 call replaces;
	 * the option cases in onClick dismiss this instance.
	 */
	private PopupWindow window;
	private View popView;
	private View transparency;
	HashMap<Integer, String> hm;
	private View transparencys;
	private LinearLayout linexit;
	TextView claritytext;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
		initView();
	}
	private void initView() {
		ImageView goback=(ImageView) findViewById(R.id.goback);
		TextView title=(TextView) findViewById(R.id.title);
		title.setText(getResources().getString(R.string.mine_setting));
		goback.setOnClickListener(this);
		TextView clear=(TextView) findViewById(R.id.clear);
		TextView about=(TextView) findViewById(R.id.about);
		TextView exit=(TextView) findViewById(R.id.exit);
		TextView changepwd=(TextView) findViewById(R.id.changepwd);
		TextView yinsi=(TextView) findViewById(R.id.yinsi);
		livetext=(TextView) findViewById(R.id.livetext);
		claritytext=(TextView) findViewById(R.id.claritytext);
		// Clarity is stored as an int and a missing key defaults to 10. A value of 10 shows
		// standard definition; any other value, such as the 20 written by the high-definition
		// option, shows HD.
		int s=SharedPrefsUtil.getData(this, "clarity", 10);
		if(s==10){
			claritytext.setText(getResources().getString(R.string.standard_definition));
		}else{
			claritytext.setText(getResources().getString(R.string.hd));
		}
		exit.setOnClickListener(this);
		yinsi.setOnClickListener(this);
		about.setOnClickListener(this);
		clear.setOnClickListener(this);
		changepwd.setOnClickListener(this);
		cachesize=(TextView) findViewById(R.id.cachesize);
	       // If measuring the cache throws, the label falls back to a fixed text instead of
	       // staying blank.
	       try {
				cachesize.setText(DataCleanManager.getTotalCacheSize(this));
			} catch (Exception e) {
				e.printStackTrace();
				cachesize.setText("0M");
			}
	       RelativeLayout clarity=(RelativeLayout) findViewById(R.id.clarity);
	       clarity.setOnClickListener(this);
	       SwitchCompat zhendong1=(SwitchCompat) findViewById(R.id.seeswitchCompa);
			SwitchCompat zhendong2=(SwitchCompat) findViewById(R.id.downloadswitchCompa);
			SwitchCompat livescreen3=(SwitchCompat) findViewById(R.id.livescreen);
			// These two switches store their state inverted, as strings: checked saves "0" and
			// unchecked saves "1". The read-back further down treats "0" as checked.
			zhendong1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if(isChecked){
						SharedPrefsUtil.saveData(SettingActivity.this, "seeswitchCompa", "0");
					}else{
						SharedPrefsUtil.saveData(SettingActivity.this, "seeswitchCompa", "1");
					}
				}
			});
			zhendong2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if(isChecked){
						SharedPrefsUtil.saveData(SettingActivity.this, "downloadswitchCompa", "0");
					}else{
						SharedPrefsUtil.saveData(SettingActivity.this, "downloadswitchCompa", "1");
					}
				}
			});
			// Unlike the two switches above, this one stores a plain boolean.
			livescreen3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked1) {
					if(isChecked1){
						SharedPrefsUtil.saveData(SettingActivity.this, "isOritationSwitcherChecked", true);
					}else{
						SharedPrefsUtil.saveData(SettingActivity.this, "isOritationSwitcherChecked", false);
					}
				}
			});
			// States are restored after the listeners are attached. A setChecked call that changes
			// the state fires its listener, which writes back the value just read.
			boolean isOritationSwitcherChecked = SharedPrefsUtil.getData(this, "isOritationSwitcherChecked", false);
			if(isOritationSwitcherChecked){
				livescreen3.setChecked(true);
			}else{
				livescreen3.setChecked(false);
			}
			// parseInt throws if the stored string is not numeric. With the default "1", the
			// switch starts unchecked.
			if(Integer.parseInt(SharedPrefsUtil.getData(this, "seeswitchCompa", "1"))==0){
				zhendong1.setChecked(true);
			}else{
				zhendong1.setChecked(false);
			}
			if(Integer.parseInt(SharedPrefsUtil.getData(this, "downloadswitchCompa", "1"))==0){
				zhendong2.setChecked(true);
			}else{
				zhendong2.setChecked(false);
			}
			live=(RelativeLayout) findViewById(R.id.live);
			live.setOnClickListener(this);
			transparency=findViewById(R.id.transparency);
			transparencys=findViewById(R.id.transparencys);
			// Index mapping: 0 is 1080P, 1 is 720P (also the default), 2 is 480P and 3 is 360P.
			// Any other index leaves the label as the layout sets it. The text* cases in onClick
			// write the same indexes.
			if(Integer.parseInt(SharedPrefsUtil.getData(this, "mSelectedResolutionIndex", "1"))==0){
				livetext.setText("1080P");
			}else if(Integer.parseInt(SharedPrefsUtil.getData(this, "mSelectedResolutionIndex", "1"))==1){
				livetext.setText("720P");
			}else if(Integer.parseInt(SharedPrefsUtil.getData(this, "mSelectedResolutionIndex", "1"))==2){
				livetext.setText("480P");
			}else if(Integer.parseInt(SharedPrefsUtil.getData(this, "mSelectedResolutionIndex", "1"))==3){
				livetext.setText("360P");
			}
			// The logout row is shown only for a logged-in user.
			boolean login = SharedPrefsUtil.isLogin(this);
			if (login) {
				exit.setVisibility(View.VISIBLE);
			} else {
				exit.setVisibility(View.GONE);
			}
	}
	/**
	 * Overwrites the stored account fields with empty strings rather than removing the keys. In
	 * this class it is called only from the logout confirmation.
	 */
	public void cleanCache(){
		SharedPrefsUtil.saveData(SettingActivity.this, "userid", "");
		SharedPrefsUtil.saveData(SettingActivity.this, "accountid", "");
		SharedPrefsUtil.saveData(SettingActivity.this, "thirdphoto", "");
		SharedPrefsUtil.saveData(SettingActivity.this, "nickname", "");
		SharedPrefsUtil.saveData(SettingActivity.this, "zoomid", "");
		SharedPrefsUtil.saveData(SettingActivity.this, "ffixed", "");
		SharedPrefsUtil.saveData(SettingActivity.this, "fstart","");
	}
	/**
	 * Shows a confirm dialog sized to 80% of the display width and 20% of its height; for example,
	 * a 1080x1920 display gives an 864x384 dialog.
	 */
	public void showDialog(){
		final Dialog dialog=new Dialog(this,R.style.DialogTheme);
		View view = LayoutInflater.from(this).inflate(R.layout.dialog, null);
		dialog.setContentView(view);
		Window dialogWindow = dialog.getWindow();  
	    Display d = this.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用  
	    WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值  
	    lp.height = (int) (d.getHeight() * 0.2);
	    lp.width = (int) (d.getWidth() * 0.8);
	    dialogWindow.setAttributes(lp); 
		dialog.show();
		// The buttons are looked up on the inflated view, and each handler captures the final
		// dialog so it can dismiss it.
		TextView cancel=(TextView) view.findViewById(R.id.cancel);
		TextView sure=(TextView) view.findViewById(R.id.sure);
		TextView tit=(TextView) view.findViewById(R.id.content);
		tit.setText(getResources().getString(R.string.isclear));
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				DataCleanManager.clearAllCache(SettingActivity.this);
				// After clearing, the size label is set to a fixed text rather than measured
				// again.
				cachesize.setText("0K");
			}
		});
	}
	/**
	 * Uses the same layout and sizing as showDialog, but with the logout prompt, and its confirm
	 * button ends the session.
	 */
	public void showDialogexit(){
		final Dialog dialog=new Dialog(this,R.style.DialogTheme);
		View view = LayoutInflater.from(this).inflate(R.layout.dialog, null);
		dialog.setContentView(view);
		Window dialogWindow = dialog.getWindow();  
	    Display d = this.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用  
	    WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值  
	    lp.height = (int) (d.getHeight() * 0.2);
	    lp.width = (int) (d.getWidth() * 0.8);
	    dialogWindow.setAttributes(lp); 
		dialog.show();
		TextView cancel=(TextView) view.findViewById(R.id.cancel);
		TextView sure=(TextView) view.findViewById(R.id.sure);
		TextView tit=(TextView) view.findViewById(R.id.content);
		tit.setText(getResources().getString(R.string.isloginout));
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				cleanCache();//清除用户信息
				// Result code 11 goes back to the caller when this screen finishes.
				setResult(11);
				finish();
			}
		});
	}
	@Override
	public void onClick(View v) {
		// A single handler serves the screen's rows and the popup options that initPopuView and
		// initPopuView1 wire here.
		switch (v.getId()) {
		case R.id.goback:
			finish();
			break;
		case R.id.clear:
			showDialog();
			break;
		case R.id.about:
			JumpUtils.JumpActivity(this, AboutActivity.class);
			break;
		case R.id.changepwd:
			// Changing the password needs a login; without one, the login screen opens instead.
			boolean login = SharedPrefsUtil.isLogin(this);
			if (login) {
				JumpUtils.JumpActivity(this,ChangePwdActivity.class);
			} else {
				JumpUtils.JumpActivity(this,LoginActivity.class);
			}
			break;
		case R.id.exit:
			showDialogexit();
			break;
		case R.id.live:
			// The overlay appears with the popup, and the popup's dismiss listener hides it again.
			transparency.setVisibility(View.VISIBLE);
			showPopu();
			break;
		case R.id.clarity:
			transparencys.setVisibility(View.VISIBLE);
			showPopu1();
			break;
		// Each resolution option saves its index as a string, updates the label and dismisses
		// window, so window must be the popup built by showPopu.
		case R.id.text1080:
			SharedPrefsUtil.saveData(this, "mSelectedResolutionIndex", "0");
			livetext.setText("1080P");
			window.dismiss();
			break;
		case R.id.text360:
			SharedPrefsUtil.saveData(this, "mSelectedResolutionIndex", "3");
			livetext.setText("360P");
			window.dismiss();
			break;
		case R.id.text480:
			SharedPrefsUtil.saveData(this, "mSelectedResolutionIndex", "2");
			livetext.setText("480P");
			window.dismiss();
			break;
		case R.id.text720:
			SharedPrefsUtil.saveData(this, "mSelectedResolutionIndex", "1");
			livetext.setText("720P");
			window.dismiss();
			break;
		// Clarity is saved as an int, 20 for high and 10 for ordinary, which matches the check in
		// initView.
		case R.id.texthigh:
			SharedPrefsUtil.saveData(this, "clarity", 20);
			claritytext.setText(getResources().getString(R.string.hd));
			window.dismiss();
			break;
		case R.id.textordinary:
			SharedPrefsUtil.saveData(this, "clarity", 10);
			claritytext.setText(getResources().getString(R.string.standard_definition));
			window.dismiss();
			break;
		case R.id.yinsi:
			 // Opens the privacy page in the in-app web view.
			 JumpUtils.JumpActivity(this,WebViewActivity.class,"http://www.app.example/privacy/Privacy.html");
			break;
		default:
			break;
		}
	}
	
	/**
	 * Expects popView to hold the claritylist layout inflated by showPopu, because the option rows
	 * are looked up there.
	 */
	private void initPopuView() {
		TextView text1080=(TextView) popView.findViewById(R.id.text1080);
		TextView text720=(TextView) popView.findViewById(R.id.text720);
		TextView text480=(TextView) popView.findViewById(R.id.text480);
		TextView text360=(TextView) popView.findViewById(R.id.text360);
		text360.setOnClickListener(this);
		text480.setOnClickListener(this);
		text720.setOnClickListener(this);
		text1080.setOnClickListener(this);
	}
	/**
	 * Expects popView to hold the downchange layout inflated by showPopu1.
	 */
	private void initPopuView1() {
		TextView texthigh=(TextView) popView.findViewById(R.id.texthigh);
		TextView textordinary=(TextView) popView.findViewById(R.id.textordinary);
		textordinary.setOnClickListener(this);
		texthigh.setOnClickListener(this);
	}
	/**
	 * Inflates the resolution list into a focusable popup that fills the width and shows at the
	 * bottom of the window, using the live row as the parent view.
	 */
	public void showPopu(){
		popView = LayoutInflater.from(this).inflate(R.layout.claritylist,null);
		window = new PopupWindow(popView,LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,true);
		window.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
		window.setOutsideTouchable(false);
		window.setAnimationStyle(android.R.style.Animation_Dialog);
		window.showAtLocation(live,Gravity.BOTTOM, 0, 0); 
		// Runs after showing, once popView is assigned, so the row lookups find their views.
		initPopuView();
		// Hiding the overlay on dismiss covers both option taps and any other way the popup
		// closes.
		window.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				transparency.setVisibility(View.GONE);
			}
		});
	}
	/**
	 * Same setup as showPopu, but with the downchange layout, the clarity options and the
	 * transparencys overlay; it also uses the live row as its parent view.
	 */
	public void showPopu1(){
		popView = LayoutInflater.from(this).inflate(R.layout.downchange,null);
		window = new PopupWindow(popView,LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,true);
		window.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
		window.setOutsideTouchable(false);
		window.setAnimationStyle(android.R.style.Animation_Dialog);
		window.showAtLocation(live,Gravity.BOTTOM, 0, 0); 
		initPopuView1();
		window.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				transparencys.setVisibility(View.GONE);
			}
		});
	}
}
