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

import com.nortevik.TianTian.R;

import org.junit.Test;

public class ClassRoomActivityTest extends AppTest {

    @Test
    public void theStudentEntersTheLessonRoomSeesTheScoreWithTheTeachersMarksAndLeaves() throws Exception {
        AppDriver app = new AppDriver().logIn("student1", "pass1234");
        // as NotiLessonActivity starts a one-to-one lesson about to start
        Intent intent = new Intent(BaseApplication.getContext(), CreateRtcActivity.class);
        intent.putExtra("rIdx", "5005");
        intent.putExtra("tIdx", "301");
        intent.putExtra("rDuration", "25");
        intent.putExtra("uName", "王雅琴");
        intent.putExtra("sbmTitle", "小汤普森第二册 第6课");
        intent.putExtra("sbmIdx", "6004");
        intent.putExtra("ccCode", "10001");
        intent.putExtra("rTimeStart", System.currentTimeMillis());
        intent.putExtra("userId", "101");
        intent.putExtra("userSig", "sig");
        app.current().startActivity(intent);
        app.settle(84000);   // the video service's speed test answers nothing: the room is entered after 20 s
        assertTrue(app.current() instanceof ClassRoomActivity);
        assertTrue(app.screen().matches("(?s).*\"小汤普森第二册 第6课\".*\"王雅琴\".*\"1/2\".*"));
        PaintImageView score = app.current().findViewById(R.id.scoreView);
        assertEquals("[1]", score.seqList.toString());   // the teacher's mark kept by the server
        assertEquals("[ENTER, STANDBY, NETWORKTEST, JOIN]", server.classLog("5005").toString());
        // the teacher's custom messages, as the video service hands them to TRTCCloudListenerImpl: a mark, its removal, the metronome
        ClassRoomActivity room = (ClassRoomActivity) app.current();
        room.MessageProcessing("{\"type\":\"draw\",\"points\":[[0,1,2],[5,5],[9,9]]}");
        app.settle(500);
        assertEquals("[1, 2]", score.seqList.toString());
        room.MessageProcessing("{\"type\":\"undo\",\"seq\":\"1\"}");
        app.settle(500);
        assertEquals("[2]", score.seqList.toString());
        room.MessageProcessing("{\"type\":\"metr\",\"on\":\"true\",\"beat\":\"80\"}");
        room.MessageProcessing("{\"type\":\"page\",\"page\":1}");
        app.settle(500);
        assertTrue(app.screen().matches("(?s).*tvPage \\[TextView\\] \"2/2\".*tvMetronome \\[TextView\\] \"80\".*"));
        room.MessageProcessing("{\"type\":\"metr\",\"on\":\"false\",\"beat\":\"80\"}");
        app.back();
        assertEquals("[ENTER, STANDBY, NETWORKTEST, JOIN, BACK]", server.classLog("5005").toString());
    }
}
