/*
 * Handle for scheduled work; invalidate is its only operation.
 */
package com.valritix.android.gluecodium.scheduling;

public interface SchedulerToken {

    public void invalidate();

}
