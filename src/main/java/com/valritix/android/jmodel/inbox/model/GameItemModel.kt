/*
 * Holds a game item in the app's own model, built from clothing or furniture descriptors,
 * collectibles or raw fields, and passed between Android components as a Parcelable. toGameItem
 * turns it into the com.hr.models value types, choosing a ShoppableGameItem or an AnyGameItem by
 * item type. writeToParcel and CREATOR must read and write the same fields in the same order,
 * nested models included. The rarity, cost, descriptorName, boost, tradable and traits values can
 * change after construction, and all of them travel through the parcel.
 */
package com.valritix.android.jmodel.inbox.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.valritix.android.jmodel.closet.model.ClothingDescriptorModel
import com.valritix.android.jmodel.closet.model.FurnitureDescriptorModel
import com.valritix.android.jmodel.closet.model.ItemRarityType
import com.valritix.android.jmodel.closet.model.PetInfoModel
import com.valritix.android.jmodel.event.model.CollectibleModel
import com.hr.models.Amount
import com.hr.models.AnyGameItem
import com.hr.models.GameItem
import com.hr.models.GameItemId
import com.hr.models.IsAccountBound
import com.hr.models.ShoppableGameItem
import com.hr.models.ShoppableName
import com.hr.models.SubText
import com.hr.models.Text
import com.hr.models.Timestamp
import com.hr.models.Tradable
import com.hr.models.UrlImage

@Keep
data class GameItemModel @JvmOverloads constructor(
    val gameItemId: String,
    val type: GameItemType,
    val amount: Int,
    val text: String,
    val subtext: String,
    val expiresAt: Long,
    val imageUrl: String?,
    val itemMetadata: ItemMetadataModel,
    val petInfo: PetInfoModel?,
    private var accountBound: Boolean,
    var rarity: ItemRarityType = ItemRarityType.ItemRarity_None,
    var cost: CurrencyModel = CurrencyModel.EMPTY,
    var descriptorName: String = "",
    var boost: Float = 0f,
    private var tradable: Boolean = false,
    var traits: List<ItemTraitModel> = emptyList()
) : Parcelable {

    /**
     * Changing tradable here alters the result of isAccountBound, the Tradable flag in toGameItem,
     * what gets parcelled, and equality with other instances.
     */
    fun updateTradability(tradable: Boolean) {
        this.tradable = tradable
    }

    /**
     * Leaves the id, text and imageUrl empty, expiresAt at 0, petInfo null and accountBound false,
     * with the remaining fields at their defaults.
     */
    constructor(type: GameItemType,
                amount: Int,
                subtext: String,
                itemMetadata: ItemMetadataModel) :
            this("", type, amount, "", subtext, 0, "", itemMetadata, null, false)

    /**
     * A null shop cost falls back to CurrencyModel.EMPTY, and the descriptor name becomes
     * descriptorName while text and subtext stay empty.
     */
    constructor(descriptor: ClothingDescriptorModel, amount: Int) : this(
        descriptor.id,
        GameItemType.GameItemType_Clothing,
        amount,
        "",
        "",
        0L,
        "",
        ItemMetadataModel.NULL,
        null,
        false,
        descriptor.shopAttributes.itemRarity,
        descriptor.shopAttributes.cost ?: CurrencyModel.EMPTY,
        descriptor.name,
        tradable = descriptor.shopAttributes.tradable
    )

    /**
     * Mirrors the clothing constructor field for field, except that the type is Furniture.
     */
    constructor(descriptor: FurnitureDescriptorModel, amount: Int) : this(
        descriptor.id,
        GameItemType.GameItemType_Furniture,
        amount,
        "",
        "",
        0L,
        "",
        ItemMetadataModel.NULL,
        null,
        false,
        descriptor.shopAttributes.itemRarity,
        descriptor.shopAttributes.cost ?: CurrencyModel.EMPTY,
        descriptor.name,
        tradable = descriptor.shopAttributes.tradable
    )

    /**
     * Unlike the four-argument constructor, imageUrl defaults to null here; itemMetadata and
     * petInfo follow defaulted parameters, so callers that skip defaults must pass them by name.
     */
    constructor(gameItemId: String,
                type: GameItemType,
                amount: Int,
                imageUrl: String? = null,
                descriptorName: String = "",
                accountBound: Boolean = false,
                tradable: Boolean = false,
                itemMetadata: ItemMetadataModel,
                petInfo: PetInfoModel?) :
            this(gameItemId, type, amount, "", "", 0, imageUrl, itemMetadata, petInfo, accountBound, descriptorName = descriptorName, tradable = tradable)

    /**
     * The collectible name fills both text and descriptorName, its description becomes subtext,
     * and ownedAmount is used as the amount.
     */
    constructor(collectibleModel: CollectibleModel) : this(
        collectibleModel.id,
        GameItemType.GameItemType_Collectible,
        collectibleModel.ownedAmount,
        collectibleModel.name,
        collectibleModel.description,
        0L,
        collectibleModel.imageUrl,
        ItemMetadataModel.NULL,
        null,
        false,
        ItemRarityType.ItemRarity_None,
        descriptorName = collectibleModel.name,
        tradable = collectibleModel.shopAttributesModel.tradable
    )

    // Ownable item types count as bound unless they are tradable and not explicitly bound
    fun isAccountBound(): Boolean {
        // Only Furniture, Clothing, Emote and Pet can be bound. For example, a Clothing item with
        // accountBound false and tradable false returns true, and the same item with tradable true
        // returns false; a Collectible returns false whatever its flags are.
        return when (type) {
            GameItemType.GameItemType_Furniture,
            GameItemType.GameItemType_Clothing,
            GameItemType.GameItemType_Emote,
            GameItemType.GameItemType_Pet -> {
                accountBound || !tradable
            }
            else -> false
        }
    }

    /**
     * Every field is wrapped in its value type, and the empty id, text and subtext strings become
     * null, while imageUrl is only null-checked, so an empty URL still becomes a UrlImage. boost
     * is not carried over. For the shoppable types, a non-empty gameItemId is needed because the
     * converted id is dereferenced with !!.
     */
    fun toGameItem(): GameItem = gameItemId.ifEmpty { null }?.let { GameItemId(it) }.let { gameItemId ->
        Amount(amount).let { amount ->
            text.ifEmpty { null }?.let { Text(it) }.let { text ->
                subtext.ifEmpty { null }?.let { SubText(it) }.let { subText ->
                    Timestamp(expiresAt).let { expiresAt ->
                        imageUrl?.let { UrlImage(it) }.let { imageUrl ->
                            IsAccountBound(accountBound).let { accountBound ->
                                Tradable(tradable).let { tradable ->
                                    petInfo?.toPetInfo().let { petInfo ->
                                        val gameItemHRType = type.toGameItemType()

                                        // Any other mapped type falls through to AnyGameItem,
                                        // which keeps the id nullable and carries no traits,
                                        // rarity, cost or name.
                                        when (gameItemHRType) {
                                            // These four types become a ShoppableGameItem with an
                                            // empty trait list and a name taken from
                                            // descriptorName, or no name if that is empty.
                                            com.hr.models.GameItemType.Emote,
                                            com.hr.models.GameItemType.Furniture,
                                            com.hr.models.GameItemType.Collectible,
                                            com.hr.models.GameItemType.Clothing -> ShoppableGameItem(
                                                gameItemId!!,
                                                gameItemHRType,
                                                amount,
                                                text,
                                                subText,
                                                expiresAt,
                                                imageUrl,
                                                accountBound,
                                                tradable,
                                                itemMetadata.toItemMetadata(),
                                                petInfo,
                                                emptyList(),
                                                rarity.toRarity(),
                                                cost.toPrice(),
                                                descriptorName.ifEmpty { null }?.let { ShoppableName(it) },
                                                null)
                                            // Pets are the only type that carries traits. The name
                                            // prefers the converted pet info's name: a pet named
                                            // Rex with descriptorName "dog" gives Rex, and with no
                                            // pet info and an empty descriptorName the name is
                                            // null.
                                            com.hr.models.GameItemType.Pet -> ShoppableGameItem(
                                                gameItemId!!,
                                                gameItemHRType,
                                                amount,
                                                text,
                                                subText,
                                                expiresAt,
                                                imageUrl,
                                                accountBound,
                                                tradable,
                                                itemMetadata.toItemMetadata(),
                                                petInfo,
                                                traits.map { it.toItemTrait() },
                                                rarity.toRarity(),
                                                cost.toPrice(),
                                                (petInfo?.name ?: descriptorName.ifEmpty { null })
                                                    ?.let { ShoppableName(it) },
                                                null)
                                            else -> AnyGameItem(
                                                gameItemId,
                                                gameItemHRType,
                                                amount,
                                                text,
                                                subText,
                                                expiresAt,
                                                imageUrl,
                                                accountBound,
                                                tradable,
                                                itemMetadata.toItemMetadata(),
                                                petInfo,
                                                emptyList())
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int = 0

    /**
     * CREATOR reads back in exactly this order, so any field added or moved here must change there
     * in the same position.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(gameItemId)
        // Enums are stored by constant name and restored with valueOf, so a name that is no longer
        // a constant makes reading throw.
        out.writeString(type.name)
        out.writeInt(amount)
        out.writeString(text)
        out.writeString(subtext)
        out.writeLong(expiresAt)
        // This is the only nullable string, and the reader takes it without !!.
        out.writeString(imageUrl)
        // The nested model writes its fields inline, with no length or marker around them.
        itemMetadata.writeToParcel(out, flags)
        // A 1 or 0 marker comes first so that the reader knows whether a PetInfoModel follows.
        petInfo?.let {
            out.writeInt(1)
            it.writeToParcel(out, flags)
        } ?: out.writeInt(0)
        // Booleans are stored as 1 or 0, and the reader treats any non-zero value as true.
        out.writeInt(if (accountBound) 1 else 0)
        out.writeString(rarity.name)
        // The cost is always written, because it defaults to CurrencyModel.EMPTY rather than null.
        cost.writeToParcel(out, flags)
        out.writeString(descriptorName)
        out.writeFloat(boost)
        out.writeInt(if (tradable) 1 else 0)
        // A count prefix tells the reader how many trait records to consume; an empty list writes
        // just 0.
        out.writeInt(traits.size)
        traits.forEach {
            it.writeToParcel(out, flags)
        }
    }

    companion object {
        /**
         * This resolves to the nine-argument constructor, so imageUrl and descriptorName are empty
         * strings and the Unknown type is never bound. The instance is shared and its var
         * properties are mutable, so copy it before changing fields.
         */
        val EMPTY = GameItemModel("", GameItemType.GameItemType_Unknown, 0, "", "",false, false, ItemMetadataModel.NULL, null)

        @JvmField
        val CREATOR: Parcelable.Creator<GameItemModel> = object : Parcelable.Creator<GameItemModel> {
            // The non-null strings use !!, which matches the writer, since only imageUrl can be
            // written as null.
            override fun createFromParcel(parcel: Parcel) = GameItemModel(
                parcel.readString()!!,
                GameItemType.valueOf(parcel.readString()!!),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readString(),
                ItemMetadataModel.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() != 0) PetInfoModel.CREATOR.createFromParcel(parcel) else null,
                parcel.readInt() != 0,
                ItemRarityType.valueOf(parcel.readString()!!),
                CurrencyModel.CREATOR.createFromParcel(parcel),
                parcel.readString()!!,
                parcel.readFloat(),
                parcel.readInt() != 0,
                parcel.let { buf ->
                    val size = buf.readInt()
                    // The list is presized to the count just read, and that many traits are
                    // decoded in order.
                    val list = ArrayList<ItemTraitModel>(size)
                    repeat(size) {
                        list.add(ItemTraitModel.CREATOR.createFromParcel(buf))
                    }
                    list
                }
            )

            // Supplies the array factory that Parcelable.Creator requires for typed array
            // unparcelling.
            override fun newArray(size: Int): Array<GameItemModel?> = arrayOfNulls(size)
        }
    }
}
