/*
 * Wires the rate-app objects: every repository request builds a new instance from shared
 * preferences and the game bridge. Both presenters come from scoped providers, and the decider
 * presenter takes the reward list as its argument.
 */
package com.valritix.android.featurecommon.rate_app

import com.valritix.android.bridge.BridgeModule
import com.valritix.android.di.CommonComponent
import com.valritix.android.jmodel.inbox.model.GameItemModel

import life.shank.NewProvider0
import life.shank.ScopedProvider0
import life.shank.ScopedProvider1
import life.shank.new
import life.shank.scoped

object RateAppModule {

    val rateAppRepository: NewProvider0<RateAppRepository> = new {
        RateAppRepository(
            CommonComponent.get().sharedPreferencesManager(),
            BridgeModule.gameBridge()
        )
    }

    val rateAppDeciderPresenter: ScopedProvider1<List<GameItemModel>, RateAppDeciderPresenter> = scoped { rewards: List<GameItemModel> ->
        RateAppDeciderPresenter(
            rewards,
            rateAppRepository()
        )
    }

    val rateAppPresenter: ScopedProvider0<RateAppPresenter> = scoped { ->
        RateAppPresenter(
            rateAppRepository()
        )
    }
}
