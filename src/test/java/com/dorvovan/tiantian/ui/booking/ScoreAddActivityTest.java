/*
 * Adds a two-page score from the score picker. The add button opens ScoreAddActivity, two
 * temporary files are handed to e.h.a.a as the next picked pages, and tapping the image button
 * takes them in. Saving without a name only shows a toast. With a name, the test comes back to the
 * picker, which lists the new score with its page count.
 */
package com.dorvovan.tiantian.ui.booking;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.dorvovan.tiantian.AppDriver;
import com.dorvovan.tiantian.AppTest;
import com.dorvovan.tiantian.ui.booking.activities.ScoreAddActivity;
import com.dorvovan.tiantian.ui.booking.popup.PopupScoreSelect;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

// BitmapFactory.decodeFile, as the picked pages are read, needs java.io opened to Robolectric under native graphics,
// which the build's test JVM does not do: this test keeps the legacy graphics
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class ScoreAddActivityTest extends AppTest {

    @Test
    public void pickedPagesAreUploadedUnderTheirNameAndTheScoreShowsInTheStudentsList() throws Exception {
        AppDriver app = new AppDriver().logIn("student1", "pass1234");
        // as the booking screen opens the score picker
        app.current().startActivity(new Intent(app.current(), PopupScoreSelect.class));
        app.settle(2000);
        app.tap("tv_add");
        assertTrue(app.current() instanceof ScoreAddActivity);
        List<Uri> uris = new ArrayList<>();
        List<String> paths = new ArrayList<>();
        for (String name : new String[]{"page1.png", "page2.png"}) {
            // Each file gets its own temporary name ending in the page name. The uris and paths
            // are kept in the same order, so entry i refers to the same page in both lists.
            File page = File.createTempFile("score", name);
            Files.write(page.toPath(), new byte[]{1, 2, 3});
            uris.add(Uri.fromFile(page));
            paths.add(page.getPath());
        }
        e.h.a.a.setNextPicked(uris, paths);
        app.tap("ivImageAdd");
        // The counter shows the first page of the two picked.
        assertTrue(app.screen().contains("tvScoreCount [TextView] \"1/2\""));

        app.tap("llDone");
        // The first save, made without a name, stays on the screen and shows a toast.
        assertTrue(app.screen().contains("toast: 请输入曲谱名称"));
        app.type("etName", "小步舞曲");
        app.tap("llDone");
        app.settle(3000);

        assertTrue(app.current() instanceof PopupScoreSelect);
        String screen = app.screen();
        assertTrue(screen, screen.contains("tvName [TextView] \"小步舞曲\""));
        // The page count must come after the line holding the name, so it follows that name in the
        // list.
        assertTrue(screen.matches("(?s).*\"小步舞曲\"\\n.*?tvPage \\[TextView\\] \"共2页\".*"));
    }
}
