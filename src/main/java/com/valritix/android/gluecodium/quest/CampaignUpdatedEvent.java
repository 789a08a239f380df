/*
 * Carries the Campaign that changed, stored by reference as passed.
 */
package com.valritix.android.gluecodium.quest;

public final class CampaignUpdatedEvent {

    public Campaign campaign;

    public CampaignUpdatedEvent(Campaign campaign) {
        this.campaign = campaign;
    }
}
