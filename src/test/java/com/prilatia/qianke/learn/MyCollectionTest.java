/*
 * Opens the collection screen for user "1" and waits for the collected courses. Tapping the first
 * course opens its interaction detail with course id "301". After going back, a long press on it
 * followed by the confirm button removes it, both on the screen and in the store, leaving only
 * course 101's collection.
 */
package com.prilatia.qianke.learn;

import android.content.Intent;
import android.widget.ListView;

import com.prilatia.qianke.AppTest;
import com.prilatia.qianke.ui.InteractionDetaliActivity;
import com.prilatia.qianke.ui.MyCollectionActivity;
import com.prilatia.qianke.utils.JumpUtils;
import com.prilatia.qianke.utils.SharedPrefsUtil;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MyCollectionTest extends AppTest {

    @Test
    public void showsTheCollectedCoursesATapOpensOneAndALongPressRemovesIt() {
        SharedPrefsUtil.saveData(driver.app, "userid", "1");
        driver.start(new Intent(driver.app, MyCollectionActivity.class));
        ListView list = driver.view("list_view");
        // A header row, then the collected courses, newest first.
        driver.until(() -> list.getAdapter().getCount() == 4);
        assertTrue(driver.screen().contains("Interactive: English Debate"));

        driver.item("list_view", 1);
        assertTrue(driver.top() instanceof InteractionDetaliActivity);
        assertEquals("301", driver.top().getIntent().getStringExtra(JumpUtils.FIRSTTAG));
        driver.back();

        // Calls the listener directly instead of making a gesture. Position 1 is the course that
        // was just opened.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
        // Lets the confirmation dialog show before its "sure" button is clicked.
        driver.idle();
        driver.click("sure");
        // The list loses one row, and the store keeps one collection, course 101's.
        driver.until(() -> list.getAdapter().getCount() == 3);
        assertEquals(1, driver.server.store.table("collections").size());
        assertEquals("101", driver.server.store.table("collections").get(0).get("fcourseid"));
    }
}
