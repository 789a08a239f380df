/*
 * Supplies user feature services through shank new providers, so each call builds a fresh
 * instance. The service combines the current session's user feature repository, the current
 * notifier and the cocos task runner used as its dispatcher.
 */
package com.hr.ui.startergoals

import com.valritix.android.bridge.BridgeModule
import com.valritix.android.bridge.UserFeatureServiceImpl
import com.valritix.android.gluecodium.features.UserFeatureNotifier
import com.valritix.android.gluecodium.session.SessionContext
import life.shank.NewProvider0
import life.shank.new

object UserFeatureModule {

    val userFeatureService: NewProvider0<UserFeatureServiceImpl> = new { ->
        val repo = SessionContext.getCurrent().userFeatureRepository
        val notifier = UserFeatureNotifier.getCurrent()
        val dispatcher = BridgeModule.cocosTaskRunner()

        UserFeatureServiceImpl(repo, notifier, dispatcher)
    }

    /**
     * A new provider, so every lookup returns a separate provider object.
     */
    val userFeatureServiceProvider: NewProvider0<UserFeaturesServiceProviderImpl> = new { ->
        UserFeaturesServiceProviderImpl()
    }
}
