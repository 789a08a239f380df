/*
 * Declares the style-challenge submit screen. The presenter fetches themes, loads and tracks an
 * outfit, and submits it under a theme id, reporting back through the view's three callbacks.
 */
package com.valritix.android.featureroom.events.submit

import com.valritix.android.jmodel.closet.model.ClothingModel
import com.hr.models.Clothing

interface EventStyleChallengeSubmitContract {
    interface View {
        fun themesFetched(themeData: EventStyleChallengeSubmitPresenter.ThemeData)
        fun onOutfitLoaded(outfit: Array<ClothingModel>)
        fun outfitSubmitted()
    }

    interface Presenter {
        fun fetchTheme()
        fun loadOutfit(outfit: List<ClothingModel>)
        fun outfitChanged(outfit: List<Clothing>)
        fun submitOutfit(themeId: Int)
        fun showNpcMessage(message: String, title: String)
        fun showRoomLayer()
    }
}
