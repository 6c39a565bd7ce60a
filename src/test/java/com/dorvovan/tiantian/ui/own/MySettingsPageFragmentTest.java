/*
 * Tests my page and the entries behind it: figures, followed people and fans, about, academy
 * binding, linked accounts and logout. myPage logs in and taps the llAchievement tab, and profile
 * reads one key from the MyProfile preferences the app keeps. Two tests first register a new
 * student directly through run, each with its own phone number, and later read results back
 * through run as well, outside any screen.
 */
package com.dorvovan.tiantian.ui.own;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorvovan.tiantian.AppDriver;
import com.dorvovan.tiantian.AppTest;
import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.prefer.PreferenceMgr;
import com.dorvovan.tiantian.framework.works.auth.WorkGetLoginId;
import com.dorvovan.tiantian.framework.works.auth.WorkGetRegistStudent;
import com.dorvovan.tiantian.framework.works.user.WorkGetUserMe;
import com.dorvovan.tiantian.ui.common.activities.WebViewActivity;
import com.dorvovan.tiantian.ui.home.activities.HomeActivity;
import com.dorvovan.tiantian.ui.login.activities.IntroActivity;
import com.dorvovan.tiantian.ui.my.activities.AccountBindingActivity;
import com.dorvovan.tiantian.ui.my.activities.AccountChangeActivity;
import com.dorvovan.tiantian.ui.myteacher.activities.MyTeacherActivity;

import org.junit.Test;

public class MySettingsPageFragmentTest extends AppTest {

    private static AppDriver myPage(String id, String password) throws Exception {
        AppDriver app = new AppDriver().logIn(id, password);
        app.tap("llAchievement");
        return app;
    }

    /**
     * Reads the stored value, which after logout is an empty string for uIdx.
     */
    private static String profile(String key) {
        return PreferenceMgr.getInstance(BaseApplication.getContext(), PreferenceMgr.PrefName.MyProfile).getString(key);
    }

    @Test
    public void myPageShowsTheStudentsFiguresAndLeadsToItsEntries() throws Exception {
        AppDriver app = myPage("student1", "pass1234");
        String screen = app.screen();
        // The figures appear in screen order: follows, fans, remaining lessons, booked lessons and
        // completed lessons.
        assertTrue(screen, screen.matches("(?s).*\"李小明\".*\"2 我的关注\".*\"2 我的粉丝\".*\"8 剩余课时\".*\"3 预约课时\".*\"2 完成课时\".*"));
        app.tap("教师管理");
        assertTrue(app.current() instanceof MyTeacherActivity);
    }

    @Test
    public void followedPeopleFansAndCollectsAreListed() throws Exception {
        AppDriver app = myPage("student1", "pass1234");
        app.tap("user_focus1");
        // Each name follows its own count, as the list's rows show them.
        assertTrue(app.screen().matches("(?s).*\"我的关注\".*\"1\".*\"林莉莉\".*\"1\".*\"陈小雨\".*"));
        app.back();
        app.tap("user_focus2");
        assertTrue(app.screen().matches("(?s).*\"我的粉丝\".*\"3\".*\"林莉莉\".*\"0\".*\"赵浩然\".*"));
        app.back();
        app.tap("我的收藏");
        assertTrue(app.screen().matches("(?s).*\"我的收藏\".*\"林莉莉\".*\"肖邦《小狗圆舞曲》.*\"陈小雨\".*\"新买的琴到家啦\".*"));
    }

    @Test
    public void aboutUsShowsTheNewerVersionAndTheTerms() throws Exception {
        AppDriver app = myPage("student1", "pass1234");
        app.tap("关于我们");
        assertTrue(app.screen().contains("tv_version_num [TextView] \"去更新V2.0.0\""));
        app.tap("ll_terms");
        assertTrue(app.current() instanceof WebViewActivity);
    }

    @Test
    public void anAcademyIsFoundAndBoundThenTheStudentLogsInAgain() throws Exception {
        // The registration must succeed before the app logs in with the new phone. The number
        // differs from the other test's, because both run against the same server.
        assertTrue(run(new WorkGetRegistStudent("10001", "86", "13700000010", "pass0000", "新同学", null, "北京市", "北京市", "朝阳区", "10001")).getResponse().isSuccess());
        AppDriver app = myPage("13700000010", "pass0000");   // an account signed up without an id logs in with its phone
        app.tap("绑定机构");
        app.type("et_sl", "天天");
        app.tap("iv_search");
        app.tap("天天钢琴上海徐汇店");
        app.tap("确定");
        assertTrue(app.screen().contains("绑定帐号成功,请重新登录"));
        app.tap("确定");
        assertTrue(app.current() instanceof IntroActivity);
        app.back();   // closed, so that its listener hears no other test's works
        assertTrue(run(new WorkGetLoginId("13700000010", "pass0000")).getResponse().isSuccess());
        // A fresh login after binding stores amCode 10002, not the 10001 given at registration, so
        // the server now returns the bound academy.
        assertEquals("10002", profile("amCode"));
    }

    @Test
    public void anAccountIsBoundByItsPhoneTheBoundAreListedAndOneTakesOver() throws Exception {
        assertTrue(run(new WorkGetRegistStudent("10001", "86", "13700000020", "pass0000", "新同学二", null, "北京市", "北京市", "朝阳区", "10001")).getResponse().isSuccess());
        AppDriver app = new AppDriver().logIn("student1", "pass1234");
        ((HomeActivity) HomeActivity.context).gotoActivity(AccountBindingActivity.class);   // the menu's 账号关联
        app.settle(1000);
        app.type("etId", "13700000020");
        app.tap("tvSMS");
        // Always a wrong code: 111111 when the server's code is 000000, otherwise 000000, so the
        // error path runs before the right code is typed.
        app.type("etPw", "000000".equals(server.smsCode("13700000020")) ? "111111" : "000000");
        app.tap("tv_bind");
        assertTrue(app.screen().contains("tvError [TextView] \"验证码错误\""));
        // The code the server holds for that phone.
        app.type("etPw", server.smsCode("13700000020"));
        app.tap("tv_bind");
        assertTrue(app.screen().contains("toast: 绑定账户成功"));
        ((HomeActivity) HomeActivity.context).gotoActivity(AccountChangeActivity.class);   // the menu's 账号切换
        app.settle(2000);
        String screen = app.screen();
        // The linked accounts are listed, with the one just bound last.
        assertTrue(screen, screen.matches("(?s).*\"\\(student2\\)\".*\"\\(student3\\)\".*\"新同学二\".*"));
        app.tap("切换中");
        assertTrue(app.screen().contains("toast: 切换账户成功"));
        // Asked of the server after the switch: the current user is now the account bound above.
        assertEquals("新同学二", run(new WorkGetUserMe()).getResponse().getData().getUser().getuName());
    }

    @Test
    public void loggingOutClearsTheProfileAndReturnsToTheStart() throws Exception {
        AppDriver app = myPage("student1", "pass1234");
        app.tap("btnLogout");
        app.tap("tv_exit_confirm");
        assertTrue(app.current() instanceof IntroActivity);
        // Logout empties the stored uIdx.
        assertEquals("", profile("uIdx"));
        app.back();
    }
}
