/*
 * Supplies the campaign and outfit-of-the-day services as shank single providers, each building
 * its instance on first request and reusing it afterwards. The campaign service receives the
 * campaign-finished notifier that is current when it is built. The outfit service is built from
 * fresh fetch and submit services.
 */
package com.valritix.android.main.quest

import com.valritix.android.bridge.CampaignServiceImpl
import com.valritix.android.bridge.OutfitOfTheDayServiceImpl
import com.valritix.android.gluecodium.quest.CampaignFinishedNotifier
import com.valritix.android.gluecodium.quest.FetchOutfitOfTheDayService
import com.valritix.android.gluecodium.quest.SubmitOutfitOfTheDayService
import life.shank.SingleProvider0
import life.shank.single

object QuestModule {

    val campaignService: SingleProvider0<CampaignServiceImpl> = single {
        CampaignServiceImpl(
            campaignFinishedNotifier = CampaignFinishedNotifier.getCurrent()
        )
    }

    val outfitOfTheDayService: SingleProvider0<OutfitOfTheDayServiceImpl> = single {
        OutfitOfTheDayServiceImpl(
            fetchOutfitOfTheDayService = FetchOutfitOfTheDayService(),
            submitOutfitOfTheDayService = SubmitOutfitOfTheDayService()
        )
    }
}
