package com.dorvovan.tiantian.ui.login;

import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.dorvovan.tiantian.AppDriver;
import com.dorvovan.tiantian.ui.login.activities.IntroActivity;

/** Steps that the log-in tests share. */
final class LoginSteps {
    private LoginSteps() {}

    /** From Home, a logged-out student taps a lesson tab and lands on the intro. */
    static AppDriver intro() throws Exception {
        AppDriver app = new AppDriver().start();
        // The protocol dialog appears only until it has been agreed to on this app's data.
        if (app.screen().contains("tv_agr")) app.tap("同意");
        app.settle(5000);
        // The course tab needs a log-in, so a logged-out student is sent to IntroActivity.
        app.tap("llCourse");
        assertTrue(app.current() instanceof IntroActivity);
        return app;
    }

    /** Taps the row of the address list with that name (the popup's title may carry the same name). */
    static void pickFromList(AppDriver app, String name) throws Exception {
        ListView list = (ListView) app.find("listview");
        // Only laid-out rows are counted, so a name scrolled off screen is never tapped. Every
        // matching row is clicked, not only the first.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView row = list.getChildAt(i).findViewById(com.nortevik.TianTian.R.id.tvName);
            if (name.contentEquals(row.getText())) list.getChildAt(i).findViewById(com.nortevik.TianTian.R.id.llItem).performClick();
        }
        app.settle(300);
    }
}
