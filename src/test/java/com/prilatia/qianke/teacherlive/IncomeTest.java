/*
 * Checks the teacher's income screens: the profit summary links to the settled page, and the
 * transactions screen lists this month's sales split by whether they are settled.
 */
package com.prilatia.qianke.teacherlive;

import android.content.Intent;

import com.prilatia.qianke.ui.AmountSettledActivity;
import com.prilatia.qianke.ui.ProfitActivity;
import com.prilatia.qianke.ui.TransactionActivity;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class IncomeTest extends TeacherTest {

    /**
     * Each sale is stamped with the current time so it falls in the current month; fstatus is set
     * opposite to faccountstatus, 0 for a settled sale.
     */
    private void sale(String course, String settled) {
        Map<String, Object> trade = new LinkedHashMap<>();
        trade.put("fteacherid", "2");
        trade.put("fcoursename", course);
        trade.put("fcustname", "Li Ming");
        trade.put("fmoney", "20");
        trade.put("fdatetime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        trade.put("faccountstatus", settled);
        trade.put("fstatus", "1".equals(settled) ? "0" : "1");
        driver.server.store.insert("trades", trade);
    }

    @Test
    public void showsTheSummaryTheSettledPageAndTheMonthsSalesByStatus() {
        driver.start(new Intent(driver.app, ProfitActivity.class));
        driver.click("loadholdline");
        assertTrue(driver.top() instanceof AmountSettledActivity);
        driver.back();

        // Clearing trades first leaves exactly the two sales below, one settled and one pending.
        driver.server.store.table("trades").clear();
        sale("Paid live", "1");
        sale("Pending class", "0");
        driver.start(new Intent(driver.app, TransactionActivity.class).putExtra("firsttag", "2"));
        driver.until(() -> text("tran_title").equals("Paid live"));
        driver.click("upload");
        // After upload, daijiesuan switches the list to the pending sale.
        driver.click("daijiesuan");
        driver.until(() -> text("tran_title").equals("Pending class"));
        assertEquals("¥20", text("tran_pay"));
    }
}
