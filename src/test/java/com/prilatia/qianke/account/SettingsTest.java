/*
 * Covers the settings screen: changing the password, switches kept across visits, the
 * live-resolution picker, clearing the cache and logging out. The password tests read seed user
 * 1's passwd in the server's users row. The switch test closes the screen and starts a new one, so
 * its checks only pass if the settings were stored rather than held by the activity.
 */
package com.prilatia.qianke.account;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.prilatia.qianke.MainActivity;
import com.prilatia.qianke.R;
import com.prilatia.qianke.ui.ChangePwdActivity;
import com.prilatia.qianke.ui.SettingActivity;
import com.prilatia.qianke.utils.SharedPrefsUtil;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SettingsTest extends AccountTest {

    @Test
    public void changeThePasswordWithTheOldOne() {
        loggedInAs("1");
        start(SettingActivity.class, null);
        driver.click("changepwd");
        assertTrue(driver.top() instanceof ChangePwdActivity);
        driver.type("inputpwdold", "123456");
        driver.type("inputpwdnew", "abcdef");
        // The field with the id inputcode takes the repeat of the new password, which must match
        // it.
        driver.type("inputcode", "abcdef");
        driver.click("subb");
        driver.until(() -> driver.top() instanceof SettingActivity);
        assertEquals(text(R.string.modify_success), toast());
        assertEquals("abcdef", user("fid", "1").get("passwd"));
    }

    @Test
    public void aWrongOldPasswordLeavesItUnchanged() {
        loggedInAs("1");
        start(ChangePwdActivity.class, null);
        driver.type("inputpwdold", "000000");
        driver.type("inputpwdnew", "abcdef");
        driver.type("inputcode", "abcdef");
        driver.click("subb");
        driver.until(() -> "原密码错误".equals(toast()));
        assertEquals("123456", user("fid", "1").get("passwd"));
    }

    @Test
    public void theSwitchesAreKeptForTheNextVisit() {
        start(SettingActivity.class, null);
        ((CompoundButton) driver.view("seeswitchCompa")).setChecked(true);
        ((CompoundButton) driver.view("livescreen")).setChecked(true);
        // Leaving with goback and starting a fresh screen rules out the old views keeping their
        // state. downloadswitchCompa, never touched, must still be off.
        driver.click("goback");
        start(SettingActivity.class, null);
        assertTrue(((CompoundButton) driver.view("seeswitchCompa")).isChecked());
        assertTrue(((CompoundButton) driver.view("livescreen")).isChecked());
        assertFalse(((CompoundButton) driver.view("downloadswitchCompa")).isChecked());
    }

    @Test
    public void theLiveResolutionIsPickedByItsWords() {
        start(SettingActivity.class, null);
        driver.click("live");
        // The option is tapped by its full label, but livetext shows only its resolution part.
        driver.clickText("480P 标清");
        assertEquals("480P", ((TextView) driver.view("livetext")).getText().toString());
    }

    @Test
    public void clearTheCacheAfterAsking() throws Exception {
        File cached = new File(driver.app.getCacheDir(), "image.cache");
        // 4096 zero bytes read as 4.00K, that is 4096 / 1024 with two decimals. After clearing,
        // the empty cache reads 0K.
        Files.write(cached.toPath(), new byte[4096]);
        start(SettingActivity.class, null);
        assertEquals("4.00K", ((TextView) driver.view("cachesize")).getText().toString());
        driver.click("clear");
        driver.click("sure");
        assertFalse(cached.exists());
        assertEquals("0K", ((TextView) driver.view("cachesize")).getText().toString());
    }

    @Test
    public void logOutReturnsTheMineTabToLoggedOut() {
        loggedInAs("1");
        mineTab();
        driver.until(() -> driver.view("user_name").isShown());
        driver.click("mine_setting_tab");
        driver.click("exit");
        driver.click("sure");
        // Logging out keeps MainActivity in front and puts the mine tab straight back on its
        // logged-out page, so these checks need no wait.
        assertTrue(driver.top() instanceof MainActivity);
        assertFalse(SharedPrefsUtil.isLogin(driver.app));
        assertEquals(View.VISIBLE, driver.view("login_text").getVisibility());
        assertEquals(View.GONE, driver.view("user_name").getVisibility());
    }
}
