/*
 * Logs in as a student whose lesson is about to start, so the app opens on the lesson notice, and
 * starting the lesson from there enters the group classroom. The test checks the teacher shown,
 * the first of two score pages and this student's own marks. It then reports two more students
 * through step and counts the video items.
 */
package com.dorvovan.tiantian.framework.tencentrtc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorvovan.tiantian.AppDriver;
import com.dorvovan.tiantian.AppTest;
import com.dorvovan.tiantian.framework.paint.PaintImageView;
import com.dorvovan.tiantian.ui.common.activities.NotiLessonActivity;
import com.nortevik.TianTian.R;

import org.junit.Test;

public class MultiplayerClassroomActivityTest extends AppTest {

    @Test
    public void aStudentOfSeveralEntersTheClassAboutToStartWithHisOwnMarksAndTheOthersOnline() throws Exception {
        AppDriver app = new AppDriver().logIn("student7", "pass1357");
        assertTrue(app.screen(), app.current() instanceof NotiLessonActivity);
        app.tap("tvLessonStart");
        app.settle(4000);
        String room = app.screen();
        assertTrue(room.startsWith("== MultiplayerClassroomActivity") && room.contains("tvUser [TextView] \"张明远\"") && room.contains("\"1/2\""));
        PaintImageView score = app.current().findViewById(R.id.scoreView);
        assertEquals("[1, 2]", score.seqList.toString());   // the teacher's marks for this student only
        app.step("room:+108");   // the video service tells that the class's other students are in the room
        app.step("room:+109");
        // Counting by split with limit -1: three matches give four parts, so 3 is the video view
        // of this student and the two others, and a match at the very end still counts.
        assertEquals(3, app.screen().split("tx_item \\[TXCloudVideoView]", -1).length - 1);   // their pictures beside the student's own
        app.tap("iv_finish");
        assertTrue(app.current() instanceof NotiLessonActivity);   // the classroom left
    }
}
