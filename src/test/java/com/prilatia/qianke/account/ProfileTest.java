package com.prilatia.qianke.account;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;

import com.prilatia.qianke.ui.MyCenterActivity;
import com.prilatia.qianke.utils.SharedPrefsUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.InputStream;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProfileTest extends AccountTest {

    @Test
    public void changeTheNicknameFromTheMineTab() {
        loggedInAs("1");
        mineTab();
        driver.click("jumpmycenter");
        assertTrue(driver.top() instanceof MyCenterActivity);
        driver.until(() -> "Li Ming".equals(((TextView) driver.view("nickname")).getText().toString()));
        driver.click("nickname");
        driver.type("content", "Ming Li");
        driver.click("sure");
        // The server stores the name before its reply reaches the screen.
        driver.until(() -> "Ming Li".equals(((TextView) driver.view("nickname")).getText().toString()));
        assertEquals("Ming Li", user("fid", "1").get("fname"));
        assertEquals("Ming Li", SharedPrefsUtil.getData(driver.app, "nickname", ""));
    }

    /** The next started intent with this action, answered with the result (skipping others). */
    private void answer(String action, Intent result) {
        ShadowActivity.IntentForResult next;
        do {
            next = shadowOf(driver.app).getNextStartedActivityForResult();
        } while (!action.equals(next.intent.getAction()));
        shadowOf(driver.top()).receiveResult(next.intent, Activity.RESULT_OK, result);
    }

    @Test
    public void changeTheAvatarUploadsTheCroppedImageAndStoresItsUrl() throws Exception {
        loggedInAs("1");
        start(MyCenterActivity.class, null);
        driver.click("mine_header");
        clickInPopup("gallery");
        answer(Intent.ACTION_PICK, new Intent().setData(Uri.parse("content://media/external/images/media/5")));
        answer("com.android.camera.action.CROP", new Intent().putExtra("data", Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888)));
        driver.until(() -> String.valueOf(user("fid", "1").get("fphoto")).contains("/files/up/"));
        String url = String.valueOf(user("fid", "1").get("fphoto"));
        assertTrue(url.startsWith(driver.server.url() + "files/up/") && url.endsWith(".jpg"));
        try (InputStream in = new URL(url).openStream()) {
            byte[] jpeg = in.readAllBytes();
            assertEquals((byte) 0xFF, jpeg[0]);
            assertEquals((byte) 0xD8, jpeg[1]);
        }
    }
}
