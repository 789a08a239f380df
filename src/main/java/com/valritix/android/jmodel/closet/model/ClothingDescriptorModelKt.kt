/*
 * Builds the bridge model from a shared ClothingShoppable, unwrapping each typed value. It is the
 * reverse direction of toClothingShoppable.
 */
@file:JvmName("ClothingDescriptorModelKt")

package com.valritix.android.jmodel.closet.model

import com.hr.models.ClothingShoppable

fun ClothingShoppable.toBridge() = ClothingDescriptorModel(
    type = type.toBridge(),
    subtype = subType.value,
    isRequired = isRequired.value,
    id = id.value,
    name = name.value,
    shopAttributes = attributes.toBridge()
)
