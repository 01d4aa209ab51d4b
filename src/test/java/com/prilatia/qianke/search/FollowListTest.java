/*
 * Opens the follow list for user "1", which shows institutions and teachers with their intros and
 * a follow button each. The institution starts unfollowed and the seeded teacher followed. Tapping
 * 关注 follows the institution, which the rows and the store then both show.
 */
package com.prilatia.qianke.search;

import android.content.Intent;

import com.prilatia.qianke.AppTest;
import com.prilatia.qianke.ui.FollowListActivity;
import com.prilatia.qianke.utils.SharedPrefsUtil;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class FollowListTest extends AppTest {

    @Test
    public void showsInstitutionsAndTeachersWithWhatTheUserFollowsAndAToggleChangesIt() {
        SharedPrefsUtil.saveData(driver.app, "userid", "1");
        driver.start(new Intent(driver.app, FollowListActivity.class));
        driver.until(() -> Rows.of(driver, "recyclerview").toString().contains("Wang Fang"));
        String rows = Rows.of(driver, "recyclerview").toString();
        // Each row reads as name, intro and button text joined by " | ".
        assertTrue(rows.contains("Qianke Academy | An online school for languages and programming. | 关注,"));
        assertTrue(rows.contains("Wang Fang | Ten years of teaching English and Java. | 已关注"));
        driver.clickText("关注");
        driver.until(() -> Rows.of(driver, "recyclerview").toString().contains("programming. | 已关注"));
        // User 1 now has two follows: the seeded teacher and the institution just followed.
        assertEquals(2, driver.server.store.where("follows", f -> "1".equals(f.get("fcustid"))).size());
    }
}
