/*
 * Tests the lesson detail screen on a server of its own, because liking, cancelling and replacing
 * the score all change what the server holds. Each test reaches a lesson by its 第N节课 label, waits
 * for it to load, acts, and reads TextViews through the text helper. The cancel test also asks the
 * server for the class count.
 */
package com.dorvovan.tiantian.ui.myreservation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.dorvovan.tiantian.AppDriver;
import com.dorvovan.tiantian.framework.works.reservation.WorkGetClassStatus;
import com.dorvovan.tiantian.ui.myreservation.activities.MyReservationDatailActivity;

import org.junit.Test;

public class MyReservationDatailActivityTest extends OwnServerTest {

    @Test
    public void likingKeepsTheTeacherAndCancellingPutsTheLessonBackInStock() throws Exception {
        AppDriver app = ReservationSteps.myReservations();
        // 第4节课 is the seeded lesson whose memo is 想多练习音阶 and whose teacher is not yet liked.
        app.tap("第4节课");
        app.settle(8000);
        assertTrue(app.current() instanceof MyReservationDatailActivity);
        assertEquals("想多练习音阶", text(app, "tvMemo"));

        assertEquals("收藏老师", text(app, "tvLike"));
        app.tap("llLike");
        app.settle(8000);
        assertEquals("已收藏", text(app, "tvLike"));

        app.tap("取消预约");
        app.type("etBody", "临时有事");
        app.tap("tvDone");
        app.settle(8000);
        assertEquals("临时有事", text(app, "tvCancel"));
        // After a cancel, llCancel must be shown with the reason typed, and the server's class
        // count must read 9.
        assertTrue(app.find("llCancel").isShown());
        assertEquals("9", run(new WorkGetClassStatus()).getResponse().getData().getClassCount());
    }

    @Test
    public void anOnlineStudentEditsTheMemoOfALesson() throws Exception {
        // student3 opens 练习记录 directly, because memo editing is the case under test.
        AppDriver app = new AppDriver().openFromMyPage("student3", "pass9012", "练习记录");
        app.tap("第1节课");
        app.settle(8000);
        app.tap("tvMemoEdit");   // academy students have no memo edit
        app.type("etBody", "请多讲踏板");
        app.tap("tvDone");
        app.settle(8000);
        assertEquals("请多讲踏板", text(app, "tvMemo"));
    }

    @Test
    public void aBookReplacingTheScoreNamesTheLessonsScore() throws Exception {
        AppDriver app = ReservationSteps.myReservations();
        app.tap("第5节课");
        app.settle(8000);
        // After tv_replace, llPackage1 is tapped before the lesson row can be chosen. tv_done then
        // saves the choice, and tvScoreName must name it.
        app.tap("tv_replace");
        app.settle(3000);
        app.tap("llPackage1");
        app.tap("小汤普森第二册 第4课");
        app.tap("tv_done");
        app.settle(8000);
        assertEquals("小汤普森第二册 第4课", text(app, "tvScoreName"));
    }

    /**
     * Reads the text of the view with this id; the cast fails if that view is not a TextView.
     */
    private static String text(AppDriver app, String id) {
        return ((TextView) app.find(id)).getText().toString();
    }
}
