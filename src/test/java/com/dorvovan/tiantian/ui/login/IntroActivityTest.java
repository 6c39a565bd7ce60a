/*
 * Covers two ways into the app from the intro. One-tap log-in is refused here, so the app falls
 * back to its own log-in screen with a toast. Entering as a visitor from Home's live banner leads
 * to Home with a visitor label and the stored visitor flag set to 1. bannerWithItems walks the
 * view tree to find the pager that holds the banners.
 */
package com.dorvovan.tiantian.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.dorvovan.tiantian.ui.login.LoginSteps.intro;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.dorvovan.tiantian.AppDriver;
import com.dorvovan.tiantian.AppTest;
import com.dorvovan.tiantian.framework.prefer.PreferenceMgr;
import com.dorvovan.tiantian.ui.home.activities.HomeActivity;
import com.dorvovan.tiantian.ui.login.activities.IntroActivity;
import com.dorvovan.tiantian.ui.login.activities.LoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class IntroActivityTest extends AppTest {

    /** Home's banner pager that shows the server's banners (the course tab has one of its own). */
    private static ViewPager bannerWithItems(View view) {
        // Depth-first search: a pager matches only with the banner id, an adapter and at least one
        // laid-out child, so an empty pager with the same id is passed over and the search goes
        // on.
        if (view instanceof ViewPager && view.getId() == com.nortevik.TianTian.R.id.arl_arl_vp
                && ((ViewPager) view).getAdapter() != null && ((ViewPager) view).getChildCount() > 0) return (ViewPager) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ViewPager found = bannerWithItems(((ViewGroup) view).getChildAt(i));
                // The first match in child order wins; null means none was found anywhere below
                // view.
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void oneTapLogInIsRefusedSoTheAppOpensItsOwnLogIn() throws Exception {
        AppDriver app = intro();
        app.tap("jg_Login");
        app.settle(1000);
        String screen = app.screen();
        assertTrue(screen, app.current() instanceof LoginActivity);
        // The toast and the log-in screen must both appear after the refused one-tap attempt.
        assertTrue(screen, screen.contains("toast: 当前网络环境不支持一键登录,请使用其他登录方式"));
    }

    @Test
    public void visitorEntersFromTheLiveBannerWithAnAccountOfItsOwn() throws Exception {
        AppDriver app = new AppDriver().start();
        if (app.screen().contains("tv_agr")) app.tap("同意");
        app.settle(5000);
        // the live lesson banner on Home: a logged-out student is asked to log in or enter as a visitor
        ViewPager banner = bannerWithItems(app.current().getWindow().getDecorView());
        // The first laid-out page of the pager is clicked directly, not through tap by id.
        banner.getChildAt(0).performClick();
        app.settle(1000);
        assertTrue(app.screen(), app.current() instanceof IntroActivity);
        // The visitor button must be visible on the intro reached this way.
        assertTrue(app.find("tvTourists").isShown());

        app.tap("tvTourists");
        app.settle(3000);
        String screen = app.screen();
        assertTrue(screen, app.current() instanceof HomeActivity);
        assertTrue(screen, screen.contains("游客进入"));
        // The visitor flag is stored as the string 1.
        assertEquals("1", PreferenceMgr.getInstance(RuntimeEnvironment.getApplication(), PreferenceMgr.PrefName.MyProfile).getString("isVisitor"));
    }
}
