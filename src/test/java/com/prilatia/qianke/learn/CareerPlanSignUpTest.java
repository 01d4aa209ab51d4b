/*
 * Tests the career plan sign-up form, opened for plan 2 with a stored user id. The gender and
 * degree pickers are popups, and each writes its choice back into its field. Submitting stores the
 * entry in careerplans and opens the pay screen with the plan's price and an order. The entry then
 * shows on the orders screen. An empty name is refused with a toast, and nothing is stored.
 */
package com.prilatia.qianke.learn;

import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prilatia.qianke.AppTest;
import com.prilatia.qianke.R;
import com.prilatia.qianke.ui.ManagementActivity;
import com.prilatia.qianke.ui.PayActivity;
import com.prilatia.qianke.ui.SingnProfessionalActivity;
import com.prilatia.qianke.utils.JumpUtils;
import com.prilatia.qianke.utils.SharedPrefsUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CareerPlanSignUpTest extends AppTest {

    /**
     * Each picker opens its own popup, so this is read right after the click that shows it.
     */
    private PopupWindow popup() {
        return shadowOf(driver.app).getLatestPopupWindow();
    }

    private void fill(String name) {
        // Stored before the screen starts, so the form runs as user 1.
        SharedPrefsUtil.saveData(driver.app, "userid", "1");
        // TELFActivity opens the form with the career plan's id.
        driver.start(new Intent(driver.app, SingnProfessionalActivity.class).putExtra(JumpUtils.FIRSTTAG, "2"));
        driver.type("name", name);
        driver.type("mobile", "13800000001");
        driver.type("email", "student@example.com");
    }

    @Test
    public void pickersThenSubmitStoresTheSignUpAndGoesOnToPay() {
        fill("Li Ming");
        driver.click("sex");
        popup().getContentView().findViewById(R.id.women).performClick();
        driver.idle();
        assertEquals(driver.app.getString(R.string.women), ((TextView) driver.view("sex")).getText().toString());
        driver.waitFor(1);
        driver.click("degree");
        ListView degrees = popup().getContentView().findViewById(R.id.lv);
        // Three degrees are offered, and item 1 is Master.
        assertEquals(3, degrees.getAdapter().getCount());
        degrees.performItemClick(null, 1, 1);
        driver.idle();
        assertEquals("Master", ((TextView) driver.view("degree")).getText().toString());

        driver.click("submit");
        driver.until(() -> driver.top() instanceof PayActivity);
        // Index 1 is the new row: the table already holds one, as the refusal test's size check of
        // 1 shows.
        Map<String, Object> row = driver.server.store.table("careerplans").get(1);
        assertEquals("Li Ming", row.get("givennames"));
        assertEquals(driver.app.getString(R.string.women), row.get("gender"));
        assertEquals("Master", row.get("degree"));
        driver.until(() -> "¥299".equals(((TextView) driver.view("allpay")).getText().toString()));
        assertEquals("1", driver.server.store.find("orders", "fproductid", "2").get("fstatus"));
        driver.start(new Intent(driver.app, ManagementActivity.class)); // my orders: the plan's row counts its sign-ups
        driver.until(() -> driver.screen().contains("\"0" + driver.app.getString(R.string.nosiginno) + "\""));
    }

    @Test
    public void anEmptyNameIsRefused() {
        fill("");
        driver.click("submit");
        driver.waitFor(1);
        assertEquals(driver.app.getString(R.string.pl_enter_name), ShadowToast.getTextOfLatestToast());
        // The table still holds only its one existing row, so nothing was inserted.
        assertEquals(1, driver.server.store.table("careerplans").size());
        assertTrue(driver.top() instanceof SingnProfessionalActivity);
    }
}
