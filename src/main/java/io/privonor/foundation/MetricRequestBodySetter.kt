/*
 * Body-builder step that serializes the batch metric request as the JSON body, passing its class
 * for the conversion.
 */
package io.privonor.foundation

import io.privonor.johttp.Request
import io.privonor.monitoring.dto.BatchSDKMetricRequest

internal class MetricRequestBodySetter(
    private val request: BatchSDKMetricRequest
) : (Request.BodyBuilder) -> Unit {

    override fun invoke(builder: Request.BodyBuilder) {
        builder.json(request, BatchSDKMetricRequest::class.java)
    }
}
