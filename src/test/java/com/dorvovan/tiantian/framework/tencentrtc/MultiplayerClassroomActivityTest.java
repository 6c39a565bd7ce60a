package com.dorvovan.tiantian.framework.tencentrtc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorvovan.tiantian.AppDriver;
import com.dorvovan.tiantian.AppTest;
import com.dorvovan.tiantian.framework.paint.PaintImageView;
import com.dorvovan.tiantian.framework.protocols.GetFindClassRes;
import com.dorvovan.tiantian.ui.common.activities.NotiLessonActivity;
import com.nortevik.TianTian.R;

import org.junit.Test;

import java.util.List;

public class MultiplayerClassroomActivityTest extends AppTest {

    @Test
    public void aStudentOfSeveralEntersTheClassAboutToStartWithHisOwnMarksAndTheOthersOnline() throws Exception {
        AppDriver app = new AppDriver().logIn("student7", "pass1357");
        assertTrue(app.screen(), app.current() instanceof NotiLessonActivity);
        app.tap("tvLessonStart");
        app.settle(4000);
        assertTrue(app.screen().matches("(?s)== MultiplayerClassroomActivity.*tvUser \\[TextView\\] \"张明远\".*\"1/2\".*"));
        PaintImageView score = app.current().findViewById(R.id.scoreView);
        assertEquals("[1, 2]", score.seqList.toString());   // the teacher's marks for this student only
        StringBuilder online = new StringBuilder();
        for (Object s : (List<?>) app.current().getIntent().getSerializableExtra("studentList")) {
            if (((GetFindClassRes.StudentList) s).getIsOnline()) online.append(((GetFindClassRes.StudentList) s).getUName()).append(' ');
        }
        assertEquals("钱多多 吴佳佳 ", online.toString());   // the class's other students, in its room
        app.tap("iv_finish");
        assertTrue(app.current() instanceof NotiLessonActivity);   // the classroom left
    }
}
