/*
 * Walks the create-course flow from My courses. An empty name is refused with a toast, and the 6
 * seeded courses stay. Then a form with a name, text, price, a type picked from two popup lists, a
 * gallery cover and a chosen video is saved. The stored row's fields are checked, the cover is
 * fetched through its URL, and the course's first section must point at video 9003.
 */
package com.prilatia.qianke.teacher;

import android.content.Intent;
import android.widget.TextView;

import com.prilatia.qianke.ui.CreateCourseActivity;
import com.prilatia.qianke.ui.MyCourseActivity;
import com.prilatia.qianke.utils.GConstants;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CreateCourseTest extends TeacherTest {

    @Test
    public void aNewCourseWithCoverTypeAndAVideoIsSavedAndListedAndAnEmptyNameIsRefused() throws Exception {
        driver.start(new Intent(driver.app, MyCourseActivity.class));
        driver.click("upload");
        assertTrue(driver.top() instanceof CreateCourseActivity);
        driver.click("subbit");
        assertEquals("请输入课程名称", ShadowToast.getTextOfLatestToast());
        assertEquals(6, driver.server.store.table("courses").size());

        driver.type("coursename", "Spoken Chinese");
        driver.type("content", "Tones and greetings");
        driver.type("coursepic", "15");
        // The types come from the server: wait for them as a user would before opening the picker.
        driver.until(() -> !((java.util.List<?>) field(driver.top(), "listtype1")).isEmpty());
        driver.click("course_type");
        // Row 1 of lv1 and row 0 of lv2 pick the Java type, stored below as ftypeid 21 under
        // fparentid 2.
        popupItem("lv1", 1);
        popupItem("lv2", 0);
        assertEquals("Java", ((TextView) driver.view("course_type")).getText().toString());
        driver.click("courseimage");
        driver.click("gallery");
        driver.answer("cover.png");
        driver.answer(""); // the crop screen
        // The video list is only there once the cover flow returns, so the wait first checks for
        // null; row 1 of its two rows is then chosen.
        driver.until(() -> driver.view("listvideo") != null && ((android.widget.ListView) driver.view("listvideo")).getCount() == 2);
        driver.item("listvideo", 1);
        driver.click("subbit");

        driver.until(() -> driver.top() instanceof MyCourseActivity && !rows("courses", "fname", "Spoken Chinese").isEmpty());
        // count skips header and footer rows, so 3 means the new course joined the two listed
        // before.
        driver.until(() -> count(((android.widget.ListView) driver.view("list_view")).getAdapter()) == 3);
        assertTrue(driver.screen().contains("videoname AppCompatTextView \"Spoken Chinese\""));
        Map<String, Object> course = rows("courses", "fname", "Spoken Chinese").get(0);
        assertEquals("1", course.get("ftype"));
        assertEquals("21", course.get("ftypeid"));
        assertEquals("2", course.get("fparentid"));
        assertEquals("15", course.get("fmoney"));
        // 2 is the userid saved before each test.
        assertEquals("2", course.get("fteacherid"));
        assertTrue(String.valueOf(course.get("fstorename")).startsWith(GConstants.URL + "files/up/"));
        try (InputStream cover = new URL(String.valueOf(course.get("fstorename"))).openStream()) {
            assertTrue(cover.readAllBytes().length > 0);
        }
        assertEquals("9003", rows("sections", "fcourseid", course.get("fid").toString()).get(0).get("fvideoid"));
    }
}
