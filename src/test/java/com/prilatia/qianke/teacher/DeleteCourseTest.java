/*
 * Deletes course 102 from My courses through the confirm dialog. It then checks the screen and the
 * server store: the course and all its sections are gone, and the other course still lists.
 */
package com.prilatia.qianke.teacher;

import android.content.Intent;
import android.widget.TextView;

import com.prilatia.qianke.ui.MyCourseActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class DeleteCourseTest extends TeacherTest {

    @Test
    public void aCourseIsDeletedAfterTheConfirm() {
        driver.start(new Intent(driver.app, MyCourseActivity.class));
        driver.until(() -> driver.screen().contains("Java in Depth"));
        driver.clickText("删除");
        assertEquals("确定删除该课程吗？", ((TextView) driver.view("content")).getText().toString());
        // The dialog alone must not have removed the course before sure is clicked.
        assertNotNull(driver.server.store.find("courses", "fid", "102"));
        driver.click("sure");
        driver.until(() -> !driver.screen().contains("Java in Depth"));
        assertTrue(driver.screen().contains("English for Beginners"));
        assertNull(driver.server.store.find("courses", "fid", "102"));
        assertEquals(0, rows("sections", "fcourseid", "102").size());
    }
}
