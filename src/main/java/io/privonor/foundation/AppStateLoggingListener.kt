/*
 * Starts the logging service's scheduling when the app comes to the foreground and stops it when
 * it goes to the background. Any other state leaves scheduling as it is.
 */
package io.privonor.foundation

import io.privonor.internal.lifecycle.AppState
import io.privonor.logging.SDKLoggingService

internal class AppStateLoggingListener(private val service: SDKLoggingService) : (AppState) -> Unit {

    override fun invoke(state: AppState) {
        when (state) {
            AppState.FOREGROUND -> service.startScheduling()
            AppState.BACKGROUND -> service.stopScheduling()
            else -> Unit
        }
    }
}
