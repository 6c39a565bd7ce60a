package com.dorvovan.tiantian.framework.works.reservation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.dorvovan.tiantian.AppTest;
import com.dorvovan.tiantian.framework.works.auth.WorkGetLoginId;
import com.dorvovan.tiantian.framework.works.student.WorkGetStudentJoinSig;

import org.junit.Test;

public class LessonAboutToStartWorksTest extends AppTest {

    @Test
    public void onlyALessonOfOnesOwnThatCanBeJoinedNowIsEnteredAndItIsCountedAmongTheStudentsLessons() throws Exception {
        run(new WorkGetLoginId("student4", "pass3456"));
        WorkGetStudentJoinSig enter = run(new WorkGetStudentJoinSig("5008"));
        assertEquals("1", enter.getResponse().getData().getCount());
        assertEquals("王雅琴", enter.getResponse().getData().getList().get(0).gettUName());
        assertEquals("1", run(new WorkGetReservationClassCount("5008")).getResponse().getData().getMyClass());

        run(new WorkGetLoginId("student1", "pass1234"));
        assertEquals("0", run(new WorkGetStudentJoinSig("5008")).getResponse().getData().getCount()); // another's lesson
        assertEquals("0", run(new WorkGetStudentJoinSig("5005")).getResponse().getData().getCount()); // tomorrow's
        assertEquals("4", run(new WorkGetReservationClassCount("5005")).getResponse().getData().getMyClass());
        assertFalse(run(new WorkGetReservationClassCount("5008")).getResponse().isSuccess());
    }
}
