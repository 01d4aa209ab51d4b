/*
 * Drives the teacher's live screens through the shared driver, which starts activities, taps and
 * types into views by id, waits on conditions and reads the test server's store. One test has an
 * empty title refused, then creates a live with a cover, an intro, a password and the orientation
 * switch, and checks the stored course and the share text. Another starts, stops and deletes a
 * seeded live. A third is refused as a student. Each test starts with user 2 saved as the
 * logged-in teacher by TeacherTest's @Before.
 */
package com.prilatia.qianke.teacherlive;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ListView;

import com.prilatia.qianke.baidu.StreamingActivity;
import com.prilatia.qianke.ui.CreateLiveActivity;
import com.prilatia.qianke.ui.MyLiveActivity;
import com.prilatia.qianke.utils.GConstants;
import com.prilatia.qianke.utils.SharedPrefsUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LiveTest extends TeacherTest {

    @Test
    public void createsALiveWithCoverPasswordAndSwitchesAfterRefusingAnEmptyTitle() throws Exception {
        driver.start(new Intent(driver.app, MyLiveActivity.class));
        driver.click("upload");
        driver.type("coursename", "");
        driver.click("subbit1");
        driver.until(() -> "请输入直播标题".equals(ShadowToast.getTextOfLatestToast()));
        // The empty title is refused without leaving the create screen, so the same fields are
        // filled in below before the second submit.
        assertTrue(driver.top() instanceof CreateLiveActivity);

        driver.type("coursename", "Evening Chinese");
        driver.click("loadmore");
        driver.type("content", "Chinese after work");
        driver.type("password", "1234");
        driver.click("orientationswitchCompa");
        // The gallery hands back a picture; the crop app hands back its bitmap.
        File picture = File.createTempFile("cover", ".png");
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        // Request code 11 is answered with a file URI and 12 with a bitmap under the "data" extra.
        // The fstorename check below passes only if these results led to an upload.
        shadowOf(driver.top()).callOnActivityResult(11, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Bitmap crop = Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888);
        shadowOf(driver.top()).callOnActivityResult(12, Activity.RESULT_OK, new Intent().putExtra("data", crop));
        driver.click("subbit1");
        driver.until(() -> driver.top() instanceof MyLiveActivity);

        Map<String, Object> live = driver.server.store.find("courses", "fname", "Evening Chinese");
        // "2" is the course type that the live-detail route in CourseRoutes requires, so this row
        // counts as a live there.
        assertEquals("2", live.get("ftype"));
        assertEquals("1234", live.get("fpassword"));
        assertEquals("1", live.get("fscreemflag"));
        assertEquals("true", live.get("fispub"));
        // Files saved by the upload route are named under up/, so this prefix shows that the
        // cropped cover was uploaded.
        assertTrue(String.valueOf(live.get("fstorename")).startsWith(GConstants.URL + "files/up/"));
        driver.until(() -> text("videoname").equals("Evening Chinese"));
        driver.click("starsshare"); // the share text is the live's own intro
        // The expected text joins the title, the intro and the share page carrying the new row's
        // fid with newlines.
        assertEquals("Evening Chinese\nChinese after work\n" + GConstants.URL + "files/share.html?id=" + live.get("fid"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void startsALiveOnThePushScreenEndsItAndDeletesOneAfterTheConfirm() {
        driver.start(new Intent(driver.app, MyLiveActivity.class));
        driver.until(() -> text("videoname").equals("Live: Android Q&A"));
        ListView rows = driver.view("list_view");
        // Index getHeaderViewsCount() is the first data row, past any header views. Its object is
        // kept to tell when the list has reloaded.
        Object shown = rows.getItemAtPosition(rows.getHeaderViewsCount());
        driver.click("starsLive");
        driver.until(() -> driver.top() instanceof StreamingActivity);
        // 202 is the seeded live's fid, and it appears in both the push URL and the share link.
        assertEquals("rtmp://127.0.0.1/live/202", text("streaming_url"));
        assertEquals(GConstants.URL + "files/share.html?id=202", driver.top().getIntent().getStringExtra("sharurl"));
        // The chat token is issued for user 2, the teacher logged in by TeacherTest.
        assertEquals("2", driver.server.store.table("imtokens").get(0).get("fuserid"));
        driver.click("streaming_stop");
        // This is checked at once, without until: stopping finishes the push screen and returns
        // straight to the list.
        assertTrue(driver.top() instanceof MyLiveActivity);
        // The list reloads on the return: its reply comes before the delete, as a user waits for it.
        driver.until(() -> rows.getItemAtPosition(rows.getHeaderViewsCount()) != shown);

        driver.click("delete");
        driver.click("sure");
        // The test waits on the store first and then on the screen, since the row disappears only
        // after the list reloads.
        driver.until(() -> course("202") == null);
        driver.until(() -> text("videoname").equals("Live: Japanese Conversation"));
    }

    @Test
    public void aStudentCannotHoldALive() {
        // This runs after TeacherTest's @Before, so it replaces the teacher's id 2 with user 1
        // while the saved nickname and fstart stay.
        SharedPrefsUtil.saveData(driver.app, "userid", "1");
        driver.start(new Intent(driver.app, MyLiveActivity.class));
        driver.click("upload");
        driver.type("coursename", "My own live");
        driver.click("subbit1");
        driver.until(() -> "只有讲师才能开直播".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal happens before anything is stored, so no course with this title exists.
        assertNull(driver.server.store.find("courses", "fname", "My own live"));
    }
}
