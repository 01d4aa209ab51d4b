/*
 * Tests the management screen, whose two pages list the user's sign-ups and orders, against the
 * test server's store. `open` saves user id "1" before starting the activity, so the pages load
 * that user's data. Each list fills only when the server answers, so the tests poll row counts
 * first. They then click buttons on row views built fresh from the adapter and check both the new
 * button text and the rows in the store.
 */
package com.prilatia.qianke.learn;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.prilatia.qianke.AppTest;
import com.prilatia.qianke.R;
import com.prilatia.qianke.fragment.ManagementFragment1;
import com.prilatia.qianke.fragment.ManagementFragment2;
import com.prilatia.qianke.ui.ManagementActivity;
import com.prilatia.qianke.ui.SimplePayActivity;
import com.prilatia.qianke.utils.SharedPrefsUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ManagementTest extends AppTest {

    /**
     * Looks through the fragments attached to the top activity for one of the given class and
     * returns its list. The top activity must be a ManagementActivity. A page with no attached
     * fragment fails the test instead of returning null.
     */
    private ListView list(Class<? extends Fragment> page) {
        for (Fragment f : ((ManagementActivity) driver.top()).getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) {
                return f.getView().findViewById(R.id.list_view);
            }
        }
        throw new AssertionError("no page " + page.getSimpleName());
    }

    /** The rows of a page, header and footer included; 0 until its list comes (the adapter is set then). */
    private int rows(Class<? extends Fragment> page) {
        ListView list = list(page);
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    /** A button of the first row (after the list's header). */
    private TextView button(ListView list, int id) {
        // Builds a new view for position 1 instead of reading the shown row, so the text matches
        // the adapter's current data. A click on it runs the listener the adapter attached.
        View row = list.getAdapter().getView(1, null, list);
        return row.findViewById(id);
    }

    private void open() {
        // Saved before the activity starts, so the id is already present when the screen loads its
        // lists.
        SharedPrefsUtil.saveData(driver.app, "userid", "1");
        driver.start(new Intent(driver.app, ManagementActivity.class));
    }

    @Test
    public void backBeforeTheListArrivesLeavesQuietly() {
        open();
        driver.back();
        driver.waitFor(1); // the lists' replies come to pages no longer shown
        // Nothing is left on top: the late replies neither reopen a screen nor fail.
        assertNull(driver.top());
    }

    @Test
    public void aSignUpIsCancelledThenDeleted() {
        open();
        // Three rows are the header, the one seeded sign-up and the footer.
        driver.until(() -> rows(ManagementFragment1.class) == 3);
        ListView signups = list(ManagementFragment1.class);
        assertEquals(driver.app.getString(R.string.cancel_registration), button(signups, R.id.textView).getText().toString());

        // The first click cancels the sign-up. The store's row 501 gets status "0", course 101's
        // total becomes "11", and the button turns into delete-history.
        button(signups, R.id.textView).performClick();
        driver.until(() -> driver.app.getString(R.string.delete_history).equals(button(signups, R.id.textView).getText().toString()));
        assertEquals("0", driver.server.store.find("signups", "fid", "501").get("fstatus"));
        assertEquals("11", driver.server.store.find("courses", "fid", "101").get("fcusttotal"));

        // The second click deletes the row. The list drops to header and footer, and the signups
        // table empties.
        button(signups, R.id.textView).performClick();
        driver.until(() -> signups.getAdapter().getCount() == 2);
        assertTrue(driver.server.store.table("signups").isEmpty());
    }

    @Test
    public void aPendingOrderOpensSimplePayWhichAnswersUnpaid() {
        open();
        // The orders page has the same three-row shape; its row's pay button uses the comments id.
        driver.until(() -> rows(ManagementFragment2.class) == 3);
        TextView pay = button(list(ManagementFragment2.class), R.id.comments);
        assertEquals(driver.app.getString(R.string.pay), pay.getText().toString());
        pay.performClick();
        // Lets the started activity come up before the top is checked.
        driver.idle();
        assertTrue(driver.top() instanceof SimplePayActivity);
        assertEquals("QK20261202001", ((TextView) driver.view("orderno")).getText().toString());

        // Picks Alipay, then confirms. The payment answers unpaid, so only the fail toast appears,
        // order 601 keeps status "1" and the pay screen stays open.
        driver.click("payali");
        driver.click("pausure");
        driver.until(() -> driver.app.getString(R.string.pay_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", driver.server.store.find("orders", "fid", "601").get("fstatus"));
        assertTrue(driver.top() instanceof SimplePayActivity);
    }
}
