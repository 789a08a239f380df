/*
 * Sets the throttling time window as an amount plus a TimeUnit.
 */
package com.valritix.android.commonui.click;

import java.util.concurrent.TimeUnit;

public interface ThrottleController {
    void setThrottleWindow(long window, TimeUnit timeUnit);
}
