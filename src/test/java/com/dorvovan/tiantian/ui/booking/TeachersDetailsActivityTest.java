/*
 * Books a single lesson, choosing the teacher from the teacher list, and checks the list and one
 * profile. Asking for a teacher before a time only gives a prompt. Once a time is set, the list
 * shows two teachers under rv_coll and then another under rv_am. After one profile is opened and
 * closed, another teacher is picked, and that teacher's own calendar is used for tomorrow.
 * Choosing 08:00 returns to the booking screen with that teacher and time filled in.
 */
package com.dorvovan.tiantian.ui.booking;

import static org.junit.Assert.assertTrue;

import com.dorvovan.tiantian.AppDriver;
import com.dorvovan.tiantian.AppTest;
import com.dorvovan.tiantian.ui.booking.activities.ReservationActivity;

import org.junit.Test;

import java.time.LocalDate;

public class TeachersDetailsActivityTest extends AppTest {

    @Test
    public void likedAcademyAndOtherTeachersShowTheirProfileAndALikedTeachersFreeTimeIsChosen() throws Exception {
        AppDriver app = BookingSteps.book("student1", "pass1234", "tvBookingSingle");
        app.tap("llProdcut");
        app.tap("llSelectIcon1_1");
        app.tap("tvDone");
        app.tap("select_teacher");
        assertTrue(app.screen().contains("\"请选择时间\""));
        // The prompt's confirm button only closes it; no teacher is chosen yet.
        app.tap("确定");
        app.tap("llScore");
        app.tap("车尔尼599 第12条");
        app.tap("tv_done");
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        app.tap("select_time");
        app.tap(String.valueOf(tomorrow.getDayOfMonth()));
        app.tap("11:30");
        app.tap("iv_d");
        app.tap("select_teacher");
        // The pattern fixes the order: both rv_coll teachers must come before rv_am and its
        // teacher.
        assertTrue(app.screen().matches("(?s).*rv_coll .*\"张明远\".*\"刘思琪\".*rv_am .*\"王雅琴\".*"));

        app.tap("王雅琴");
        String profile = app.screen();
        assertTrue(profile.contains("tv_school [TextView] \"毕业院校:中央音乐学院\"") && profile.contains("tv_my_class [TextView] \"我的课程:2\""));
        app.back();
        app.tap("张明远");
        app.tap("tv_tomorrow");
        String times = app.screen();
        // The \n requires 03:00 and 08:00 to be adjacent lines with 03:00 first; the dump is the
        // assertion message.
        assertTrue(times, times.matches("(?s).*time \\[TextView\\] \"03:00\"\\n.*time \\[TextView\\] \"08:00\".*"));
        app.tap("08:00");
        app.tap("iv_d");

        assertTrue(app.current() instanceof ReservationActivity);
        String screen = app.screen();
        assertTrue(screen.contains("tvName [TextView] \"张明远\""));
        // Month and day are unpadded here, e.g. 3月5日08:00.
        assertTrue(screen.contains("tv_select_time [TextView] \"" + tomorrow.getMonthValue() + "月" + tomorrow.getDayOfMonth() + "日08:00\""));
    }
}
