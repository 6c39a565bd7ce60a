/*
 * Process-wide singleton that keeps, for each BroadcastReceiver, the list of IntentFilters it
 * registered. sendBroadcast matches the Intent against them under the receivers lock and collects
 * each matching receiver once. It then posts a single Runnable to the main looper. That Runnable
 * delivers to every collected receiver that is still registered when it runs. Register, unregister
 * and send may come from any thread because all map access holds the same lock.
 */
package com.dorvovan.tiantian.framework.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Broadcasts Intents to receivers registered in this process only (push messages to the live rooms).
 * A receiver gets an Intent whose action, type, scheme and categories match its IntentFilter;
 * delivery is on the main thread, after sendBroadcast returns.
 */
public class LocalBroadcastManager {

    private static final Object LOCK = new Object();
    private static LocalBroadcastManager instance;

    private final Context appContext;
    private final Handler handler;
    private final HashMap<BroadcastReceiver, ArrayList<IntentFilter>> receivers = new HashMap<>();

    /**
     * The first call fixes the instance and keeps the application context, falling back to the
     * given context when that is null. Later calls ignore their argument.
     */
    public static LocalBroadcastManager getInstance(Context context) {
        synchronized (LOCK) {
            if (instance == null) {
                Context app = context.getApplicationContext();
                instance = new LocalBroadcastManager(app != null ? app : context);
            }
            return instance;
        }
    }

    private LocalBroadcastManager(Context context) {
        this.appContext = context;
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Null arguments are ignored. One receiver can add several filters; they accumulate in its
     * list, duplicates included.
     */
    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        if (receiver == null || filter == null) {
            return;
        }
        synchronized (receivers) {
            ArrayList<IntentFilter> filters = receivers.get(receiver);
            if (filters == null) {
                filters = new ArrayList<>(1);
                receivers.put(receiver, filters);
            }
            filters.add(filter);
        }
    }

    /**
     * Drops all of the receiver's filters at once. Deliveries already posted but not yet run skip
     * it through the stillRegistered check.
     */
    public void unregisterReceiver(BroadcastReceiver receiver) {
        if (receiver == null) {
            return;
        }
        synchronized (receivers) {
            receivers.remove(receiver);
        }
    }

    /**
     * @return true when at least one receiver matched the Intent
     */
    public boolean sendBroadcast(final Intent intent) {
        if (intent == null) {
            return false;
        }
        final List<BroadcastReceiver> matched = new ArrayList<>();
        synchronized (receivers) {
            // The type is resolved once per send, through the content resolver when the Intent
            // carries data but no explicit type.
            String type = intent.resolveTypeIfNeeded(appContext.getContentResolver());
            String scheme = intent.getScheme();
            for (BroadcastReceiver receiver : receivers.keySet()) {
                for (IntentFilter filter : receivers.get(receiver)) {
                    // IntentFilter.match returns a negative code when any of action, type, scheme,
                    // data or categories fails; the last argument is only a log tag.
                    int match = filter.match(intent.getAction(), type, scheme, intent.getData(),
                            intent.getCategories(), "LocalBroadcastManager");
                    if (match >= 0) {
                        matched.add(receiver);
                        // Stops at the first matching filter, so a receiver is added at most once
                        // per send.
                        break;
                    }
                }
            }
        }
        if (matched.isEmpty()) {
            return false;
        }
        // Delivery is always deferred, even when called on the main thread. matched is a private
        // list, so later registry changes don't alter who is considered.
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (BroadcastReceiver receiver : matched) {
                    boolean stillRegistered;
                    // Checked again at delivery because the receiver may have been unregistered
                    // between the send and this run.
                    synchronized (receivers) {
                        stillRegistered = receivers.containsKey(receiver);
                    }
                    if (stillRegistered) {
                        receiver.onReceive(appContext, intent);
                    }
                }
            }
        });
        // True reports a match at send time, not that onReceive has run or will run.
        return true;
    }
}
