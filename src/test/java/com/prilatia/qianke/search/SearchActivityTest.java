/*
 * Drives SearchActivity end to end. Typed text suggests courses, and a suggestion, a hot word or
 * Enter runs a search whose count lands in allvieo. Searches are kept in a history list that clear
 * empties. open() waits for the hot word to render, so each test begins once the screen has its
 * data.
 */
package com.prilatia.qianke.search;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.prilatia.qianke.AppTest;
import com.prilatia.qianke.R;
import com.prilatia.qianke.ui.SearchActivity;
import com.prilatia.qianke.ui.VideoDetailsActivity1;
import com.prilatia.qianke.utils.JumpUtils;

import org.junit.Test;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SearchActivityTest extends AppTest {

    private void open() {
        driver.start(new Intent(driver.app, SearchActivity.class));
        driver.until(() -> driver.screen().contains("\"学英语\""));
    }

    private String text(String id) {
        return ((TextView) driver.view(id)).getText().toString();
    }

    @Test
    public void typedTextSuggestsCoursesAndTheSearchShowsThemAndStaysInTheHistoryTillCleared() {
        open();
        driver.type("search_edittext", "english");
        // "english" must give two suggestions; tapping the first runs a search that finds one
        // course.
        driver.until(() -> ((ListView) driver.view("listview")).getCount() == 2);
        driver.item("listview", 0);
        driver.until(() -> "1".equals(text("allvieo")));
        assertTrue(driver.screen().contains("title TextView \"English for Beginners\""));
        // Result row 1 opens the details screen with course id 101 under FIRSTTAG.
        driver.item("list_view", 1);
        assertTrue(driver.top() instanceof VideoDetailsActivity1);
        assertEquals("101", driver.top().getIntent().getStringExtra(JumpUtils.FIRSTTAG));

        // Two backs leave the details and search screens; reopening search shows the searched
        // title kept in history.
        driver.back();
        driver.back();
        open();
        assertTrue(driver.screen().contains("historyname AppCompatTextView \"English for Beginners\""));
        driver.click("clear");
        assertEquals(0, ((ListView) driver.view("search_time")).getCount());
    }

    @Test
    public void aHotWordSearchesItSortedNewestFirst() {
        open();
        driver.clickText("学英语");
        driver.until(() -> "2".equals(text("allvieo")));
        String screen = driver.screen();
        assertTrue(screen.indexOf("Interactive: English Debate") < screen.indexOf("English for Beginners"));
    }

    @Test
    public void theSortMenuReordersTheResultsByPrice() {
        open();
        ((TextView) driver.view("search_edittext")).setText("编程");
        // Only a key-down Enter is dispatched, and the search is expected to run on it.
        driver.top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        driver.until(() -> "2".equals(text("allvieo")));
        // Rows.of builds rows off screen, so the check doesn't depend on scrolling; startsWith
        // works because a row's title text comes first.
        assertTrue(Rows.of(driver, "list_view").get(1).startsWith("Interactive: Code Review"));
        sortBy(R.id.highestprice);
        driver.until(() -> Rows.of(driver, "list_view").get(1).startsWith("Java in Depth"));
        sortBy(R.id.lowestprice);
        driver.until(() -> Rows.of(driver, "list_view").get(1).startsWith("Interactive: Code Review"));
    }

    private void sortBy(int entry) {
        driver.click("ranking");
        // The sort entries live in the latest popup window, not in the activity's views, so they
        // are found through the application shadow and clicked directly.
        Shadows.shadowOf(driver.app).getLatestPopupWindow().getContentView().findViewById(entry).performClick();
        driver.idle();
    }

    @Test
    public void enterOnAnEmptyBoxSearchesEverythingAndKeepsAnEmptyRecord() {
        open();
        // With an empty box Enter still searches, counting all 6 seeded courses, and adds one
        // history row.
        driver.top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        driver.until(() -> driver.screen().contains("allvieo AppCompatTextView \"6\""));
        assertEquals(1, ((ListView) driver.view("search_time")).getCount());
    }
}
