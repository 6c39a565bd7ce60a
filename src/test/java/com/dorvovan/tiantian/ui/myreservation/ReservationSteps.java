package com.dorvovan.tiantian.ui.myreservation;

import static org.junit.Assert.assertTrue;

import com.dorvovan.tiantian.AppDriver;
import com.dorvovan.tiantian.ui.myreservation.activities.MyReservationListActivity;

/** Steps that the reservation tests share. */
public final class ReservationSteps {
    private ReservationSteps() {}

    /** From the launcher, student1 logs in and opens 练习记录 on the My tab. */
    public static AppDriver myReservations() throws Exception {
        AppDriver app = new AppDriver().logIn("student1", "pass1234");
        // llAchievement opens the My tab, where 练习记录 is then tapped by its text.
        app.tap("llAchievement");
        app.tap("练习记录");
        app.settle(4000);
        // Checking the list here makes a failed step fail in the shared steps, not later in a
        // test.
        assertTrue(app.current() instanceof MyReservationListActivity);
        return app;
    }
}
