/*
 * Tests the live tab against a backend server. It covers the list of live courses and its footer
 * paging, the empty state when no lives exist, and the error state. The error state has a reload
 * button that loads the list once a server can be reached again.
 */
package com.prilatia.qianke.home;

import android.content.Intent;
import android.view.View;

import com.prilatia.qianke.ui.VideoDetailsActivity1;
import com.prilatia.qianke.utils.GConstants;
import com.prilatia.qianke.utils.JumpUtils;

import org.junit.Test;

import java.util.List;

import backend.Server;

import static org.junit.Assert.assertEquals;

public class LiveTabTest extends HomeTest {

    private List<String> titles() {
        return texts(driver.view("xlistview"), "title");
    }

    @Test
    public void listsTheLivesLoadsMoreAndATapOpensThatLive() {
        for (int i = 1; i <= 9; i++) {
            addCourse("Live " + i, "2", "2026-11-0" + i + " 19:00:00");
        }
        openMain();
        driver.click("tab_live");
        // Two seeded lives plus nine added makes eleven: ten on the first page, and the last one
        // after the footer.
        driver.until(() -> titles().size() == 10);
        assertEquals(List.of("Live: Android Q&A", "Live: Japanese Conversation", "Live 9"), titles().subList(0, 3));
        loadMore("xlistview");
        driver.until(() -> titles().size() == 11);
        assertEquals("Live 1", titles().get(10));

        Intent live = tap("xlistview", 2);
        assertEquals(VideoDetailsActivity1.class.getName(), live.getComponent().getClassName());
        assertEquals("201", live.getStringExtra(JumpUtils.FIRSTTAG));
        assertEquals(2, live.getIntExtra(JumpUtils.TYPE, 0));
    }

    @Test
    public void withNoLivesTheEmptyStateShows() {
        driver.server.store.table("courses").removeIf(course -> "2".equals(course.get("ftype")));
        openMain();
        driver.click("tab_live");
        driver.until(() -> driver.view("no_net").isShown());
        assertEquals(View.GONE, driver.view("load_btn").getVisibility());
        assertEquals(View.GONE, driver.view("xlistview").getVisibility());
    }

    @Test
    public void withTheServerDownTheErrorShowsAndReloadLoadsOnceItIsBack() throws Exception {
        driver.stop();
        openMain();
        driver.click("tab_live");
        driver.until(() -> driver.view("load_btn").isShown());
        // The app's base URL is switched to the new server before the reload, and finally stops
        // that server even if the wait fails.
        Server again = new Server(0);
        try {
            GConstants.URL = again.url();
            driver.click("load_btn");
            driver.until(() -> titles().size() == 2);
        } finally {
            again.stop();
        }
    }
}
