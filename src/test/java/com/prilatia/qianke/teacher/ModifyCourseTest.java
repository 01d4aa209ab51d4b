/*
 * Covers editing a course in ModifyCourseActivity, reached from My courses or started directly
 * with the course id under FIRSTTAG and TYPE 1. The form reloads the stored values, and a saved
 * change reaches both the store and the list. Another user's course is refused with an empty form.
 * A bad price is refused without blocking a resend. My courses loads a second page through its
 * footer.
 */
package com.prilatia.qianke.teacher;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.prilatia.qianke.ui.ModifyCourseActivity;
import com.prilatia.qianke.ui.MyCourseActivity;
import com.prilatia.qianke.utils.JumpUtils;
import com.prilatia.qianke.utils.SharedPrefsUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ModifyCourseTest extends TeacherTest {

    private String text(String id) {
        return ((TextView) driver.view(id)).getText().toString();
    }

    @Test
    public void theFormComesBackFilledAndTheChangeIsSavedAndShown() {
        driver.start(new Intent(driver.app, MyCourseActivity.class));
        driver.until(() -> driver.screen().contains("Java in Depth"));
        driver.clickText("编辑");
        assertTrue(driver.top() instanceof ModifyCourseActivity);
        assertEquals("102", driver.top().getIntent().getStringExtra(JumpUtils.FIRSTTAG));
        driver.until(() -> text("coursename").equals("Java in Depth"));
        assertEquals("Collections, concurrency and the JVM.", text("content"));
        assertEquals("99", text("coursepic"));
        assertEquals("Java", text("course_type"));
        // its two sections and the teacher's two free videos
        assertEquals(4, ((ListView) driver.view("listvideo")).getCount());

        driver.type("coursename", "Java, Deeper");
        driver.type("coursepic", "79");
        // Choosing row 2, one of the free videos, adds a third lesson and sets video 9003's
        // fpubstatus to 1.
        driver.item("listvideo", 2);
        driver.click("subbit");

        driver.until(() -> driver.top() instanceof MyCourseActivity && driver.screen().contains("Java, Deeper"));
        Map<String, Object> course = driver.server.store.find("courses", "fid", "102");
        assertEquals("Java, Deeper", course.get("fname"));
        assertEquals("79", course.get("fmoney"));
        assertEquals("3", course.get("flessionnum"));
        assertEquals("1", driver.server.store.find("videos", "fid", "9003").get("fpubstatus"));
    }

    @Test
    public void anotherUsersCourseIsNotOpenedForEditing() {
        // userid 1 replaces the teacher id saved before the test, so course 102, listed under
        // teacher 2, belongs to someone else.
        SharedPrefsUtil.saveData(driver.app, "userid", "1");
        driver.start(new Intent(driver.app, ModifyCourseActivity.class).putExtra(JumpUtils.FIRSTTAG, "102").putExtra(JumpUtils.TYPE, 1));
        driver.until(() -> "课程不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text("coursename"));
        assertEquals(View.VISIBLE, driver.view("nodate").getVisibility());
    }

    @Test
    public void aRefusedPriceIsSaidAndTheFormCanBeSentAgain() {
        driver.start(new Intent(driver.app, ModifyCourseActivity.class).putExtra(JumpUtils.FIRSTTAG, "102").putExtra(JumpUtils.TYPE, 1));
        driver.until(() -> text("coursename").equals("Java in Depth"));
        // "9.9.9" is not a number, so the save is refused with the toast; the same form then saves
        // 79.
        driver.type("coursepic", "9.9.9");
        driver.click("subbit");
        driver.until(() -> "价格必须是数字".equals(ShadowToast.getTextOfLatestToast()));
        driver.type("coursepic", "79");
        driver.click("subbit");
        driver.until(() -> "79".equals(driver.server.store.find("courses", "fid", "102").get("fmoney")));
    }

    @Test
    public void theNextPageOfCoursesLoadsBelowTheFirst() {
        // Adds twelve courses for teacher 2, Course 10 to Course 21, so the total exceeds the
        // first page of 10.
        for (int i = 10; i < 22; i++) {
            Map<String, Object> course = new LinkedHashMap<>();
            course.put("ftype", "1");
            course.put("fname", "Course " + i);
            course.put("fteacherid", "2");
            course.put("fcreatetime", "2026-11-" + i + " 10:00:00");
            driver.server.store.insert("courses", course);
        }
        // The expected total is read from the store rather than hard-coded, so it holds for any
        // number of seeded type-1 courses of teacher 2.
        int all = driver.server.store.where("courses", c -> "1".equals(c.get("ftype")) && "2".equals(c.get("fteacherid"))).size();
        driver.start(new Intent(driver.app, MyCourseActivity.class));
        ListView list = driver.view("list_view");
        driver.until(() -> count(list.getAdapter()) == 10);
        // The last adapter position is the footer, and its click loads the next page; count
        // ignores header and footer.
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick(); // the footer
        driver.until(() -> count(list.getAdapter()) == all);
    }
}
