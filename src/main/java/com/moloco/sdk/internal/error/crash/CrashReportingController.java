/*
 * Declares crash-reporting control: setting and reading a crash id (the getter may give null),
 * applying a CrashConfig in a suspending step, and recording a Throwable.
 */
package com.moloco.sdk.internal.error.crash;

import com.moloco.sdk.internal.configs.CrashConfig;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface CrashReportingController {
    void setCrashId(@NotNull String crashId);

    @Nullable
    Object applyConfig(@NotNull CrashConfig config, @NotNull Continuation<? super Unit> continuation);

    void recordError(@NotNull Throwable error);

    @Nullable
    String getCrashId();
}
