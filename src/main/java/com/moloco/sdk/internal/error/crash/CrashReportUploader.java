/*
 * Declares one suspending operation that delivers crash reports still waiting to be sent,
 * finishing with Unit.
 */
package com.moloco.sdk.internal.error.crash;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface CrashReportUploader {
    @Nullable
    Object sendPendingReports(@NotNull Continuation<? super Unit> continuation);
}
