/*
 * Parcelable mirror of ShopAttributes holding cost, rarity, tradability, sort priority, sell
 * price, creators and a description key. toShopAttributes converts it back, and toBridge produces
 * it from ShopAttributes. writeToParcel and CREATOR follow one field order, with a 0/1 marker
 * before each optional price. equals, hashCode and toString are written by hand so the creators
 * array is compared, hashed and printed by its content.
 */
package com.valritix.android.jmodel.closet.model

import android.os.Parcel
import android.os.Parcelable
import com.valritix.android.jmodel.inbox.model.CurrencyModel
import com.hr.models.ShopAttributes
import com.hr.models.SortPriority
import com.hr.models.Tradable

class ShopAttributesModel(
    val cost: CurrencyModel?,
    val itemRarity: ItemRarityType,
    val tradable: Boolean,
    val sortPriority: Int,
    val sellPrice: CurrencyModel?,
    val creators: Array<String>,
    val itemDescriptionKey: String?,
) : Parcelable {
    /**
     * Wraps the plain Boolean and Int in Tradable and SortPriority and converts each price with
     * toPrice; a null price stays null.
     */
    fun toShopAttributes(): ShopAttributes {
        return ShopAttributes(
            price = cost?.toPrice(),
            rarity = itemRarity.toRarity(),
            tradable = Tradable(tradable),
            sortPriority = SortPriority(sortPriority),
            sellPrice = sellPrice?.toPrice(),
            creators = creators.toList(),
            itemDescriptionKey = itemDescriptionKey,
        )
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        // The 0/1 marker tells createFromParcel whether a CurrencyModel follows; without it a null
        // cost could not be told apart from a written one.
        if (cost == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            cost.writeToParcel(dest, flags)
        }

        // Rarity is stored as its enum constant name, and CREATOR rebuilds it with valueOf, which
        // throws for a name ItemRarityType lacks.
        dest.writeString(itemRarity.name)
        // The Boolean is stored as 1 or 0; the reader treats any nonzero int as true.
        dest.writeInt(if (tradable) 1 else 0)
        dest.writeInt(sortPriority)
        if (sellPrice == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            sellPrice.writeToParcel(dest, flags)
        }
        dest.writeStringArray(creators)
        dest.writeString(itemDescriptionKey)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShopAttributesModel) return false

        if (cost != other.cost) return false
        if (itemRarity != other.itemRarity) return false
        if (tradable != other.tradable) return false
        if (sortPriority != other.sortPriority) return false
        if (sellPrice != other.sellPrice) return false
        // contentEquals compares array elements; plain != on arrays compares references, so two
        // equal creator lists held in separate arrays would count as different.
        if (!creators.contentEquals(other.creators)) return false
        if (itemDescriptionKey != other.itemDescriptionKey) return false

        return true
    }

    override fun hashCode(): Int {
        // Uses the usual 31-based combination. For example, with a null cost the result starts at
        // 0, then becomes 31 * 0 + itemRarity.hashCode(), and so on through each field in the same
        // order equals checks them.
        var result = cost?.hashCode() ?: 0
        result = 31 * result + itemRarity.hashCode()
        result = 31 * result + (if (tradable) 1 else 0)
        result = 31 * result + sortPriority
        result = 31 * result + (sellPrice?.hashCode() ?: 0)
        result = 31 * result + creators.contentHashCode()
        result = 31 * result + (itemDescriptionKey?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ShopAttributesModel(cost=" + cost + ", itemRarity=" + itemRarity + ", tradable=" + tradable +
            ", sortPriority=" + sortPriority + ", sellPrice=" + sellPrice + ", creators=" +
            creators.contentToString() + ", itemDescriptionKey=" + itemDescriptionKey + ")"
    }

    companion object {
        /**
         * Default instance with CurrencyModel.EMPTY as cost, common rarity, not tradable, priority
         * 0, no sell price, no creators and no description key.
         */
        val EMPTY =
            ShopAttributesModel(
                cost = CurrencyModel.EMPTY,
                itemRarity = ItemRarityType.ItemRarity_Common,
                tradable = false,
                sortPriority = 0,
                sellPrice = null,
                creators = emptyArray(),
                itemDescriptionKey = null,
            )

        @JvmField
        val CREATOR: Parcelable.Creator<ShopAttributesModel> =
            object : Parcelable.Creator<ShopAttributesModel> {
                override fun createFromParcel(parcel: Parcel): ShopAttributesModel {
                    return ShopAttributesModel(
                        cost =
                            parcel.readInt().let {
                                if (it != 0) {
                                    CurrencyModel.CREATOR.createFromParcel(parcel)
                                } else {
                                    null
                                }
                            },
                        itemRarity = ItemRarityType.valueOf(parcel.readString()!!),
                        tradable = parcel.readInt() != 0,
                        sortPriority = parcel.readInt(),
                        sellPrice =
                            parcel.readInt().let {
                                if (it != 0) {
                                    CurrencyModel.CREATOR.createFromParcel(parcel)
                                } else {
                                    null
                                }
                            },
                        creators = parcel.createStringArray()!!,
                        itemDescriptionKey = parcel.readString(),
                    )
                }

                override fun newArray(size: Int): Array<ShopAttributesModel?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
