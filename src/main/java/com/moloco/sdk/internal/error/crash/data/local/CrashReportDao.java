/*
 * Room data access for the crash_reports table: deduplicating insert, count and trimming of the
 * oldest rows, ordered and per-id reads, retry bookkeeping (attempt count and not-before time),
 * and single or stale-row deletion. insert, count and deleteOldest block the caller, while the
 * methods taking a Continuation suspend.
 */
package com.moloco.sdk.internal.error.crash.data.local;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Dao
public interface CrashReportDao {
    /**
     * With IGNORE, a row that breaks a unique constraint (such as the unique event_id index) is
     * skipped, and Room returns -1 instead of a new row id.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    long insert(@NotNull CrashReportEntity entity);

    @Query("SELECT COUNT(*) FROM crash_reports")
    int count();

    /**
     * Removes the count earliest-created rows. For example, with 12 rows and count 2, the two
     * smallest created_at_ms values go and 10 remain.
     */
    @Query("DELETE FROM crash_reports WHERE id IN (SELECT id FROM crash_reports ORDER BY created_at_ms ASC LIMIT :count)")
    void deleteOldest(int count);

    @Query("SELECT * FROM crash_reports ORDER BY created_at_ms ASC")
    @Nullable
    Object getAll(@NotNull Continuation<? super List<CrashReportEntity>> continuation);

    @Query("SELECT * FROM crash_reports WHERE id = :id")
    @Nullable
    Object getById(long id, @NotNull Continuation<? super CrashReportEntity> continuation);

    @Query("UPDATE crash_reports SET not_before_ms = :notBeforeMs WHERE id = :id")
    @Nullable
    Object updateNotBefore(long id, long notBeforeMs, @NotNull Continuation<? super Unit> continuation);

    /**
     * Increments inside SQL, so no read-modify-write is needed; an unknown id updates nothing.
     */
    @Query("UPDATE crash_reports SET attempt_count = attempt_count + 1 WHERE id = :id")
    @Nullable
    Object incrementAttemptCount(long id, @NotNull Continuation<? super Unit> continuation);

    @Query("DELETE FROM crash_reports WHERE id = :id")
    @Nullable
    Object deleteById(long id, @NotNull Continuation<? super Unit> continuation);

    /**
     * A row is stale if it was created before the cutoff or has used up its attempts; with
     * maxAttempts 20, a row at attempt_count 20 is deleted. The result is the deleted-row count.
     */
    @Query("DELETE FROM crash_reports WHERE created_at_ms < :createdBeforeMs OR attempt_count >= :maxAttempts")
    @Nullable
    Object deleteStale(long createdBeforeMs, int maxAttempts, @NotNull Continuation<? super Integer> continuation);
}
