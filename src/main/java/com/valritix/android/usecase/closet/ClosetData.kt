/*
 * Holds a user id string and an array of ClothingModel items.
 */
package com.valritix.android.usecase.closet

import com.valritix.android.jmodel.closet.model.ClothingModel

data class ClosetData(val userId: String, val outfit: Array<ClothingModel>)
