/*
 * Describes one timed job: a Work, the Work.Option to start it with, a first delay in milliseconds
 * and an optional repeat interval. start() hands the object to the Scheduler singleton, which
 * reads these fields back each time the delay runs out.
 */
package com.dorvovan.tiantian.framework.scheduler;

import com.dorvovan.tiantian.framework.worker.Work;

public class Schedule {

    private long mStartTime = 0;
    private boolean mIsRepeat = true;
    private long mRepeatDurationTime = 0;
    private Work mWork = null;

    private Work.Option mOptionStart = Work.Option.start;

    public Schedule(long startTime, boolean isRepeat, long repeatDurationTime, Work work, Work.Option option) {
        mStartTime = startTime;
        mIsRepeat = isRepeat;
        mRepeatDurationTime = repeatDurationTime;
        mWork = work;
        mOptionStart = option;
    }

    public Work.Option getOptionStart() {
        return mOptionStart;
    }

    public long getRepeatDurationTime() {
        return mRepeatDurationTime;
    }

    public long getStartTime() {
        return mStartTime;
    }

    public Work getWork() {
        return mWork;
    }

    public boolean isRepeat() {
        return mIsRepeat;
    }

    /**
     * The scheduler calls getOptionStart() on every run, so a change made here also applies to
     * later runs of a repeating schedule.
     */
    public void setmOptionStart(Work.Option mOptionStart) {
        this.mOptionStart = mOptionStart;
    }

    /**
     * Each call queues the same object again, so calling this twice on a repeating schedule runs
     * it on two separate timers.
     */
    public void start() {
        Scheduler.getInstance().addScheduler(this);
    }
}
