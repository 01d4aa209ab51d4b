/*
 * Checks the welcome screen: its version label, and the server's ad with a close button that
 * appears only once the ad is shown. It also checks that the ad's page opens over the main screen.
 * Finally it checks the timed move to the main screen with no ad or with the server stopped, and
 * that nothing opens once the user backs out.
 */
package com.prilatia.qianke.ui;

import android.view.View;
import android.widget.TextView;

import com.prilatia.qianke.AppTest;
import com.prilatia.qianke.MainActivity;
import com.prilatia.qianke.utils.GConstants;
import com.prilatia.qianke.utils.JumpUtils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

public class WecomeActivityTest extends AppTest {

    @Test
    public void showsNameVersionAndTheServersAdThenCloseOpensMainAtOnce() {
        driver.start();
        assertEquals("千课 V1.0", ((TextView) driver.view("version")).getText().toString());
        driver.waitFor(1.1);
        // The close button turns visible only after the ad has loaded, so the test polls for it
        // instead of relying on the fixed wait alone.
        driver.until(() -> driver.view("close").getVisibility() == View.VISIBLE);
        driver.click("close");
        assertTrue(driver.top() instanceof MainActivity);
    }

    @Test
    public void theSkipCannotBeTappedBeforeTheAdShowsIt() {
        driver.start();
        // The driver refuses to tap a view that is not shown and fails with an AssertionError,
        // whose message is checked here.
        AssertionError refused = assertThrows(AssertionError.class, () -> driver.click("close"));
        assertTrue(refused.getMessage().startsWith("could not tap close: not shown"));
    }

    @Test
    public void aTapOnTheAdOpensItsPageOverTheMainScreen() {
        driver.start().waitFor(1.1);
        driver.until(() -> driver.view("close").getVisibility() == View.VISIBLE);
        driver.click("wecomeimage");
        assertTrue(driver.top() instanceof WebViewActivity);
        assertEquals(GConstants.URL + "files/ad.html", driver.top().getIntent().getStringExtra(JumpUtils.FIRSTTAG));
        driver.back();
        // Going back from the ad page lands on the main screen, so the main screen was started
        // beneath it.
        assertTrue(driver.top() instanceof MainActivity);
    }

    @Test
    public void withNoAdTheMainScreenOpensByItselfAfterTheDelay() {
        driver.server.store.table("ads").clear();
        driver.start().waitFor(1.5);
        // With no ad, the welcome screen is still on top with its close button gone after a wait
        // of 1.5. It moves on only later, hence the until.
        assertTrue(driver.top() instanceof WecomeActivity);
        assertEquals(View.GONE, driver.view("close").getVisibility());
        driver.until(() -> driver.top() instanceof MainActivity);
    }

    @Test
    public void backingOutOfTheWelcomeScreenOpensNothingAfterIt() {
        driver.server.store.table("ads").clear();
        driver.start();
        driver.back();
        driver.waitFor(4);
        // Backing out before the delay leaves no activity on top even after a wait of 4, so the
        // delayed start of the main screen never happens.
        assertNull(driver.top());
    }

    @Test
    public void withTheServerDownTheMainScreenOpensAfterTheDelay() {
        // Stopping the test server makes the ad request fail, yet the timed start of the main
        // screen still happens.
        driver.stop();
        driver.start().waitFor(1.5);
        assertTrue(driver.top() instanceof WecomeActivity);
        driver.until(() -> driver.top() instanceof MainActivity);
    }
}
