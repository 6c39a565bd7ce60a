/*
 * Checks a student's live list and the question flow of the interaction lecture: an empty question
 * is refused with a toast, a typed one is accepted, and reopening the lecture shows it as
 * submitted.
 */
package com.dorvovan.tiantian.framework.tencentrtc;

import static org.junit.Assert.assertTrue;

import com.dorvovan.tiantian.AppDriver;
import com.dorvovan.tiantian.AppTest;

import org.junit.Test;

public class TeacherLiveHomePageActivityTest extends AppTest {

    @Test
    public void theInteractionLiveTakesTheStudentsQuestion() throws Exception {
        AppDriver app = new AppDriver().logIn("student1", "pass1234");
        app.tap("llAchievement");
        app.tap("tv_live");
        // The pattern also fixes the order: the teacher's name first, then the four lectures as
        // listed.
        assertTrue(app.screen().matches("(?s).*\"周海伦\".*\"第一讲 触键\".*\"第二讲 踏板\".*\"第三讲 乐句\".*\"第四讲 互动答疑\".*"));
        app.tap("第四讲 互动答疑");
        assertTrue(app.screen().matches("(?s).*\"申请提问\".*\"已申请人数: 2\".*\"可申请人数: 3\".*"
                + "\"琶音总是不均匀怎么办？\".*\"如何背谱更快？\".*"));
        app.tap("申请提问");
        app.tap("tv_send");
        assertTrue(app.screen().contains("toast: 请输入问题"));
        app.tap("申请提问");
        app.type("et_live_chat", "左手太弱怎么练？");
        app.tap("tv_send");
        assertTrue(app.screen().contains("toast: 提交成功"));
        app.tap("第四讲 互动答疑");
        assertTrue(app.screen().contains("\"已提交\""));
    }
}
