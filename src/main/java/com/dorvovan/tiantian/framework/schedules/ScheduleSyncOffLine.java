/*
 * A Schedule subclass that passes all five settings to Schedule unchanged, so it behaves exactly
 * like a Schedule built with the same arguments.
 */
package com.dorvovan.tiantian.framework.schedules;

import com.dorvovan.tiantian.framework.scheduler.Schedule;
import com.dorvovan.tiantian.framework.worker.Work;

public class ScheduleSyncOffLine extends Schedule {

    public ScheduleSyncOffLine(  long startTime, boolean isRepeat, long repeatDurationTime, Work aWork, Work.Option aOption) {
        super(startTime, isRepeat, repeatDurationTime, aWork, aOption);
    }

}
