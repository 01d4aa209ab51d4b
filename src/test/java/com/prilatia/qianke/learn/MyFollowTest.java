package com.prilatia.qianke.learn;

import android.content.Intent;

import com.prilatia.qianke.AppTest;
import com.prilatia.qianke.ui.InstitutionalDetailsActivity;
import com.prilatia.qianke.ui.MyFollowActivity;
import com.prilatia.qianke.utils.JumpUtils;
import com.prilatia.qianke.utils.SharedPrefsUtil;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MyFollowTest extends AppTest {

    @Test
    public void showsTheFollowedTeacherAndATapOpensTheirPage() {
        SharedPrefsUtil.saveData(driver.app, "userid", "1");
        driver.start(new Intent(driver.app, MyFollowActivity.class));
        driver.until(() -> driver.screen().contains("Wang Fang"));
        assertTrue(driver.screen().contains("Ten years of teaching English and Java."));
        driver.item("recyclerview", 1);
        assertTrue(driver.top() instanceof InstitutionalDetailsActivity);
        assertEquals("2", driver.top().getIntent().getStringExtra(JumpUtils.FIRSTTAG));
    }
}
