/*
 * Converts a PetInfo into its Parcelable PetInfoModel, bridging each outfit item into a
 * ClothingModel; toPetInfo is the reverse.
 */
@file:JvmName("PetInfoModelKt")

package com.valritix.android.jmodel.closet.model

import com.hr.models.PetInfo

fun PetInfo.toBridge() =
    PetInfoModel(
        stackId = this.stackId,
        name = this.name,
        outfit =
            this.outfit.map {
                it.toBridge()
            }.toTypedArray(),
    )
