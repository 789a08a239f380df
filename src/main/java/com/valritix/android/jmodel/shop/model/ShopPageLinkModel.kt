package com.valritix.android.jmodel.shop.model

import android.os.Parcel
import android.os.Parcelable
import com.valritix.android.jmodel.closet.model.ColorModel
import com.valritix.android.jmodel.inbox.model.CurrencyModel

/**
 * A shop page tile that opens a grab or an item collection. startsIn and expiresIn are seconds
 * from now; expiresIn is null when the link does not expire. badges are ShopBadge indices.
 */
data class ShopPageLinkModel(
    val linkId: String,
    val category: ShopPageLinkModelCategory,
    val bannerUrl: String?,
    val title: String,
    val startsIn: Int,
    val expiresIn: Int?,
    val numFree: Int,
    val badges: IntArray,
    val cost: CurrencyModel?,
    val hasExpiration: Boolean,
    val primaryImageUrl: String?,
    val secondaryImageUrl: String?,
    val backgroundColor: ColorModel?,
    val adSpin: GachaAdSpinModel?,
    val saleType: LimitedSaleModelType,
    val stock: Long,
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Field order must match createFromParcel; each nullable object is preceded by 1 when present
     * and 0 when null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(linkId)
        dest.writeString(category.name)
        dest.writeString(bannerUrl)
        dest.writeString(title)
        dest.writeInt(startsIn)
        dest.writeValue(expiresIn)
        dest.writeInt(numFree)
        dest.writeIntArray(badges)
        dest.writeNullable(cost, flags)
        dest.writeInt(if (hasExpiration) 1 else 0)
        dest.writeString(primaryImageUrl)
        dest.writeString(secondaryImageUrl)
        dest.writeNullable(backgroundColor, flags)
        dest.writeNullable(adSpin, flags)
        dest.writeString(saleType.name)
        dest.writeLong(stock)
    }

    private fun Parcel.writeNullable(value: Parcelable?, flags: Int) {
        if (value == null) {
            writeInt(0)
        } else {
            writeInt(1)
            value.writeToParcel(this, flags)
        }
    }

    override fun equals(other: Any?): Boolean =
        other is ShopPageLinkModel && linkId == other.linkId && category == other.category &&
            bannerUrl == other.bannerUrl && title == other.title && startsIn == other.startsIn &&
            expiresIn == other.expiresIn && numFree == other.numFree &&
            badges.contentEquals(other.badges) && cost == other.cost &&
            hasExpiration == other.hasExpiration && primaryImageUrl == other.primaryImageUrl &&
            secondaryImageUrl == other.secondaryImageUrl &&
            backgroundColor == other.backgroundColor && adSpin == other.adSpin &&
            saleType == other.saleType && stock == other.stock

    override fun hashCode(): Int = 31 * linkId.hashCode() + badges.contentHashCode()

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<ShopPageLinkModel> {
            override fun createFromParcel(parcel: Parcel) = ShopPageLinkModel(
                linkId = parcel.readString()!!,
                category = ShopPageLinkModelCategory.valueOf(parcel.readString()!!),
                bannerUrl = parcel.readString(),
                title = parcel.readString()!!,
                startsIn = parcel.readInt(),
                expiresIn = parcel.readValue(Int::class.java.classLoader) as Int?,
                numFree = parcel.readInt(),
                badges = parcel.createIntArray()!!,
                cost = if (parcel.readInt() == 0) null else CurrencyModel.CREATOR.createFromParcel(parcel),
                hasExpiration = parcel.readInt() != 0,
                primaryImageUrl = parcel.readString(),
                secondaryImageUrl = parcel.readString(),
                backgroundColor = if (parcel.readInt() == 0) null else ColorModel.CREATOR.createFromParcel(parcel),
                adSpin = if (parcel.readInt() == 0) null else GachaAdSpinModel.CREATOR.createFromParcel(parcel),
                saleType = LimitedSaleModelType.valueOf(parcel.readString()!!),
                stock = parcel.readLong(),
            )

            override fun newArray(size: Int): Array<ShopPageLinkModel?> = arrayOfNulls(size)
        }
    }
}
