package com.dorvovan.tiantian;

import org.junit.Test;

/**
 * The start command (README): the stub server, then the app from the manifest's Application and LAUNCHER
 * activity, printing each screen; the user's steps come in the system property "steps", separated by ";", the
 * files that the picture picker hands back in "picked", separated by ",".
 */
public class StartApp extends AppTest {
    @Test
    public void run() throws Exception {
        String picked = System.getProperty("picked", "");   // files the picture picker hands back, separated by ","
        if (!picked.isEmpty()) {
            java.util.List<android.net.Uri> uris = new java.util.ArrayList<>();
            for (String path : picked.split(",")) uris.add(android.net.Uri.fromFile(new java.io.File(path)));
            // The picks are handed over before the app starts.
            e.h.a.a.setNextPicked(uris, java.util.Arrays.asList(picked.split(",")));
        }
        AppDriver app = new AppDriver().start();
        System.out.print(app.screen());
        String steps = System.getProperty("steps", "");
        for (String step : steps.split(";")) {
            if (step.trim().isEmpty()) continue;
            System.out.println("> " + step.trim());
            try {
                app.step(step.trim());
            } catch (IllegalArgumentException e) {
                System.out.println("! " + e.getMessage());
            }
            System.out.print(app.screen());
        }
    }
}
