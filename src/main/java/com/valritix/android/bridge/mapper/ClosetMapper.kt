package com.valritix.android.bridge.mapper

import com.hr.models.ClothingType
import com.hr.models.ColorTag
import com.hr.models.Gender
import com.hr.models.Rarity
import com.hr.models.closet.ClothingFilter
import com.hr.models.closet.ClothingSortOrder
import com.hr.models.closet.PetFilter
import com.hr.models.inventory.ClothingGroup
import com.valritix.android.gluecodium.inventory.AccountBoundFilter
import com.valritix.android.gluecodium.inventory.ClothingExclusions
import com.valritix.android.gluecodium.inventory.ColorFilter
import com.valritix.android.gluecodium.inventory.DescriptorIdFilter
import com.valritix.android.gluecodium.inventory.EventItemsFilter
import com.valritix.android.gluecodium.inventory.GenderFilter
import com.valritix.android.gluecodium.inventory.ItemRarity
import com.valritix.android.gluecodium.inventory.PetExclusions
import com.valritix.android.gluecodium.inventory.QueryFilter
import com.valritix.android.gluecodium.inventory.SellableFilter
import com.valritix.android.gluecodium.inventory.StarredFilter
import com.valritix.android.gluecodium.inventory.TypeFilter

// Closet and marketplace queries in the engine's types. The engine's enums list their constants in
// the order of the app's, so an app constant's ordinal (a rarity's and a colour's wire value) names
// the engine's.

fun Rarity.toItemRarity(): ItemRarity = ItemRarity.values()[fbsValue]

fun ColorTag.toNucleusColorTag(): com.valritix.android.gluecodium.inventory.ColorTag =
    com.valritix.android.gluecodium.inventory.ColorTag.values()[order]

fun ClothingType.toNucleusClothingType(): com.valritix.android.gluecodium.inventory.ClothingType =
    com.valritix.android.gluecodium.inventory.ClothingType.values()[ordinal]

fun ClothingSortOrder.toClothingSortOrder(): com.valritix.android.gluecodium.inventory.ClothingSortOrder =
    com.valritix.android.gluecodium.inventory.ClothingSortOrder.values()[ordinal]

private fun ClothingGroup.toClothingGroup(): com.valritix.android.gluecodium.inventory.ClothingGroup =
    com.valritix.android.gluecodium.inventory.ClothingGroup.values()[ordinal]

/** The closet's tabs are the app's clothing groups, in the same order. */
fun com.valritix.android.gluecodium.closet.ClosetTab.toClothingGroup(): ClothingGroup = ClothingGroup.values()[ordinal]

private fun Gender.toGender(): com.valritix.android.gluecodium.user.Gender =
    com.valritix.android.gluecodium.user.Gender.values()[ordinal]

fun ClothingFilter.toClothingFilter(): com.valritix.android.gluecodium.inventory.ClothingFilter =
    com.valritix.android.gluecodium.inventory.ClothingFilter(
        group.toClothingGroup(),
        ClothingExclusions(exclusions.excludeBody, exclusions.excludeDefaults, exclusions.excludeHairBacks, exclusions.excludeDescriptorIds),
        colorFilter?.let { filter -> ColorFilter(filter.colors.map { it.toNucleusColorTag() }) },
        genderFilter?.let { GenderFilter(it.gender.toGender()) },
        typeFilter?.let { TypeFilter(it.type.toNucleusClothingType()) },
        queryFilter?.let { QueryFilter(it.query) },
        starredFilter?.let { StarredFilter(it.isStarred) },
        accountBoundFilter?.let { AccountBoundFilter(it.accountBound) },
        eventItemsFilter?.let { EventItemsFilter(it.isCurrentEventItem) },
        descriptorIdFilter?.let { DescriptorIdFilter(it.descriptorIds) }
    )

fun PetFilter.toPetFilter(): com.valritix.android.gluecodium.inventory.PetFilter =
    com.valritix.android.gluecodium.inventory.PetFilter(PetExclusions(exclusions.excludeDescriptorIds)).also {
        it.queryFilter = queryFilter?.let { filter -> QueryFilter(filter.query) }
        it.starredFilter = starredFilter?.let { filter -> StarredFilter(filter.isStarred) }
        it.accountBoundFilter = accountBoundFilter?.let { filter -> AccountBoundFilter(filter.accountBound) }
        it.eventItemsFilter = eventItemsFilter?.let { filter -> EventItemsFilter(filter.isCurrentEventItem) }
        it.descriptorIdFilter = descriptorIdFilter?.let { filter -> DescriptorIdFilter(filter.descriptorIds) }
        it.sellableFilter = sellableFilter?.let { SellableFilter(true) }
    }
