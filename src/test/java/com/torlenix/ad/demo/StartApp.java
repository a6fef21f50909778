package com.torlenix.ad.demo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * README's start command: starts the app under Robolectric, its host, and performs the steps
 * given in the system property "steps", comma-separated: a view's text (an empty field's hint, an
 * image button's description) to tap it, "long:TEXT", "type:TEXT" into the focused field, "back",
 * "leave" (leave the app and come back), "wait:MS".
 * After each step it prints the front screen's texts and the latest toast, and writes
 * target/screen-N.png. It asserts nothing and README's test command does not run it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void run() throws Exception {
        AppDriver app = AppDriver.start();
        print(app, 0, "start");
        String steps = System.getProperty("steps", "");
        int n = 0;
        for (String step : steps.split(",")) {
            if (step.trim().isEmpty()) {
                continue;
            }
            n++;
            try {
                app.run(step.trim());
            } catch (RuntimeException e) {
                System.out.println("step " + n + " (" + step.trim() + ") failed: " + e);
            }
            print(app, n, step.trim());
        }
    }

    private static void print(AppDriver app, int n, String step) throws Exception {
        System.out.println("== " + n + ": " + step + " -> " + app.describeFront());
        if (!app.hasActivity()) {
            return;
        }
        for (String text : app.texts()) {
            System.out.println("   " + text.replace("\n", "\n   "));
        }
        System.out.println("   toast: " + app.latestToast());
        app.screenshot("target/screen-" + n + ".png");
    }
}
