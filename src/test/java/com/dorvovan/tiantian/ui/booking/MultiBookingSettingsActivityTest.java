/*
 * Books a small-group class twice against the server that OwnServerTest supplies. The first pass
 * checks that Done refuses to go on without a score, then books tomorrow's noon class and lands on
 * Home. The second pass opens the same class again, which now lists a second student, and tapping
 * it is refused with an already-joined toast.
 */
package com.dorvovan.tiantian.ui.booking;

import static org.junit.Assert.assertTrue;

import com.dorvovan.tiantian.AppDriver;
import com.dorvovan.tiantian.ui.myreservation.OwnServerTest;
import com.dorvovan.tiantian.ui.home.activities.HomeActivity;

import org.junit.Test;

import java.time.LocalDate;

public class MultiBookingSettingsActivityTest extends OwnServerTest {

    @Test
    public void studentJoinsASmallGroupClassOfTheDayAndIsThenAmongItsStudents() throws Exception {
        AppDriver app = BookingSteps.book("student1", "pass1234", "tvBookingMulti");
        app.tap("tvBookingDone");
        assertTrue(app.screen().contains("toast: 请选择曲谱"));
        app.tap("llScore");
        app.tap("车尔尼599 第12条");
        app.tap("tv_done");
        // LocalDate.toString gives ISO yyyy-MM-dd, so tomorrow's date plus the noon time matches
        // the quoted slot text in the class list.
        String noon = LocalDate.now().plusDays(1) + " 12:00:00";
        app.tap("select_time");
        app.tap("tv_tomorrow");
        String classes = app.screen();
        assertTrue(classes.contains("\"" + noon + "\"") && classes.contains("tv_student1 [TextView] \"张美美\""));
        app.tap(noon);
        // Month and day are shown here without zero padding, e.g. month 3 day 5 reads 3月5日12:00,
        // unlike the padded slot text.
        assertTrue(app.screen().contains("tv_select_time [TextView] \"" + LocalDate.now().plusDays(1).getMonthValue() + "月" + LocalDate.now().plusDays(1).getDayOfMonth() + "日12:00\""));
        app.tap("tvBookingDone");
        app.tap("tv_convert");
        assertTrue(app.screen().contains("tvConfirmTeacher [TextView] \"老师:王雅琴\""));
        app.tap("tvConfirmDone");
        assertTrue(app.current() instanceof HomeActivity);

        app.tap("ivBooking");
        app.tap("tvBookingMulti");
        app.tap("select_time");
        app.tap("tv_tomorrow");
        // (?s) lets .* cross line breaks, so the second student's line only has to come somewhere
        // before the slot in the dump.
        assertTrue(app.screen().matches("(?s).*tv_student2 \\[TextView\\] \"李小明\".*\"" + noon + "\".*"));
        app.tap(noon);
        assertTrue(app.screen().contains("toast: 您已加入当前课堂"));
    }
}
