package com.dorvovan.tiantian.ui.myreservation;

import static org.junit.Assert.assertTrue;

import com.dorvovan.tiantian.AppDriver;
import com.dorvovan.tiantian.ui.myreservation.activities.MyReservationListActivity;

/** Steps that the reservation tests share. */
public final class ReservationSteps {
    private ReservationSteps() {}

    /** From the launcher, student1 logs in and opens 练习记录 on the My tab. */
    public static AppDriver myReservations() throws Exception {
        AppDriver app = loggedIn();
        app.tap("llAchievement");
        app.tap("练习记录");
        app.settle(4000);
        assertTrue(app.current() instanceof MyReservationListActivity);
        return app;
    }

    /** From the launcher, student1 logs in and is on Home. */
    public static AppDriver loggedIn() throws Exception {
        AppDriver app = new AppDriver().start();
        app.tap("同意");
        app.settle(5000);
        app.tap("llCourse");
        app.tap("tvLogin");
        app.type("etId", "student1");
        app.type("etPw", "pass1234");
        app.tap("signup_cb");
        app.tap("tvLogin");
        app.settle(3000);
        return app;
    }
}
