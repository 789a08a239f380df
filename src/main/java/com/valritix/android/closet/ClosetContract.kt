/*
 * Defines the contract between the closet screen and its presenter. The view supplies its size and
 * receives callbacks for a successful save, a returned outfit and routing to the closet camera.
 * The presenter loads an outfit, tracks edits, positions the avatar, saves, and shows or hides the
 * editor layer.
 */
package com.valritix.android.closet

import com.valritix.android.featureavatarinventory.inventory.AvatarZoom
import com.valritix.android.jmodel.closet.model.ClothingModel

interface ClosetContract {
    interface View {
        fun width(): Int
        fun height(): Int
        fun onSaveSuccessful()
        fun routeToClosetCamera(clothing: Array<ClothingModel>)
        fun onReturnOutfitSaved(clothing: Array<ClothingModel>)
    }

    interface Presenter {
        fun initForCloset()
        fun initForStyleEventOutfitPicker()
        fun onOutfitChanged(newClothing: Array<ClothingModel>)
        fun invalidateAvatarPosition(equippedClothing: Array<ClothingModel>, animated: Boolean, zoom: AvatarZoom)
        fun saveCurrentlyEquippedClothing(returning: Boolean)
        /**
         * The presenter treats a color of 0 as keeping its stored color.
         */
        fun showEditorLayer(backgroundColor: Int = 0)
        fun hideEditorLayer()
        fun closetCameraClicked()
    }
}
