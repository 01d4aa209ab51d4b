package com.prilatia.qianke.teacherlive;

import com.prilatia.qianke.ui.CourseDetailActivity;
import com.prilatia.qianke.ui.EducationalActivity;

import org.junit.Test;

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
}
