/*
 * Groups the clothing, furniture, emote and pet repositories from the generated inventory package
 * into one object. Each is kept as a private read-only property set at construction.
 */
package com.valritix.android.bridge

import com.valritix.android.gluecodium.inventory.ClothingRepository
import com.valritix.android.gluecodium.inventory.EmoteRepository
import com.valritix.android.gluecodium.inventory.FurnitureRepository
import com.valritix.android.gluecodium.inventory.PetRepository

class ItemRepositoryImpl(
    private val clothingRepository: ClothingRepository,
    private val furnitureRepository: FurnitureRepository,
    private val emoteRepository: EmoteRepository,
    private val petRepository: PetRepository,
)
