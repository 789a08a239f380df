/*
 * Configures a metric POST: sets the JSON body from the batch request, then applies the given
 * configurer, which changes nothing.
 */
package io.privonor.foundation

import io.privonor.johttp.Request
import io.privonor.monitoring.dto.BatchSDKMetricRequest

internal class MetricPostConfigurer(
    private val configurer: EmptyPostConfigurer,
    private val request: BatchSDKMetricRequest
) : (Request.PostBuilder) -> Unit {

    override fun invoke(builder: Request.PostBuilder) {
        builder.body(MetricRequestBodySetter(request))
        configurer(builder)
    }
}
