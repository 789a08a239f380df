package com.valritix.android.bridge.mapper

import com.hr.models.ActivePalette
import com.hr.models.Clothing
import com.hr.models.DescriptorId
import com.hr.models.IsAccountBound
import com.hr.models.IsNew
import com.hr.models.NfiItemMetadata
import com.hr.models.NfiTemplateMetadata
import com.hr.models.NftOutfitMetadata
import com.hr.models.OwnedAmount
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
