/*
 * Tests the home screen's pages. The select page is built from the server's sections: tab titles,
 * teachers, projects, organisations, recommended videos and type groups. There are also the
 * per-type tab pages and the change button that turns the recommended videos. Taps are checked
 * through the intents they start. A video course carries type 1 and a live course type 2, each
 * with the course id as first tag. Interactive classes open their interaction detail.
 */
package com.prilatia.qianke.home;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilatia.qianke.ui.InteractionDetaliActivity;
import com.prilatia.qianke.ui.VideoDetailsActivity1;
import com.prilatia.qianke.utils.JumpUtils;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class HomeTabTest extends HomeTest {

    private List<String> tabs() {
        // The indicator's first child is the strip that holds one text view per tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) driver.view("indicator")).getChildAt(0);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            out.add(((TextView) tabs.getChildAt(i)).getText().toString());
        }
        return out;
    }

    @Test
    public void theSelectPageShowsTheServersSectionsAndACourseTapOpensItsDetails() {
        // Leaves only project 1, so the project list has exactly one row.
        driver.server.store.table("projects").removeIf(project -> !"1".equals(project.get("fid")));
        openMain();
        driver.until(() -> !texts(driver.view("expandablelistview"), "coursetitle").isEmpty());
        assertFalse(driver.screen().matches("(?s).* (\\w+) \\w+ \\[\\1\\]\n.*")); // no row shows its view's id
        assertEquals(List.of("精选", "全部课程", "Languages", "Programming"), tabs());
        assertEquals(List.of("Wang Fang"), texts(driver.view("horizontalListView"), "teachername"));
        assertEquals(List.of("Languages Weekend"), texts(driver.view("projecttitleListView"), "projectname"));
        assertEquals(List.of("Qianke Academy"), texts(driver.view("interactionListView"), "projectname"));
        assertEquals(List.of("Java in Depth", "English for Beginners"), texts(driver.view("otherrecyclerview"), "coursename"));
        assertEquals(List.of(), texts(driver.view("otherrecyclerview"), "video_name")); // a row shows only its own views
        assertEquals(List.of("Programming", "Languages"), texts(driver.view("expandablelistview"), "coursenamess"));
        assertEquals(List.of("Java in Depth", "English for Beginners"), texts(driver.view("expandablelistview"), "coursetitle"));

        Intent course = tap("expandablelistview", 3);
        assertEquals(VideoDetailsActivity1.class.getName(), course.getComponent().getClassName());
        assertEquals("101", course.getStringExtra(JumpUtils.FIRSTTAG));
        assertEquals(1, course.getIntExtra(JumpUtils.TYPE, 0));
        driver.view("banners").performClick();
        assertEquals("101", started().getStringExtra(JumpUtils.FIRSTTAG));
        ((androidx.viewpager.widget.ViewPager) ((ViewGroup) driver.view("banners")).getChildAt(0)).setCurrentItem(1);
        driver.view("banners").performClick();
        // The second banner is live course 201, so its intent carries type 2.
        Intent live = started();
        assertEquals("201", live.getStringExtra(JumpUtils.FIRSTTAG));
        assertEquals(2, live.getIntExtra(JumpUtils.TYPE, 0));
    }

    @Test
    public void aTypePageListsThatTypesCourses() {
        openMain();
        driver.until(() -> tabs().size() == 4);
        driver.clickText("Languages");
        driver.until(() -> !texts(driver.view("recyclerview"), "title").isEmpty());
        assertEquals(List.of("Interactive: English Debate", "Live: Japanese Conversation", "English for Beginners"),
                texts(driver.view("recyclerview"), "title"));
        // Position 2 counts the pull header, so it is the second listed course, the live one;
        // position 1 below is the interactive one.
        Intent live = tap("recyclerview", 2);
        assertEquals("201", live.getStringExtra(JumpUtils.FIRSTTAG));
        assertEquals(2, live.getIntExtra(JumpUtils.TYPE, 0));
        driver.item("recyclerview", 1);
        driver.until(() -> driver.top() instanceof InteractionDetaliActivity && driver.screen().contains(":2026-12-18 19:00:00\""));
    }

    @Test
    public void aLiveRowWithItsProgressInPercentIsListed() {
        // A progress value with a percent sign must not keep the live row out of the list.
        driver.server.store.find("courses", "fid", "201").put("fliveprogress", "42%");
        openMain();
        driver.until(() -> tabs().size() == 4);
        driver.clickText("Languages");
        driver.until(() -> texts(driver.view("recyclerview"), "title").contains("Live: Japanese Conversation"));
    }

    @Test
    public void changeShowsTheNextFewVideosRoundTheList() {
        for (int i = 1; i <= 4; i++) {
            addCourse("Video " + i, "1", "2026-10-0" + i + " 10:00:00");
        }
        openMain();
        driver.until(() -> texts(driver.view("otherrecyclerview"), "coursename").size() == 4);
        // Four rows at a time, in the list's order: the two seeded courses, then the two newest
        // added.
        assertEquals(List.of("Java in Depth", "English for Beginners", "Video 4", "Video 3"), texts(driver.view("otherrecyclerview"), "coursename"));
        driver.click("change");
        driver.until(() -> texts(driver.view("otherrecyclerview"), "coursename").get(0).equals("Video 2"));
        // change moves four places and wraps round the six videos, so after Video 2 and Video 1
        // the first two come again.
        assertEquals(List.of("Video 2", "Video 1", "Java in Depth", "English for Beginners"), texts(driver.view("otherrecyclerview"), "coursename"));
    }
}
