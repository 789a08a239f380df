/*
 * Turns a server-to-server tracking response into a call on S2sTrackingListener. A successful body
 * is parsed into S2sTrackingResponse; if parsing fails, an error report carrying the creative set
 * UUID and the raw body is sent, then onError is called. onFailure relies on the base handler
 * throwing: a 400 whose body names an invalid campaign click request is passed on with that
 * message, and any other exception is passed on unchanged.
 */
package io.privonor.core.net

import org.json.JSONObject

internal class S2sTrackingCallback(private val listener: S2sTrackingListener, private val creativeSetUuid: String) : UsageHandler(0) {
    override fun onResponse(json: JSONObject) {
        super.onResponse(json)
        try {
            val response = S2sTrackingResponse(json)
            listener.onSuccess(response)
        } catch (e: Exception) {
            ErrorReport2("s2s_tracking").apply {
                this.message = "bad Response"
                data["creativeSetUUID"] = creativeSetUuid
                data["response"] = json.toString()
            }.send()
            listener.onError(e)
        }
    }

    override fun onFailure(response: ResponseData) {
        var errorResponse: ErrorResponse? = null
        try {
            super.onFailure(response)
        } catch (t: HttpStatusException) {
            // Only a 400 body is parsed; an unparsable body leaves errorResponse null and falls
            // through to the generic onError(t).
            if (t.statusCode == 400) {
                try {
                    errorResponse = JsonErrorParser.parseErrorMessage(
                        response.body.toByteArray()
                    )
                } catch (ignore: Exception) { /*NOOP*/
                }
                if (errorResponse != null
                    && "invalid campaign click request" == errorResponse.error
                ) {
                    // The new exception keeps the status code and the response cause, but it
                    // carries the matched error text as its message.
                    listener.onError(
                        HttpStatusException(
                            t.statusCode, "invalid campaign click request",
                            response.cause
                        )
                    )
                    return
                }
            }
            listener.onError(t)
        } catch (t: Exception) {
            listener.onError(t)
        }

    }
}
