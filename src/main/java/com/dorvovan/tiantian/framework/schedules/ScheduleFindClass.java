/*
 * A one-shot schedule that starts its Work once, after the given delay, using
 * remove_all_same_and_start; the delay also fills the repeat interval.
 */
package com.dorvovan.tiantian.framework.schedules;

import com.dorvovan.tiantian.framework.scheduler.Schedule;
import com.dorvovan.tiantian.framework.worker.Work;

public class ScheduleFindClass extends Schedule {

    public ScheduleFindClass(Work aWork, int mRepeatDurationTime) {
        super(mRepeatDurationTime, false, mRepeatDurationTime, aWork, Work.Option.remove_all_same_and_start);
    }
}
