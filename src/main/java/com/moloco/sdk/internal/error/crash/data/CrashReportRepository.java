package com.moloco.sdk.internal.error.crash.data;

import com.moloco.sdk.internal.error.crash.model.CrashReport;
import com.moloco.sdk.internal.error.crash.model.StoredCrashReport;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface CrashReportRepository {
    /**
     * These constants repeat the CrashReportLimits values, so a change must be made in both
     * places.
     */
    int MAX_ATTEMPTS = 20;
    int BATCH_SIZE = 10;
    /**
     * 864000000 ms = 10 days × 24 h × 3600 s × 1000 ms.
     */
    long RETENTION_MS = 864000000L; // 10 days
    @NotNull
    CrashReportLimits LIMITS = CrashReportLimits.INSTANCE;

    /**
     * Inserts a crash report into local storage. If an entry with the same event id
     * already exists the call is a no-op (deduplication).
     *
     * @return the row id of the inserted record
     */
    @Nullable
    Long insert(@NotNull CrashReport report, @NotNull String crashAppVersion, @NotNull String reportingUrl,
                long crashTimestampMs);

    /**
     * Intended to pair with the DAO's deleteStale, which removes rows older than nowMs minus
     * retentionMs or at the attempt limit.
     */
    @Nullable
    Object pruneStale(long nowMs, long retentionMs, @NotNull Continuation<? super Unit> continuation);

    @Nullable
    Object incrementAttemptCount(long id, @NotNull Continuation<? super Unit> continuation);

    /**
     * Takes nowMs so that rows whose not_before_ms is still in the future can be held back from
     * the batch.
     */
    @Nullable
    Object getPendingReports(long nowMs, @NotNull Continuation<? super List<StoredCrashReport>> continuation);

    @Nullable
    Object deleteById(long id, @NotNull Continuation<? super Unit> continuation);

    /** Fetches a single report by its row id, or null if not found/deleted. */
    @Nullable
    Object getReport(long id, @NotNull Continuation<? super StoredCrashReport> continuation);

    final class CrashReportLimits {
        public static final int MAX_ATTEMPTS = 20;
        public static final int BATCH_SIZE = 10;
        public static final long RETENTION_MS = 864000000L; // 10 days
        public static final CrashReportLimits INSTANCE = new CrashReportLimits();
    }
}
