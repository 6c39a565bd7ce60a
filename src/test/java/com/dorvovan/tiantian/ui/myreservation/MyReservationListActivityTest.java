/*
 * Opens 练习记录 as student1 and checks the three tab counts and the rows the server returns.
 * Upcoming, past and cancelled lessons appear with their status labels: 待分配老师, 待评价, 缺席 and 已取消.
 */
package com.dorvovan.tiantian.ui.myreservation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.dorvovan.tiantian.AppDriver;
import com.dorvovan.tiantian.AppTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MyReservationListActivityTest extends AppTest {

    @Test
    public void tabsShowTheLessonsToComeThePastAndTheCancelledFromTheServer() throws Exception {
        AppDriver app = ReservationSteps.myReservations();
        // Each count is shown in brackets: three, three and one for the seeded lessons.
        assertEquals("(3)", ((TextView) app.find("tvTypeCount1")).getText().toString());
        assertEquals("(3)", ((TextView) app.find("tvTypeCount2")).getText().toString());
        assertEquals("(1)", ((TextView) app.find("tvTypeCount3")).getText().toString());
        String screen = app.screen();
        // Requiring tvDate on the next line pins the row layout, so the date view follows 第6节课 in
        // the dump.
        assertTrue(screen.contains("tvInfo [TextView] \"第6节课\"\n  tvDate"));
        assertTrue(screen.contains("tvType [TextView] \"待分配老师\""));
        assertTrue(screen.contains("tvName [TextView] \"张明远\"\n  tvInfo [TextView] \"第5节课\""));
        // 待评价 may show in either tvType or tvWaiting, so either one passes.
        assertTrue(screen.contains("tvType [TextView] \"待评价\"") || screen.contains("tvWaiting [TextView] \"待评价\""));
        assertTrue(screen.contains("tvType [TextView] \"缺席\""));
        assertTrue(screen.contains("tvType [TextView] \"已取消\""));
        assertNotEquals("success", ShadowToast.getTextOfLatestToast());   // one tab's list is no error of another's
    }
}
