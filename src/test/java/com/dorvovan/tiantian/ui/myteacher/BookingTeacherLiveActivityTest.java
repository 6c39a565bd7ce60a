/*
 * Opens the teacher-live booking list from my page as student1, checks this month's lives in
 * order, and checks that applying is refused with a toast for too few lessons.
 */
package com.dorvovan.tiantian.ui.myteacher;

import static org.junit.Assert.assertTrue;

import com.dorvovan.tiantian.AppDriver;
import com.dorvovan.tiantian.AppTest;

import org.junit.Test;

public class BookingTeacherLiveActivityTest extends AppTest {

    @Test
    public void theLivesOfTheMonthAreListedAndAStudentWithFewLessonsIsToldWhy() throws Exception {
        AppDriver app = new AppDriver().logIn("student1", "pass1234");
        app.tap("llAchievement");
        app.tap("booking");
        assertTrue(app.screen().matches("(?s).*\"三人成行\".*\"王雅琴\".*\"古典奏鸣曲的句法\".*\"本月课次: 0\".*"
                + "\"张明远\".*\"考级曲目精讲\".*"));
        app.tap("bt_apply");   // student1 has 13 lessons bought, booked and done
        assertTrue(app.screen().contains("toast: 购买课程大于120节课可申请"));
    }
}
