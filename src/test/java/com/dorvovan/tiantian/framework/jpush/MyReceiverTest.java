/*
 * Simulates an opened push for a logged-in student and checks where it lands, chosen either by
 * landing code and key or by a QNA_MESSAGE payload, and what the landing screen then shows.
 */
package com.dorvovan.tiantian.framework.jpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.viewpager.widget.ViewPager;

import com.dorvovan.tiantian.AppDriver;
import com.dorvovan.tiantian.AppTest;
import com.dorvovan.tiantian.ui.home.activities.HomeActivity;
import com.dorvovan.tiantian.ui.myoneinquiry.activities.MyOneInquiryDetailActivity;

import org.junit.Test;

public class MyReceiverTest extends AppTest {

    @Test
    public void anOpenedNotificationsLandingKeyGoesThroughSplashToItsPageOfHome() throws Exception {
        AppDriver app = new AppDriver().logIn("student1", "pass1234");
        // With an empty key, the asserted destination is Home's vpMain at index 2, which is its
        // third page.
        app.step("push:{\"pslLanding\":\"10003\",\"pslLandingKey\":\"\"}");
        app.settle(8000);
        assertTrue(app.screen(), app.current() instanceof HomeActivity);
        assertEquals(2, ((ViewPager) app.find("vpMain")).getCurrentItem());
    }

    @Test
    public void anOpenedNoticeThatIsNotThereIsShownAsMissing() throws Exception {
        AppDriver app = new AppDriver().logIn("student1", "pass1234");
        app.step("push:{\"pslLanding\":\"10004\",\"pslLandingKey\":\"99\"}");
        app.settle(5000);
        // matches() needs the whole screen text to fit the pattern, so the toast must be its last
        // line; (?s) lets .* run across lines.
        assertTrue(app.screen().matches("(?s)== NotiEventDetailActivity.*toast: 公告不存在\n"));
    }

    @Test
    public void anOpenedAnswerToAnInquiryOpensTheInquiry() throws Exception {
        AppDriver app = new AppDriver().logIn("student1", "pass1234");
        // The data string is JSON whose MESSAGE_CONTENT is itself JSON, hence two levels of
        // escaping; its bqIdx 77 must reach the detail screen as the bnIdx extra.
        app.step("push:{\"data\":\"{\\\"MESSAGE_TYPE\\\":\\\"QNA_MESSAGE\\\",\\\"MESSAGE_CONTENT\\\":\\\"{\\\\\\\"bqIdx\\\\\\\":\\\\\\\"77\\\\\\\"}\\\"}\"}");
        assertTrue(app.current() instanceof MyOneInquiryDetailActivity);
        assertEquals("77", app.current().getIntent().getStringExtra("bnIdx"));
        assertTrue(app.current().getIntent().getBooleanExtra("push", false));
    }
}
