package com.moloco.sdk.internal.error.crash.anr;

import androidx.compose.runtime.internal.StabilityInferred;

import java.io.InputStream;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Data source for accessing historical ANR records for a process.
 */
public interface AnrDataSource {
    /**
     * Reads up to maxRecords of this app's most recent historical exit records.
     *
     * @param maxRecords The most records to read
     * @return List of ANR records
     */
    @NotNull
    List<AnrRecord> readAnrRecords(int maxRecords);

    /**
     * Represents a single ANR record from the system's historical exit info.
     *
     * reason: The exit reason the system recorded (ApplicationExitInfo.REASON_ANR is 6)
     * timestampMs: Timestamp when the ANR happened (since epoch)
     * importance: Process importance at the time (e.g., foreground, visible)
     * description: Optional description/reason provided by the system
     * traceStream: InputStream to the trace content, or null if unavailable
     */
    @StabilityInferred(parameters = 0)
    final class AnrRecord {
        /**
         * Stability flag for Compose; 8 marks the record unstable because it holds a mutable
         * InputStream.
         */
        public static final int $stable = 8;
        public final int reason;
        public final long timestampMs;
        public final int importance;
        @Nullable
        public final String description;
        /**
         * The stream is passed through as given; whoever reads it owns closing it, and it can be
         * read only once.
         */
        @Nullable
        public final InputStream traceStream;

        public AnrRecord(int reason, long timestampMs, int importance, @Nullable String description,
                         @Nullable InputStream traceStream) {
            this.reason = reason;
            this.timestampMs = timestampMs;
            this.importance = importance;
            this.description = description;
            this.traceStream = traceStream;
        }

        @Nullable
        public final String getDescription() {
            return description;
        }

        public final int getImportance() {
            return importance;
        }

        public final int getReason() {
            return reason;
        }

        public final long getTimestampMs() {
            return timestampMs;
        }

        @Nullable
        public final InputStream getTraceStream() {
            return traceStream;
        }
    }
}
