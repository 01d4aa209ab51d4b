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
        assertTrue(rows.contains("Qianke Academy | An online school for languages and programming. | attention,"));
        assertTrue(rows.contains("Wang Fang | Ten years of teaching English and Java. | attentioned"));
        driver.clickText("attention");
        driver.until(() -> Rows.of(driver, "recyclerview").toString().contains("programming. | attentioned"));
        assertEquals(2, driver.server.store.where("follows", f -> "1".equals(f.get("fcustid"))).size());
    }
}
