/*
 * Fetches the starter campaign from the repository and maps it to the app's model, passing null
 * through when the repository has no campaign.
 */
package com.valritix.android.bridge

import com.valritix.android.bridge.mapper.toStarterCampaign
import com.valritix.android.gluecodium.startercampaign.StarterCampaignRepository
import com.hr.models.startergoals.StarterCampaign
import com.hr.startergoals.StarterGoalsService

class StarterGoalsServiceImpl(private val repository: StarterCampaignRepository) : StarterGoalsService {
    override suspend fun getCampaign(): StarterCampaign? = repository.getCampaign()?.toStarterCampaign()
}
