/*
 * Drives the account screens of the running app through the shared driver, checking both what the
 * screens show and what the backend's store holds afterwards. The about screen is reached from
 * settings and waits for text that arrives from the server. Feedback and the phone change each
 * fill in a form, submit it and wait for their screen to close before reading the toast and the
 * stored rows.
 */
package com.prilatia.qianke.account;

import android.view.View;
import android.widget.TextView;

import com.prilatia.qianke.R;
import com.prilatia.qianke.ui.AboutActivity;
import com.prilatia.qianke.ui.ContactActivity;
import com.prilatia.qianke.ui.FeedbackActivity;
import com.prilatia.qianke.ui.SettingActivity;

import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class AboutFeedbackContactTest extends AccountTest {

    @Test
    public void aboutShowsTheServersText() {
        start(SettingActivity.class, null);
        driver.click("about");
        assertTrue(driver.top() instanceof AboutActivity);
        // Retried by until, since the text appears only once the server's reply arrives; only its
        // opening is compared.
        driver.until(() -> ((TextView) driver.view("content")).getText().toString().startsWith("Qianke is an online learning platform"));
    }

    @Test
    public void feedbackIsSentAndStored() {
        loggedInAs("1");
        mineTab();
        driver.click("mine_feedback_tab");
        assertTrue(driver.top() instanceof FeedbackActivity);
        driver.type("inputmessage", "Please add subtitles.");
        driver.click("subb");
        // The toast and the stored row are read only after the screen has left, so the reply has
        // come back.
        driver.until(() -> !(driver.top() instanceof FeedbackActivity));
        assertEquals(text(R.string.sub_success), toast());
        Map<String, Object> row = driver.server.store.table("opinions").get(0);
        assertEquals("1", row.get("fuserid"));
        assertEquals("Please add subtitles.", row.get("fcontent"));
    }

    @Test
    public void contactBindsANewPhoneNumberWithItsCode() {
        loggedInAs("1");
        mineTab();
        driver.until(() -> driver.view("user_name").isShown());
        driver.click("mine_contact_tab");
        assertTrue(driver.top() instanceof ContactActivity);
        assertEquals("13800000001", ((TextView) driver.view("phone")).getText().toString());
        driver.click("changephone");
        // Tapping changephone reveals the panel holding the new number, its code field and the
        // send-code button.
        assertEquals(View.VISIBLE, driver.view("unbindlin").getVisibility());
        driver.type("inputphone", "13900000077");
        driver.click("phoepwdbtn");
        // The code is typed only after the sent-code toast, once the request for it has been
        // answered.
        driver.until(() -> text(R.string.code_success).equals(toast()));
        driver.type("inputpwdphone", code("13900000077"));
        driver.click("subb");
        driver.until(() -> !(driver.top() instanceof ContactActivity));
        assertEquals("13900000077", user("fid", "1").get("fmobile"));
        // The store is checked first; the screen the app returns to may still be refreshing, hence
        // until.
        driver.until(() -> "13900000077".equals(((TextView) driver.view("user_phone")).getText().toString()));
    }
}
