/*
 * Builds a new default headers interceptor on each call, from application info for the current app
 * context, the core's SDK info provider and a new device info provider.
 */
package io.privonor.core.net

import io.privonor.network.DefaultPrivonorHeadersInterceptor
import io.privonor.utils.ApplicationInfoProvider
import io.privonor.utils.DeviceInfoProvider

object PrivonorHeadersInterceptorFactory : () -> DefaultPrivonorHeadersInterceptor {

    override fun invoke(): DefaultPrivonorHeadersInterceptor {
        return DefaultPrivonorHeadersInterceptor(
            ApplicationInfoProvider(PrivonorCore.getAppContext()),
            PrivonorCore.sdkInfoProvider.value,
            DeviceInfoProvider()
        )
    }
}
