/*
 * Drives the security center: a student's identity authentication and a teacher's bank cards,
 * checking both the screen and the server's rows. The student reaches it through the mine tab's
 * mineteacher entry, while the teacher starts it directly. rows() turns the recycler's item count
 * into cards plus the add row, and the teacher test waits on it after each add and delete.
 */
package com.prilatia.qianke.account;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prilatia.qianke.ui.BindBankCardActivity;
import com.prilatia.qianke.ui.SecurityCenterActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SecurityCenterTest extends AccountTest {

    private String text(String idName) {
        return ((TextView) driver.view(idName)).getText().toString();
    }

    /** The cards and the add row, between the list's refresh header and its footer. */
    private int rows() {
        // Subtracts the header and footer that the adapter counts. For example, 4 items give 2
        // rows: the one seeded card and the add row. Since the header holds position 0, rows() is
        // also the adapter position of the add row, which the teacher test taps.
        return ((RecyclerView) driver.view("bankrecyclerview")).getAdapter().getItemCount() - 2;
    }

    @Test
    public void aStudentSubmitsIdentityAuthenticationAndTheApplicationIsUnderReview() {
        loggedInAs("1");
        mineTab();
        driver.until(() -> driver.view("user_name").isShown());
        driver.click("mineteacher");
        assertTrue(driver.top() instanceof SecurityCenterActivity);
        // The form's views appear only once the screen has loaded its state, so the test waits for
        // the submit button to exist before typing.
        driver.until(() -> driver.top().findViewById(com.prilatia.qianke.R.id.authsubs) != null);
        driver.type("inputrealname", "Li Ming");
        driver.type("inputnamecode", "110101199003071233");
        driver.click("authsubs");
        driver.until(() -> driver.top().findViewById(com.prilatia.qianke.R.id.titlename) != null);
        assertEquals("Li Ming", text("titlename"));
        // The shown number keeps the first four and last four of its 18 characters and masks the
        // other eleven.
        assertEquals("1101***********1233", text("realcode"));
        assertEquals("110101199003071233", user("fid", "1").get("fcardnum"));
        driver.back();
        driver.until(() -> driver.view("application").getVisibility() == View.VISIBLE);
        driver.click("mine_setting_tab"); // log out: the notice goes with the account
        driver.click("exit");
        driver.click("sure");
        driver.until(() -> driver.view("login_text").isShown());
        assertEquals(View.GONE, driver.view("application").getVisibility());
    }

    @Test
    public void aTeacherListsAddsWithTheCityPickerAndDeletesBankCards() {
        loggedInAs("2");
        start(SecurityCenterActivity.class, null);
        driver.until(() -> driver.top().findViewById(com.prilatia.qianke.R.id.bankrecyclerview) != null);
        driver.clickText(text(com.prilatia.qianke.R.string.mycard));
        driver.until(() -> rows() == 2);
        assertEquals("****  ****  ****  0004", text("bankno"));
        driver.item("bankrecyclerview", rows());
        assertTrue(driver.top() instanceof BindBankCardActivity);
        driver.type("input_real_name", "Wang Fang");
        driver.type("inputbanktype", "招商银行");
        driver.type("input_bank_cardno", "6217000000000001234");
        driver.type("input_bank_phone", "13800000002");
        driver.click("pickercity");
        driver.clickText("广东省");
        driver.clickText("确定");
        // Only the province is tapped. Confirming keeps the city and district the picker shows for
        // it, and that same city reaches the server's banks row.
        assertEquals("广东省 广州市 越秀区 ", text("pickercity"));
        driver.click("bank_subbit");
        driver.until(() -> driver.top() instanceof SecurityCenterActivity && rows() == 3);
        assertEquals("广州市", driver.server.store.find("banks", "fbankno", "6217000000000001234").get("fcity"));
        driver.click("banklock");
        driver.click("sure");
        driver.until(() -> rows() == 2);
        // Deleting the seeded card leaves the new card as the only row in banks.
        assertEquals(1, driver.server.store.table("banks").size());
        assertEquals("6217000000000001234", driver.server.store.table("banks").get(0).get("fbankno"));
    }
}
