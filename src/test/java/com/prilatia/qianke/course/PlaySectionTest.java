/*
 * Tests section playback on a video course. Picking a catalog row loads that section's m3u8 into
 * the player, and the controller's play button pauses it. Switching sections makes the app save
 * the left section's watch record to the server's watchrecords table, in whole seconds. Next and
 * previous move between sections, and each one resumes from its own stored record. Next on the
 * last section stays on that section.
 */
package com.prilatia.qianke.course;

import android.widget.TextView;

import com.prilatia.qianke.R;
import com.prilatia.qianke.baidu.BDCloudVideoView;
import com.prilatia.qianke.utils.GConstants;

import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PlaySectionTest extends CourseScreen {

    @Test
    public void aSectionPlaysPausesThroughTheControllerAndItsWatchRecordGoesToTheServer() throws Exception {
        logIn("1", "Li Ming");
        openCourse("101", 1);
        driver.clickText(string(R.string.modle));
        driver.item("expandablelistview", 2); // the refresh header, "Unit 1: Basics", then "Hello and goodbye"
        BDCloudVideoView player = player();
        assertEquals(GConstants.URL + "files/lesson1.m3u8", path(player));
        driver.waitFor(1.5);
        assertTrue(player.isPlaying());
        driver.click("ibtn_play");
        assertFalse(player.isPlaying());
        int stopped = player.getCurrentPosition();
        assertTrue(stopped >= 1000);
        driver.waitFor(0.6);
        // The position held still over 0.6 s, so the player really is paused.
        assertEquals(stopped, player.getCurrentPosition());
        // The label shows whole seconds as mm:ss; for example, a stop anywhere from 1000 to 1999
        // ms reads 00:01.
        assertEquals("00:01", ((TextView) driver.view("tv_position")).getText().toString());

        driver.item("expandablelistview", 4); // "Numbers and time": the first section's record is saved
        assertEquals(GConstants.URL + "files/lesson2.m3u8", path(player));
        driver.until(() -> {
            Map<String, Object> record = driver.server.store.find("watchrecords", "fvideoid", "1011");
            // flength is the pause position in whole seconds: a stop at 1500 ms gives 1500 / 1000
            // = 1, stored as "1".
            return record != null && "1".equals(record.get("fuserid")) && String.valueOf(stopped / 1000).equals(record.get("flength"));
        });
    }

    @Test
    public void nextAndPreviousSwitchSectionsEachFromAndToItsOwnRecord() throws Exception {
        logIn("1", "Li Ming");
        Map<String, Object> watched = new java.util.LinkedHashMap<>(); // stopped 20 s into "Numbers and time"
        watched.put("fuserid", "1");
        watched.put("fvideoid", "1012");
        watched.put("flength", "20");
        driver.server.store.insert("watchrecords", watched);
        openCourse("101", 1);
        driver.clickText(string(R.string.modle));
        driver.item("expandablelistview", 2);
        driver.waitFor(1.5);
        driver.click("ibtn_next");
        BDCloudVideoView player = player();
        assertEquals(GConstants.URL + "files/lesson2.m3u8", path(player));
        driver.waitFor(0.5); // the player prepares, then resumes at the section's own record
        // Resuming from the stored 20 s record puts the position at or past 20000 ms.
        assertTrue(player.getCurrentPosition() >= 20000);
        driver.until(() -> length("1011") != null && Integer.parseInt(length("1011")) >= 1);
        driver.click("ibtn_next"); // the last section: it plays on
        assertEquals(GConstants.URL + "files/lesson2.m3u8", path(player));
        driver.click("ibtn_pre");
        assertEquals(GConstants.URL + "files/lesson1.m3u8", path(player));
        driver.until(() -> Integer.parseInt(length("1012")) >= 20);
        driver.waitFor(0.5);
        // The first section starts below 20 s, so it took its own record, not the record of the
        // section just left.
        assertTrue(player.getCurrentPosition() < 20000);
    }

    /** How far the server has it that Li Ming watched this section, in seconds. */
    String length(String section) {
        Map<String, Object> record = driver.server.store.find("watchrecords", "fvideoid", section);
        return record == null ? null : String.valueOf(record.get("flength"));
    }
}
