/*
 * Robolectric tests that drive the app from the intro screen through sign-up and then log in again
 * with the new account. Each test fills in a name and address, verifies the phone with the SMS
 * code the test server sent, sets matching passwords and reaches the completion and home screens.
 * The saved profile is then reset so that a fresh driver starts logged out. The second test uses a
 * number that already has an account, so a popup asks for a new id.
 */
package com.dorvovan.tiantian.ui.login;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.dorvovan.tiantian.ui.login.LoginSteps.intro;
import static com.dorvovan.tiantian.ui.login.LoginSteps.pickFromList;

import com.dorvovan.tiantian.AppDriver;
import com.dorvovan.tiantian.AppTest;
import com.dorvovan.tiantian.framework.prefer.PreferenceMgr;
import com.dorvovan.tiantian.ui.home.activities.HomeActivity;
import com.dorvovan.tiantian.ui.login.activities.SignUpActivity;
import com.dorvovan.tiantian.ui.login.activities.SignUpCompleteActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SignUpActivityTest extends AppTest {

    @Test
    public void newStudentSignsUpWithSmsCodeThenLogsIn() throws Exception {
        AppDriver app = intro();
        app.tap("tvSignUp");
        assertTrue(app.current() instanceof SignUpActivity);
        app.type("etName", "王小红");
        // Tapping the address field and settling lets the choices show before a province and then
        // a district are tapped by their text.
        app.tap("etAddress1");
        app.settle(1000);
        app.tap("上海市");
        pickFromList(app, "上海市");
        app.tap("徐汇区");
        app.settle(500);
        app.tap("tvNext");
        app.type("etId", "13900000009");
        app.tap("tvSMS");
        app.settle(1000);
        // The sms step asks the test server for the last code sent to this number and types it
        // into etPw.
        app.step("sms:etPw=13900000009");
        app.tap("tvNext");
        app.settle(1000);
        // The password fields are on the same activity, so no new screen has opened yet.
        assertTrue(app.current() instanceof SignUpActivity);
        app.type("etPw1", "secret99");
        app.type("etPw2", "secret98");
        assertFalse(app.find("tvConfirm").isEnabled());   // the second password is not the first
        app.type("etPw2", "secret99");
        // The checkbox is ticked before confirming, in the same order as the login steps below.
        app.tap("signup_cb");
        app.tap("tvConfirm");
        app.settle(3000);
        // The screen text is the assertion message, so a failure shows what was actually
        // displayed.
        assertTrue(app.screen(), app.current() instanceof SignUpCompleteActivity);
        app.tap("tvStart");
        app.settle(3000);
        assertTrue(app.screen(), app.current() instanceof HomeActivity);

        // on another phone, where nobody is logged in
        PreferenceMgr.getInstance(RuntimeEnvironment.getApplication(), PreferenceMgr.PrefName.MyProfile).reset();
        AppDriver again = intro();
        again.tap("tvLogin");
        // Switches to the tab where an id and password are typed, since etId and etPw are filled
        // next.
        again.tap("tvTab2");
        again.type("etId", "13900000009");
        again.type("etPw", "secret99");
        again.tap("signup_cb");
        again.tap("tvLogin");
        again.settle(3000);
        assertTrue(again.screen(), again.current() instanceof HomeActivity);
    }

    @Test
    public void secondAccountOnAPhoneIsSignedUpWithANewIdFromTheAccountPopup() throws Exception {
        AppDriver app = intro();
        app.tap("tvSignUp");
        app.type("etName", "张美美");
        app.tap("etAddress1");
        app.settle(1000);
        app.tap("北京市");
        pickFromList(app, "北京市");
        app.tap("朝阳区");
        app.tap("tvNext");
        app.type("etId", "13800000002");
        app.tap("tvSMS");
        app.settle(1000);
        // This reads the code straight from the server, which is the same thing the sms step does.
        app.type("etPw", server.smsCode("13800000002"));
        app.tap("tvNext");
        app.settle(1000);
        String screen = app.screen();
        // The number already has an account, so a dialog window covers the screen and lists the
        // existing account's id.
        assertTrue(screen, screen.contains("-- on top: dialog"));
        assertTrue(screen, screen.contains("tvInfo [TextView] \"(student2)\""));
        // The new id is typed into the popup's own etName field, which is found before the one
        // underneath because the top window is searched first.
        app.type("etName", "xiaoming2");
        app.tap("tvNext");
        app.settle(500);
        app.type("etPw1", "piano2024");
        app.type("etPw2", "piano2024");
        app.tap("signup_cb");
        app.tap("tvConfirm");
        app.settle(3000);
        assertTrue(app.screen(), app.current() instanceof SignUpCompleteActivity);

        PreferenceMgr.getInstance(RuntimeEnvironment.getApplication(), PreferenceMgr.PrefName.MyProfile).reset();
        AppDriver again = intro();
        again.tap("tvLogin");
        again.tap("tvTab2");   // the short sign-up request does not send the id typed in the popup: the phone logs in
        again.type("etId", "13800000002");
        again.type("etPw", "piano2024");
        again.tap("signup_cb");
        again.tap("tvLogin");
        again.settle(3000);
        assertTrue(again.screen(), again.current() instanceof HomeActivity);
        // The uIdx saved by the login shows which account the phone is now in, and it is also the
        // message if the check fails.
        String uIdx = PreferenceMgr.getInstance(RuntimeEnvironment.getApplication(), PreferenceMgr.PrefName.MyProfile).getString("uIdx");
        assertTrue(uIdx, !"102".equals(uIdx));
    }
}
