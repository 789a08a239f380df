package com.valritix.android.jmodel.notification.model

import androidx.annotation.Keep

/**
 * Keep stops shrinking from removing or renaming this class and its members.
 */
@Keep
data class ActivityBadge(
    var numUnreadConversations: Int = 0,
    var numUnreadUnjoinedConversations: Int = 0,
    var numUnopenedGifts: Int = 0,
    var numUnseenActivities: Int = 0,
    var numUnseenCrewJoinRequests: Int = 0,
    var hasUnseenFeedItems: Boolean = false,
    var hasNewFeaturedGachas: Boolean = false,
    var hasNewAvatarItems: Boolean = false,
    var hasNewClothingItems: Boolean = false,
    var hasNewFurnitureItems: Boolean = false,
    var hasNewCashSales: Boolean = false,
    var hasNewBlackMarket:Boolean = false,
) {

    /**
     * Declared outside the constructor, so equals, hashCode, copy and toString ignore these;
     * copy() resets them to their defaults.
     */
    var hasUnseenVWMessages: Boolean = false
    var hasQuestUpdate: Boolean = false
    var unseenItemDescriptorIds: Set<String>? = null
}
