package com.valritix.android.bridge.mapper

import com.hr.models.ActivePalette
import com.hr.models.Amount
import com.hr.models.AnyGameItem
import com.hr.models.Clothing
import com.hr.models.DescriptorId
import com.hr.models.GameItemId
import com.hr.models.IsAccountBound
import com.hr.models.IsNew
import com.hr.models.NfiItemMetadata
import com.hr.models.NfiTemplateMetadata
import com.hr.models.NftOutfitMetadata
import com.hr.models.OwnedAmount
import com.hr.models.ShoppableGameItem
import com.hr.models.ShoppableName
import com.hr.models.SubText
import com.hr.models.Text
import com.hr.models.Tradable
import com.hr.models.WornAmount
import com.valritix.android.bridge.DescriptorBridge
import com.valritix.android.gluecodium.inventory.ClothingItem
import com.valritix.android.gluecodium.inventory.GameItem
import com.valritix.android.gluecodium.inventory.GameItemType
import com.valritix.android.gluecodium.inventory.ItemMetadata
import com.valritix.android.gluecodium.inventory.NFIItemMetadata
import com.valritix.android.gluecodium.inventory.NFITemplateMetadata
import com.valritix.android.gluecodium.inventory.NFTMetadata
import com.valritix.android.gluecodium.inventory.PetInfo
import com.valritix.android.gluecodium.inventory.PetItem
import com.hr.models.Pet
import com.valritix.android.gluecodium.session.SessionContext
import com.valritix.android.jmodel.closet.model.ClothingDescriptorModel
import java.util.Date

// Conversions between the engine's inventory types and the app models.

fun ItemMetadata.toItemMetadata(): com.hr.models.ItemMetadata =
    com.hr.models.ItemMetadata(
        nfiData?.let { NfiItemMetadata(it.stackId, it.itemNumber.toInt()) },
        templateData?.let { NfiTemplateMetadata() },
        nftData?.let { NftOutfitMetadata(it.tokenId, it.contract) }
    )

fun com.hr.models.ItemMetadata.toItemMetadata(): ItemMetadata =
    ItemMetadata(
        nfiItemMetadata?.let { NFIItemMetadata(it.stackId, it.itemNumber.toLong()) },
        nfiTemplateMetadata?.let { NFITemplateMetadata(0) },
        nftOutfitMetadata?.let { NFTMetadata(it.tokenId, it.contract) }
    )

/**
 * Null without a descriptor id. A descriptor the engine does not know gives the empty shoppable,
 * so the item is still built.
 */
fun ClothingItem.toClothing(descriptorBridge: DescriptorBridge): Clothing? {
    val id = descriptorId ?: return null
    return Clothing(
        DescriptorId(id),
        (descriptorBridge.getClothingDescriptor(id) ?: ClothingDescriptorModel.EMPTY).toClothingShoppable(),
        ActivePalette(activePalette),
        OwnedAmount(ownedAmount.toInt()),
        WornAmount(wornAmount.toInt()),
        IsNew(isNew),
        metadata?.toItemMetadata() ?: com.hr.models.ItemMetadata.NULL,
        IsAccountBound(accountBound),
        starred
    )
}

fun Clothing.toClothingItem(): ClothingItem =
    ClothingItem(
        id.value,
        ownedAmount.value.toLong(),
        wornAmount.value.toLong(),
        activePalette.value,
        null,
        accountBound.value,
        starred,
        isNew.value,
        itemMetadata.toItemMetadata()
    )

// The engine's item types carry the same wire values as the app's; an unknown value is Unknown.
fun GameItemType.toGameItemType(): com.hr.models.GameItemType =
    com.hr.models.GameItemType.values().firstOrNull { it.fbsValue == value } ?: com.hr.models.GameItemType.Unknown

fun com.hr.models.GameItemType.toGameItemType(): GameItemType =
    GameItemType.values().firstOrNull { it.value == fbsValue } ?: GameItemType.UNKNOWN

fun com.hr.models.PetInfo.toPetInfo(): PetInfo =
    PetInfo(stackId, name, outfit.items.map { it.toClothingItem() })

fun com.hr.models.GameItem.toGameItem(): GameItem =
    GameItem(
        id?.value ?: "",
        type.toGameItemType(),
        amount.value,
        text?.value,
        subText?.value,
        expiresAt?.let { Date(it.millis) },
        expiresAt != null,
        image?.url,
        false,
        isAccountBound.value,
        itemMetadata.toItemMetadata(),
        petInfo?.toPetInfo()
    )

/**
 * An item of the engine as the app's: an item with a shop entry in the engine's catalogue
 * (clothing, furniture, emote, pet) is shoppable, any other is plain.
 */
fun GameItem.toGameItem(): com.hr.models.GameItem {
    val itemType = type.toGameItemType()
    val itemId = id?.takeIf { it.isNotEmpty() }
    val itemMetadata = metadata?.toItemMetadata() ?: com.hr.models.ItemMetadata.NULL
    val itemExpiresAt = expiresAt?.takeIf { hasExpiration }?.let { com.hr.models.Timestamp(it.time) }
    val itemImage = imageUrl?.takeIf { it.isNotEmpty() }?.let { com.hr.models.UrlImage(it) }
    val itemPetInfo = pet?.let { info ->
        com.hr.models.PetInfo(info.stackId, info.name, com.hr.models.Outfit(info.outfit.orEmpty().mapNotNull { it.toClothing() }))
    }
    val shopEntry: Pair<String, com.hr.models.ShopAttributes>? = itemId?.let { descriptorId ->
        when (itemType) {
            com.hr.models.GameItemType.Clothing ->
                DescriptorBridge.nativeClothingDescriptorWithId(descriptorId)?.let { it.name to it.shopAttributes.toShopAttributes() }
            com.hr.models.GameItemType.Furniture ->
                DescriptorBridge.nativeFurnitureDescriptorWithId(descriptorId)?.let { it.name to it.shopAttributes.toShopAttributes() }
            com.hr.models.GameItemType.Emote ->
                DescriptorBridge.nativeEmoteDescriptorWithId(descriptorId)?.let { it.name to it.shopAttributes.toShopAttributes() }
            com.hr.models.GameItemType.Pet ->
                SessionContext.getCurrent().inventoryRepository.pet().getPetDescriptor(descriptorId)
                    ?.let { (pet?.name ?: it.specieName) to it.shopAttributes.toShopAttributes() }
            else -> null
        }
    }
    return if (itemId != null && shopEntry != null) {
        ShoppableGameItem(
            id = GameItemId(itemId),
            type = itemType,
            amount = Amount(amount),
            text = text?.takeIf { it.isNotEmpty() }?.let(::Text),
            subText = subText?.let(::SubText),
            expiresAt = itemExpiresAt,
            image = itemImage,
            isAccountBound = IsAccountBound(accountBound),
            isTradable = Tradable(shopEntry.second.tradable.value),
            itemMetadata = itemMetadata,
            petInfo = itemPetInfo,
            traits = emptyList(),
            rarity = shopEntry.second.rarity,
            price = shopEntry.second.price,
            name = ShoppableName(shopEntry.first),
            sellPrice = shopEntry.second.sellPrice
        )
    } else {
        AnyGameItem(
            id = itemId?.let(::GameItemId),
            type = itemType,
            amount = Amount(amount),
            text = text?.takeIf { it.isNotEmpty() }?.let(::Text),
            subText = subText?.let(::SubText),
            expiresAt = itemExpiresAt,
            image = itemImage,
            isAccountBound = IsAccountBound(accountBound),
            isTradable = Tradable(false),
            itemMetadata = itemMetadata,
            petInfo = itemPetInfo,
            traits = emptyList()
        )
    }
}

// A worn clothing item of a pet, with its catalogue entry.
private fun ClothingItem.toClothing(): Clothing? {
    val id = descriptorId ?: return null
    return Clothing(
        DescriptorId(id),
        (DescriptorBridge.nativeClothingDescriptorWithId(id) ?: ClothingDescriptorModel.EMPTY).toClothingShoppable(),
        ActivePalette(activePalette),
        OwnedAmount(ownedAmount.toInt()),
        WornAmount(wornAmount.toInt()),
        IsNew(isNew),
        metadata?.toItemMetadata() ?: com.hr.models.ItemMetadata.NULL,
        IsAccountBound(accountBound),
        starred
    )
}

/**
 * An owned pet with its descriptor's shop data; the pet's own outfit keeps the pieces that map to
 * clothing.
 */
fun PetItem.toPet(descriptor: com.hr.models.PetDescriptor): Pet = Pet(
    id = descriptorId,
    ownedAmount = OwnedAmount(ownedAmount.toInt()),
    isEquipped = equipped,
    accountBound = accountBound,
    itemMetadata = metadata?.toItemMetadata() ?: com.hr.models.ItemMetadata.NULL,
    petInfo = com.hr.models.PetInfo(info.stackId, info.name, com.hr.models.Outfit(info.outfit.orEmpty().mapNotNull { it.toClothing() })),
    shoppable = descriptor.toPetShoppable(),
)

/**
 * The engine form of an owned pet; the app keeps no dates or star for it, so those stay unset.
 */
fun Pet.toPetItem(): PetItem =
    PetItem(id, ownedAmount.value.toLong(), isEquipped, null, accountBound, false, itemMetadata.toItemMetadata(), null, null, petInfo.toPetInfo())

/**
 * An NFT outfit with its pieces in wearing order; pieces without a descriptor id are left out.
 */
fun com.valritix.android.gluecodium.inventory.NFTOutfit.toNftOutfit() = com.hr.models.NftOutfit(
    id = id,
    name = name,
    description = description,
    previewUrl = previewUrl,
    outfit = outfit.filter { it.descriptorId != null }.mapIndexed { index, item ->
        com.hr.models.ClothingItem(
            DescriptorId(item.descriptorId),
            OwnedAmount(item.ownedAmount.toInt()),
            WornAmount(item.wornAmount.toInt()),
            ActivePalette(item.activePalette),
            com.hr.models.Timestamp(item.updatedAt?.time ?: 0L),
            IsAccountBound(item.accountBound),
            item.starred,
            item.metadata?.toItemMetadata() ?: com.hr.models.ItemMetadata.NULL,
            index,
            IsNew(item.isNew),
            index,
        )
    },
)

fun com.valritix.android.gluecodium.inventory.UniversalItemOwnedView.toUniversalItemOwnedView() =
    com.hr.models.UniversalItemOwnedView(Amount(ownedAmount.toInt()), starred, newlyAcquired)

fun com.valritix.android.gluecodium.event.ItemBoost.toItemBoost() = com.hr.models.ItemBoost(itemId, boost)
