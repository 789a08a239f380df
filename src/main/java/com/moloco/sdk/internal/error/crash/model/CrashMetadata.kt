/*
 * Bundles app, device, OS and process fields into one immutable value type that is compared and
 * copied by value.
 */
package com.moloco.sdk.internal.error.crash.model

/**
 * Only proguardUuid, both screen sizes, runtimeVersion, idfa and idfv may be null, and all other
 * fields must be given.
 */
internal data class CrashMetadata(
    val sdkVersion: String,
    val proguardUuid: String?,
    val appIdentifier: String,
    val appName: String,
    val appVersion: String,
    val appVersionCode: String,
    val buildType: String,
    val deviceModel: String,
    val deviceManufacturer: String,
    val deviceArch: String,
    val deviceLocale: String,
    val screenWidthPixels: Int?,
    val screenHeightPixels: Int?,
    val isSimulator: Boolean,
    val osVersion: String,
    val osBuild: String,
    val apiLevel: Int,
    val runtimeVersion: String?,
    val idfa: String?,
    val idfv: String?,
    val regionFormat: String,
    val lowPowerModeEnabled: String,
    val pid: String,
)
