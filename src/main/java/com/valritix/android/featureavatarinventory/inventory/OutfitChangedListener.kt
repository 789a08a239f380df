/*
 * One call repositions or zooms the avatar for the given clothing models; the other reports a
 * changed outfit, with group and colour indices optional.
 */
package com.valritix.android.featureavatarinventory.inventory

import com.valritix.android.jmodel.closet.model.ClothingModel
import com.hr.models.closet.AvatarZoom

interface OutfitChangedListener {
    fun changeAvatarPosition(models: Array<ClothingModel>, animated: Boolean, zoom: AvatarZoom)
    fun onOutfitChanged(models: Array<ClothingModel>, groupIndex: Int? = null, colorIndex: Int? = null)
}
