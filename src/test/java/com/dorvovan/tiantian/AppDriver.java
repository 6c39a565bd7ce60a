package com.dorvovan.tiantian;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * Runs the app as Android does: the LAUNCHER activity from the manifest, then each activity that the app starts,
 * as a stack; finish() returns to the one below with its result. Shows each screen as text and takes a user's
 * steps: tap a view (id name or text), type into a field (id name), back, wait.
 */
public class AppDriver {
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final Deque<Integer> requestCodes = new ArrayDeque<>();
    private int toastsSeen;

    /** Starts the launcher activity as the home screen does, the user having allowed the permissions asked for. */
    public AppDriver start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        if (info.requestedPermissions != null) shadowOf(app).grantPermissions(info.requestedPermissions);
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
    private void open(Intent intent, int requestCode) throws ClassNotFoundException {
        if (!stack.isEmpty()) stack.peek().pause().stop();
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        stack.push(controller);
        requestCodes.push(requestCode);
        controller.setup();
    }

    /** Lets time pass: the main thread runs, the app's workers answer, activities started or finished are followed. */
    public void settle(long millis) throws Exception {
        long end = System.currentTimeMillis() + Math.max(millis / 4, 300);
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            follow();
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
        follow();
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
                ShadowActivity finished = shadowOf(done.get());
                done.pause().stop().destroy();
                if (stack.isEmpty()) return;
                if (requestCode >= 0) {
                    shadowOf(current()).receiveResult(new Intent(), finished.getResultCode(), finished.getResultIntent());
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
        for (int i = 1; i < list.size(); i++) {
            if (list.get(i).get().isFinishing()) {
                list.get(i).destroy();
                list.remove(i);
                codes.remove(i);
                stack.clear();
                stack.addAll(list);
                requestCodes.clear();
                requestCodes.addAll(codes);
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
        if (id != null || (text != null && text.length() > 0)) {
            out.append("  ").append(id == null ? "-" : id).append(" [").append(view.getClass().getSimpleName()).append(']');
            if (text != null && text.length() > 0) out.append(" \"").append(text.toString().replace('\n', ' ')).append('"');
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

    /** The top-most shown view whose id name or text is this. */
    public View find(String target) {
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View found = find(roots.get(i), target);
            if (found != null) return found;
        }
        throw new IllegalArgumentException("nothing on the screen is called " + target);
    }

    private View find(View view, String target) {
        if (!view.isShown()) return null;
        if (target.equals(idName(view))) return view;
        if (view instanceof TextView && target.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = find(group.getChildAt(i), target);
                if (found != null) return found;
            }
        }
        return null;
    }

    public void tap(String target) throws Exception {
        View view = find(target);
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
        settle(2000);
    }

    /** A long press on the view (a list row's long-click goes to its list). */
    public void press(String target) throws Exception {
        find(target).performLongClick();
        settle(2000);
    }

    public void type(String field, String text) throws Exception {
        ((EditText) find(field)).setText(text);
        settle(500);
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

    /** One step as the start command takes it: tap:X, press:X (long), type:FIELD=TEXT, back, wait:MILLIS, restart (the app closed and started again). */
    public void step(String step) throws Exception {
        if (step.startsWith("tap:")) tap(step.substring(4));
        else if (step.startsWith("press:")) press(step.substring(6));
        else if (step.startsWith("type:")) {
            int eq = step.indexOf('=');
            type(step.substring(5, eq), step.substring(eq + 1));
        } else if (step.equals("back")) back();
        else if (step.startsWith("wait:")) settle(Long.parseLong(step.substring(5)));
        else if (step.equals("restart")) {
            while (!stack.isEmpty()) stack.pop().pause().stop().destroy();
            requestCodes.clear();
            start();
        }
        else throw new IllegalArgumentException("unknown step " + step);
    }
}
