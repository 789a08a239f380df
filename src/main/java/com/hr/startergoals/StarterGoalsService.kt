/*
 * Suspends to fetch the starter campaign; a null result is allowed.
 */
package com.hr.startergoals

import com.hr.models.startergoals.StarterCampaign

interface StarterGoalsService {
  suspend fun getCampaign(): StarterCampaign?
}
