package com.valritix.android.bridge.mapper

import com.hr.models.ActivePalette
import com.hr.models.Clothing
import com.hr.models.ClothingShoppable
import com.hr.models.ClothingSubType
import com.hr.models.DescriptorId
import com.hr.models.IsAccountBound
import com.hr.models.IsNew
import com.hr.models.IsRequired
import com.hr.models.Outfit
import com.hr.models.OwnedAmount
import com.hr.models.Rarity
import com.hr.models.ShoppableId
import com.hr.models.ShoppableName
import com.hr.models.SortPriority
import com.hr.models.Timestamp
import com.hr.models.Tradable
import com.hr.models.WornAmount
import com.valritix.android.bridge.DescriptorBridge
import com.valritix.android.gluecodium.inventory.ClothingDescriptor
import com.valritix.android.gluecodium.inventory.CustomCurrencyDescriptor
import com.valritix.android.gluecodium.inventory.ItemRarity
import com.valritix.android.gluecodium.inventory.PetDescriptor
import com.valritix.android.gluecodium.shop.ShopAttributes
import com.valritix.android.gluecodium.user.ClothingEntityDTO
import com.valritix.android.jmodel.closet.model.ClothingDescriptorModel

// The engine's descriptors (its catalogue of items) as app models.

fun ItemRarity.toRarity(): Rarity = Rarity.values().firstOrNull { it.fbsValue == ordinal } ?: Rarity.None

fun ShopAttributes.toShopAttributes() = com.hr.models.ShopAttributes(
    price = cost?.toPrice(),
    rarity = rarity?.toRarity() ?: Rarity.None,
    tradable = Tradable(tradable),
    sortPriority = SortPriority(sortPriority),
    sellPrice = sellPrice?.toPrice(),
    creators = inspiredBy.orEmpty(),
    itemDescriptionKey = itemDescriptionKey
)

fun ClothingDescriptor.toClothingShoppable() = ClothingShoppable(
    id = ShoppableId(id),
    name = ShoppableName(name),
    attributes = shopAttributes.toShopAttributes(),
    type = com.hr.models.ClothingType.values()[type.ordinal],
    subType = ClothingSubType(subtype),
    isRequired = IsRequired(isRequired)
)

fun CustomCurrencyDescriptor.toCustomCurrencyDescriptor() =
    com.hr.models.CustomCurrencyDescriptor(id, name, thumbnailUrl, regularUrl, packUrl, description)

/**
 * A worn entity: one owned, one worn, as the engine's outfits carry them. A descriptor the engine
 * does not know gives the empty shoppable.
 */
fun ClothingEntityDTO.toClothing(): Clothing =
    Clothing(
        DescriptorId(descriptorId),
        (DescriptorBridge.nativeClothingDescriptorWithId(descriptorId) ?: ClothingDescriptorModel.EMPTY).toClothingShoppable(),
        ActivePalette(activePalette),
        OwnedAmount(1),
        WornAmount(1),
        IsNew(false),
        metadata?.toItemMetadata() ?: com.hr.models.ItemMetadata.NULL,
        IsAccountBound(accountBound),
        false
    )

fun PetDescriptor.toPetDescriptor() = com.hr.models.PetDescriptor(
    id = id,
    updatedAt = Timestamp(updatedAt?.time ?: 0L),
    name = specieName,
    description = description,
    skeletonId = skeletonId,
    shopAttributes = shopAttributes.toShopAttributes(),
    defaultOutfit = Outfit(baseSkin?.entities.orEmpty().map { it.toClothing() })
)

// The engine lists furniture types and render layers in the order of the app's.
fun com.valritix.android.gluecodium.inventory.FurnitureType.toFurnitureType(): com.hr.models.FurnitureType =
    com.hr.models.FurnitureType.values().getOrElse(ordinal) { com.hr.models.FurnitureType.Misc }

fun com.valritix.android.gluecodium.inventory.FurnitureRenderLayer.toRenderLayer(): com.hr.models.RenderLayer =
    com.hr.models.RenderLayer.values()[ordinal]

fun com.valritix.android.gluecodium.user.ClothingEntityList.toOutfit(): Outfit = Outfit(entities.map { it.toClothing() })

// A descriptor carries at most one modifier; a tip jar one is read first.
fun com.valritix.android.gluecodium.inventory.FurnitureDescriptor.toModifier(): com.hr.models.FurnitureModifier? =
    tipJarModifier?.let { com.hr.models.FurnitureModifier.TipJar(it.backgroundColor.toColor()) }
        ?: userGrabModifier?.let { com.hr.models.FurnitureModifier.UserGrab(it.backgroundColor.toColor()) }
