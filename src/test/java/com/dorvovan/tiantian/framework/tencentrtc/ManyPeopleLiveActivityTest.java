/*
 * Follows a student into the three-people live from the home banner. The banner pager is set to
 * its fourth page with auto-roll off and then tapped, and the room's screen is checked. The
 * server's live room string is read after each step. As the assertions show, it lists who is in
 * the room, who holds the microphone, and the chat messages sent.
 */
package com.dorvovan.tiantian.framework.tencentrtc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.viewpager.widget.ViewPager;

import com.dorvovan.tiantian.AppDriver;
import com.dorvovan.tiantian.AppTest;
import com.dorvovan.tiantian.framework.tencentrtc.view.activity.ManyPeopleLiveActivity;
import com.dorvovan.tiantian.ui.home.activities.HomeActivity;

import com.dorvovan.tiantian.ui.home.banner.BannerView;

import org.junit.Test;

public class ManyPeopleLiveActivityTest extends AppTest {

    @Test
    public void aStudentJoinsTheThreePeopleLiveSpeaksAndLeaves() throws Exception {
        AppDriver app = new AppDriver().logIn("student1", "pass1234");
        ((BannerView) app.find("bannerView")).setAutoRoll(false);   // it stays on the banner the user swipes to, as the driver's waits may outlast its 5 s turn
        ((ViewPager) app.find("arl_arl_vp")).setCurrentItem(3, false);   // the user swipes to the banner of the three-people live
        app.settle(500);
        app.tap("arl_arl_vp");
        app.settle(3000);
        String screen = app.screen();
        assertTrue(screen, screen.matches("(?s)== ManyPeopleLiveActivity.*tv_name \\[TextView\\] \"古典奏鸣曲的句法\".*"));
        assertEquals("[101] null []", server.liveRoom("17"));
        app.tap("iv_line");   // asks for the microphone
        // The microphone holder changes from null to 101, the logged-in student.
        assertEquals("[101] 101 []", server.liveRoom("17"));
        app.tap("et_live_chat");
        app.type("et_live_chat", "谢谢老师");
        app.tap("tv_send");
        app.tap("iv_line_over");
        // Ending the line clears the microphone holder, while the message sent stays in the list
        // with the room and user ids.
        assertEquals("[101] null [{\"bnIdx\":\"17\",\"uIdx\":\"101\",\"lmMessage\":\"谢谢老师\"}]", server.liveRoom("17"));
        app.tap("iv_finish");
        assertTrue(app.current() instanceof HomeActivity);
        // Only the start is checked: nobody is left in the room and nobody holds the microphone.
        // The messages part is not checked.
        assertTrue(server.liveRoom("17").startsWith("[] null"));
    }
}
