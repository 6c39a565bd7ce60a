/*
 * Opens notices and events from the My page and checks their titles in the order shown. It then
 * opens one notice's detail screen and checks its body, goes back, and opens an event from the 活动
 * tab.
 */
package com.dorvovan.tiantian.ui.mynotievent;

import static org.junit.Assert.assertTrue;

import com.dorvovan.tiantian.AppDriver;
import com.dorvovan.tiantian.AppTest;
import com.dorvovan.tiantian.ui.mynotievent.activities.NotiEventDetailActivity;

import org.junit.Test;

public class MyNotiEventActivityTest extends AppTest {

    @Test
    public void noticesAndEventsAreListedNewestFirstAndOpen() throws Exception {
        AppDriver app = new AppDriver().openFromMyPage("student1", "pass1234", "公告/活动");
        String screen = app.screen();
        assertTrue(screen, screen.matches("(?s).*\"寒假课程安排通知\".*\"第三届天天钢琴大赛报名开始\".*\"古典奏鸣曲的句法\".*"
                + "\"新春练琴打卡活动\".*\"邀请好友送课时\".*"));
        app.tap("寒假课程安排通知");
        assertTrue(app.current() instanceof NotiEventDetailActivity);
        assertTrue(app.screen().contains("\"寒假期间每天 9:00-21:00 均可预约 1对1 课程，欢迎同学们提前预约。\""));
        app.back();
        // The event is opened from the 活动 tab, and its title must appear in tvBodyTitle before its
        // body text.
        app.tap("活动");
        app.tap("邀请好友送课时");
        assertTrue(app.screen().matches("(?s).*tvBodyTitle \\[TextView\\] \"邀请好友送课时\".*\"每邀请一位好友注册并购课，双方各得1节课。\".*"));
    }
}
