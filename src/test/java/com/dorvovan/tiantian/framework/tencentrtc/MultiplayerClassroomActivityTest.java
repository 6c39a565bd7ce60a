package com.dorvovan.tiantian.framework.tencentrtc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dorvovan.tiantian.AppDriver;
import com.dorvovan.tiantian.AppTest;
import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.paint.PaintImageView;
import com.dorvovan.tiantian.framework.protocols.GetFindClassRes;
import com.dorvovan.tiantian.framework.tencentrtc.view.activity.MultiplayerClassroomActivity;
import com.dorvovan.tiantian.ui.home.activities.HomeActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nortevik.TianTian.R;

import org.junit.Test;

import java.util.ArrayList;

public class MultiplayerClassroomActivityTest extends AppTest {

    @Test
    public void aStudentOfSeveralEntersTheClassWithHisOwnMarksAndLeaves() throws Exception {
        AppDriver app = new AppDriver().logIn("student3", "pass9012");
        // as NotiLessonActivity starts a lesson of several about to start, with reservation/class's students
        ArrayList<GetFindClassRes.StudentList> students = new Gson().fromJson(
                "[{\"uIdx\":\"102\",\"uName\":\"张美美\",\"sbmIdx\":\"6004\",\"usProfileImgUrl\":{}},"
                        + "{\"uIdx\":\"103\",\"uName\":\"王乐乐\",\"sbmIdx\":\"6004\",\"usProfileImgUrl\":{}}]",
                new TypeToken<ArrayList<GetFindClassRes.StudentList>>() {}.getType());
        Intent intent = new Intent(BaseApplication.getContext(), MultiplayerClassroomActivity.class);
        intent.putExtra("studentList", students);
        intent.putExtra("tUIdx", "1302");
        intent.putExtra("rIdx", "5111");
        intent.putExtra("rDuration", "45");
        intent.putExtra("uName", "张明远");
        intent.putExtra("sbmTitle", "三人成行 第2课");
        intent.putExtra("sbmIdx", "6004");
        intent.putExtra("rTimeStart", System.currentTimeMillis());
        intent.putExtra("userSig", "sig");
        app.current().startActivity(intent);
        app.settle(4000);
        assertTrue(app.screen().matches("(?s)== MultiplayerClassroomActivity.*tvUser \\[TextView\\] \"张明远\".*\"1/2\".*"));
        PaintImageView score = app.current().findViewById(R.id.scoreView);
        assertEquals("[1, 2]", score.seqList.toString());   // the teacher's marks for this student only
        app.tap("iv_finish");
        assertTrue(app.current() instanceof HomeActivity);
    }
}
