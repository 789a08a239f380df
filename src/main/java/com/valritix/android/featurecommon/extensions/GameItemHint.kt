/*
 * Pairs an icon resource id with a string resource id for a hint.
 */
package com.valritix.android.featurecommon.extensions

import androidx.annotation.StringRes

data class GameItemHint(
        val iconRes: Int,
        @StringRes val textRes: Int
)
