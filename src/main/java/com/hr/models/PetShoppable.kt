/*
 * Shop-listing form of a pet built by PetDescriptor.toPetShoppable; it supplies Shoppable's name
 * and attributes members.
 */
package com.hr.models

data class PetShoppable(
    val id: ShoppableId,
    override val name: ShoppableName,
    override val attributes: ShopAttributes,
    val description: String?,
    val skeletonId: String,
    val defaultOutfit: Outfit
) : Shoppable()
