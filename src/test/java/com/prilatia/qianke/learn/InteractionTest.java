package com.prilatia.qianke.learn;

import android.content.Intent;
import android.widget.TextView;

import com.prilatia.qianke.AppTest;
import com.prilatia.qianke.recyclerview.LRecyclerView;
import com.prilatia.qianke.recyclerview.LRecyclerViewAdapter;
import com.prilatia.qianke.ui.InteractionDetaliActivity;
import com.prilatia.qianke.ui.LoginActivity;
import com.prilatia.qianke.ui.MyLearnActivity;
import com.prilatia.qianke.utils.JumpUtils;

import org.junit.Test;

import java.util.Map;

import us.zoom.sdk.MeetingService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class InteractionTest extends AppTest {

    /** Logs in as the student on the login screen, which keeps his id, name and start flag. */
    private void open(String courseid) {
        driver.start(new Intent(driver.app, LoginActivity.class));
        driver.type("inputphone", "13800000001");
        driver.type("inputpwd", "123456");
        driver.click("login");
        driver.until(() -> driver.top() == null);
        driver.start(new Intent(driver.app, InteractionDetaliActivity.class).putExtra(JumpUtils.FIRSTTAG, courseid));
        // Both the page and its detail tab ask the server; the tab's answer sets the sign button.
        driver.until(() -> ((TextView) driver.view("starttime")).getText().length() > 0
                && ((TextView) driver.view("sign")).getText().length() > 0);
    }

    /** The evaluations shown (the list's rows without its header and footer). */
    private int evaluations() {
        try {
            java.lang.reflect.Method rows = LRecyclerViewAdapter.class.getDeclaredMethod("getInnerItemCount");
            rows.setAccessible(true);
            return (int) rows.invoke(((LRecyclerView) driver.view("list_view")).getAdapter());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void detailSignUpThenJoinStartsTheClassMeeting() {
        open("301");
        assertTrue(((TextView) driver.view("starttime")).getText().toString().endsWith("2026-12-18 19:00:00"));
        // The evaluations tab holds the seeded evaluation (after the list's header).
        driver.until(() -> evaluations() == 1);

        driver.click("sign");
        // The button changes when the reply comes, a little after the server stores the row.
        driver.until(() -> "已报名".equals(((TextView) driver.view("sign")).getText().toString()));
        assertTrue(!driver.server.store.where("signups", s -> "301".equals(s.get("fcourseid"))).isEmpty());

        driver.click("jon_interaction");
        assertTrue(driver.top() instanceof MyLearnActivity);
        driver.until(() -> ((android.widget.ListView) driver.view("list_view")).getAdapter().getCount() > 3);
        driver.item("list_view", 2);
        assertEquals("8800301", MeetingService.lastMeeting().number);
        assertEquals("Li Ming", MeetingService.lastMeeting().displayName);
    }

    @Test
    public void addsAnEvaluation() {
        open("301");
        driver.clickText(driver.app.getString(com.prilatia.qianke.R.string.evaluation));
        driver.type("input", "Great debate class");
        driver.click("send");
        driver.until(() -> driver.server.store.table("assessments").size() == 2);
        Map<String, Object> row = driver.server.store.table("assessments").get(1);
        assertEquals("Great debate class", row.get("fname"));
        assertEquals("5", row.get("fpointid"));
        driver.until(() -> evaluations() == 2);
    }

    @Test
    public void aPaidClassIsNotSignedUpForButBought() {
        open("302");
        driver.click("sign");
        assertTrue(driver.top() instanceof com.prilatia.qianke.ui.PayActivity);
        assertTrue(driver.server.store.where("signups", s -> "302".equals(s.get("fcourseid"))).isEmpty());
    }
}
