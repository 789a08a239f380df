package io.privonor.sdk.custom

/**
 * The exception contains an error with the reason of the failure.
 */
class PlaytimeRewardResponseError internal constructor(@JvmField val exception: Exception)
