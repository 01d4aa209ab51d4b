/*
 * Tests the course tab's list and its three filter menus against server data. The menus are the
 * two-level type menu, the sort menu, and the price tag panel that sure confirms. Titles are
 * checked after each reply. The first page shows ten rows and the footer loads the rest. A chosen
 * sort holds after a later type and price filter, and an interactive class opens its interaction
 * detail. The standalone course screen hosts the same page, and its back button finishes it.
 */
package com.prilatia.qianke.home;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.prilatia.qianke.R;
import com.prilatia.qianke.fragment.FragmentNavigationTabCourse1;
import com.prilatia.qianke.ui.CourseActivity;
import com.prilatia.qianke.ui.InteractionDetaliActivity;
import com.prilatia.qianke.utils.JumpUtils;

import org.junit.Test;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class CourseTabTest extends HomeTest {

    private List<String> titles() {
        return texts(driver.view("list_view"), "title");
    }

    @Test
    public void typeSortAndPriceChangeTheListAndTheFooterLoadsTheNextPage() {
        for (int i = 1; i <= 6; i++) {
            // Six seeded plus six added makes twelve courses: the first page shows ten, and the
            // footer brings the last two.
            addCourse("Old Java " + i, "1", "2026-10-0" + i + " 10:00:00");
        }
        openMain();
        driver.click("tab_course");
        driver.until(() -> titles().size() == 10);
        loadMore("list_view");
        driver.until(() -> titles().size() == 12);

        driver.click("ll_quyu");
        driver.item("lv1", 1);
        driver.item("lv2", 0);
        driver.until(() -> titles().size() == 8);
        assertEquals("Java", ((TextView) driver.view("keceng")).getText().toString());
        assertEquals(List.of("Interactive: Code Review", "Java in Depth"), titles().subList(0, 2));

        driver.click("ll_jiage");
        ListView sorts = driver.view("lv1");
        assertEquals(sorts.getHeight(), sorts.getChildAt(3).getBottom()); // all four sort orders show in full
        driver.item("lv1", 3);
        driver.until(() -> titles().indexOf("Java in Depth") == 0);
        assertEquals("Interactive: Code Review", titles().get(1));

        driver.click("ll_huxing");
        driver.clickText("¥50-100");
        driver.click("sure");
        driver.until(() -> titles().equals(List.of("Java in Depth")));
    }

    @Test
    public void aTypeAndAPriceTagKeepTheChosenSort() {
        addCourse("Java Dear", "1", "2026-12-31 10:00:00").putAll(Map.of("fcharge", "1", "fmoney", "90"));
        addCourse("Java Cheap", "1", "2026-10-10 10:00:00").putAll(Map.of("fcharge", "1", "fmoney", "60"));
        openMain();
        driver.click("tab_course");
        driver.until(() -> !titles().isEmpty());
        driver.click("ll_jiage");
        driver.item("lv1", 2); // cheapest first
        driver.until(() -> !titles().isEmpty());
        driver.click("ll_huxing");
        driver.clickText(driver.app.getString(R.string.follow));
        driver.clickText("¥50-100");
        driver.click("sure");
        driver.until(() -> titles().size() == 3);
        // The cheapest-first sort still holds after the type and price filters: the 60 course
        // comes before the 90 one.
        assertEquals(List.of("Java Cheap", "Java Dear", "Java in Depth"), titles());
    }

    @Test
    public void anInteractiveClassOpensItsInteractionDetail() {
        openMain();
        driver.click("tab_course");
        driver.until(() -> titles().size() == 6);
        // The + 1 skips the pull header at position 0, which item counts as a row.
        driver.item("list_view", titles().indexOf("Interactive: Code Review") + 1);
        // The detail screen's content carries the class's start time, which marks it as the tapped
        // class.
        driver.until(() -> driver.top() instanceof InteractionDetaliActivity && driver.screen().contains(":2026-12-28 19:00:00\""));
    }

    @Test
    public void courseActivityShowsTheAllCoursesPageWhoseTypeMenuFiltersAndBackCloses() {
        driver.start(new Intent(driver.app, CourseActivity.class));
        driver.until(() -> titles().size() == 6);
        // The type menu is built from the types the page has when it is tapped: wait for their reply.
        FragmentNavigationTabCourse1 page = (FragmentNavigationTabCourse1) ((CourseActivity) driver.top())
                .getSupportFragmentManager().getFragments().get(0);
        driver.until(() -> !page.getType1().isEmpty());
        driver.click("ll_quyu");
        driver.item("lv1", 1);
        driver.item("lv2", 1);
        driver.until(() -> titles().equals(List.of("Live: Android Q&A")));
        // Row 1 after the header is the only match, a live course, so it opens with type 2.
        Intent live = tap("list_view", 1);
        assertEquals("202", live.getStringExtra(JumpUtils.FIRSTTAG));
        assertEquals(2, live.getIntExtra(JumpUtils.TYPE, 0));
        driver.click("goback");
        // No activity is left on top once goback has finished the screen.
        assertNull(driver.top());
    }
}
