/*
 * Exercises both tabs of My videos. On the released tab, MyVideoFragment1, deleting a video drops
 * its row, its section and one lesson from its course. On the drafts tab, MyVideoFragment2, a
 * transcoding draft shows its state. Another draft is released into a course chosen in
 * ReleasedVideoActivity and then played from that course's catalog.
 */
package com.prilatia.qianke.teacher;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.prilatia.qianke.R;
import com.prilatia.qianke.ReleasedVideoActivity;
import com.prilatia.qianke.fragment.MyVideoFragment1;
import com.prilatia.qianke.fragment.MyVideoFragment2;
import com.prilatia.qianke.ui.MyVideoActivity;
import com.prilatia.qianke.ui.VideoDetailsActivity1;
import com.prilatia.qianke.utils.GConstants;
import com.prilatia.qianke.utils.JumpUtils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class VideosTest extends TeacherTest {

    private ListView list(Class<?> page) {
        return page(page).findViewById(id("list_view"));
    }

    /** Row n of a pager page's list, built as the list builds it (row 0 follows the header). */
    private View row(ListView list, int n) {
        // The offset makes n a data index: n = 1 builds adapter position 2.
        return list.getAdapter().getView(n + 1, null, list);
    }

    @Test
    public void aReleasedVideoIsDeletedAfterTheConfirmAndLeavesItsCourse() {
        driver.start(new Intent(driver.app, MyVideoActivity.class));
        driver.until(() -> count(list(MyVideoFragment1.class).getAdapter()) == 2);
        View first = row(list(MyVideoFragment1.class), 0);
        assertEquals("Numbers and time", ((TextView) first.findViewById(id("videoname"))).getText().toString());
        first.findViewById(id("delete")).performClick();
        // idle runs the click's queued work so the confirm dialog shows before its text is read.
        driver.idle();
        assertEquals("确定删除该视频吗？", ((TextView) driver.view("content")).getText().toString());
        driver.click("sure");

        driver.until(() -> count(list(MyVideoFragment1.class).getAdapter()) == 1);
        assertNull(driver.server.store.find("videos", "fid", "9002"));
        assertNull(driver.server.store.find("sections", "fid", "1012"));
        // Course 101 drops from two lessons to one once section 1012 of video 9002 goes.
        assertEquals("1", driver.server.store.find("courses", "fid", "101").get("flessionnum"));
    }

    @Test
    public void aDraftIsReleasedIntoTheChosenCourseAndATranscodingOneShowsItsState() {
        driver.start(new Intent(driver.app, MyVideoActivity.class));
        driver.until(() -> count(list(MyVideoFragment2.class).getAdapter()) == 2);
        View running = row(list(MyVideoFragment2.class), 0);
        // A draft still transcoding shows its state text and keeps buttomlin visible.
        assertEquals("转码中", ((TextView) running.findViewById(id("videostate"))).getText().toString());
        assertEquals(View.VISIBLE, running.findViewById(id("buttomlin")).getVisibility());

        row(list(MyVideoFragment2.class), 1).findViewById(id("release")).performClick();
        driver.idle();
        assertTrue(driver.top() instanceof ReleasedVideoActivity);
        driver.until(() -> driver.screen().contains("English for Beginners"));
        // Row 2 picks course 101, which the release extends by a section.
        driver.item("list_view", 2);
        driver.click("release");

        driver.until(() -> driver.top() instanceof MyVideoActivity && count(list(MyVideoFragment1.class).getAdapter()) == 3);
        assertEquals("1", driver.server.store.find("videos", "fid", "9003").get("fpubstatus"));
        // The new section is the third of course 101, after its two existing ones, and flessionnum
        // follows to 3.
        assertEquals("9003", rows("sections", "fcourseid", "101").get(2).get("fvideoid"));
        assertEquals("3", driver.server.store.find("courses", "fid", "101").get("flessionnum"));

        // The course opens with the new section under the last catalog, and it plays.
        driver.start(new Intent(driver.app, VideoDetailsActivity1.class).putExtra(JumpUtils.FIRSTTAG, "101").putExtra(JumpUtils.TYPE, 1));
        String catalog = driver.app.getString(R.string.modle);
        driver.until(() -> driver.top() instanceof VideoDetailsActivity1 && driver.screen().contains(catalog));
        driver.clickText(catalog);
        driver.item("expandablelistview", 5); // the refresh header, "Unit 1: Basics", its section, "Unit 2: Daily life", its two
        ViewGroup holder = driver.view("view_holder");
        // The player's mVideoPath is read through field, since no view shows the path.
        assertEquals(GConstants.URL + "files/lesson1.mp4", field(holder.getChildAt(0), "mVideoPath"));
    }
}
