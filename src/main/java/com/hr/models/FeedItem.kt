/*
 * Sealed serializable base for feed items; every concrete subtype supplies an id and a timestamp.
 */
package com.hr.models

import java.io.Serializable

sealed class FeedItem : Serializable {
    abstract val id: FeedItemId
    abstract val timestamp: Timestamp
}
