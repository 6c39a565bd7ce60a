/*
 * Walks a logged-in student from Home through the live list into room 9201, and checks the stub
 * server's record of that room at each stage: joining, opening the score, sending a chat and
 * taking the microphone, then leaving.
 */
package com.dorvovan.tiantian.framework.tencentrtc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorvovan.tiantian.AppDriver;
import com.dorvovan.tiantian.AppTest;
import com.dorvovan.tiantian.framework.tencentrtc.teacherlive.TeacherLiveHomePageActivity;

import org.junit.Test;

public class LiveRoomActivityTest extends AppTest {

    @Test
    public void aStudentEntersTheLiveAsksTakesTheMicrophoneAndLeaves() throws Exception {
        AppDriver app = new AppDriver().logIn("student1", "pass1234");
        app.tap("llAchievement");
        app.tap("tv_live");
        app.tap("进入直播");
        assertTrue(app.screen().matches("(?s)== LiveRoomActivity.*\"第一讲 触键\".*toast: 加入房间成功.*"));
        // The record's second field is still null here; after tv_start it reads 101, and the chat
        // is then listed with the room and user ids.
        assertTrue(server.liveRoom("9201").startsWith("[101] null"));
        app.tap("lv_live_score");
        assertTrue(app.screen().contains("tvPage [TextView] \"1/2\""));
        app.tap("ivClose");
        app.tap("tv_start");
        app.tap("iv_chat");
        app.type("et_live_chat", "踏板什么时候换？");
        app.tap("tv_send");
        // contains() matches a prefix, so any toast starting with this text passes.
        assertTrue(app.screen().contains("toast: 提交"));
        assertEquals("[101] 101 [{\"bnIdx\":\"9201\",\"uIdx\":\"101\",\"lmMessage\":\"踏板什么时候换？\"}]", server.liveRoom("9201"));
        app.tap("iv_finish");
        assertTrue(app.current() instanceof TeacherLiveHomePageActivity);
        assertTrue(server.liveRoom("9201").startsWith("[] null"));
    }
}
