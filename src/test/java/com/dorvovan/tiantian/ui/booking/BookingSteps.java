package com.dorvovan.tiantian.ui.booking;

import com.dorvovan.tiantian.AppDriver;

/** Steps that the booking tests share. */
final class BookingSteps {
    private BookingSteps() {}

    /** From the launcher, the student logs in and taps Home's booking button, then the kind of lesson (tvBookingSingle or tvBookingMulti). */
    static AppDriver book(String id, String password, String kind) throws Exception {
        AppDriver app = loggedIn(id, password);
        app.tap("ivBooking");
        app.tap(kind);
        return app;
    }

    /** From the launcher, the student logs in and is back on Home. */
    static AppDriver loggedIn(String id, String password) throws Exception {
        AppDriver app = new AppDriver().start();
        if (app.screen().contains("tv_agr")) app.tap("同意");
        app.settle(5000);
        app.tap("llCourse");
        app.tap("tvLogin");
        app.type("etId", id);
        app.type("etPw", password);
        app.tap("signup_cb");
        app.tap("tvLogin");
        app.settle(3000);
        return app;
    }
}
