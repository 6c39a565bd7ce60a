/*
 * From 练习记录, opens a lesson waiting for review, then its recording list, then the second part. It
 * checks the player's page indicator and the sequence numbers held by the score view.
 */
package com.dorvovan.tiantian.ui.myreservation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.dorvovan.tiantian.AppDriver;
import com.dorvovan.tiantian.AppTest;
import com.dorvovan.tiantian.framework.paint.PaintImageView;
import com.dorvovan.tiantian.ui.myreservation.activities.VideoClassActivity;

import org.junit.Test;

import java.util.Arrays;

public class VideoClassActivityTest extends AppTest {

    @Test
    public void replayListsTheLessonsPartsAndDrawsTheTeachersMarksOverTheScore() throws Exception {
        AppDriver app = ReservationSteps.myReservations();
        app.tap("待评价");
        app.settle(8000);
        // llRecoding lists the lesson's parts, each named in tv_video_name.
        app.tap("llRecoding");
        app.settle(8000);
        String list = app.screen();
        assertTrue(list.contains("tv_video_name [TextView] \"片段1\""));
        assertTrue(list.contains("tv_video_name [TextView] \"片段2\""));

        app.tap("片段2");
        app.settle(8000);
        assertTrue(app.current() instanceof VideoClassActivity);
        // tvPage reads 1/2, and the PaintImageView's seqList must hold exactly [1, 2] in that
        // order.
        assertEquals("1/2", ((TextView) app.find("tvPage")).getText().toString());
        assertEquals(Arrays.asList(1, 2), ((PaintImageView) app.find("scoreView")).seqList);
    }
}
