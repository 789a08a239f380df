/*
 * Holds the data for one outfit-of-the-day submission: the clothing items, an emote id with a
 * float frame time, a background Color and an isSquare flag. This is the value
 * SubmitOutfitOfTheDayService takes.
 */
package com.valritix.android.gluecodium.quest;

import com.valritix.android.gluecodium.inventory.ClothingItem;
import com.valritix.android.gluecodium.misc.Color;

import java.util.List;

public final class OutfitOfTheDaySubmission {

    public List<ClothingItem> clothes;
    public String emoteId;
    public float emoteFrameTime;
    public Color backgroundColor;
    public boolean isSquare;

    /**
     * Fields are stored as passed, so the clothes list is shared with the caller, not copied.
     */
    public OutfitOfTheDaySubmission(List<ClothingItem> clothes, String emoteId, float emoteFrameTime, Color backgroundColor, boolean isSquare) {
        this.clothes = clothes;
        this.emoteId = emoteId;
        this.emoteFrameTime = emoteFrameTime;
        this.backgroundColor = backgroundColor;
        this.isSquare = isSquare;
    }
}
