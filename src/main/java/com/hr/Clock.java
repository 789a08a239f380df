package com.hr;

import com.hr.models.Timestamp;

/** The current time; Kotlin callers read it as {@code clock.currentTimestamp} or call the getter. */
public interface Clock {
    Timestamp getCurrentTimestamp();
}
