/*
 * Binds one saved outfit to its repository so the delete dialog can remove that outfit with a
 * single call; it keeps no other state.
 */
package com.valritix.android.featureavatarinventory.saved_outfits

import com.valritix.android.featurecommon.base.BasePresenter
import com.valritix.android.jmodel.closet.model.SavedOutfit

class DeleteSavedOutfitPresenter(
    private val savedOutfit: SavedOutfit,
    private val savedOutfitsRepository: SavedOutfitsRepository
) : BasePresenter<Any>() {

    fun delete() {
        savedOutfitsRepository.deleteSavedOutfit(savedOutfit)
    }
}
