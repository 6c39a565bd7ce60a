/*
 * Resets a student's password by phone. The code the server recorded for the number is typed in
 * with a new password, which returns to the intro with a success toast. Logging in with the old
 * password then fails on the log-in screen with a password error, and the new one reaches Home.
 */
package com.dorvovan.tiantian.ui.login;

import static org.junit.Assert.assertTrue;
import static com.dorvovan.tiantian.ui.login.LoginSteps.intro;

import com.dorvovan.tiantian.AppDriver;
import com.dorvovan.tiantian.AppTest;
import com.dorvovan.tiantian.ui.home.activities.HomeActivity;
import com.dorvovan.tiantian.ui.login.activities.ForgotPasswordActivity;
import com.dorvovan.tiantian.ui.login.activities.IntroActivity;
import com.dorvovan.tiantian.ui.login.activities.LoginActivity;

import org.junit.Test;

public class ForgotPasswordActivityTest extends AppTest {

    @Test
    public void forgottenPasswordIsReplacedByPhoneCode() throws Exception {
        AppDriver app = intro();
        app.tap("tv_forget");
        assertTrue(app.current() instanceof ForgotPasswordActivity);
        app.type("etId", "13800000002");
        app.tap("tvSMS");
        app.settle(1000);
        // server.smsCode reads the code sent to that number, so tvSMS must be tapped and settled
        // first.
        app.type("etPw", server.smsCode("13800000002"));
        app.type("etPw1", "newpass77");
        app.tap("tv_d");
        app.settle(2000);
        String screen = app.screen();
        assertTrue(screen, screen.contains("toast: 修改密码成功"));
        assertTrue(screen, app.current() instanceof IntroActivity);

        app.tap("tvLogin");
        // This id must belong to the phone just reset, or the old password would not be refused.
        app.type("etId", "student2");
        app.type("etPw", "pass5678");
        app.tap("signup_cb");
        app.tap("tvLogin");
        app.settle(2000);
        screen = app.screen();
        assertTrue(screen, app.current() instanceof LoginActivity);
        assertTrue(screen, screen.contains("tvError [TextView] \"密码错误\""));
        // Only the password field is retyped; the id and the ticked box stay from the failed
        // attempt.
        app.type("etPw", "newpass77");
        app.tap("tvLogin");
        app.settle(3000);
        assertTrue(app.screen(), app.current() instanceof HomeActivity);
    }
}
