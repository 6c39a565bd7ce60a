/*
 * Using OwnServerTest's server, opens the lesson waiting for review from the reservation list. It
 * rates the lesson with two scores and a comment, and returns to its detail screen. A second
 * review of the same lesson is refused with an already-reviewed toast.
 */
package com.dorvovan.tiantian.ui.lesson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.dorvovan.tiantian.AppDriver;
import com.dorvovan.tiantian.ui.lesson.activities.LessonConfirmActivity;
import com.dorvovan.tiantian.ui.myreservation.activities.MyReservationDatailActivity;
import com.dorvovan.tiantian.ui.myreservation.OwnServerTest;
import com.dorvovan.tiantian.ui.myreservation.ReservationSteps;

import org.junit.Test;

public class LessonConfirmActivityTest extends OwnServerTest {

    @Test
    public void theReviewOfAFinishedLessonIsKeptAndASecondOneIsRefused() throws Exception {
        AppDriver app = ReservationSteps.myReservations();
        app.tap("待评价");
        // Each long settle gives the screen's server calls time to finish before the next check.
        app.settle(8000);
        assertTrue(app.current() instanceof MyReservationDatailActivity);

        app.tap("tvEvaluation");
        app.settle(8000);
        assertTrue(app.current() instanceof LessonConfirmActivity);
        assertEquals("王雅琴", ((TextView) app.find("tvName")).getText().toString());
        // The ratings are entered through type, with the star counts given as text.
        app.type("rbEvaluate1", "5");
        app.type("rbEvaluate2", "4");
        app.type("etBody", "讲解很耐心");
        app.tap("tvDone");
        app.settle(8000);
        assertTrue(app.current() instanceof MyReservationDatailActivity);

        app.tap("tvEvaluation");
        // Done is tapped on the unfilled form; the server's refusal is what is checked.
        app.tap("tvDone");
        app.settle(8000);
        assertTrue(app.screen().contains("toast: 这节课已经评价过了"));
    }
}
