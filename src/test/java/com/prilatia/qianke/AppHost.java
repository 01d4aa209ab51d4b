package com.prilatia.qianke;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * The start: runs the app from its launcher activity and a user's steps from the file that the
 * system property "steps" names, one a line (see README), printing each screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

    @Test
    public void run() throws Exception {
        String file = System.getProperty("steps", "");
        // Read a line at a time, so that the steps may come from a pipe as the screens are printed.
        BufferedReader steps = file.isEmpty() ? new BufferedReader(new StringReader("wait 1\nscreen\nwait 6\nscreen")) : Files.newBufferedReader(Path.of(file));
        AppDriver driver = new AppDriver().start();
        String shown = null;
        try {
            for (String line; (line = steps.readLine()) != null; ) {
                String[] step = line.trim().split(" ", 3);
                if (step[0].isEmpty() || step[0].startsWith("#")) {
                    continue;
                }
                System.out.println("> " + line.trim());
                try {
                    switch (step[0]) {
                        case "wait": driver.waitFor(Double.parseDouble(step[1])); break;
                        case "type": driver.type(step[1], step.length > 2 ? step[2] : ""); break;
                        case "click": driver.click(step[1]); break;
                        case "clicktext": driver.clickText(line.trim().substring("clicktext ".length())); break;
                        case "item": driver.item(step[1], Integer.parseInt(step[2])); break;
                        case "scroll": driver.scroll(step[1]); break;
                        case "pull": driver.pullDown(step[1]); break;
                        case "answer": driver.answer(step.length > 1 ? step[1] : ""); break;
                        case "profile": driver.profile(step[1], step[2].split(" ", 2)[0], step[2].split(" ", 2)[1]); break;
                        case "back": driver.back(); break;
                        case "shot": driver.shot(step[1]); break;
                        case "screen": System.out.print(driver.screen()); break;
                        default: System.out.println("unknown step: " + line);
                    }
                } catch (AssertionError refused) { // a step a user could not do: say so and go on
                    System.out.println(refused.getMessage());
                }
                if (driver.top() == null) { // backed out of its last screen: no step has a screen to act on
                    System.out.println("(the app has closed)");
                    break;
                }
                if (!driver.top().getClass().getName().equals(shown)) {
                    shown = driver.top().getClass().getName();
                    System.out.print(driver.screen());
                }
            }
        } finally {
            driver.stop();
        }
    }
}
