/*
 * Snapshots a throwable's stack frames and serializes them under a frames key.
 */
package io.privonor.core.net

import org.json.JSONException
import org.json.JSONObject
import java.util.ArrayDeque

internal class StackTraceReport(throwable: Throwable) : JsonSerializable {
    private val frames: ArrayDeque<StackTraceFrame> = ArrayDeque<StackTraceFrame>()

    init {
        for (frame in throwable.stackTrace) {
            // push adds at the head, so the deque holds the frames in reverse order: the outermost
            // caller first and the throwing frame last.
            frames.push(
                StackTraceFrame(
                    frame
                )
            )
        }
    }

    @Throws(JSONException::class)
    override fun toJson(): JSONObject {
        return JSONObject().put("frames", JsonConverter.toJsonArray(frames))
    }
}
