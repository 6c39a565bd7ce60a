package com.dorvovan.tiantian;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorvovan.tiantian.framework.worker.Work;
import com.dorvovan.tiantian.framework.worker.Worker;
import com.dorvovan.tiantian.framework.worker.WorkerResultListener;
import com.dorvovan.tiantian.framework.workers.WorkerHttp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * Runs the app as Android does: the LAUNCHER activity from the manifest, then each activity that the app starts,
 * as a stack; finish() returns to the one below with its result. Shows each screen as text and takes a user's
 * steps: tap a view (id name or text; a pager's page in view by the pager's id), type into a field (id name), back, wait.
 */
public class AppDriver {
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final Deque<Integer> requestCodes = new ArrayDeque<>();
    private final Deque<Intent> intents = new ArrayDeque<>();      // each activity's starting intent, for its result
    private int toastsSeen;

    private static AppDriver driving;   // the app that the running test drives

    private static Worker watched;
    private static volatile Work taken;   // the work that the HTTP worker is doing

    /** Whether WorkerHttp, which does the app's server calls one at a time, is doing one or has more waiting. */
    private static boolean working() throws Exception {
        Worker worker = WorkerHttp.getInstance();
        if (watched != worker) {
            watched = worker;
            worker.addListener((w, work, state) -> {   // called on the worker's thread, in order
                if (state == WorkerResultListener.State.Start) taken = work;
                else if (state == WorkerResultListener.State.Stop && taken == work) taken = null;
            }, null);
        }
        List<?> waiting = workQueue();
        synchronized (waiting) {
            return taken != null || !waiting.isEmpty();
        }
    }

    /**
     * WorkerHttp's queue. While the driver runs the main thread, it holds the queue, so the worker takes no new call:
     * as on a phone, a screen that starts a call in onCreateView is listening (onStart) before the answer comes.
     */
    private static List<?> workQueue() throws Exception {
        Field queue = Worker.class.getDeclaredField("queue");
        queue.setAccessible(true);
        return (List<?>) queue.get(WorkerHttp.getInstance());
    }

    /** Closes the screens that a test left open, so that none of them hears the works of the next test. */
    public static void closeAll() {
        if (driving != null) while (!driving.stack.isEmpty()) driving.stack.pop().pause().stop().destroy();
        driving = null;
    }

    /** Starts the launcher activity as the home screen does, the user having allowed the permissions asked for. */
    public AppDriver start() throws Exception {
        driving = this;
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        if (info.requestedPermissions != null) shadowOf(app).grantPermissions(info.requestedPermissions);
        // the phone's own ids, as a device has them
        android.provider.Settings.Secure.putString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "5f2c8e1a9b7d3046");
        shadowOf(app.getSystemService(android.telephony.TelephonyManager.class)).setImei(0, "861234567890123");
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        open(launch, -1);
        settle(2000);
        return this;
    }

    public Activity current() {
        return stack.peek().get();
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent, int requestCode) throws Exception {
        synchronized (workQueue()) {
            if (!stack.isEmpty()) stack.peek().pause().stop();
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
            stack.push(controller);
            requestCodes.push(requestCode);
            intents.push(intent);
            controller.setup();
        }
    }

    /** Lets time pass: the main thread runs, the app's workers answer, activities started or finished are followed. */
    public void settle(long millis) throws Exception {
        long end = System.currentTimeMillis() + Math.max(millis / 4, 300), passed = 0, limit = end + 10000;
        do {
            synchronized (workQueue()) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                passed += 100;
                if (!stack.isEmpty()) for (View root : windows()) scroll(root);
                follow();
            }
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end || passed < millis   // the app's clock moves on by millis at least, however busy the machine
                || (working() && System.currentTimeMillis() < limit));   // and the server calls asked have answered
        synchronized (workQueue()) {
            shadowOf(Looper.getMainLooper()).idle();
            follow();
        }
    }

    /** Moves on the views' animated scrolls (a pager turning, a drawer opening), as drawing the screen would. */
    private static void scroll(View view) {
        if (view instanceof ViewPager || view instanceof androidx.drawerlayout.widget.DrawerLayout) view.computeScroll();
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) scroll(((ViewGroup) view).getChildAt(i));
    }

    private void follow() throws Exception {
        boolean moved = true;
        while (moved && !stack.isEmpty()) {
            moved = false;
            ShadowActivity shadow = shadowOf(current());
            ShadowActivity.IntentForResult next = shadow.getNextStartedActivityForResult();
            Intent plain = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); // every start, also the one for a result
            Intent started = next != null ? next.intent : plain;
            if (started != null && started.getComponent() != null) {
                open(started, next != null ? next.requestCode : -1);
                moved = true;
            } else if (finishedBelow()) {
                moved = true;
            } else if (current().isFinishing()) {
                ActivityController<? extends Activity> done = stack.pop();
                int requestCode = requestCodes.pop();
                Intent request = intents.pop();
                ShadowActivity finished = shadowOf(done.get());
                done.pause().stop().destroy();
                if (stack.isEmpty()) return;
                if (requestCode >= 0) {
                    shadowOf(current()).receiveResult(done.get().getIntent(), finished.getResultCode(), finished.getResultIntent());
                }
                stack.peek().restart().start().resume();
                moved = true;
            }
        }
    }

    /** Takes away an activity under the top one that has finished. */
    private boolean finishedBelow() {
        List<ActivityController<? extends Activity>> list = new ArrayList<>(stack);
        List<Integer> codes = new ArrayList<>(requestCodes);
        List<Intent> started = new ArrayList<>(intents);
        for (int i = 1; i < list.size(); i++) {
            if (list.get(i).get().isFinishing()) {
                list.get(i).destroy();
                list.remove(i);
                codes.remove(i);
                started.remove(i);
                stack.clear();
                stack.addAll(list);
                requestCodes.clear();
                requestCodes.addAll(codes);
                intents.clear();
                intents.addAll(started);
                return true;
            }
        }
        return false;
    }

    /** The views of every window on the screen, bottom to top: the activity, then dialogs and popups. */
    public List<View> windows() {
        List<View> roots = new ArrayList<>();
        WindowManagerGlobal global = WindowManagerGlobal.getInstance();
        for (String name : global.getViewRootNames()) {
            View root = global.getRootView(name);
            if (root != null && root.isShown() && (root == current().getWindow().getDecorView() || activityOf(root.getContext()) == current()) && !roots.contains(root)) roots.add(root);
        }
        roots.sort(java.util.Comparator.comparingInt(root -> ((android.view.WindowManager.LayoutParams) root.getLayoutParams()).type));
        return roots;
    }

    private static Activity activityOf(android.content.Context context) {
        while (context instanceof android.content.ContextWrapper && !(context instanceof Activity)) {
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    public String screen() {
        StringBuilder out = new StringBuilder();
        if (stack.isEmpty()) return "(the app has closed)\n";
        out.append("== ").append(current().getClass().getSimpleName()).append('\n');
        List<View> roots = windows();
        for (int i = 0; i < roots.size(); i++) {
            if (i > 0) out.append("-- on top: ").append(windowName(roots.get(i))).append('\n');
            describe(roots.get(i), out);
        }
        if (ShadowToast.shownToastCount() > toastsSeen) {
            toastsSeen = ShadowToast.shownToastCount();
            out.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        return out.toString();
    }

    private static String windowName(View root) {
        String name = root.getClass().getSimpleName();
        return name.contains("Popup") ? "popup" : "dialog";
    }

    private void describe(View view, StringBuilder out) {
        if (!view.isShown()) return;
        String id = idName(view);
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : null;
        if (id != null || (text != null && text.length() > 0) || view instanceof WebView) {
            out.append("  ").append(id == null ? "-" : id).append(" [").append(view.getClass().getSimpleName()).append(']');
            if (text != null && text.length() > 0) out.append(" \"").append(text.toString().replace('\n', ' ')).append('"');
            if (view instanceof WebView) out.append(" ").append(((WebView) view).getUrl());   // the address it was asked to load
            if (view instanceof RatingBar) out.append(" ").append(((RatingBar) view).getRating()).append(" stars");
            ViewPager pager = view instanceof ViewPager ? (ViewPager) view : null;
            if (pager != null && pager.getAdapter() != null) out.append(" page ").append(pager.getCurrentItem() + 1).append('/').append(pager.getAdapter().getCount());
            out.append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) describe(group.getChildAt(i), out);
        }
    }

    private static String idName(View view) {
        if (view.getId() == View.NO_ID) return null;
        try {
            if (!"com.nortevik.TianTian".equals(view.getResources().getResourcePackageName(view.getId()))) return null;
            return view.getResources().getResourceEntryName(view.getId());
        } catch (Exception e) {
            return null;
        }
    }

    /** The top-most shown view whose id name or text is this; in each window, one within the screen first (not a pager's page aside). */
    public View find(String target) {
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0; i--) {          // the top window first, as a user sees it
            for (boolean onScreen : new boolean[]{true, false}) {
                View found = find(roots.get(i), target, onScreen);
                if (found != null) return found;
            }
        }
        throw new IllegalArgumentException("nothing on the screen is called " + target);
    }

    private View find(View view, String target, boolean onScreen) {
        if (!view.isShown()) return null;
        boolean named = target.equals(idName(view)) || view instanceof TextView && target.contentEquals(((TextView) view).getText()) || link(view, target) != null;
        if (named && (!onScreen || view.getGlobalVisibleRect(new android.graphics.Rect()))) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = find(group.getChildAt(i), target, onScreen);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A link inside a text (a ClickableSpan) whose own text is this. */
    private static ClickableSpan link(View view, String target) {
        if (!(view instanceof TextView) || !(((TextView) view).getText() instanceof Spanned)) return null;
        Spanned text = (Spanned) ((TextView) view).getText();
        for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
            if (target.contentEquals(text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)))) return span;
        }
        return null;
    }

    /** Taps a view by id name or text, a link inside a text, or (ID#N) the N-th item, from 1, of a list or grid. */
    public void tap(String target) throws Exception {
        int item = target.matches(".+#\\d+") ? target.lastIndexOf('#') : -1;
        View view = item > 0 ? item(list(target.substring(0, item)), Integer.parseInt(target.substring(item + 1)) - 1) : find(target);
        ClickableSpan link = link(view, target);
        if (link != null) {
            link.onClick(view);
            settle(2000);
            return;
        }
        if (view instanceof ViewPager) view = page((ViewPager) view);
        if (item > 0 && clickable(view) != null) view = clickable(view);   // where the item's own views listen
        while (!view.isClickable() && view.getParent() instanceof View && !(view.getParent() instanceof android.widget.AdapterView)) {
            view = (View) view.getParent();
        }
        if (!view.isClickable() && view.getParent() instanceof android.widget.AdapterView) {  // a list's row without a listener of its own
            android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else view.performClick();
        settle(2000);
    }

    /** The list or grid of this id name in the top-most window that has one; of several, the first as the screen lists them. */
    private View list(String id) {
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View found = list(roots.get(i), id);
            if (found != null) return found;
        }
        throw new IllegalArgumentException("nothing on the screen is called " + id);
    }

    private static View list(View view, String id) {
        if (!view.isShown()) return null;
        if (id.equals(idName(view))) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = list(((ViewGroup) view).getChildAt(i), id);
            if (found != null) return found;
        }
        return null;
    }

    /** The item at this position of a list or grid, scrolled into view. */
    private View item(View list, int position) throws Exception {
        if (list instanceof RecyclerView) {
            ((RecyclerView) list).scrollToPosition(position);
            settle(300);
            return ((RecyclerView) list).findViewHolderForAdapterPosition(position).itemView;
        }
        android.widget.AdapterView<?> adapterView = (android.widget.AdapterView<?>) list;
        adapterView.setSelection(position);
        settle(300);
        return adapterView.getChildAt(position - adapterView.getFirstVisiblePosition());
    }

    /** The view itself or the first of its views that listens to a tap, or null. */
    private static View clickable(View view) {
        if (view.isShown() && view.isClickable()) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = clickable(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** A long press on the view (a list row's long-click goes to its list). */
    public void press(String target) throws Exception {
        find(target).performLongClick();
        settle(2000);
    }

    /** A pager's page in view (a banner's pictures have neither id nor text). */
    private static View page(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getCurrentItem() * pager.getWidth()) return pager.getChildAt(i);
        }
        return pager;
    }

    /** Types into a field; on a rating bar, sets the rating. */
    public void type(String field, String text) throws Exception {
        View view = find(field);
        if (view instanceof RatingBar) ((RatingBar) view).setRating(Float.parseFloat(text));
        else ((EditText) view).setText(text);
        settle(500);
    }

    /** The phone turns: the top activity is made again from the state it saved. */
    public void turn() throws Exception {
        synchronized (workQueue()) {
            stack.peek().recreate();
        }
        settle(1000);
    }

    public void back() throws Exception {
        List<View> roots = windows();
        View top = roots.isEmpty() ? null : roots.get(roots.size() - 1);
        if (top != null && top != current().getWindow().getDecorView()) {
            top.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
            top.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        } else {
            current().onBackPressed();
        }
        settle(1000);
    }

    /** From the launcher: agrees to the terms, then logs in with id and password through Home's lesson tab. */
    public AppDriver logIn(String id, String password) throws Exception {
        start();
        tap("同意");
        settle(5000);
        tap("llCourse");
        tap("tvLogin");
        type("etId", id);
        type("etPw", password);
        tap("signup_cb");
        tap("tvLogin");
        settle(3000);
        return this;
    }

    /** What JPush's service broadcasts to the app: a notification the user opened (its extras, JSON), or a custom message. */
    public void push(String action, String key, String value) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(action).addCategory(app.getPackageName()).setPackage(app.getPackageName()).putExtra(key, value));
        settle(2000);
    }

    /** Logged in, opens one of the my page's entries (Home's fourth tab). */
    public AppDriver openFromMyPage(String id, String password, String entry) throws Exception {
        logIn(id, password);
        tap("llAchievement");
        tap(entry);
        return this;
    }

    /**
     * One step as the start command takes it: tap:X, press:X (long), type:FIELD=TEXT, back, wait:MILLIS, restart (the app closed and
     * started again), pick:PATH (the picture that the next picture picker opened hands back), push:EXTRAS (JPush's
     * service hands on a notification the user opened: its extras, JSON), message:TEXT (JPush's service hands on a
     * custom message), sms:FIELD=PHONE (types the last code sent to PHONE), swipe:PAGER (to its next page), offline and
     * online (the phone's network), room:TEXT (the other side of a lesson room sends TEXT), room:+UIDX (that user enters it).
     */
    public void step(String step) throws Exception {
        if (step.startsWith("tap:")) tap(step.substring(4));
        else if (step.startsWith("sms:")) {
            int eq = step.indexOf('=');
            type(step.substring(4, eq), AppTest.server.smsCode(step.substring(eq + 1)));
        } else if (step.startsWith("swipe:")) {
            ViewPager pager = (ViewPager) find(step.substring(6));
            pager.setCurrentItem(pager.getCurrentItem() + 1, true);
            settle(1000);
        } else if (step.equals("offline")) AppTest.server.offline();
        else if (step.equals("online")) AppTest.server.online();
        else if (step.startsWith("room:+")) {
            com.tencent.trtc.TRTCCloud.sharedInstance(current()).userEnter(step.substring(6));
            settle(500);
        } else if (step.startsWith("room:")) {
            com.tencent.trtc.TRTCCloud.sharedInstance(current()).receiveCustomCmdMsg("teacher", step.substring(5).getBytes("UTF-8"));
            settle(500);
        }
        else if (step.startsWith("press:")) press(step.substring(6));
        else if (step.startsWith("type:")) {
            int eq = step.indexOf('=');
            type(step.substring(5, eq), step.substring(eq + 1));
        } else if (step.equals("back")) back();
        else if (step.startsWith("pick:")) {
            java.io.File file = new java.io.File(step.substring(5));
            e.h.a.a.setNextPicked(java.util.Collections.singletonList(android.net.Uri.fromFile(file)),
                    java.util.Collections.singletonList(file.getPath()));
        }
        else if (step.startsWith("wait:")) settle(Long.parseLong(step.substring(5)));
        else if (step.startsWith("push:")) push("cn.jpush.android.intent.NOTIFICATION_OPENED", "cn.jpush.android.EXTRA", step.substring(5));
        else if (step.startsWith("message:")) push("cn.jpush.android.intent.MESSAGE_RECEIVED", "cn.jpush.android.MESSAGE", step.substring(8));
        else if (step.equals("restart")) {
            while (!stack.isEmpty()) stack.pop().pause().stop().destroy();
            requestCodes.clear();
            intents.clear();
            start();
        }
        else throw new IllegalArgumentException("unknown step " + step);
    }
}
