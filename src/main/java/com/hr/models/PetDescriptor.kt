/*
 * Holds a pet's shop descriptor and maps it to a PetShoppable: the id and name are wrapped,
 * updatedAt is dropped, and the other fields pass through unchanged.
 */
package com.hr.models

data class PetDescriptor(
    val id: String,
    val updatedAt: Timestamp,
    val name: String?,
    val description: String?,
    val skeletonId: String,
    val shopAttributes: ShopAttributes,
    val defaultOutfit: Outfit
) {
    fun toPetShoppable(): PetShoppable {
        return PetShoppable(
            id = ShoppableId(id),
            name = ShoppableName(name ?: ""),
            attributes = shopAttributes,
            description = description,
            skeletonId = skeletonId,
            defaultOutfit = defaultOutfit
        )
    }
}
