/*
 * Walks the app on a phone-size configuration under native graphics, from the first start through
 * agreeing, logging in, each home tab, the side drawer and the reservation list, with every
 * control reached through touch. Before each touch, every window is searched for a shown,
 * clickable view with an id and zero width or height. The target's centre is then computed from
 * its window position and size, checked to lie inside its root, and sent to that root as a down
 * and an up event, so the hierarchy's hit-testing decides which view gets it. Each touch ends with
 * a settle of 2000 before the next step.
 */
package com.dorvovan.tiantian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.dorvovan.tiantian.ui.home.activities.HomeActivity;
import com.dorvovan.tiantian.ui.login.activities.IntroActivity;
import com.dorvovan.tiantian.ui.login.activities.LoginActivity;
import com.dorvovan.tiantian.ui.myreservation.activities.MyReservationListActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The ways in from the first screen on a phone of 360 × 740 dp, drawn as Android draws: each control is touched at its
 * centre as a finger does, through the window's views, so that one that is 0 px, off the screen or under another
 * view fails; and no tappable view shown on the way is 0 px.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class PhoneScreenTest extends AppTest {
    private AppDriver app;

    @Test
    public void eachControlOnTheWayInIsSeenAndTakesTheTouchAtItsCentre() throws Exception {
        app = new AppDriver().start();
        touch("tv_agr");
        app.settle(5000);
        assertTrue(app.current() instanceof HomeActivity);
        // Tapping the course tab before logging in leads to the intro screen, whose tvLogin opens
        // the login form.
        touch("llCourse");
        assertTrue(app.current() instanceof IntroActivity);
        touch("tvLogin");
        assertTrue(app.current() instanceof LoginActivity);
        app.type("etId", "student1");
        app.type("etPw", "pass1234");
        touch("signup_cb");
        assertTrue(((CheckBox) app.find("signup_cb")).isChecked());
        // The same id as the intro screen's button, here on the login screen after both fields are
        // filled and the box is checked.
        touch("tvLogin");
        app.settle(3000);
        assertTrue(app.current() instanceof HomeActivity);

        ViewPager pages = (ViewPager) app.find("vpMain");
        // Parallel arrays: tab i must show page pageOf[i], so llCourse gives page 1 and llHome,
        // touched last, returns to page 0. The tab's name is the assertion message.
        String[] tabs = {"llCourse", "llBuy", "llAchievement", "llHome"};
        int[] pageOf = {1, 2, 3, 0};
        for (int i = 0; i < tabs.length; i++) {
            touch(tabs[i]);
            assertEquals(tabs[i], pageOf[i], pages.getCurrentItem());
        }
        touch("ivUser");
        assertTrue(((DrawerLayout) app.find("drawer_layout")).isDrawerOpen(app.find("drawer")));
        touch("btn3");
        assertTrue(app.current() instanceof MyReservationListActivity);
        touch("llType2");
        assertEquals(1, ((ViewPager) app.find("viewpager")).getCurrentItem());
    }

    /** Checks the screen, then touches the view's centre: a finger's down and up, given to its window's views. */
    private void touch(String name) throws Exception {
        // Every root from app.windows() is checked, so a dialog or popup over the activity is
        // covered too.
        for (View root : app.windows()) noTappableViewIsZero(root);
        View view = app.find(name);
        View root = view.getRootView();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The centre in window coordinates: for example, a view at (100, 200) of 80 × 40 px gives
        // (140, 220).
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        assertTrue(name + " is 0 px", view.getWidth() > 0 && view.getHeight() > 0);
        // The centre must fall inside the root, because a touch outside the window would reach no
        // view.
        assertTrue(name + " is off the screen", at[0] >= 0 && at[1] >= 0 && x < root.getWidth() && y < root.getHeight());
        long now = SystemClock.uptimeMillis();
        // Both events share one down time, with the up 50 ms later. The final 0 is the meta state,
        // with no keys held.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        app.settle(2000);
    }

    private static void noTappableViewIsZero(View view) {
        // A view that is not shown hides its whole subtree, so the recursion stops there.
        if (!view.isShown()) return;
        // Views without an id are skipped because the failure message needs a resource entry name.
        if (view.isClickable() && view.getId() != View.NO_ID) {
            assertTrue(view.getResources().getResourceEntryName(view.getId()) + " is 0 px", view.getWidth() > 0 && view.getHeight() > 0);
        }
        // The instanceof test in the loop condition makes the loop run zero times for a leaf view.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            noTappableViewIsZero(((ViewGroup) view).getChildAt(i));
        }
    }
}
