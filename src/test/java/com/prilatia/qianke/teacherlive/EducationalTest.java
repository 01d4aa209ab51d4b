/*
 * Checks the teacher's class list. A row opens CourseDetailActivity with its teacher, title,
 * student count and a syllabus tab. Leaving a detail before its reply arrives leaves the class
 * list on top.
 */
package com.prilatia.qianke.teacherlive;

import com.prilatia.qianke.ui.CourseDetailActivity;
import com.prilatia.qianke.ui.EducationalActivity;
import com.prilatia.qianke.utils.GConstants;

import org.junit.Test;

import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class EducationalTest extends TeacherTest {

    @Test
    public void listsTheTeachersClassesAndARowOpensItsDetailWithStudentsAndCatalog() {
        driver.start(screen(EducationalActivity.class, "2", 1));
        driver.until(() -> text("course_title").equals("Live: Japanese Conversation"));
        driver.item("recyclerview", 3);
        assertTrue(driver.top() instanceof CourseDetailActivity);
        driver.until(() -> text("coursedetailteacher").equals("Wang Fang"));
        assertEquals("Interactive: English Debate", text("coursedetailtitle"));
        assertEquals("5", text("coursedetailstudens"));
        driver.clickText(driver.app.getString(com.prilatia.qianke.R.string.syllabus));
        driver.until(() -> text("coursedetail2name").equals("Debate 1: school uniforms"));
    }

    @Test
    public void leavingAClassBeforeItsDetailsArriveKeepsTheList() throws Exception {
        // The TEACHERCOURSEDETAIL reply is held on this latch and released only after back, so it
        // arrives once the detail screen is gone.
        CountDownLatch reply = driver.hold(GConstants.TEACHERCOURSEDETAIL);
        driver.start(screen(EducationalActivity.class, "2", 1));
        driver.until(() -> text("course_title").equals("Live: Japanese Conversation"));
        driver.item("recyclerview", 3);
        driver.back();
        reply.countDown();
        // waitFor(1) gives the released reply time to be handled before the top screen is checked.
        driver.waitFor(1);
        assertTrue(driver.top() instanceof EducationalActivity);
    }
}
