/*
 * Drives the one-to-one lesson room. After logging in, a test starts CreateRtcActivity with the
 * extras built by lesson, waits for ClassRoomActivity, and checks the room's screen, the score's
 * marks and the server's class log for lesson 5005. The first test sends the teacher's room
 * messages through step and follows the marks, the page and the metronome. The second starts a
 * lesson whose time is already over and confirms its end. Both tests append to the same server
 * log, which the whole class shares.
 */
package com.dorvovan.tiantian.framework.tencentrtc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dorvovan.tiantian.AppDriver;
import com.dorvovan.tiantian.AppTest;
import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.paint.PaintImageView;
import com.dorvovan.tiantian.framework.tencentrtc.view.CreateRtcActivity;
import com.dorvovan.tiantian.framework.tencentrtc.view.activity.ClassRoomActivity;
import com.dorvovan.tiantian.ui.lesson.activities.LessonConfirmActivity;

import com.nortevik.TianTian.R;

import org.junit.Test;

import java.util.List;

public class ClassRoomActivityTest extends AppTest {

    /** The lesson 5005 as NotiLessonActivity starts a one-to-one lesson about to start. */
    private static Intent lesson(long rTimeStart) {
        Intent intent = new Intent(BaseApplication.getContext(), CreateRtcActivity.class);
        intent.putExtra("rIdx", "5005");
        intent.putExtra("tIdx", "301");
        intent.putExtra("rDuration", "25");
        intent.putExtra("uName", "王雅琴");
        intent.putExtra("sbmTitle", "小汤普森第二册 第6课");
        intent.putExtra("sbmIdx", "6004");
        intent.putExtra("ccCode", "10000");
        // Put as a long, unlike the other extras, which are strings. The tests pass either the
        // current time or one lesson length before it.
        intent.putExtra("rTimeStart", rTimeStart);
        intent.putExtra("userId", "101");
        intent.putExtra("userSig", "sig");
        return intent;
    }

    @Test
    public void theStudentEntersTheLessonRoomSeesTheScoreWithTheTeachersMarksAndLeaves() throws Exception {
        AppDriver app = new AppDriver().logIn("student1", "pass1234");
        // Taken before the room opens, so log(logged) skips entries the other test in this class
        // left on the shared server.
        int logged = server.classLog("5005").size();   // the other test's entries
        app.current().startActivity(lesson(System.currentTimeMillis()));
        app.settle(84000);   // the video service's speed test answers nothing: the room is entered after 20 s
        assertTrue(app.current() instanceof ClassRoomActivity);
        String room = app.screen();
        // The texts are matched with their quotes so that a bare substring elsewhere on the screen
        // cannot match. 1/2 is the first of the score's two pages.
        assertTrue(room.contains("\"小汤普森第二册 第6课\"") && room.contains("\"王雅琴\"") && room.contains("\"1/2\""));
        PaintImageView score = app.current().findViewById(R.id.scoreView);
        // seqList holds the sequence numbers of the marks on the score, in order.
        assertEquals("[1]", score.seqList.toString());   // the teacher's mark kept by the server
        assertEquals("[ENTER, STANDBY, NETWORKTEST, JOIN]", log(logged));
        // the teacher's custom messages through the video service: a mark, its removal, the metronome, the page
        app.step("room:{\"type\":\"draw\",\"points\":[[0,1,2],[5,5],[9,9]]}");
        // A draw adds the next sequence number, 2, after the server's 1. The undo names seq 1,
        // leaving [2].
        assertEquals("[1, 2]", score.seqList.toString());
        app.step("room:{\"type\":\"undo\",\"seq\":\"1\"}");
        assertEquals("[2]", score.seqList.toString());
        app.step("room:{\"type\":\"metr\",\"on\":\"true\",\"beat\":\"80\"}");
        // The page message counts from zero, so page 1 shows as 2/2.
        app.step("room:{\"type\":\"page\",\"page\":1}");
        room = app.screen();
        assertTrue(room.contains("tvPage [TextView] \"2/2\"") && room.contains("tvMetronome [TextView] \"80\""));
        app.step("room:{\"type\":\"metr\",\"on\":\"false\",\"beat\":\"80\"}");
        app.back();
        // BACK is appended after the four entries written on entering.
        assertEquals("[ENTER, STANDBY, NETWORKTEST, JOIN, BACK]", log(logged));
    }

    @Test
    public void atTheLessonsEndTheStudentConfirmsItAndIsAskedForAReview() throws Exception {
        AppDriver app = new AppDriver().logIn("student1", "pass1234");
        // Set back 25 minutes, the same as rDuration, so the lesson's end has already come when
        // the room opens.
        app.current().startActivity(lesson(System.currentTimeMillis() - 25 * 60000));   // its time is up
        app.settle(30000);   // the room entered; the popup closes the lesson itself after a minute
        // The regex accepts any number of seconds, because the countdown's value depends on how
        // far the wait got.
        assertTrue(app.screen().matches("(?s).*tv_class_over \\[TextView\\] \"课程将在\\d+秒后自动结束\".*"));
        app.tap("tvConfirm");
        assertTrue(app.current() instanceof LessonConfirmActivity);
        assertTrue(server.classLog("5005").contains("END"));
    }

    private static String log(int from) {
        // subList starts at the count taken earlier: for example, from 4 of 9 entries it gives the
        // last five.
        List<String> log = server.classLog("5005");
        return log.subList(from, log.size()).toString();
    }
}
