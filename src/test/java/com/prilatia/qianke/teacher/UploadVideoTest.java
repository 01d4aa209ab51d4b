/*
 * Follows a local clip from the create-course screen's add-video link through UpLoadActivity. The
 * video is named and a file is picked, then progress must reach 100% and the state must read
 * complete. Saving returns to the course form with the new video as a third row. The stored video
 * row, the object in the source bucket and the drafts tab of My videos are then checked.
 */
package com.prilatia.qianke.teacher;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.baidubce.services.bos.BosStorage;
import com.baidubce.services.vod.VodClient;
import com.prilatia.qianke.fragment.MyVideoFragment2;
import com.prilatia.qianke.model.MyVideoBean2;
import com.prilatia.qianke.ui.CreateCourseActivity;
import com.prilatia.qianke.ui.MyCourseActivity;
import com.prilatia.qianke.ui.MyVideoActivity;
import com.prilatia.qianke.ui.UpLoadActivity;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class UploadVideoTest extends TeacherTest {

    @Test
    public void aLocalVideoGoesThroughBosAndVodAndIsListedWithItsState() throws Exception {
        driver.start(new Intent(driver.app, MyCourseActivity.class));
        driver.click("upload");
        driver.click("addvideotext");
        assertTrue(driver.top() instanceof UpLoadActivity);
        driver.until(() -> field(driver.top(), "bosClient") != null); // built from the session token
        driver.type("videoname", "Tones drill");
        driver.click("uploads");
        driver.answer("tones.mp4");
        // The picked clip is expected at cacheDir/tones.mp4; its bytes are compared with the
        // bucket object named by the media id.
        File clip = new File(driver.app.getCacheDir(), "tones.mp4");
        driver.until(() -> ((TextView) driver.view("progresstext")).getText().toString().equals("100%"));
        driver.until(() -> ((TextView) driver.view("videostate")).getText().toString().equals("上传完成")); // after the parts are joined
        driver.click("savebutton");

        driver.until(() -> driver.top() instanceof CreateCourseActivity && ((ListView) driver.view("listvideo")).getCount() == 3);
        Map<String, Object> video = rows("videos", "fname", "Tones drill").get(0);
        String mediaId = String.valueOf(video.get("fmediaid"));
        assertTrue(mediaId.startsWith("mda-"));
        assertEquals("PUBLISHED", video.get("fstatus"));
        // fpubstatus 0 leaves the video unreleased, which is why the drafts tab lists it.
        assertEquals("0", video.get("fpubstatus"));
        assertArrayEquals(Files.readAllBytes(clip.toPath()), Files.readAllBytes(BosStorage.objectFile(VodClient.SOURCE_BUCKET, mediaId).toPath()));

        // the drafts tab of My videos lists it, ready to be released into a course
        driver.start(new Intent(driver.app, MyVideoActivity.class));
        // The list is looked up inside the MyVideoFragment2 page, since each pager page has its
        // own list_view.
        ListView list = page(MyVideoFragment2.class).findViewById(id("list_view"));
        driver.until(() -> count(list.getAdapter()) == 3);
        MyVideoBean2.MapBean.ListBean row = (MyVideoBean2.MapBean.ListBean) list.getAdapter().getItem(1); // after the header
        assertEquals("Tones drill", row.getFname());
        assertEquals("PUBLISHED", row.getFstatus());
    }
}
