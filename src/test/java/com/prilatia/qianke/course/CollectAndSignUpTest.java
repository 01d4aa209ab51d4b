/*
 * Checks the collect and sign-up buttons of the course detail screen for seed user 1 against the
 * test server. startAfresh removes that user's collections, sign-ups and orders before each test,
 * so the checks on empty tables and single rows hold. Course 101 is free and signs up at once,
 * while course 102 is paid and its button opens PayActivity.
 */
package com.prilatia.qianke.course;


import com.prilatia.qianke.R;
import com.prilatia.qianke.ui.LoginActivity;
import com.prilatia.qianke.ui.PayActivity;
import com.prilatia.qianke.utils.JumpUtils;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class CollectAndSignUpTest extends CourseScreen {

    /** User 1 starts with no collection, sign-up or order. */
    @Before
    public void startAfresh() {
        clearSeed("collections", "1");
        clearSeed("signups", "1");
        clearSeed("orders", "1");
    }

    @Test
    public void aLoggedInUserCollectsAndUncollectsTheCourse() {
        logIn("1", "Li Ming");
        openCourse("101", 1);
        driver.click("islike");
        // The label changes only once the server has handled the tap, and the collections row
        // appears with it. The second tap removes both the new label and the row.
        driver.until(() -> text("islike").equals(string(R.string.already_collected)));
        assertNotNull(driver.server.store.find("collections", "fuserid", "1"));
        driver.click("islike");
        driver.until(() -> text("islike").equals(string(R.string.collection)));
        assertNull(driver.server.store.find("collections", "fuserid", "1"));
    }

    @Test
    public void loggedOutCollectingOpensTheLoginScreen() {
        openCourse("101", 1);
        driver.click("islike");
        assertTrue(driver.top() instanceof LoginActivity);
        // Logged out, the tap leads to LoginActivity and nothing reaches the collections table.
        assertTrue(driver.server.store.table("collections").isEmpty());
    }

    @Test
    public void aFreeCourseIsSignedUpForAtOnce() {
        logIn("1", "Li Ming");
        openCourse("101", 1);
        assertEquals(string(R.string.sign_up_immediately), text("sign"));
        driver.click("sign");
        driver.until(() -> text("sign").equals(string(R.string.learn_progress)));
        assertEquals("101", driver.server.store.find("signups", "fuserid", "1").get("fcourseid"));
        // The course's fcusttotal counts this sign-up on top of the seed's, giving 13.
        assertEquals("13", driver.server.store.find("courses", "fid", "101").get("fcusttotal"));
    }

    @Test
    public void aPaidCoursesBuyButtonStartsPayment() {
        logIn("1", "Li Ming");
        openCourse("102", 1);
        assertEquals(string(R.string.buy_immediately), text("sign"));
        driver.click("sign");
        assertTrue(driver.top() instanceof PayActivity);
        assertEquals("102", driver.top().getIntent().getStringExtra(JumpUtils.FIRSTTAG));
        assertEquals(1, driver.top().getIntent().getIntExtra(JumpUtils.TYPE, 0));
        driver.until(() -> text("allpay").startsWith("¥"));
        // Opening payment must leave every order with fstatus 1 and add no sign-up.
        assertTrue(driver.server.store.where("orders", o -> !"1".equals(o.get("fstatus"))).isEmpty());
        assertTrue(driver.server.store.table("signups").isEmpty());
    }
}
