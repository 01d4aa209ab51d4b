/*
 * Starts OtherActivity and waits until the TextView with id textssss reads exactly "2", compared
 * as a string.
 */
package com.prilatia.qianke.search;

import android.content.Intent;
import android.widget.TextView;

import com.prilatia.qianke.AppTest;
import com.prilatia.qianke.OtherActivity;

import org.junit.Test;

public class OtherActivityTest extends AppTest {

    @Test
    public void showsHowManyCoursesTheSearchFor学Finds() {
        driver.start(new Intent(driver.app, OtherActivity.class));
        driver.until(() -> "2".equals(((TextView) driver.view("textssss")).getText().toString()));
    }
}
