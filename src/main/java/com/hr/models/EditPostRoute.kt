/*
 * Route that carries a single FeedItem as its data.
 */
package com.hr.models

data class EditPostRoute(
    val feedItem: FeedItem
) : AppRoute()
