/*
 * Bundles the arguments of one initialisation call (hash, options, listener, init type and timer)
 * into one value with data-class equality.
 */
package io.privonor.core.net

import io.privonor.internal.InitType
import io.privonor.monitoring.AsyncTimer
import io.privonor.sdk.PlaytimeInitialisationListener
import io.privonor.sdk.PlaytimeOptions

internal data class PendingInitRequest(
    val sdkHash: String?,
    val options: PlaytimeOptions?,
    val listener: PlaytimeInitialisationListener?,
    val initType: InitType,
    val initMetric: AsyncTimer
)
