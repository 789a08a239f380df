/*
 * Exposes user feature configuration as a one-shot read run through the task runner and as a flow
 * of updates fed by the notifier's callback, converting each native value to
 * UserFeatureConfiguration.
 */
package com.valritix.android.bridge

import com.valritix.android.bridge.mapper.toUserFeatureConfiguration
import com.valritix.android.di.CocosTaskRunner
import com.valritix.android.gluecodium.features.UserFeatureNotifier
import com.valritix.android.gluecodium.features.UserFeatureRepository
import com.hr.models.feature.UserFeatureConfiguration
import com.hr.startergoals.UserFeaturesService
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

@OptIn(ExperimentalCoroutinesApi::class)
class UserFeatureServiceImpl(
    private val userFeatureRepository: UserFeatureRepository,
    private val userFeatureNotifier: UserFeatureNotifier,
    private val cocosTaskRunner: CocosTaskRunner
) : UserFeaturesService {
    override suspend fun getFeatureConfiguration(): UserFeatureConfiguration =
        cocosTaskRunner.get { userFeatureRepository.configuration.toUserFeatureConfiguration() }

    @OptIn(ExperimentalCoroutinesApi::class)
    override val featureConfigurationUpdates: Flow<UserFeatureConfiguration> get() {
        // callbackFlow runs this block once per collector, so each collector gets its own
        // subscription.
        return callbackFlow {
            val subscription = userFeatureNotifier.observeUserFeatureUpdates {
                // trySend never suspends, so an update that cannot be buffered is dropped.
                trySend(it.toUserFeatureConfiguration())
            }

            // Keeps the flow open until the collector cancels, then invalidates the subscription.
            awaitClose {
                subscription.invalidate()
            }
        }
    }
}
