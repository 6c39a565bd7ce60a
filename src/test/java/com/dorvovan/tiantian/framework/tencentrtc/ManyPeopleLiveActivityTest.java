package com.dorvovan.tiantian.framework.tencentrtc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dorvovan.tiantian.AppDriver;
import com.dorvovan.tiantian.AppTest;
import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.tencentrtc.view.activity.ManyPeopleLiveActivity;
import com.dorvovan.tiantian.ui.home.activities.HomeActivity;

import org.junit.Test;

public class ManyPeopleLiveActivityTest extends AppTest {

    @Test
    public void aStudentJoinsTheThreePeopleLiveSpeaksAndLeaves() throws Exception {
        AppDriver app = new AppDriver().logIn("student1", "pass1234");
        // as Home's live banner of a three-people live starts it
        Intent intent = new Intent(BaseApplication.getContext(), ManyPeopleLiveActivity.class);
        intent.putExtra("roomId", 9101);
        intent.putExtra("userId", "101");
        intent.putExtra("userSig", "sig");
        intent.putExtra("role", 21);
        intent.putExtra("speakerId", "1301");
        intent.putExtra("bnTitle", "古典奏鸣曲的句法");
        intent.putExtra("bnContent", "三人小班直播");
        app.current().startActivity(intent);
        app.settle(3000);
        assertTrue(app.screen().matches("(?s)== ManyPeopleLiveActivity.*tv_name \\[TextView\\] \"古典奏鸣曲的句法\".*"));
        assertEquals("[101] null []", server.liveRoom("9101"));
        app.tap("iv_line");   // asks for the microphone
        assertEquals("[101] 101 []", server.liveRoom("9101"));
        app.tap("et_live_chat");
        app.type("et_live_chat", "谢谢老师");
        app.tap("tv_send");
        app.tap("iv_line_over");
        assertEquals("[101] null [{\"bnIdx\":\"9101\",\"uIdx\":\"101\",\"lmMessage\":\"谢谢老师\"}]", server.liveRoom("9101"));
        app.tap("iv_finish");
        assertTrue(app.current() instanceof HomeActivity);
        assertTrue(server.liveRoom("9101").startsWith("[] null"));
    }
}
