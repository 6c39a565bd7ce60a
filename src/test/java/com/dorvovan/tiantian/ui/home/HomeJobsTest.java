/*
 * Covers what Home and its jobs do at start and from its controls, each test with its own driver.
 * The tests cover banners, the week calendar, the service pages and back-to-exit, and the course
 * list with recordings. They also cover device registration with a popup notice, the update
 * prompt, the user menu and log-out, a password-guarded live banner, the lesson-start prompt, and
 * error and retry when the server can't be reached. home() is the logged-out start for the tests
 * that need no account.
 */
package com.dorvovan.tiantian.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.dorvovan.tiantian.AppDriver;
import com.dorvovan.tiantian.AppTest;
import com.dorvovan.tiantian.framework.prefer.PreferenceMgr;
import com.dorvovan.tiantian.framework.tencentrtc.view.CreateRtcActivity;
import com.dorvovan.tiantian.framework.tencentrtc.view.activity.ClassRoomActivity;
import com.dorvovan.tiantian.framework.tencentrtc.view.activity.LiveRoomActivity;
import com.dorvovan.tiantian.ui.common.activities.NotiLessonActivity;
import com.dorvovan.tiantian.ui.home.activities.HomeActivity;
import com.dorvovan.tiantian.ui.home.views.HomeNoticeAdialog;
import com.dorvovan.tiantian.ui.login.activities.IntroActivity;
import com.dorvovan.tiantian.ui.mynotievent.activities.NotiEventDetailActivity;
import com.dorvovan.tiantian.ui.myreservation.activities.MyReservationDayListActivity;
import com.nortevik.TianTian.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.DayOfWeek;
import java.time.LocalDate;

public class HomeJobsTest extends AppTest {

    /**
     * Starts logged out, taps the agreement only when its view is on screen, then waits five
     * seconds for Home's start-up work.
     */
    private static AppDriver home() throws Exception {
        AppDriver app = new AppDriver().start();
        if (app.screen().contains("tv_agr")) app.tap("同意");
        app.settle(5000);
        return app;
    }

    @Test
    public void homeShowsTheVideosAndTheBannersAndABannerOpensItsNotice() throws Exception {
        AppDriver app = new AppDriver().logIn("student1", "pass1234");
        String screen = app.screen();
        assertTrue(screen, screen.matches("(?s).*\"如何读五线谱\".*\"五指练习入门\".*\"正确的坐姿与手型\".*"));
        ViewPager banner = (ViewPager) app.find("arl_arl_vp");
        // The banner pager must hold exactly four pages.
        assertEquals(4, banner.getAdapter().getCount());

        banner.setCurrentItem(1, false); // the user swipes to the second banner
        // Tapping the pager opens the notice of the page it shows, here the second.
        app.tap("arl_arl_vp");
        assertTrue(app.current() instanceof NotiEventDetailActivity);
        assertTrue(app.screen().contains("tvBodyTitle [TextView] \"寒假课程安排通知\""));
    }

    @Test
    public void aDayOfTheWeekCalendarOpensThatDaysLessons() throws Exception {
        AppDriver app = new AppDriver().logIn("student1", "pass1234");
        boolean saturday = LocalDate.now().getDayOfWeek() == DayOfWeek.SATURDAY;   // the calendar shows Sunday to Saturday
        LocalDate day = saturday ? LocalDate.now().minusDays(2) : LocalDate.now().plusDays(1);   // the day of lesson 5004 or 5005
        // getValue counts Monday 1 to Sunday 7, so % 7 + 1 maps Sunday to 1 and Saturday to 7,
        // e.g. a Wednesday (3) taps tvDay4.
        app.tap("tvDay" + (day.getDayOfWeek().getValue() % 7 + 1));   // its number
        assertTrue(app.current() instanceof MyReservationDayListActivity);
        String screen = app.screen();
        assertTrue(screen, screen.contains(saturday ? "\"小汤普森第二册 第5课\"" : "\"小汤普森第二册 第6课\"") && !screen.contains("车尔尼599"));
    }

    @Test
    public void serviceInformationShowsItsPagesAndBackTwiceLeavesTheApp() throws Exception {
        AppDriver app = home();
        app.tap("iv_service2");
        // The service popup's pager must have three pages, and iv_dis must close the popup.
        assertEquals(3, ((ViewPager) app.find("viewpager")).getAdapter().getCount());
        app.tap("iv_dis");
        assertFalse(app.screen().contains("iv_dis"));

        app.back();
        // The first back only shows a toast; the second closes the app, after which the dump holds
        // nothing but the closed marker.
        assertTrue(app.screen().contains("toast: 再按一次退出"));
        app.back();
        assertEquals("(the app has closed)\n", app.screen());
    }

    @Test
    public void courseTabListsTheLessonsAndAFinishedOneOffersItsRecordedParts() throws Exception {
        AppDriver app = new AppDriver().logIn("student1", "pass1234");
        app.tap("llCourse");
        String screen = app.screen();
        // The pattern fixes the list's order: a lesson still matching a teacher, the scored lesson
        // with its teacher, then the waiting, finished and cancelled states.
        assertTrue(screen, screen.matches("(?s).*\"ㆍ正在匹配老师\".*\"待分配老师\".*\"车尔尼599 第12条\".*\"ㆍ张明远\".*\"待上课\".*\"已完成\".*\"已取消\".*"));

        ListView lessons = (ListView) app.find("listview");
        for (int i = 0; i < lessons.getChildCount(); i++) {   // the newest finished lesson, the first whose recording the list offers
            // getChildCount counts only rows already laid out, so the search covers the visible
            // rows.
            View video = lessons.getChildAt(i).findViewById(R.id.iv_video);
            if (video.isShown()) {
                video.performClick();
                break;
            }
        }
        // The settle lets the recording parts load before the dump is read.
        app.settle(2000);
        screen = app.screen();
        assertTrue(screen, screen.contains("tv_video_name [TextView] \"片段1\""));
        assertTrue(screen, screen.contains("tv_video_name [TextView] \"片段2\""));
    }

    @Test
    public void atStartTheDeviceIsRegisteredAndTheAcademysPopupNoticeOpensItsDetail() throws Exception {
        AppDriver app = new AppDriver().logIn("student5", "pass7890");
        // Log-in alone must leave a non-empty stored device index.
        assertFalse(PreferenceMgr.getInstance(RuntimeEnvironment.getApplication(), PreferenceMgr.PrefName.MyProfile).getString("diIdx").isEmpty());
        // The popup notice must be in front as soon as log-in settles.
        assertTrue(app.current() instanceof HomeNoticeAdialog);
        assertTrue(app.screen().contains("tv_title [TextView] \"徐汇店钢琴室升级开放\""));

        app.tap("iv_notice");
        assertTrue(app.current() instanceof NotiEventDetailActivity);
        assertTrue(app.screen().contains("tvBody [TextView] \"徐汇店新钢琴室本周开放，欢迎到店体验。\""));
    }

    @Test
    public void anAppOlderThanTheServersMinimumIsOfferedItsDownload() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        // The version name is lowered through the Robolectric package manager shadow before start,
        // so the version check at start-up sees 0.9.0.
        shadowOf(application.getPackageManager()).getInternalMutablePackageInfo(application.getPackageName()).versionName = "0.9.0";
        AppDriver app = home();
        assertTrue(app.screen().contains("btn_go_updata [TextView] \"1. 预约课程更方便 2. 修复已知问题\""));

        // The click goes to the button directly, and the result is read as the next intent the
        // application started, not as a new screen.
        app.find("tvBtn1").performClick();
        Intent view = shadowOf(application).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://download.app-site.example/tiantian/TianTian-2.0.0.apk", view.getDataString());
    }

    @Test
    public void userPictureOpensTheMenuWithTheClassStatusAndLogOutLeadsToTheIntro() throws Exception {
        AppDriver app = new AppDriver().logIn("student1", "pass1234");
        app.tap("ivUser");
        String screen = app.screen();
        // The three counts must follow the name directly, separated only by whitespace, in the
        // order 8, 3, 2.
        assertTrue(screen, screen.matches("(?s).*tvUser \\[TextView] \"李小明\"\\s+tvCount1 \\[TextView] \"8\"\\s+tvCount2 \\[TextView] \"3\"\\s+tvCount3 \\[TextView] \"2\".*"));

        app.tap("btnLogout");
        app.tap("tv_exit_confirm");
        assertTrue(app.current() instanceof IntroActivity);
        // Log-out must clear the stored user index to the empty string.
        assertEquals("", PreferenceMgr.getInstance(RuntimeEnvironment.getApplication(), PreferenceMgr.PrefName.MyProfile).getString("uIdx"));
    }

    @Test
    public void theAcademysLiveBannerAsksForItsPasswordAndRefusesAWrongOne() throws Exception {
        AppDriver app = new AppDriver().logIn("student5", "pass7890");
        while (app.current() instanceof HomeNoticeAdialog) app.tap("iv_finish"); // the popup notice
        app.tap("arl_arl_vp");
        app.type("et_pw", "1111");
        app.tap("tvBtn1");
        // A wrong password only shows the toast and leaves Home in place.
        assertTrue(app.screen().contains("toast: 密码错误,请输入正确密码"));
        assertTrue(app.current() instanceof HomeActivity);

        app.type("et_pw", "2580");
        app.find("tvBtn1").performClick(); // the room itself is the live lessons' part
        // Only the target class of the next started intent is compared.
        assertEquals(LiveRoomActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theLessonAboutToStartIsOfferedAndEntered() throws Exception {
        AppDriver app = new AppDriver().logIn("student4", "pass3456");
        // For this student the lesson-start notice is in front right after log-in.
        assertTrue(app.current() instanceof NotiLessonActivity);
        String screen = app.screen();
        assertTrue(screen, screen.contains("tvScoreName [TextView] \"小汤普森第一册 第5课\""));
        assertTrue(screen, screen.contains("tvName [TextView] \"王雅琴\""));
        // The time may carry a leading minus, so a start that has already passed still matches.
        assertTrue(screen, screen.matches("(?s).*tvTime \\[TextView] \"-?\\d\\d:\\d\\d\".*"));

        app.tap("tvLessonStart");
        assertTrue(app.screen(), app.current() instanceof CreateRtcActivity || app.current() instanceof ClassRoomActivity);   // the room entered goes on to the class
    }

    @Test
    public void aWorkThatMeetsNoServerShowsTheErrorAndRetryRunsItAgain() throws Exception {
        AppDriver app = home();
        // Cuts the driver off from the server; the finally restores it even when an assertion
        // fails, so the retry below and later steps are not left offline.
        app.step("offline");
        try {
            app.tap("llCourse"); // the intro asks the server for a visitor account
            assertTrue(app.current() instanceof IntroActivity);
            assertTrue(app.screen(), app.find("tvBtn1").isShown());
        } finally {
            app.step("online");
        }
        // Retry is tapped after the server is back, and the error view must then be gone.
        app.tap("tvBtn1");
        app.settle(5000);
        String screen = app.screen();
        assertFalse(screen, screen.contains("tvBtn1"));
    }
}
