/*
 * Converts a domain Clothing into a ClothingModel by unwrapping each value-class field. The
 * descriptor and metadata go through their own toBridge conversions. Java callers reach it as
 * ClothingModelKt.toBridge.
 */
@file:JvmName("ClothingModelKt")

package com.valritix.android.jmodel.closet.model

import com.valritix.android.jmodel.inbox.model.toBridge
import com.hr.models.Clothing

/**
 * Gives the raw account-bound flag, so the model recomputes displayAccountBound from it and the
 * descriptor's tradable flag.
 */
@ExperimentalUnsignedTypes
fun Clothing.toBridge() =
        ClothingModel(
                descriptorId = this@toBridge.id.value,
                activePalette = this@toBridge.activePalette.value,
                ownedAmount = this@toBridge.ownedAmount.value,
                wornAmount = this@toBridge.wornAmount.value,
                descriptor = shoppable.toBridge(),
                isNew = isNew.value,
                itemMetadata = itemMetadata.toBridge(),
                accountBound = this@toBridge.accountBound.value,
                starred = starred
        )
