/*
 * Data class grouping device and app setup values, compared and copied field by field.
 */
package io.privonor.core.net

import android.graphics.Point

internal data class BackendSetupInfo(
    val screenSize: Point,
    val appVersion: Long,
    val appId: String,
    val deviceType: String,
    val targetSDKVersion: Int,
)
