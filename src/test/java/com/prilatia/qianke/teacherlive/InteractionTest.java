/*
 * Covers the teacher's interactive classes. Creating one stores a type-3 course with the host id
 * and password and lists it, and editing it renames the same stored row. Starting a meeting marks
 * course 302 open on the server, and ending it marks it closed. Without the start right, no
 * meeting starts.
 */
package com.prilatia.qianke.teacherlive;

import android.content.Intent;

import com.prilatia.qianke.ui.CreateInteractionActivity;
import com.prilatia.qianke.ui.MyInteractionActivity;
import com.prilatia.qianke.utils.SharedPrefsUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import us.zoom.sdk.MeetingService;
import us.zoom.sdk.ZoomSDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class InteractionTest extends TeacherTest {

    @Test
    public void createsAnInteractiveClassThatShowsInTheListAndEditsIt() {
        driver.start(new Intent(driver.app, MyInteractionActivity.class));
        driver.click("upload");
        driver.click("loadmore");
        driver.type("coursename", "Grammar clinic");
        driver.type("password", "5678");
        driver.click("subbit2");
        driver.until(() -> driver.top() instanceof MyInteractionActivity && text("videoname").equals("Grammar clinic"));
        Map<String, Object> created = driver.server.store.find("courses", "fname", "Grammar clinic");
        assertEquals("3", created.get("ftype"));
        // The host id is built from the logged-in teacher id 2.
        assertEquals("host-2", created.get("fhostid"));
        assertEquals("5678", created.get("fpassword"));

        driver.click("editor");
        assertTrue(driver.top() instanceof CreateInteractionActivity);
        driver.until(() -> text("password").equals("5678"));
        driver.type("coursename", "Grammar clinic II");
        driver.click("subbit2");
        driver.until(() -> driver.top() instanceof MyInteractionActivity && text("videoname").equals("Grammar clinic II"));
        // The map found before the edit is read again, so the check expects the store to update
        // that row in place.
        assertEquals("Grammar clinic II", created.get("fname"));
    }

    @Test
    public void startsTheMeetingAsHostOpensAndClosesItOnTheServerAndDeletesOne() {
        // SDK state outlives a single test, so any meeting still current is left before this one
        // starts.
        if (ZoomSDK.getInstance().isInitialized()) {
            ZoomSDK.getInstance().getMeetingService().leaveCurrentMeeting(false); // none left from an earlier test
        }
        driver.start(new Intent(driver.app, MyInteractionActivity.class));
        driver.until(() -> text("videoname").equals("Interactive: Code Review"));
        driver.click("starsLive");
        // fstatus 1 marks course 302's meeting open; the last meeting then carries the host's
        // number, user id and token.
        driver.until(() -> "1".equals(course("302").get("fstatus")));
        MeetingService.Meeting meeting = MeetingService.lastMeeting();
        assertEquals("8800302", meeting.number);
        assertEquals("host-2", meeting.userId);
        assertEquals("zoom-host-2", meeting.token);
        // The host ends the meeting in the meeting's own screen.
        ZoomSDK.getInstance().getMeetingService().leaveCurrentMeeting(true);
        // Ending it as host sets fstatus back to 0.
        driver.until(() -> "0".equals(course("302").get("fstatus")));

        driver.click("delete");
        driver.click("sure");
        // After the delete, the first videoname shown is the other interactive course.
        driver.until(() -> course("302") == null && text("videoname").equals("Interactive: English Debate"));
    }

    @Test
    public void withoutTheStartRightNoMeetingStarts() {
        // fstart "0" removes the start right, so starsLive only shows the toast and fstatus stays
        // 0.
        SharedPrefsUtil.saveData(driver.app, "fstart", "0");
        driver.start(new Intent(driver.app, MyInteractionActivity.class));
        driver.until(() -> text("videoname").equals("Interactive: Code Review"));
        driver.click("starsLive");
        assertEquals(driver.app.getString(com.prilatia.qianke.R.string.interaction_update_txt), ShadowToast.getTextOfLatestToast());
        assertEquals("0", course("302").get("fstatus"));
    }
}
