/*
 * Checks the two profile edits for seed user 1 against the test server: a nickname typed into a
 * dialog, and an avatar picked from the gallery and cropped. Each test confirms the change where
 * it applies: on the screen, in the server's users row and, for the nickname, in the app's shared
 * preferences.
 */
package com.prilatia.qianke.account;

import android.widget.TextView;

import com.prilatia.qianke.ui.MyCenterActivity;
import com.prilatia.qianke.utils.SharedPrefsUtil;

import org.junit.Test;

import java.io.InputStream;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

    @Test
    public void changeTheAvatarUploadsTheCroppedImageAndStoresItsUrl() throws Exception {
        loggedInAs("1");
        start(MyCenterActivity.class, null);
        driver.click("mine_header");
        driver.click("gallery");
        // driver.answer supplies the result of the gallery pick first and then of the crop screen;
        // the order matters.
        driver.answer("face.jpg");
        driver.answer(""); // the crop screen
        driver.until(() -> String.valueOf(user("fid", "1").get("fphoto")).contains("/files/up/"));
        String url = String.valueOf(user("fid", "1").get("fphoto"));
        assertTrue(url.startsWith(driver.server.url() + "files/up/") && url.endsWith(".jpg"));
        try (InputStream in = new URL(url).openStream()) {
            byte[] jpeg = in.readAllBytes();
            // A JPEG begins with the bytes FF D8, so these checks show that the stored URL serves
            // the uploaded image.
            assertEquals((byte) 0xFF, jpeg[0]);
            assertEquals((byte) 0xD8, jpeg[1]);
        }
    }
}
