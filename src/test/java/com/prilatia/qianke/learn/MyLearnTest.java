/*
 * Tests the my-learn screen. `open` saves the given user id, starts the activity and returns its
 * list. The first test checks that only paid or free sign-ups are listed, leaving out a course
 * whose order is unpaid. The second checks that, without logging in, tapping an interactive course
 * only shows a toast and starts no meeting.
 */
package com.prilatia.qianke.learn;

import android.content.Intent;
import android.widget.ListView;

import com.prilatia.qianke.AppTest;
import com.prilatia.qianke.R;
import com.prilatia.qianke.ui.MyLearnActivity;
import com.prilatia.qianke.utils.SharedPrefsUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import us.zoom.sdk.MeetingService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class MyLearnTest extends AppTest {

    private ListView open(String userid) {
        SharedPrefsUtil.saveData(driver.app, "userid", userid);
        driver.start(new Intent(driver.app, MyLearnActivity.class));
        return driver.view("list_view");
    }

    @Test
    public void showsTheCoursesTheUserSignedUpForButNotAnUnpaidOne() {
        ListView list = open("1");
        // A header row, the free course signed up for, then a footer; the order for 102 is unpaid.
        driver.until(() -> list.getAdapter().getCount() == 3);
        String screen = driver.screen();
        assertTrue(screen.contains("English for Beginners"));
        assertFalse(screen.contains("Java in Depth"));
        // The title shows the my-learn string.
        assertEquals(driver.app.getString(R.string.mylearn), ((android.widget.TextView) driver.view("title")).getText().toString());
    }

    @Test
    public void joiningNeedsTheStartFlagTheLogInStores() {
        // Points seeded sign-up 501 at interactive course 301 before the screen loads, so its row
        // leads toward a meeting. Only the user id is saved and there is no login, so the start
        // flag is absent.
        driver.server.store.find("signups", "fid", "501").put("fcourseid", "301");
        ListView list = open("1");
        driver.until(() -> list.getAdapter().getCount() == 3);
        // Kept so that assertSame can prove that the tap started no new meeting.
        MeetingService.Meeting before = MeetingService.lastMeeting();
        driver.item("list_view", 1);
        assertEquals(driver.app.getString(R.string.interaction_update_txt), ShadowToast.getTextOfLatestToast());
        assertSame(before, MeetingService.lastMeeting());
    }
}
