/*
 * Runs one section download from start to finish. A user who has signed up picks a section in the
 * download popup. The test then polls the download manager until that section's playlist URL
 * reports completed, and checks that the files sit under the app's own files directory. Last, it
 * opens the cache list, checks its rows and deletes the entry. The download popup is opened only
 * after the sign button shows the learning-progress label.
 */
package com.prilatia.qianke.course;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.cloud.media.download.DownloadableVideoItem;
import com.baidu.cloud.media.download.VideoDownloadManager;
import com.prilatia.qianke.R;
import com.prilatia.qianke.down.CacheListActivity;
import com.prilatia.qianke.utils.GConstants;

import org.junit.Test;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DownloadTest extends CourseScreen {

    @Test
    public void aSectionIsDownloadedIntoAppStorageShownInTheCacheListAndDeleted() {
        clearSeed("signups", "1");
        logIn("1", "Li Ming");
        openCourse("101", 1);
        driver.click("sign");
        driver.until(() -> text("sign").equals(string(R.string.learn_progress)));

        driver.click("down");
        View popup = shadowOf(driver.app).getLatestPopupWindow().getContentView();
        RecyclerView sections = popup.findViewById(R.id.expandablelistview);
        // The result is unused. The call comes before the view-holder lookup, which finds only
        // rows that have been laid out.
        texts(sections);
        sections.findViewHolderForAdapterPosition(2).itemView.performClick(); // "Hello and goodbye"
        popup.findViewById(R.id.changeone).performClick();
        driver.idle();

        String url = GConstants.URL + "files/lesson1.m3u8";
        VideoDownloadManager manager = VideoDownloadManager.getInstance(driver.app, "sampleUser");
        driver.until(() -> manager.getDownloadableVideoItemByUrl(url) != null
                && manager.getDownloadableVideoItemByUrl(url).getStatus() == DownloadableVideoItem.DownloadStatus.COMPLETED);
        // The item's local path names the playlist file, so its parent is the directory that holds
        // the segments, and that directory must vanish after deletion.
        File dir = new File(manager.getDownloadableVideoItemByUrl(url).getLocalAbsolutePath()).getParentFile();
        assertTrue(dir.getAbsolutePath().startsWith(driver.app.getFilesDir().getAbsolutePath()));
        // The exact length checks that the first segment was written whole, not just created.
        assertEquals(2280, new File(dir, "seg0.ts").length());

        driver.start(new Intent(driver.app, CacheListActivity.class));
        List<String> rows = texts(driver.view("cache_list"));
        assertTrue(rows.toString(), rows.contains("English for Beginners") && rows.contains("Hello and goodbye"));
        // The completed label only begins the row's text, so a prefix match is used, not equality.
        assertTrue(rows.toString(), rows.stream().anyMatch(row -> row.startsWith(string(R.string.download_state_completed))));
        driver.click("delte");
        // The manager drops the item at once, but the directory goes away later, hence the poll
        // below.
        assertNull(manager.getDownloadableVideoItemByUrl(url));
        assertEquals(View.VISIBLE, driver.view("cache_empty").getVisibility());
        driver.until(() -> !dir.exists());
    }
}
