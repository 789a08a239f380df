package com.hr.tipjar

/**
 * What the tip jar screen tells its tabs: the jar was loaded (and whether the local user owns it),
 * or it should be fetched again.
 */
sealed class TipJarUpdate {
    data class Init(val isLocalUserOwner: Boolean) : TipJarUpdate()
    object Refresh : TipJarUpdate()
}
