/*
 * Tests the live course path from the details screen. Tapping play, or a catalog lesson, opens the
 * live show. The live show plays the live stream URL and posts a join line in its chat. Sent text
 * and a heart both show as chat lines under the user's name. Backing out returns to the details
 * screen with an exit toast. A live set to not started shows that state, with no player view and
 * an empty chat.
 */
package com.prilatia.qianke.course;

import com.prilatia.qianke.R;
import com.prilatia.qianke.rongyunIM.LiveShowActivity;
import com.prilatia.qianke.ui.VideoDetailsActivity1;
import com.prilatia.qianke.utils.GConstants;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LiveTest extends CourseScreen {

    /**
     * Exact-match check on the chat list's rows; the tests poll it with until.
     */
    private boolean chatShows(String line) {
        return texts(driver.view("chat_listview")).contains(line);
    }

    @Test
    public void watchingALiveOnAirPlaysItsStreamAndChatsInItsRoomUntilLeaving() throws Exception {
        logIn("1", "Li Ming");
        openCourse("201", 2);
        driver.click("playericon");
        driver.until(() -> driver.top() instanceof LiveShowActivity);
        assertEquals(GConstants.URL + "files/live.m3u8", path(player()));
        driver.until(() -> chatShows("Li Ming " + string(R.string.join_room)));

        driver.click("btn_input");
        driver.type("chat_input_text", "Hello teacher");
        driver.click("chat_send");
        driver.until(() -> chatShows("Li Ming: Hello teacher"));
        driver.back(); // closes the input panel, which hides the buttons
        driver.click("btn_heart");
        driver.until(() -> chatShows("Li Ming: " + string(R.string.thumbs_up)));

        driver.back();
        assertTrue(driver.top() instanceof VideoDetailsActivity1);
        driver.until(() -> string(R.string.exit_room_success).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aLessonRowOfTheCatalogOpensTheLiveShowWhoseChatJoinsOnceConnected() {
        logIn("1", "Li Ming");
        openCourse("201", 2);
        driver.clickText(string(R.string.modle));
        assertTrue(texts(driver.view("expandablelistview")).contains("Greetings and introductions"));
        driver.item("expandablelistview", 2); // the refresh header, the catalog, then its lesson
        driver.until(() -> driver.top() instanceof LiveShowActivity);
        driver.until(() -> chatShows("Li Ming " + string(R.string.join_room)));
    }

    @Test
    public void aLiveNotYetOnShowsItsStateOnTheLiveScreenWithNoStreamOrRoom() {
        // Set before the screen opens, so the live screen loads in the not-started state that is
        // checked below.
        driver.server.store.find("courses", "fid", "201").put("flivestatus", "1");
        logIn("1", "Li Ming");
        openCourse("201", 2);
        driver.click("playericon");
        driver.until(() -> driver.top() instanceof LiveShowActivity);
        // A fixed wait rather than until, because the checks below look for things that must stay
        // absent.
        driver.waitFor(0.3);
        assertEquals(string(R.string.nostarte_live), ((android.widget.TextView) driver.view("livestatetext")).getText().toString());
        // No child in view_holder means no player view was attached.
        assertEquals(0, ((android.view.ViewGroup) driver.view("view_holder")).getChildCount());
        assertTrue(texts(driver.view("chat_listview")).isEmpty());
    }
}
