/*
 * Follows institution 1 from its details page, then opens the follow list for user "1". The list
 * must show the followed teacher and institution with their intros, but not another user. Tapping
 * row 1 opens institution details with id "2", the page the centers tests show as Wang Fang's.
 */
package com.prilatia.qianke.learn;

import android.content.Intent;

import com.prilatia.qianke.AppTest;
import com.prilatia.qianke.ui.InstitutionalDetailsActivity;
import com.prilatia.qianke.ui.MyFollowActivity;
import com.prilatia.qianke.utils.JumpUtils;
import com.prilatia.qianke.utils.SharedPrefsUtil;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MyFollowTest extends AppTest {

    @Test
    public void showsTheFollowedTeacherAndInstitutionAndATapOpensTheirPage() {
        SharedPrefsUtil.saveData(driver.app, "userid", "1");
        driver.start(new Intent(driver.app, InstitutionalDetailsActivity.class).putExtra(JumpUtils.FIRSTTAG, "1"));
        driver.until(() -> driver.screen().contains("Qianke Academy"));
        // Waits on the store rather than the button, so the follow exists before the list screen
        // asks for it.
        driver.click("mechanismfouse");
        driver.until(() -> driver.server.store.where("follows", f -> "1".equals(f.get("forgid"))).size() == 1);
        driver.start(new Intent(driver.app, MyFollowActivity.class));
        driver.until(() -> driver.screen().contains("Wang Fang") && driver.screen().contains("Qianke Academy"));
        assertTrue(driver.screen().contains("Ten years of teaching English and Java."));
        assertTrue(driver.screen().contains("An online school for languages and programming."));
        // Li Ming is the logged-in student elsewhere in these tests and is not followed, so the
        // name must not appear.
        assertFalse(driver.screen().contains("Li Ming"));
        driver.item("recyclerview", 1);
        assertTrue(driver.top() instanceof InstitutionalDetailsActivity);
        assertEquals("2", driver.top().getIntent().getStringExtra(JumpUtils.FIRSTTAG));
    }
}
