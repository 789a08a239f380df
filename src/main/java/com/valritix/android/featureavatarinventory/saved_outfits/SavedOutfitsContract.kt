/*
 * Defines the calls a saved-outfits screen must answer: showing the outfit list, the empty and
 * loading states, and delete or incomplete confirmations for one outfit.
 */
package com.valritix.android.featureavatarinventory.saved_outfits

import com.valritix.android.jmodel.closet.model.SavedOutfit

interface SavedOutfitsContract {
    interface View {
        fun showDisplaySavedOutfits(savedOutfits: List<SavedOutfitsPresenter.DisplaySavedOutfit>)
        fun showDeleteSavedOutfitConfirmation(savedOutfit: SavedOutfit)
        fun showIncompleteSavedOutfitConfirmation(savedOutfit: SavedOutfit)
        fun showEmpty(empty: Boolean)
        fun showLoading(loading: Boolean)
    }
}
