/*
 * From the reviews list on the My page, requests a master review for a lesson. The list shows one
 * lesson offering 申请点评 and one already reviewed. Tapping 申请点评 lists masters with their request
 * counts; the last one is chosen and confirmed. Back on the list, the lesson then shows 已申请.
 */
package com.dorvovan.tiantian.ui.myteacher;

import static org.junit.Assert.assertTrue;

import com.dorvovan.tiantian.AppDriver;
import com.dorvovan.tiantian.AppTest;

import org.junit.Test;

public class MasterReviewsActivityTest extends AppTest {

    @Test
    public void aLessonAsksAMasterForAReviewAndShowsItAsked() throws Exception {
        AppDriver app = new AppDriver().logIn("student1", "pass1234");
        app.tap("llAchievement");
        app.tap("reviews");
        assertTrue(app.screen().matches("(?s).*\"主课老师评价 : 踏板使用需加强\".*\"申请点评\".*\"课堂评价 : 课堂很有趣\".*"
                + "\"主课老师评价 : 音阶进步明显\".*\"已点评\".*\"周海伦\".*\"节奏稳定，注意左手和弦的连贯\".*"));
        app.tap("申请点评");
        assertTrue(app.screen().matches("(?s).*\"周海伦\".*\"已申请人数: 0\".*\"吴冠群\".*\"已申请人数: 1\".*"));
        app.tap("请他点评");   // the last row's: 吴冠群
        assertTrue(app.screen().contains("\"是否选择吴冠群老师为你点评?\""));
        app.tap("confirm");
        assertTrue(app.screen().contains("toast: 提交成功"));
        app.back();
        app.tap("reviews");
        assertTrue(app.screen().matches("(?s).*\"已申请\".*\"吴冠群\".*\"已点评\".*"));
    }
}
