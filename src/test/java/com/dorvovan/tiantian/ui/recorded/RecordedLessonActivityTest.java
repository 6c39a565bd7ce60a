/*
 * Checks recorded lessons against OwnServerTest's server. It logs in, opens the recorded lesson
 * list, and checks the titles, times and play counts. It then plays the newest lesson and opens
 * its comment input. Last, it reopens the list and checks that this lesson's count rose by one
 * after the play.
 */
package com.dorvovan.tiantian.ui.recorded;

import static org.junit.Assert.assertTrue;

import androidx.viewpager2.widget.ViewPager2;

import com.dorvovan.tiantian.AppDriver;
import com.dorvovan.tiantian.ui.myreservation.OwnServerTest;
import com.dorvovan.tiantian.ui.video.VideoDetailsActivity;

import org.junit.Test;

public class RecordedLessonActivityTest extends OwnServerTest {

    @Test
    public void recordedLessonsComeFromTheServerAndPlayingOneCountsAPlay() throws Exception {
        AppDriver app = new AppDriver().logIn("student1", "pass1234");
        app.tap("llBuy");
        app.tap("tv_class");
        app.settle(8000);
        assertTrue(app.current() instanceof RecordedLessonActivity);
        String list = app.screen();
        assertTrue(list.contains("tv_title [TextView] \"车尔尼599 第12条 慢练\""));
        // The other lesson's title must be directly followed by its time line, and a count of 31
        // must appear somewhere in the list.
        assertTrue(list.contains("tv_title [TextView] \"小汤普森第二册 第5课 示范\"\n  tv_time [TextView] \"") && list.contains("mb_1 [TextView] \"31\""));

        app.tap("rv#1");   // the newest recorded lesson, at the top
        app.settle(8000);
        assertTrue(app.current() instanceof VideoDetailsActivity);
        // The detail screen shows the played lesson's title followed by its count of 12.
        assertTrue(app.screen().contains("tv_video_name [TextView] \"车尔尼599 第12条 慢练\"\n  tv1 [TextView] \"12\""));
        app.turn();
        ((ViewPager2) app.find("view_pager")).setCurrentItem(1, false);   // the comments' page
        app.tap("comment");
        // On failure the screen dump is the assertion's message.
        assertTrue(app.screen(), app.find("et_live_chat").isShown());
        app.back();

        app.back();
        app.back();
        // Going back twice leaves the video and the list, so tapping tv_class fetches the list
        // again.
        app.tap("tv_class");
        app.settle(8000);
        // The count is now 13, one more than the 12 shown before playing.
        assertTrue(app.screen().contains("\"车尔尼599 第12条 慢练\"\n  tv_time [TextView] \"") && app.screen().contains("mb_1 [TextView] \"13\""));
    }
}
