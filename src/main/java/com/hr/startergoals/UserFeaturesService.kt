/*
 * Gives the current user feature configuration on demand and as a stream of updates.
 */
package com.hr.startergoals

import com.hr.models.feature.UserFeatureConfiguration
import kotlinx.coroutines.flow.Flow

interface UserFeaturesService {

  val featureConfigurationUpdates: Flow<UserFeatureConfiguration>

  suspend fun getFeatureConfiguration(): UserFeatureConfiguration
}
