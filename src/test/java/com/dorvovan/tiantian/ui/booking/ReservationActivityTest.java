/*
 * Books a single lesson for a student and follows it to the booking confirmation. Done first
 * refuses without a lesson product. The test then picks the 25-minute product from stock, a score,
 * tomorrow at 11:30 and a teacher, and confirms. It checks the confirmation screen shows the
 * score, date and teacher. Last, it runs the available-time work for id 301 to see that 11:30
 * tomorrow is no longer free.
 */
package com.dorvovan.tiantian.ui.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorvovan.tiantian.AppDriver;
import com.dorvovan.tiantian.AppTest;
import com.dorvovan.tiantian.framework.works.teacher.WorkGetAvailableTime;
import com.dorvovan.tiantian.ui.booking.activities.BookingConfirmActivity;

import org.junit.Test;

import java.time.LocalDate;

public class ReservationActivityTest extends AppTest {

    @Test
    public void studentBooksAFreeTimeOfATeacherWithALessonFromStockAndTheTimeIsTaken() throws Exception {
        AppDriver app = BookingSteps.book("student2", "pass5678", "tvBookingSingle");
        app.tap("tvBookingDone");
        assertTrue(app.screen().contains("\"请选择课程\""));
        // back dismisses the prompt so the booking screen takes taps again.
        app.back();

        app.tap("llProdcut");
        // The product row must show four lessons left of the 25-minute kind before one is used.
        assertTrue(app.screen().contains("tvSelect1_1 [TextView] \"25分钟 剩余4节\""));
        app.tap("llSelectIcon1_1");
        app.tap("tvDone");
        app.tap("llScore");
        app.tap("小汤普森第二册 第4课");
        app.tap("tv_done");
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        app.tap("select_time");
        // The calendar day is tapped by its unpadded day-of-month number, e.g. 7 for the 7th.
        app.tap(String.valueOf(tomorrow.getDayOfMonth()));
        app.tap("11:30");
        app.tap("iv_d");
        app.tap("select_teacher");
        app.tap("王雅琴");
        app.tap("tv_select");
        app.tap("tvBookingDone");
        assertTrue(app.screen().contains("tvConfirmTeacher [TextView] \"老师:王雅琴\""));
        app.tap("tvConfirmDone");

        assertTrue(app.current() instanceof BookingConfirmActivity);
        String screen = app.screen();
        assertTrue(screen.contains("tvbTitle [TextView] \"小汤普森第二册 第4课\""));
        // %02d pads month and day, e.g. month 3 and day 5 are shown as .03.05 followed by the
        // time.
        assertTrue(screen.contains(String.format("tvDate [TextView] \"%d.%02d.%02d 11:30\"", tomorrow.getYear(), tomorrow.getMonthValue(), tomorrow.getDayOfMonth())));
        assertTrue(screen.contains("tvName [TextView] \"王雅琴\""));
        WorkGetAvailableTime free = run(new WorkGetAvailableTime("301", tomorrow.toString()));
        assertFalse(free.getResponse().getData().getAvailableTime().contains("11:30"));
        // After the booking exactly six free times must remain for that date.
        assertEquals(6, free.getResponse().getData().getAvailableTime().size());
    }
}
