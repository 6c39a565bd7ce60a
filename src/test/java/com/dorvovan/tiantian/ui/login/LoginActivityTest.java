/*
 * Logs in from the intro in two ways and opens the terms. The first way uses phone and password on
 * the second tab. The second uses phone and SMS code on the third tab, with the code the server
 * recorded. Both must reach Home. The password log-in must then show the profile on the
 * achievement tab, and the SMS log-in must store user index 101. The terms links each open a
 * WebView screen whose url extra is checked.
 */
package com.dorvovan.tiantian.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.dorvovan.tiantian.ui.login.LoginSteps.intro;

import com.dorvovan.tiantian.AppDriver;
import com.dorvovan.tiantian.AppTest;
import com.dorvovan.tiantian.framework.prefer.PreferenceMgr;
import com.dorvovan.tiantian.ui.common.activities.WebViewActivity;
import com.dorvovan.tiantian.ui.home.activities.HomeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LoginActivityTest extends AppTest {

    @Test
    public void phoneAndPasswordLogsIn() throws Exception {
        AppDriver app = intro();
        app.tap("tvLogin");
        app.tap("tvTab2");
        app.type("etId", "13800000001");
        app.type("etPw", "pass1234");
        app.tap("signup_cb");
        app.tap("tvLogin");
        app.settle(3000);
        assertTrue(app.screen(), app.current() instanceof HomeActivity);
        app.tap("llAchievement");
        assertTrue(app.screen(), app.screen().contains("tvUser [TextView] \"李小明\""));
    }

    @Test
    public void phoneAndSmsCodeLogsIn() throws Exception {
        AppDriver app = intro();
        app.tap("tvLogin");
        app.tap("tvTab3");
        app.type("etId", "13800000001");
        app.tap("tvSMS");
        app.settle(1000);
        String code = server.smsCode("13800000001");
        // A null code means no SMS was recorded for the number, which fails here before anything
        // is typed.
        assertNotNull(code);
        app.type("etPw", code);
        app.tap("signup_cb");
        app.tap("tvLogin");
        app.settle(3000);
        assertTrue(app.screen(), app.current() instanceof HomeActivity);
        // The stored user index must be 101 for this phone.
        assertEquals("101", PreferenceMgr.getInstance(RuntimeEnvironment.getApplication(), PreferenceMgr.PrefName.MyProfile).getString("uIdx"));
    }

    @Test
    public void termsOpenTheirPages() throws Exception {
        AppDriver app = intro();
        app.tap("tvLogin");
        app.tap("tvInfo");
        app.settle(1000);
        assertTrue(app.screen(), app.current() instanceof WebViewActivity);
        // The url is read from the extra of the intent that started the WebView screen; back
        // returns to log-in before the second link.
        assertEquals("http://www.appsite.example/event/10015", app.current().getIntent().getStringExtra("url"));
        app.back();
        app.tap("tvInfo1");
        app.settle(1000);
        assertTrue(app.current() instanceof WebViewActivity);
        assertEquals("http://www.appsite.example/event/10008", app.current().getIntent().getStringExtra("url"));
    }
}
