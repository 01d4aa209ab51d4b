/*
 * Checks what the course detail screen loads from the server for course 101: the chapter catalog,
 * the description page and the evaluations tab. It also checks the message shown for a course id
 * the server does not know.
 */
package com.prilatia.qianke.course;

import com.prilatia.qianke.R;
import com.prilatia.qianke.utils.GConstants;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CourseDetailTest extends CourseScreen {

    @Test
    public void catalogDetailsAndEvaluationsOfTheCourseComeFromTheServer() {
        logIn("1", "Li Ming");
        openCourse("101", 1);
        List<String> catalog = texts(driver.view("expandablelistview"));
        assertTrue(catalog.toString(), catalog.containsAll(List.of("Unit 1: Basics", "Hello and goodbye", "Unit 2: Daily life", "Numbers and time")));
        // The description is a web page whose URL carries the course id from the intent and the id
        // of the logged-in user.
        assertEquals(GConstants.URL + "files/html/course/courseDesc.html?id=101&userid=1", shadowOf((android.webkit.WebView) driver.view("webview")).getLastLoadedUrl());
        driver.clickText(string(R.string.evaluation));
        driver.until(() -> texts(driver.view("list_view")).contains("Clear and friendly lessons."));
        assertTrue(texts(driver.view("list_view")).contains("Wang Fang"));
    }

    @Test
    public void anUnknownCourseShowsTheServersMessage() {
        driver.start(new android.content.Intent(driver.app, com.prilatia.qianke.ui.VideoDetailsActivity1.class)
                .putExtra(com.prilatia.qianke.utils.JumpUtils.FIRSTTAG, "999").putExtra(com.prilatia.qianke.utils.JumpUtils.TYPE, 1));
        // With course 999 not in the seed, the screen shows the server's message as a toast.
        driver.until(() -> "课程不存在".equals(String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
    }
}
