/*
 * Wires starter goals through shank providers: one shared service built from the session's starter
 * campaign repository, and a scoped view model given that service.
 */
package com.hr.ui.startergoals

import com.valritix.android.bridge.StarterGoalsServiceImpl
import com.valritix.android.gluecodium.session.SessionContext
import com.hr.startergoals.StarterGoalsViewModel
import life.shank.ScopedProvider0
import life.shank.SingleProvider0
import life.shank.scoped
import life.shank.single

object StarterGoalsModule {

    /**
     * Reads the session current when the single instance is built, and later calls reuse that
     * instance.
     */
    val service: SingleProvider0<StarterGoalsServiceImpl> = single { ->
        val repository = SessionContext.getCurrent().starterCampaignRepository
        StarterGoalsServiceImpl(repository)
    }

    val starterGoalsViewModel: ScopedProvider0<StarterGoalsViewModel> = scoped { ->
        StarterGoalsViewModel(service())
    }
}
