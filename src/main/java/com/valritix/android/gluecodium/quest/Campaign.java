/*
 * Holds one campaign as a plain mutable record: its sky-pass and starter parts, its reward items
 * and its quests.
 */
package com.valritix.android.gluecodium.quest;

import com.valritix.android.gluecodium.inventory.GameItem;

import java.util.List;

public final class Campaign {

    public SkyPassCampaign skyPass;
    public StarterCampaign starter;
    public List<GameItem> rewards;
    public List<Quest> quests;

    /**
     * Stores each argument as given, with no null checks, so the lists stay shared with the
     * caller.
     */
    public Campaign(SkyPassCampaign skyPass, StarterCampaign starter, List<GameItem> rewards, List<Quest> quests) {
        this.skyPass = skyPass;
        this.starter = starter;
        this.rewards = rewards;
        this.quests = quests;
    }
}
