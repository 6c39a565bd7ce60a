/*
 * Starts the app logged out, accepts the agreement, and checks that the course tab sends a visitor
 * to the intro. After logging in by id and password, it taps each of the four bottom tabs in turn.
 * For each tab it checks that the pager moves to pages 0 to 3 and that the page shows content from
 * the server: a video title, a lesson time, a ranking name, and the profile with its remaining
 * hours.
 */
package com.dorvovan.tiantian.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.viewpager.widget.ViewPager;

import com.dorvovan.tiantian.AppDriver;
import com.dorvovan.tiantian.AppTest;
import com.dorvovan.tiantian.ui.home.activities.HomeActivity;
import com.dorvovan.tiantian.ui.login.activities.IntroActivity;

import org.junit.Test;

public class HomeActivityTest extends AppTest {

    @Test
    public void visitorIsSentToLogInThenEachTabShowsItsPageFromTheServer() throws Exception {
        AppDriver app = new AppDriver().start();
        app.tap("同意");
        app.settle(5000);
        app.tap("llCourse");
        assertTrue(app.current() instanceof IntroActivity);

        app.tap("tvLogin");
        app.type("etId", "student1");
        app.type("etPw", "pass1234");
        app.tap("signup_cb");
        app.tap("tvLogin");
        app.settle(3000);
        assertTrue(app.current() instanceof HomeActivity);
        ViewPager pages = (ViewPager) app.find("vpMain");

        app.tap("llHome");
        assertEquals(0, pages.getCurrentItem());
        assertTrue(app.screen().contains("\"如何读五线谱\""));

        app.tap("llCourse");
        assertEquals(1, pages.getCurrentItem());
        // Any HH:mm time on a tvReservarion view with a one-digit suffix passes.
        assertTrue(app.screen().matches("(?s).*tvReservarion\\d \\[TextView\\] \"\\d\\d:\\d\\d\".*"));

        app.tap("llBuy");
        assertEquals(2, pages.getCurrentItem());
        assertTrue(app.screen().contains("ranking_tv1 [TextView] \"林莉莉\""));

        app.tap("llAchievement");
        assertEquals(3, pages.getCurrentItem());
        String my = app.screen();
        assertTrue(my.contains("tvUser [TextView] \"李小明\""));
        assertTrue(my.contains("\"8 剩余课时\""));
        // The booking button must be visible on the fourth page.
        assertTrue(app.find("ivBooking").isShown());
    }
}
