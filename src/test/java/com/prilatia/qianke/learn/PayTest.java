/*
 * Tests payment. `buy302` signs up for paid class 302 from its detail page and lands on the pay
 * screen, checking the single order the server made for 302 (code and ¥30). It returns that
 * order's row. The Alipay test confirms and finds the order still unpaid, with a payment row. The
 * WeChat test first gets a no-client toast, then, with a client package installed, sees the server
 * store prepay parameters. A TEFL package opened directly with TYPE 2 is ordered at ¥199.
 */
package com.prilatia.qianke.learn;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.widget.TextView;

import com.prilatia.qianke.AppTest;
import com.prilatia.qianke.R;
import com.prilatia.qianke.ui.InteractionDetaliActivity;
import com.prilatia.qianke.ui.PayActivity;
import com.prilatia.qianke.utils.JumpUtils;
import com.prilatia.qianke.utils.SharedPrefsUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PayTest extends AppTest {

    /** Buys the paid interactive class 302 from its detail page: the order the server made. */
    private Map<String, Object> buy302() {
        SharedPrefsUtil.saveData(driver.app, "userid", "1");
        SharedPrefsUtil.saveData(driver.app, "accountid", "acc1");
        driver.start(new Intent(driver.app, InteractionDetaliActivity.class).putExtra(JumpUtils.FIRSTTAG, "302"));
        // Waits until the sign button has text, so the click acts on a loaded detail page.
        driver.until(() -> ((TextView) driver.view("sign")).getText().length() > 0);
        driver.click("sign");
        assertTrue(driver.top() instanceof PayActivity);
        driver.until(() -> ((TextView) driver.view("allpay")).getText().length() > 0);
        // Exactly one order for product 302 shows that the click made the order once. The pay
        // screen shows its code as the order number.
        List<Map<String, Object>> orders = driver.server.store.where("orders", o -> "302".equals(o.get("fproductid")));
        assertEquals(1, orders.size());
        assertEquals(orders.get(0).get("fordercode"), ((TextView) driver.view("orderno")).getText().toString());
        assertEquals("¥30", ((TextView) driver.view("allpay")).getText().toString());
        // The tests read this row again after paying to check its status.
        return orders.get(0);
    }

    @Test
    public void theTeflPackageThatATeflProjectPaysWithIsOrderedAtItsPrice() {
        SharedPrefsUtil.saveData(driver.app, "userid", "1");
        String tefl = "8DC73B94-AD09-438E-B42E-14EF2C2643D2";
        // The package id and TYPE 2 go straight to the pay screen, which orders the package. The
        // wait ends once the price ¥199 is shown, and the order for it has status "1".
        driver.start(new Intent(driver.app, PayActivity.class).putExtra(JumpUtils.FIRSTTAG, tefl).putExtra(JumpUtils.TYPE, 2));
        driver.until(() -> "¥199".equals(((TextView) driver.view("allpay")).getText().toString()));
        assertEquals("1", driver.server.store.find("orders", "fproductid", tefl).get("fstatus"));
    }

    @Test
    public void buyingCreatesTheOrderAndAlipayAnswersUnpaid() {
        Map<String, Object> order = buy302();
        // Chooses Alipay and confirms. The answer is unpaid, so the fail toast shows, the order
        // keeps status "1", the payment row has flimitpay "1", and the screen stays.
        driver.click("payali");
        driver.click("pausure");
        driver.until(() -> driver.app.getString(R.string.pay_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", order.get("fstatus"));
        assertEquals("1", driver.server.store.find("payments", "forderid", order.get("fid")).get("flimitpay"));
        assertTrue(driver.top() instanceof PayActivity);
    }

    @Test
    public void weChatNeedsItsClientThenAsksThePayParametersAndTheOrderStaysUnpaid() {
        Map<String, Object> order = buy302();
        // Confirming without picking Alipay takes the WeChat path. With no WeChat package
        // installed it only toasts and writes no payment row.
        driver.click("pausure");
        assertEquals(driver.app.getString(R.string.no_clite), ShadowToast.getTextOfLatestToast());
        assertTrue(driver.server.store.table("payments").isEmpty());

        // A WeChat client that is not WeChat's own build: the SDK refuses to hand it the request.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new Signature[]{new Signature("30820001")};
        shadowOf(driver.app.getPackageManager()).installPackage(wechat);
        driver.click("pausure");
        // Waits until the order's payment row exists and holds a prepay id, meaning the pay
        // parameters were asked for.
        driver.until(() -> driver.server.store.find("payments", "forderid", order.get("fid")) != null
                && driver.server.store.find("payments", "forderid", order.get("fid")).get("fprepayid") != null);
        // An extra second for any later reply. The order is still unpaid and the pay screen has
        // not closed.
        driver.waitFor(1);
        assertEquals("1", order.get("fstatus"));
        assertTrue(driver.top() instanceof PayActivity);
    }
}
