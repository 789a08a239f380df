package com.moloco.sdk.internal.error.crash.anr

import kotlin.text.MatchResult
import kotlin.text.Regex

/**
 * Parser for an Android ANR `traceInputStream` thread dump.
 *
 * The dump format is the classic ART/Dalvik trace format:
 * ```
 * "main" prio=5 tid=1 Sleeping
 *   | group="main" sCount=1 ...
 *   at android.os.MessageQueue.nativePollOnce(Native Method)
 *   at android.os.MessageQueue.next(MessageQueue.java:335)
 * ```
 */
internal class AnrThreadDumpParser {

    /**
     * Plain immutable representation of a single thread frame.
     *
     * @property className Fully-qualified declaring class (e.g. `android.os.MessageQueue`).
     * @property methodName Method name (e.g. `next`).
     * @property fileName Source file, or `null` when unknown.
     * @property lineNumber Source line, or `null` when unknown / a native frame.
     */
    internal class StackFrame(
        val className: String,
        val methodName: String,
        val fileName: String?,
        val lineNumber: Int?,
    )

    /**
     * Plain immutable representation of a single thread and its stack.
     *
     * @property name Thread name as it appears in the dump quotes (e.g. `main`).
     * @property threadId The `tid=` value, or -1 when it cannot be parsed.
     * @property state The thread scheduling state (e.g. `Blocked`, `Sleeping`, `Runnable`).
     * @property frames The frames in the order they appear in the dump.
     */
    internal class ThreadInfo(
        val name: String,
        val threadId: Long,
        val state: String,
        val frames: List<StackFrame>,
    )

    /**
     * Parses [dump] into its threads, in the order they appear in the trace.
     *
     * Pure and deterministic: the same [dump] always gives the same result.
     *
     * @param dump The full ANR thread-dump text (typically from `ApplicationExitInfo.getTraceInputStream()`).
     */
    fun parseThreadDump(dump: String): List<ThreadInfo> {
        val threads = mutableListOf<ThreadInfo>()

        /**
         * The header is held until the thread's frames are collected, because a thread is only
         * known to be complete when the next header or the end of the dump arrives.
         */
        var pendingHeader: MatchResult? = null
        var pendingFrames = mutableListOf<StackFrame>()

        /**
         * Commits the thread currently being accumulated (its [pendingHeader] and [pendingFrames])
         * to [threads] once the next thread header is seen or the dump ends, then resets both.
         */
        fun flushThread() {
            val header = pendingHeader
            if (header != null) {
                threads.add(
                    ThreadInfo(
                        name = header.groupValues[1],
                        threadId = header.groupValues[2].toLongOrNull() ?: -1L,
                        state = header.groupValues[3],
                        frames = pendingFrames,
                    )
                )
            }
            pendingHeader = null
            pendingFrames = mutableListOf()
        }

        @Suppress("LoopWithTooManyJumpStatements")
        for (line in dump.lines()) {
            // A new thread header terminates the previous thread and starts a new one.
            val header = THREAD_HEADER_PATTERN.find(line)
            // Header lines are tested first, so a header line is never also read as a frame.
            if (header != null) {
                flushThread()
                pendingHeader = header
                continue
            }

            // Ignore frames that precede the first thread header.
            if (pendingHeader == null) continue

            // A stack frame line belonging to the current thread.
            val frame = FRAME_PATTERN.find(line) ?: continue
            // The text between the frame's parentheses, e.g. "MessageQueue.java:335", "Native
            // Method" or empty.
            val sourcePart = frame.groupValues[3]
            val fileLineMatch = FILE_LINE_PATTERN.find(sourcePart)

            val fileName: String?
            val lineNumber: Int?
            if (fileLineMatch != null) {
                fileName = fileLineMatch.groupValues[1]
                // A negative line such as "Foo.java:-2" keeps its file name but records the line
                // as null.
                lineNumber = fileLineMatch.groupValues[2].toIntOrNull()?.takeIf { it >= 0 }
            } else {
                // No `file:line`: a native frame, an unknown source, or an empty `()`.
                // `Native Method` and `Unknown Source` both mean "no source file".
                fileName = sourcePart.takeUnless {
                    // Any other text without a line number, e.g. "Foo.java", is kept as the file
                    // name.
                    it.isBlank() || it == NATIVE_METHOD_MARKER || it == UNKNOWN_SOURCE_MARKER
                }
                lineNumber = null
            }

            pendingFrames.add(
                StackFrame(
                    className = frame.groupValues[1],
                    methodName = frame.groupValues[2],
                    fileName = fileName,
                    lineNumber = lineNumber,
                )
            )
        }

        /**
         * The last thread has no header after it, so it is committed here; an empty dump gives an
         * empty list.
         */
        flushThread()
        return threads
    }

    /**
     * Finds the "main" thread among [threads].
     */
    fun findMainThread(threads: List<ThreadInfo>): ThreadInfo? =
        threads.firstOrNull { it.name == MAIN_THREAD_NAME }

    internal companion object {
        /**
         * Only the first thread named exactly "main" is returned; if none is found the result is
         * null.
         */
        private const val MAIN_THREAD_NAME = "main"
        private const val NATIVE_METHOD_MARKER = "Native Method"
        private const val UNKNOWN_SOURCE_MARKER = "Unknown Source"

        // `"name" [daemon] prio=P tid=T state`. State is the token right after the tid.
        val THREAD_HEADER_PATTERN = Regex(
            """^"(.+)"(?: daemon)? prio=\d+ tid=(\d+) (\S+)"""
        )

        // `    at com.example.Foo.bar(Foo.java:123)` / `(Native Method)` / `(Unknown Source)`.
        val FRAME_PATTERN = Regex(
            """^\s+at\s+([\w.$]+)\.([\w$<>-]+)\((.*)\)\s*$"""
        )

        // `Foo.java:123` within the parentheses of a frame.
        val FILE_LINE_PATTERN = Regex(
            """^(.+):(-?\d+)$"""
        )
    }
}
