/*
 * Adapts the pet repository to PetService by turning repository PetItem values into Pet models,
 * each with a resolved PetDescriptor. Equipped and owned-pet reads go through cocosTaskRunner.get,
 * while isPetOwned and getPetDescriptor call the repository directly. Items whose descriptor
 * cannot be resolved are dropped from lists or give null.
 */
package com.valritix.android.bridge

import com.valritix.android.bridge.mapper.toPet
import com.valritix.android.bridge.mapper.toPetDescriptor
import com.valritix.android.bridge.mapper.toPetFilter
import com.valritix.android.di.CocosTaskRunner
import com.valritix.android.gluecodium.inventory.PetItem
import com.valritix.android.gluecodium.inventory.PetRepository
import com.hr.models.Pet
import com.hr.models.PetDescriptor
import com.hr.models.closet.PetFilter
import com.hr.pet.PetService

class PetServiceImpl(
    private val petRepository: PetRepository,
    private val cocosTaskRunner: CocosTaskRunner,
) : PetService {

    /**
     * Null either when nothing is equipped or when the equipped item's descriptor lookup returns
     * null.
     */
    override suspend fun getEquippedPet(): Pet? =
        cocosTaskRunner.get { petRepository.equippedPet }?.toPet()

    override suspend fun getOwnedPets(): List<Pet> =
        cocosTaskRunner.get { petRepository.ownedPets }.mapNotNull { it.toPet() }

    override suspend fun getOwnedPetsFiltered(filter: PetFilter): List<Pet> =
        cocosTaskRunner.get { petRepository.getOwnedPetsFiltered(filter.toPetFilter()) }.mapNotNull { it.toPet() }

    /**
     * Matches on descriptorId only and is false when no pets are owned.
     */
    override fun isPetOwned(descriptorId: String): Boolean =
        petRepository.ownedPets.any { it.descriptorId == descriptorId }

    /**
     * Called after cocosTaskRunner.get returns, so each descriptor lookup runs outside that block.
     */
    private fun PetItem.toPet(): Pet? =
        getPetDescriptor(descriptorId)?.let { descriptor -> this.toPet(descriptor) }

    override fun getPetDescriptor(descriptorId: String): PetDescriptor? =
        petRepository.getPetDescriptor(descriptorId)?.toPetDescriptor()
}
