/*
 * Fills a request body by serializing the batched log request as JSON, with its class given as the
 * type.
 */
package io.privonor.foundation

import io.privonor.johttp.Request
import io.privonor.logging.backend.dto.BatchSDKLogsRequest

internal class BatchLogsBody(
    private val request: BatchSDKLogsRequest
) : (Request.BodyBuilder) -> Unit {
    override fun invoke(builder: Request.BodyBuilder) {
        builder.json(request, BatchSDKLogsRequest::class.java)
    }
}
