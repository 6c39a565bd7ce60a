/*
 * Shows long toasts by routing the text through a Handler. toast() wraps the string in a Message,
 * and ToastHandler displays it once the message is handled. getInstance creates one shared
 * instance with the first context it is given and ignores the context on later calls.
 */
package com.dorvovan.tiantian.framework.application;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastMgr {
    private static String TAG = "ToastMgr";

    private Context context;
    private static ToastMgr instance= null;

    private ToastHandler handler;

    public ToastMgr(Context context) {
        this.context = context;

        this.init();
    }

    public static ToastMgr getInstance(Context context) {
        if(null == instance) {
            instance = new ToastMgr(context);
        }

        return instance;
    }

    private void init() {
        // With no Looper argument, the Handler binds to the thread running init; BaseApplication
        // calls this from onCreate, so toasts are shown on the main thread.
        this.handler = new ToastHandler(this.context);
    }

    public void toast(String message) {
        Message msg = Message.obtain();
        // Only obj carries data; the handler ignores what and the args.
        msg.obj = message;

        this.handler.sendMessage(msg);
    }

    public void toastWhenDebugMode(String message) {
    }
    public static class ToastHandler extends Handler {
        private Context context;

        public ToastHandler(Context context) {
            this.context = context;
        }

        @Override
        public void handleMessage(Message msg) {
            String message = (String)msg.obj;
            // Null or zero-length text is dropped without showing a toast.
            if(!TextUtils.isEmpty(message)) {
                Toast.makeText( context, message, Toast.LENGTH_LONG ).show();
            }
        }
    }
}
