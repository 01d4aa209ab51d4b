package com.prilatia.qianke.account;

import android.app.Activity;
import android.content.Intent;

import com.prilatia.qianke.AppTest;
import com.prilatia.qianke.MainActivity;
import com.prilatia.qianke.utils.SharedPrefsUtil;

import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/** What the account tests share: logging in as the app does, the mine tab, codes, popups. */
abstract class AccountTest extends AppTest {

    void loggedInAs(String userid) {
        SharedPrefsUtil.saveData(driver.app, "userid", userid);
    }

    /** The main screen on its mine tab, with the server's reply shown. */
    void mineTab() {
        driver.start(new Intent(driver.app, MainActivity.class));
        driver.click("tab_mine");
        driver.waitFor(0.3);
    }

    void start(Class<? extends Activity> cls, String firsttag) {
        driver.start(new Intent(driver.app, cls).putExtra("firsttag", firsttag));
    }

    String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    String text(int id) {
        return driver.app.getString(id);
    }

    /** The code the server logged for this phone number or e-mail address. */
    String code(String to) {
        return String.valueOf(driver.server.store.find("codes", "fto", to).get("fcode"));
    }

    Map<String, Object> user(String field, String value) {
        return driver.server.store.find("users", field, value);
    }

    /** The screen the app asked to start, not opened. */
    Class<?> startedBy(String idName) throws ClassNotFoundException {
        driver.view(idName).performClick();
        Intent intent = shadowOf(driver.app).getNextStartedActivity();
        shadowOf(driver.app).getNextStartedActivityForResult();
        return intent == null ? null : Class.forName(intent.getComponent().getClassName());
    }
}
