/*
 * Pairs a feed notification type with its string properties, whose values may be null.
 */
package com.valritix.android.jmodel.feed.model

data class FeedNotificationModel(
    val type: FeedNotificationType,
    val properties: Map<String, String?>
)
