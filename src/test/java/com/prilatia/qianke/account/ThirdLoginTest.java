/*
 * Checks third-party log-in through the Umeng share API. The WEIXIN profile set in a test is
 * cleared after every test, so it cannot leak into the next one. The QQ test sets no profile, so
 * that log-in cannot proceed and the input panel has to come back with the buttons usable.
 */
package com.prilatia.qianke.account;

import android.view.View;

import com.prilatia.qianke.ui.LoginActivity;
import com.prilatia.qianke.utils.SharedPrefsUtil;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ThirdLoginTest extends AccountTest {

    @After
    public void noProfile() {
        UMShareAPI.setProfile(SHARE_MEDIA.WEIXIN, null);
    }

    @Test
    public void withoutTheAppTheInputPanelComesBack() {
        start(LoginActivity.class, null);
        driver.click("qqlogin");
        assertEquals(View.VISIBLE, driver.view("inputpwdlin").getVisibility());
        assertEquals(View.GONE, driver.view("logining").getVisibility());
        assertTrue(driver.view("wxlogin").isClickable());
    }

    @Test
    public void aWeChatProfileCreatesItsUserOnceThenLogsThatUserIn() {
        Map<String, String> profile = new HashMap<>();
        profile.put("unionid", "wx-union-7");
        profile.put("name", "Zhao Lei");
        profile.put("iconurl", "http://img.example/zhao lei.png");
        UMShareAPI.setProfile(SHARE_MEDIA.WEIXIN, profile);
        int users = driver.server.store.table("users").size();
        // Two rounds with the same unionid check that the server reuses the account it created.
        // Clearing userid each round forces a fresh log-in, yet the users table must grow by
        // exactly one.
        for (int i = 0; i < 2; i++) {
            SharedPrefsUtil.saveData(driver.app, "userid", "");
            start(LoginActivity.class, null);
            driver.click("wxlogin");
            driver.until(() -> SharedPrefsUtil.isLogin(driver.app));
        }
        Map<String, Object> user = user("fthirdid", "wx-union-7");
        assertEquals(users + 1, driver.server.store.table("users").size());
        assertEquals("Zhao Lei", user.get("fname"));
        // The space in the profile's icon URL is gone from the stored photo address.
        assertEquals("http://img.example/zhaolei.png", user.get("fthirdphoto"));
        assertEquals(user.get("fid"), SharedPrefsUtil.getUserId(driver.app));
        assertEquals("Zhao Lei", SharedPrefsUtil.getData(driver.app, "nickname", ""));
    }
}
