/*
 * Tests the find tab. It checks the teacher strip and the newest video shown as a featured block
 * with its category, author and age. The other videos sit in a recycler that pages on scroll and
 * reloads its first page on pull-down. After the pull, tapping the featured block starts the
 * details of the newest course.
 */
package com.prilatia.qianke.home;

import android.widget.TextView;

import com.prilatia.qianke.utils.JumpUtils;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class FindTabTest extends HomeTest {

    private List<String> rows() {
        return texts(driver.view("recyclerview"), "coursetitle");
    }

    @Test
    public void showsTeachersTheNewestVideoAndTheRestPagedAndAPullBringsNewOnes() {
        for (int i = 1; i <= 10; i++) {
            addCourse("Video " + i, "1", "2026-10-" + (10 + i) + " 10:00:00");
        }
        openMain();
        driver.click("tab_find");
        driver.until(() -> rows().size() == 9);
        assertEquals(List.of("Wang Fang"), texts(driver.view("horizontalListView"), "teachername"));
        assertEquals("Developers", ((TextView) driver.view("coursecontext")).getText().toString());
        assertEquals("Wang Fang", ((TextView) driver.view("courseauthor")).getText().toString());
        assertTrue(((TextView) driver.view("coursetime")).getText().toString().matches("\\d+天前"));
        assertEquals("English for Beginners", rows().get(0));

        loadMore("recyclerview");
        driver.until(() -> rows().size() == 11);
        // Rows run newest first, so the two oldest added videos close the list.
        assertEquals(List.of("Video 2", "Video 1"), rows().subList(9, 11));

        String fresh = (String) addCourse("Brand New", "1", "2026-12-10 10:00:00").get("fid");
        driver.pullDown("recyclerview");
        // After the pull the list is back to one page of nine, and the newly added course has
        // moved into the featured block.
        driver.until(() -> rows().size() == 9 && rows().get(0).equals("Java in Depth"));
        driver.view("realite").performClick();
        assertEquals(fresh, started().getStringExtra(JumpUtils.FIRSTTAG));
    }
}
