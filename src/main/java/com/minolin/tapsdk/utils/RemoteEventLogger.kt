/*
 * Sends diagnostic events to a remote endpoint without blocking the caller. postEvent hands its
 * arguments to internalPostEvent on a new IO-dispatcher coroutine. That method adds a memory
 * snapshot and any stack trace to the message, builds a JSON payload and posts it with HttpHelper
 * using the SDK's shared headers. A failed post is only logged locally.
 */
package com.minolin.tapsdk.utils

import com.minolin.tapsdk.MinoLin
import java.io.PrintWriter
import java.io.StringWriter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

object RemoteEventLogger {

    private const val TAG = "TRLog_REL"

    private const val PROD_EVENT_END_POINT = "https://api.survey-platform.example/supply_api/v4/events"
    private const val DEBUG_EVENT_END_POINT =
        "https://staging.survey-platform.example/supply_api/v4/events"

    private fun internalPostEvent(
        logLevel: Int,
        tag: String,
        message: String,
        throwable: Throwable? = null,
        logCategory: String? = null,
        logCategoryDetail: String? = null
    ) {
        // The stack trace, if any, is appended after the trailing space, so the message reads:
        // text, memory snapshot, then the trace.
        var fullLogMessage = "$message ${ActivityUtils.memorySnapshot(MinoLin.application)} "

        if (throwable != null) {
            val sw = StringWriter()
            val pw = PrintWriter(sw)

            // printStackTrace writes the whole trace, causes included, into the in-memory writer.
            throwable.printStackTrace(pw)

            fullLogMessage += sw.toString()
        }

        try {
            val httpHelper = HttpHelper(PROD_EVENT_END_POINT, MinoLin.headers)
            val eventPayload = JSONObject()
            eventPayload.put("log_level", logLevel)
            eventPayload.put("platform_type", "sdk")
            eventPayload.put("tag", tag)
            eventPayload.put("message", fullLogMessage)

            // Optional fields are omitted from the JSON when null rather than sent as null values.
            if (logCategory != null)
                eventPayload.put("log_category", logCategory)

            if (logCategoryDetail != null)
                eventPayload.put("log_category_detail", logCategoryDetail)

            val json = eventPayload.toString()
            val response = httpHelper.post(json)

            LogUtils.internal(
                TAG,
                "posted remote event to $PROD_EVENT_END_POINT response: $response eventPayload: $eventPayload"
            )
        } catch (t: Throwable) {
            LogUtils.internal(TAG, "internalPostEvent failed: $t")
        }
    }

    fun postEvent(
        level: Int,
        origin: String,
        message: String,
        throwable: Throwable? = null,
        category: String? = null,
        label: String? = null
    ) {
        // Each call starts its own coroutine and returns at once, so events posted close together
        // may reach the server in any order.
        CoroutineScope(Dispatchers.IO).launch {
            internalPostEvent(
                level,
                origin,
                message,
                throwable,
                category,
                label
            )
        }
    }
}
