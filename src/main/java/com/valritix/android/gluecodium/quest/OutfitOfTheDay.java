/*
 * Holds one outfit-of-the-day entry: a hashtag and a caption, the item and emote ids, and separate
 * lists of forced item and emote ids.
 */
package com.valritix.android.gluecodium.quest;

import java.util.List;

public final class OutfitOfTheDay {

    public String hashtag;
    public List<String> itemIds;
    public List<String> emoteIds;
    public List<String> forcedItemIds;
    public List<String> forcedEmoteIds;
    public String caption;

    /**
     * Stores every argument as given, without copying or null checks, so the four lists stay
     * shared with the caller.
     */
    public OutfitOfTheDay(String hashtag, List<String> itemIds, List<String> emoteIds, List<String> forcedItemIds, List<String> forcedEmoteIds, String caption) {
        this.hashtag = hashtag;
        this.itemIds = itemIds;
        this.emoteIds = emoteIds;
        this.forcedItemIds = forcedItemIds;
        this.forcedEmoteIds = forcedEmoteIds;
        this.caption = caption;
    }
}
