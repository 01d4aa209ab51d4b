package com.prilatia.qianke;

import android.content.Intent;

import com.prilatia.qianke.utils.JumpUtils;
import com.prilatia.qianke.utils.SharedPrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

/**
 * The start: runs the app from its launcher activity and a user's steps from the file that the
 * system property "steps" names, one a line (see README), printing each screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

    /** The intent of a screen of the app by class name (under its package), with FIRSTTAG and an int TYPE. */
    private static Intent open(AppDriver driver, String[] args) {
        Intent intent = new Intent().setClassName(driver.app, driver.app.getPackageName() + "." + args[0]);
        if (args.length > 1) {
            intent.putExtra(JumpUtils.FIRSTTAG, args[1]);
        }
        if (args.length > 2) {
            intent.putExtra(JumpUtils.TYPE, Integer.parseInt(args[2]));
        }
        return intent;
    }

    @Test
    public void run() throws Exception {
        String file = System.getProperty("steps", "");
        List<String> steps = file.isEmpty() ? Arrays.asList("wait 1", "screen", "wait 6", "screen") : Files.readAllLines(Path.of(file));
        AppDriver driver = new AppDriver().start();
        String shown = null;
        try {
            for (String line : steps) {
                String[] step = line.trim().split(" ", 3);
                if (step[0].isEmpty() || step[0].startsWith("#")) {
                    continue;
                }
                System.out.println("> " + line.trim());
                switch (step[0]) {
                    case "wait": driver.waitFor(Double.parseDouble(step[1])); break;
                    case "type": driver.type(step[1], step.length > 2 ? step[2] : ""); break;
                    case "click": driver.click(step[1]); break;
                    case "clicktext": driver.clickText(line.trim().substring("clicktext ".length())); break;
                    case "item": driver.item(step[1], Integer.parseInt(step[2])); break;
                    case "back": driver.back(); break;
                    case "shot": driver.shot(step[1]); break;
                    case "screen": System.out.print(driver.screen()); break;
                    // open CLASS [FIRSTTAG [TYPE]]: the screen a tap would start (class under the app's package)
                    case "open": driver.start(open(driver, line.trim().substring(5).trim().split(" "))); break;
                    // pref KEY VALUE: a setting as the app stores it, e.g. "pref userid 1" as after logging in
                    case "pref": SharedPrefsUtil.saveData(driver.app, step[1], step.length > 2 ? step[2] : ""); break;
                    default: System.out.println("unknown step: " + line);
                }
                if (driver.top() != null && !driver.top().getClass().getName().equals(shown)) {
                    shown = driver.top().getClass().getName();
                    System.out.print(driver.screen());
                }
            }
        } finally {
            driver.stop();
        }
    }
}
