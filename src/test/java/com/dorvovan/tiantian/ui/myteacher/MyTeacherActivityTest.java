/*
 * Opens teacher management as student1 and checks the liked teachers in order, each with rating,
 * lesson count and join date. It then long-presses one and confirms, after which only the other
 * teacher remains.
 */
package com.dorvovan.tiantian.ui.myteacher;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorvovan.tiantian.AppDriver;
import com.dorvovan.tiantian.AppTest;
import com.dorvovan.tiantian.ui.myteacher.activities.MyTeacherActivity;

import org.junit.Test;

public class MyTeacherActivityTest extends AppTest {

    @Test
    public void myTeachersListTheLikedTeachersAndALongPressRemovesOne() throws Exception {
        AppDriver app = new AppDriver().logIn("student1", "pass1234");
        app.tap("llAchievement");
        app.tap("教师管理");
        assertTrue(app.current() instanceof MyTeacherActivity);
        assertTrue(app.screen().matches("(?s).*\"刘思琪\".*\"评分4.8 授课150次\".*\"2024年06月18日 注册\".*"
                + "\"张明远\".*\"评分4.7 授课210次\".*\"2024年03月05日 注册\".*"));
        app.press("张明远");
        app.tap("tv_exit_confirm");
        assertFalse(app.screen().contains("张明远"));
        assertTrue(app.screen().contains("\"刘思琪\""));
    }
}
