/*
 * Covers a course's evaluation tab. The list loads the seeded evaluation. The send button cannot
 * be tapped while the text is empty, and becomes clickable once a star rating and text are given.
 * A posted evaluation shows with its minute timestamp and is stored URL-encoded with its score. A
 * pull-down reload brings in rows added on the server after the first load.
 */
package com.prilatia.qianke.course;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.prilatia.qianke.R;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

public class EvaluationTest extends CourseScreen {

    @Test
    public void anEvaluationWithAScoreIsAddedAndShowsInTheListAnEmptyOneCannotBeSent() {
        logIn("1", "Li Ming");
        openCourse("101", 1);
        driver.clickText(string(R.string.evaluation));
        driver.until(() -> texts(driver.view("list_view")).contains("Clear and friendly lessons."));
        driver.type("input", "x");
        // Typing and then clearing checks that the button turns off again once the text is
        // removed, not only that it starts off.
        driver.type("input", "");
        assertThrows(AssertionError.class, () -> driver.click("send")); // made unclickable: the tap does nothing
        // Nothing for user 1 reached the assess table, so the refused tap sent no request.
        assertNull(driver.server.store.find("assess", "fuserid", "1"));

        View stars = driver.view("start");
        // A touch at half the star bar's width picks the middle rating, which is stored as "3"
        // below.
        stars.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, stars.getWidth() / 2f, 1, 0));
        driver.type("input", "Great pace");
        assertTrue(driver.view("send").isClickable());
        SimpleDateFormat minute = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // The minute is taken before sending and again after the row shows, so the check still
        // passes when the post crosses a minute boundary.
        String posted = minute.format(new Date());
        driver.click("send");
        driver.until(() -> texts(driver.view("list_view")).contains("Great pace"));
        // It shows the time it was posted, in the phone's time zone.
        List<String> shown = texts(driver.view("list_view"));
        assertTrue(shown.toString(), shown.contains(posted) || shown.contains(minute.format(new Date())));
        // The text is kept as the app sends it, URL-encoded.
        Map<String, Object> row = driver.server.store.find("assess", "fuserid", "1");
        assertEquals("Great+pace", row.get("fname"));
        assertEquals("3", row.get("fpointid"));
        assertEquals("", ((android.widget.TextView) driver.view("input")).getText().toString());
    }

    @Test
    public void pullingTheEvaluationsDownShowsOnesAddedSince() {
        openCourse("101", 1);
        driver.clickText(string(R.string.evaluation));
        driver.until(() -> texts(driver.view("list_view")).contains("Clear and friendly lessons."));
        // Copies seeded evaluation 5001 so the new row has every column the list reads; only the
        // id and the text change.
        Map<String, Object> added = new HashMap<>(driver.server.store.find("assess", "fid", "5001"));
        added.put("fid", "5002");
        added.put("fname", "Good examples.");
        driver.server.store.table("assess").add(added);
        driver.pullDown("list_view");
        driver.until(() -> texts(driver.view("list_view")).contains("Good examples."));
    }
}
