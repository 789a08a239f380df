/*
 * Enumerates the eight shop badge values, from None through LimitedTimeReward.
 */
package com.hr.models.shop

enum class ShopBadge {
    None,
    Event,
    Limited,
    Sale,
    Recommended,
    Featured,
    New,
    LimitedTimeReward,
}
