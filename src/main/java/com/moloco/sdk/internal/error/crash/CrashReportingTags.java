/*
 * Holds two fixed log tag strings for crash-reporting cases where a delivery route is disabled.
 * They are exposed as constants and through a single INSTANCE object.
 */
package com.moloco.sdk.internal.error.crash;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

/**
 * Centralized logging tags for the crash-reporting subsystem.
 */
@StabilityInferred(parameters = 1)
public final class CrashReportingTags {
    /**
     * Tag for the case where WM delivery is disabled.
     */
    @NotNull
    public static final String WM_DELIVERY_DISABLED_TAG = "CrashReportingWmDeliveryDisabled";
    /**
     * Tag for the case where delivery from the init scan is disabled.
     */
    @NotNull
    public static final String INIT_SCAN_DELIVERY_DISABLED_TAG = "CrashReportingInitScanDeliveryDisabled";
    public static final int $stable = 0;
    @NotNull
    public static final CrashReportingTags INSTANCE = new CrashReportingTags();
}
