/*
 * Checks the reservation class count as two different students: the count each one gets for their
 * own lesson, and that one student asking about another's lesson is refused.
 */
package com.dorvovan.tiantian.framework.works.reservation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.dorvovan.tiantian.AppTest;
import com.dorvovan.tiantian.framework.works.auth.WorkGetLoginId;

import org.junit.Test;

public class LessonAboutToStartWorksTest extends AppTest {

    @Test
    public void aLessonIsCountedAmongTheStudentsLessonsNotCancelledAndOnlyForItsOwnStudent() throws Exception {
        run(new WorkGetLoginId("student4", "pass3456"));
        // student4's lesson 5008 counts as their first.
        assertEquals("1", run(new WorkGetReservationClassCount("5008")).getResponse().getData().getMyClass());

        run(new WorkGetLoginId("student1", "pass1234"));
        assertEquals("4", run(new WorkGetReservationClassCount("5005")).getResponse().getData().getMyClass()); // after 5001, 5002 and 5004; 5003 was cancelled
        // The session is still student1's, so lesson 5008 belongs to another student.
        assertFalse(run(new WorkGetReservationClassCount("5008")).getResponse().isSuccess());
    }
}
