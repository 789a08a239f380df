/*
 * Callback for protection-library initialisation. An error is logged and sent as an
 * "protection-init" ErrorReport2, unless its message says the library is already initializing.
 * Success is traced. When sendUserId is set, a non-empty privonor user ID is also stored under key
 * "f".
 */
package io.privonor.core.net

import io.privonor.protection.PrivonorProtectionLibrary
import io.privonor.sdk.internal.LogHelper

internal class ProtectionInitCallback(
    private val sendUserId: Boolean,
    private val sharedPref: PlaytimeConfigStore,
) : PrivonorProtectionLibrary.Callback {

    override fun onError(e: Exception) {
        val errorMessage = e.message
        // A message containing "already initializing" is dropped without log or report; a null
        // message never matches, so it is reported.
        if (errorMessage != null && errorMessage.contains("already initializing")) {
            return
        }

        logger().warn("Error while initializing Privonor protection library")
            .withTag(LogHelper.TAG)
            .withError(e)
            .log()

        val errorReport = ErrorReport2("protection-init")
        errorReport.description = "Error Callback on Protection Init"
        errorReport.exception = e
        errorReport.send()
    }

    override fun onFinished(adLucidUserId: String?, privonorUserId: String) {
        logger()
            .trace("Successfully initialized Privonor protection library")
            .withTag(LogHelper.TAG)
            .log()

        // An empty ID is not written, so any earlier value under "f" stays in place.
        if (sendUserId && privonorUserId.isNotEmpty()) {
            sharedPref.setTypedValue("f", privonorUserId)
        }
    }
}
