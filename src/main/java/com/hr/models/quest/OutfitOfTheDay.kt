/*
 * Holds a hashtag with item, emote, forced item and forced emote id lists; it is Serializable and
 * identified by hashtag alone.
 */
package com.hr.models.quest

import java.io.Serializable

class OutfitOfTheDay(
        val hashtag: String,
        val itemIds: List<String>,
        val emoteIds: List<String>,
        val forcedItemIds: List<String>,
        private val forcedEmoteIds: List<String>
) : Serializable {
    // Two outfits of the day are the same when their hashtags match
    override fun equals(other: Any?) = hashtag == (other as? OutfitOfTheDay)?.hashtag

    /**
     * Hashes only the hashtag to match equals, so a set keeps one entry per hashtag whatever the
     * lists hold.
     */
    override fun hashCode() = hashtag.hashCode()

    override fun toString(): String {
        return "OutfitOfTheDay(hashtag=$hashtag, itemIds=$itemIds, emoteIds=$emoteIds, forcedItemIds=$forcedItemIds, forcedEmoteIds=$forcedEmoteIds)"
    }
}
