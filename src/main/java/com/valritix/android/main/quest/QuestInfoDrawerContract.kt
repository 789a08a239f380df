/*
 * Defines the quest drawer's view, which renders campaigns and a sky pass and can collapse, and
 * its presenter, which fetches quests and handles quest action clicks.
 */
package com.valritix.android.main.quest

import com.valritix.android.jmodel.quest.model.CampaignModel
import com.hr.models.skypass.SkyPass
import com.hr.models.skypass.SkyPassProgress

interface QuestInfoDrawerContract {
    interface View {
        fun renderCampaigns(campaigns: List<CampaignModel>)
        /**
         * Either argument may be null.
         */
        fun renderSkyPass(skyPass: SkyPass?, skyPassProgress: SkyPassProgress?)
        fun collapse()
    }

    interface Presenter {
        fun fetchQuests()
        fun questActionClicked(questItem: QuestItem)
    }
}
