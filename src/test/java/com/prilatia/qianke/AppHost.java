package com.prilatia.qianke;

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
