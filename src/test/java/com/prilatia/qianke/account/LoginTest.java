/*
 * Drives the log-in screen against the test server. Each test reaches the screen from the mine tab
 * or starts it directly, fills it through logIn, and then checks where the app lands, the toast it
 * shows or the user id it saved. Seed user 1 comes back as a student and seed user 2 as a teacher,
 * so the page the mine tab shows depends on the role in the server's reply. Checks that need a
 * reply are wrapped in driver.until instead of being made right after the tap.
 */
package com.prilatia.qianke.account;

import android.view.View;
import android.widget.TextView;

import com.prilatia.qianke.MainActivity;
import com.prilatia.qianke.R;
import com.prilatia.qianke.ui.LoginActivity;
import com.prilatia.qianke.ui.ManagementActivity;
import com.prilatia.qianke.utils.SharedPrefsUtil;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LoginTest extends AccountTest {

    /**
     * Both fields are filled before the tap because the screen reads them on the click. A password
     * under six characters is refused by the app itself, as the last test shows.
     */
    private void logIn(String phone, String pwd) {
        driver.type("inputphone", phone);
        driver.type("inputpwd", pwd);
        driver.click("login");
    }

    @Test
    public void aStudentLogsInFromTheMineTabAndSeesTheStudentPage() {
        mineTab();
        driver.click("login_text");
        logIn("13800000001", "123456");
        // The logged-out page shows an empty name at once; the student page comes with the server's reply.
        driver.until(() -> driver.top() instanceof MainActivity && "Li Ming".equals(((TextView) driver.view("user_name")).getText().toString()));
        assertEquals(View.VISIBLE, driver.view("user_name").getVisibility());
        assertEquals(View.VISIBLE, driver.view("mineteacher").getVisibility());
        assertEquals("1", SharedPrefsUtil.getUserId(driver.app));
    }

    @Test
    public void aTeacherLogsInAndTheMineTabShowsTheTeacherPage() {
        // The teacher learns a course, follows the academy, and the seed's sales are this month's.
        driver.server.store.insert("signups", new HashMap<>(Map.of("fuserid", "2", "fcourseid", "201", "fstatus", "1")));
        driver.server.store.insert("follows", new HashMap<>(Map.of("fcustid", "2", "forgid", "1")));
        // Every trade is stamped with the current time so the seed's sales count as this month's.
        // That puts the total that mycollection shows at the asserted 50.
        driver.server.store.table("trades").forEach(t -> t.put("fdatetime", Store.now()));
        mineTab();
        driver.click("login_text");
        logIn("13800000002", "123456");
        // The teacher page replaces the student page once the server's role comes back.
        driver.until(() -> driver.top() instanceof MainActivity && driver.view("teacher_myanquan").isShown() && !driver.view("mineteacher").isShown());
        driver.until(() -> "50".equals(((TextView) driver.view("mycollection")).getText().toString()));
        assertEquals("1", ((TextView) driver.view("mylearn")).getText().toString());
        assertEquals("1", ((TextView) driver.view("myfollow")).getText().toString());
    }

    @Test
    public void afterTheTeacherLogsOutTheStudentLogsInAndStaysLoggedIn() {
        mineTab();
        driver.click("login_text");
        logIn("13800000002", "123456");
        driver.until(() -> driver.top() instanceof MainActivity && driver.view("teacher_myanquan").isShown());
        driver.click("teacher_mysetting");
        driver.click("exit");
        driver.click("sure");
        // After logging out, the mine tab is back on its logged-out page, so login_text is there
        // to tap again.
        driver.click("login_text");
        logIn("13800000001", "123456");
        driver.until(() -> driver.top() instanceof MainActivity && "Li Ming".equals(((TextView) driver.view("user_name")).getText().toString()));
        driver.waitFor(0.5); // the hidden teacher page asks for its data too
        assertEquals("1", SharedPrefsUtil.getUserId(driver.app));
        // Logged out, the order entry opens the log-in screen instead, so reaching
        // ManagementActivity shows the student's session outlived the hidden teacher page's late
        // replies.
        driver.click("mine_order_tab");
        assertTrue(driver.top() instanceof ManagementActivity);
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() {
        start(LoginActivity.class, null);
        logIn("13800000001", "654321");
        // The screen stays on LoginActivity because the refusal comes only as a toast carrying the
        // server's text.
        driver.until(() -> "用户名或密码错误".equals(toast()));
        assertTrue(driver.top() instanceof LoginActivity);
    }

    @Test
    public void aPasswordUnderSixCharactersIsRefusedBeforeAnythingIsSent() {
        driver.stop();
        start(LoginActivity.class, null);
        logIn("13800000001", "12345");
        // A fixed wait is used here instead of until. Nothing should reach the server, so the
        // toast must come from the app's own length check.
        driver.waitFor(0.5);
        assertEquals(text(R.string.pl_input_correct_pwd), toast());
    }
}
