/*
 * Kinds of earn-gold entry that an EarnGoldViewModel can carry as its type.
 */
package com.valritix.android.featureshop.cash

enum class EarnGoldItemType {
    TAPJOY_OFFERWALL,
    FYBER_OFFERWALL,
    TAP_RESEARCH,
    REVENUE_UNIVERSE,
    WATCH_VIDEO
}
