package com.dorvovan.tiantian.ui.booking;

import com.dorvovan.tiantian.AppDriver;

/** Steps that the booking tests share. */
final class BookingSteps {
    private BookingSteps() {}

    /** From the launcher, the student logs in and taps Home's booking button, then the kind of lesson (tvBookingSingle or tvBookingMulti). */
    static AppDriver book(String id, String password, String kind) throws Exception {
        // Leaves the app on the booking screen of the chosen kind.
        AppDriver app = new AppDriver().logIn(id, password);
        app.tap("ivBooking");
        app.tap(kind);
        return app;
    }
}
