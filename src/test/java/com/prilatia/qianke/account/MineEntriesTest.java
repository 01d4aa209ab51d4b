/*
 * Checks where each entry of the mine tab leads for a student, for a teacher and when logged out,
 * and how the tab copes with late server replies. assertStarts walks pairs of view id and expected
 * activity class, tapping each through startedBy. startedBy reads the intent the app asked for
 * without opening the screen, so every tap in a list starts from the same mine tab. Two tests hold
 * one reply with driver.hold and release it with countDown after leaving the tab. This makes the
 * reply land while the tab is no longer in front.
 */
package com.prilatia.qianke.account;

import android.content.Intent;

import com.prilatia.qianke.MainActivity;
import com.prilatia.qianke.down.CacheListActivity;
import com.prilatia.qianke.ui.ContactActivity;
import com.prilatia.qianke.ui.EducationalActivity;
import com.prilatia.qianke.ui.FeedbackActivity;
import com.prilatia.qianke.ui.LoginActivity;
import com.prilatia.qianke.ui.ManagementActivity;
import com.prilatia.qianke.ui.MessageActivity;
import com.prilatia.qianke.ui.MyCenterActivity;
import com.prilatia.qianke.ui.MyCollectionActivity;
import com.prilatia.qianke.ui.MyCourseActivity;
import com.prilatia.qianke.ui.MyFollowActivity;
import com.prilatia.qianke.ui.MyInteractionActivity;
import com.prilatia.qianke.ui.MyLearnActivity;
import com.prilatia.qianke.ui.MyLiveActivity;
import com.prilatia.qianke.ui.MyVideoActivity;
import com.prilatia.qianke.ui.SecurityCenterActivity;
import com.prilatia.qianke.ui.SettingActivity;
import com.prilatia.qianke.ui.TransactionActivity;
import com.prilatia.qianke.utils.GConstants;

import org.junit.Test;

import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class MineEntriesTest extends AccountTest {

    /**
     * Arguments alternate id and class, for example "myvideo", MyVideoActivity.class as i = 0 and
     * 1. An odd count makes idAndScreen[i + 1] overflow the array. The id is the assertion
     * message, so a failure names the entry, and driver.idle runs between taps so one tap's work
     * does not spill into the next.
     */
    private void assertStarts(Object... idAndScreen) throws Exception {
        for (int i = 0; i < idAndScreen.length; i += 2) {
            assertEquals(String.valueOf(idAndScreen[i]), idAndScreen[i + 1], startedBy((String) idAndScreen[i]));
            driver.idle();
        }
    }

    @Test
    public void eachEntryOfTheStudentPageStartsItsScreen() throws Exception {
        loggedInAs("1");
        mineTab();
        driver.until(() -> driver.view("user_name").isShown());
        assertStarts("myvideo", MyVideoActivity.class, "mylive", MyLiveActivity.class, "mycourse", MyCourseActivity.class,
                "myinteraction", MyInteractionActivity.class, "mine_order_tab", ManagementActivity.class,
                "mine_download_tab", CacheListActivity.class, "mine_information_tab", MessageActivity.class,
                "mine_contact_tab", ContactActivity.class, "mine_feedback_tab", FeedbackActivity.class,
                "mine_setting_tab", SettingActivity.class, "jumpmycenter", MyCenterActivity.class,
                "linnne1", MyLearnActivity.class, "linnne2", MyFollowActivity.class, "linnne3", MyCollectionActivity.class,
                "mineteacher", SecurityCenterActivity.class);
    }

    @Test
    public void loggedOutTheEntriesAskForALogIn() throws Exception {
        // Logged out, the entries that need an account lead to LoginActivity, while the settings
        // entry still opens SettingActivity.
        mineTab();
        assertStarts("mine_order_tab", LoginActivity.class, "mineteacher", LoginActivity.class, "linnne1", LoginActivity.class,
                "mine_setting_tab", SettingActivity.class);
    }

    @Test
    public void theTeacherPageComesWhenTheServerAnswersWhileAnotherScreenIsOpen() throws Exception {
        loggedInAs("2");
        // The FIRSTMY reply is held until countDown, so the teacher role reaches MainActivity only
        // after the search screen covers it. Coming back to the mine tab must still show the
        // teacher page.
        CountDownLatch reply = driver.hold(GConstants.FIRSTMY);
        driver.start(new Intent(driver.app, MainActivity.class));
        driver.click("tab_mine");
        driver.click("tab_home");
        driver.click("search");
        reply.countDown();
        driver.waitFor(1);
        driver.back();
        driver.click("tab_mine");
        driver.until(() -> driver.view("teacher_myanquan").isShown());
    }

    @Test
    public void leavingTheTeacherPageBeforeItsProfileArrivesClosesTheApp() throws Exception {
        loggedInAs("2");
        // The teacher page is already shown here, but its MYTEACHERMAIN request is held. Going
        // back and only then releasing the reply must leave no activity on top.
        CountDownLatch reply = driver.hold(GConstants.MYTEACHERMAIN);
        mineTab();
        driver.until(() -> driver.view("teacher_myanquan").isShown());
        driver.back();
        reply.countDown();
        driver.waitFor(1);
        assertNull(driver.top());
    }

    @Test
    public void eachEntryOfTheTeacherPageStartsItsScreen() throws Exception {
        loggedInAs("2");
        mineTab();
        driver.until(() -> driver.view("teacher_myanquan").isShown());
        // On the teacher page the third linnne entry opens EducationalActivity, where the student
        // page opens MyCollectionActivity.
        assertStarts("linnne1", MyLearnActivity.class, "linnne2", MyFollowActivity.class, "linnne3", EducationalActivity.class,
                "jumpmycenter", MyCenterActivity.class, "teacher_interaction", MyInteractionActivity.class,
                "teacher_mylive", MyLiveActivity.class, "teacher_myclass", MyCourseActivity.class,
                "teacher_myvideo", MyVideoActivity.class, "teacher_myorder", ManagementActivity.class,
                "teacher_myshouyi", TransactionActivity.class, "teacher_myanquan", SecurityCenterActivity.class,
                "teacher_mydownload", CacheListActivity.class, "teacher_mymessage", MessageActivity.class,
                "teacher_mylianxi", ContactActivity.class, "teacher_myfankui", FeedbackActivity.class,
                "teacher_mysetting", SettingActivity.class);
        // teacher_jiaowu is checked apart from the list because its intent also carries a firsttag
        // extra. Here that extra equals the logged-in user id, and startedBy does not look at
        // extras.
        driver.view("teacher_jiaowu").performClick();
        Intent intent = shadowOf(driver.app).getNextStartedActivity();
        assertEquals(EducationalActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("2", intent.getStringExtra("firsttag"));
    }
}
