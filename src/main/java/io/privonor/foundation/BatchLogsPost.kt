/*
 * Configures a POST with the batched logs as the JSON body, then applies the extra configuration,
 * which runs after the body is set.
 */
package io.privonor.foundation

import io.privonor.johttp.Request
import io.privonor.logging.backend.dto.BatchSDKLogsRequest

internal class BatchLogsPost(
    private val noOpConfig: (Request.PostBuilder) -> Unit,
    private val request: BatchSDKLogsRequest
) : (Request.PostBuilder) -> Unit {
    override fun invoke(builder: Request.PostBuilder) {
        builder.body(BatchLogsBody(request))
        noOpConfig.invoke(builder)
    }
}
