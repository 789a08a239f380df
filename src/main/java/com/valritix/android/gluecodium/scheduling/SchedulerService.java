/*
 * Contract for repeating work: scheduleRepeating takes an interval and an EmptyCallback and
 * returns a SchedulerToken.
 */
package com.valritix.android.gluecodium.scheduling;

import com.valritix.android.gluecodium.shared.EmptyCallback;

public interface SchedulerService {

    public SchedulerToken scheduleRepeating(double interval, EmptyCallback callback);

}
