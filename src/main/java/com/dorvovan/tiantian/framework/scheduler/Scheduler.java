/*
 * Runs Schedule objects on one background HandlerThread, which the synchronized getInstance()
 * creates on first use. addScheduler posts the Schedule as a message delayed by its start time.
 * handleMessage runs on that thread, starts the Work with the schedule's option and, for repeating
 * schedules, posts the same object again delayed by the repeat interval. The handler is private
 * and nothing here removes messages, so a repeat chain has no stop in this class.
 */
package com.dorvovan.tiantian.framework.scheduler;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.dorvovan.tiantian.framework.worker.Work;

public class Scheduler {

    private static final String TAG = "Scheduler";
    private static Scheduler mSchedulerInstance;

    private SchedulerHandler handler;

    private Scheduler() {
        thread = new HandlerThread(Scheduler.class.getSimpleName());
        thread.start();
        handler = new SchedulerHandler(thread.getLooper());
    }

    public static synchronized Scheduler getInstance() {
        if (mSchedulerInstance == null) {
            mSchedulerInstance = new Scheduler();
        }

        return mSchedulerInstance;
    }

    public void addScheduler(Schedule aSchedule) {
        Message msg = handler.obtainMessage(0, aSchedule);
        // The delay is relative to now in milliseconds, so a start time of 5000 runs the Work
        // about 5 s after this call.
        handler.sendMessageDelayed(msg, aSchedule.getStartTime());
    }

    HandlerThread thread;

    private class SchedulerHandler extends Handler {

        private Looper looper;

        public SchedulerHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            Schedule aSchedule = (Schedule) msg.obj;
            Work aWork = aSchedule.getWork();
            // Work.start runs on the single scheduler thread, so a slow Work holds back every
            // other queued schedule.
            aWork.start(aSchedule.getOptionStart());

            if (aSchedule.isRepeat()) {
                // The next run is counted from the end of this one, not from the original start,
                // so intervals drift by however long the Work takes.
                Message msgAgain = handler.obtainMessage(0, aSchedule);
                handler.sendMessageDelayed(msgAgain, aSchedule.getRepeatDurationTime());
            }
        }
    }
}
