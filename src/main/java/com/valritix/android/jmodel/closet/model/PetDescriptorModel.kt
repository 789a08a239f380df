package com.valritix.android.jmodel.closet.model

/**
 * A pet's shop descriptor as the engine hands it to DescriptorBridge.
 */
data class PetDescriptorModel(
    val id: String,
    val name: String,
    val shopAttributes: ShopAttributesModel,
)
