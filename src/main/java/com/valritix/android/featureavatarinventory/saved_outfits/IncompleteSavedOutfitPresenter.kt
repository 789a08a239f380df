/*
 * Gives the incomplete-outfit dialog two actions on one stored outfit, wearing it or removing it,
 * each a single repository call.
 */
package com.valritix.android.featureavatarinventory.saved_outfits

import com.valritix.android.featurecommon.base.BasePresenter
import com.valritix.android.jmodel.closet.model.SavedOutfit

class IncompleteSavedOutfitPresenter(
    private val savedOutfit: SavedOutfit,
    private val savedOutfitsRepository: SavedOutfitsRepository
) : BasePresenter<Any>() {

    fun equip() {
        savedOutfitsRepository.equipSavedOutfit(savedOutfit)
    }

    fun delete() {
        savedOutfitsRepository.deleteSavedOutfit(savedOutfit)
    }
}
