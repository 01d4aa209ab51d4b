/*
 * Tests the teacher center, the institution details page and the person center against the seeded
 * server. `text` reads a TextView by id, and `titles` reads a pager's adapter, whose page titles
 * carry counts such as 互动课(2). The institution tests toggle a follow and check three things
 * together: the follower count, the button text and the follows table. They also check that a tap
 * with no stored user changes nothing, and that an id the server refuses leaves no loading dialog
 * showing.
 */
package com.prilatia.qianke.search;

import android.content.Intent;
import android.widget.TextView;

import com.prilatia.qianke.AppTest;
import com.prilatia.qianke.ui.InstitutionalDetailsActivity;
import com.prilatia.qianke.ui.PerstionCenterActivity;
import com.prilatia.qianke.ui.TeacherCenterActivity;
import com.prilatia.qianke.utils.JumpUtils;
import com.prilatia.qianke.utils.SharedPrefsUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The teacher, institution and person centers. */
public class CentersTest extends AppTest {

    private String text(String id) {
        return ((TextView) driver.view(id)).getText().toString();
    }

    private androidx.viewpager.widget.PagerAdapter titles(String pager) {
        return ((androidx.viewpager.widget.ViewPager) driver.view(pager)).getAdapter();
    }

    @Test
    public void teacherCenterShowsTheProfileCountsAndTheTeachersVideos() {
        driver.start(new Intent(driver.app, TeacherCenterActivity.class).putExtra(JumpUtils.FIRSTTAG, "2"));
        // The screen text quotes each view's text, so the quoted tab title matches exactly and
        // shows that the counts have arrived.
        driver.until(() -> driver.screen().contains("\"课程(2)\""));
        assertEquals("Wang Fang", text("teachername"));
        assertEquals("Qianke Academy", text("teacherproduce"));
        // Titles 1 and 2 carry the live and interactive counts, 2 each.
        assertEquals("直播(2)", titles("viewpages").getPageTitle(1));
        assertEquals("互动课(2)", titles("viewpages").getPageTitle(2));
        // The list fills later than the profile, so it is polled. It holds the teacher's courses,
        // and no title starting with "Live:".
        driver.until(() -> Rows.of(driver, "recyclerview").toString().contains("Java in Depth"));
        assertTrue(Rows.of(driver, "recyclerview").toString().contains("English for Beginners"));
        assertFalse(Rows.of(driver, "recyclerview").toString().contains("Live:"));
    }

    @Test
    public void institutionFollowAndUnfollowChangeTheServerAndTheCount() {
        SharedPrefsUtil.saveData(driver.app, "userid", "1");
        driver.start(new Intent(driver.app, InstitutionalDetailsActivity.class).putExtra(JumpUtils.FIRSTTAG, "1"));
        driver.until(() -> "Qianke Academy".equals(text("teachername")));
        // Institution 1 starts with no followers.
        assertEquals("0", text("seenum"));
        assertTrue(driver.screen().contains("\"课程(2)\""));
        driver.until(() -> Rows.of(driver, "recyclerview").toString().contains("Java in Depth"));
        assertTrue(Rows.of(driver, "recyclerview").toString().contains("2026-11-05")); // dated as a teacher's rows are
        driver.click("mechanismfouse");
        // Each tap flips the follow: the count goes 0 to 1 to 0, the button goes 关注 to 已关注 and
        // back, and the follows table gains and then loses institution 1's row.
        driver.until(() -> "1".equals(text("seenum")));
        assertEquals("已关注", text("mechanismfouse"));
        assertEquals(1, driver.server.store.where("follows", f -> "1".equals(f.get("forgid"))).size());
        driver.click("mechanismfouse");
        driver.until(() -> "0".equals(text("seenum")));
        assertEquals("关注", text("mechanismfouse"));
        assertEquals(0, driver.server.store.where("follows", f -> "1".equals(f.get("forgid"))).size());
    }

    @Test
    public void withNoOneLoggedInAFollowTapChangesNothing() {
        driver.start(new Intent(driver.app, InstitutionalDetailsActivity.class).putExtra(JumpUtils.FIRSTTAG, "1"));
        driver.until(() -> "Qianke Academy".equals(text("teachername")));
        driver.click("mechanismfouse");
        // With no user id saved, the tap sends nothing that the server stores. After half a second
        // the count, the button and the single seeded follow row are all unchanged.
        driver.waitFor(0.5);
        assertEquals("0", text("seenum"));
        assertEquals("关注", text("mechanismfouse"));
        assertEquals(1, driver.server.store.table("follows").size());
    }

    @Test
    public void aTeachersOwnInstitutionShowsItsFollowers() {
        SharedPrefsUtil.saveData(driver.app, "userid", "1");
        driver.start(new Intent(driver.app, InstitutionalDetailsActivity.class).putExtra(JumpUtils.FIRSTTAG, "2"));
        driver.until(() -> "Wang Fang".equals(text("teachername")));
        // Institution 2 has the seeded follow from user 1, so it shows one follower and the
        // followed state.
        assertEquals("1", text("seenum"));
        assertEquals("已关注", text("mechanismfouse"));
    }

    @Test
    public void anInstitutionTheServerRefusesLeavesNoLoadingDialog() {
        driver.start(new Intent(driver.app, InstitutionalDetailsActivity.class).putExtra(JumpUtils.FIRSTTAG, "9"));
        driver.waitFor(1);
        // The latest dialog is the loading one shown for the request. Once the server refuses id
        // 9, it must be hidden.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void personCenterShowsTheNameCountsAndTheirVideos() {
        // TYPE 2 with id "2" opens Wang Fang's person center. Its "视频(2)" tab title shows that the
        // counts have loaded.
        driver.start(new Intent(driver.app, PerstionCenterActivity.class).putExtra(JumpUtils.FIRSTTAG, "2").putExtra(JumpUtils.TYPE, 2));
        driver.until(() -> driver.screen().contains("\"视频(2)\""));
        assertEquals("Wang Fang", text("teachername"));
        assertEquals("互动课(2)", titles("viewpage").getPageTitle(2));
        driver.until(() -> Rows.of(driver, "recyclerview").toString().contains("Java in Depth"));
    }
}
