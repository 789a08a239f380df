/*
 * Holds one in-app purchase offer, made up of two ids, a currency, an icon and two reward lists.
 * It parcels these by writing the fields in a fixed order that createFromParcel reads back in the
 * same order. Unlike GachaModel's cost, currency is always written as a full CurrencyModel block
 * with no presence flag. Each reward list is written as a count followed by that many
 * GameItemModel blocks.
 */
package com.valritix.android.jmodel.shop.model

import android.os.Parcel
import android.os.Parcelable
import com.valritix.android.jmodel.inbox.model.CurrencyModel
import com.valritix.android.jmodel.inbox.model.GameItemModel

data class IAPModel(
    val highriseId: String,
    val androidId: String,
    val currency: CurrencyModel,
    val iconUrl: String,
    val additionalRewards: List<GameItemModel>,
    val badge: Int,
    val sale: String?,
    val bonusRewards: List<GameItemModel>
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<IAPModel> {
        override fun createFromParcel(parcel: Parcel): IAPModel {
            return IAPModel(
                highriseId = parcel.readString()!!,
                androidId = parcel.readString()!!,
                currency = CurrencyModel.CREATOR.createFromParcel(parcel),
                iconUrl = parcel.readString()!!,
                additionalRewards = parcel.readInt().let { count ->
                    ArrayList<GameItemModel>(count).apply {
                        repeat(count) {
                            add(GameItemModel.CREATOR.createFromParcel(parcel))
                        }
                    }
                },
                badge = parcel.readInt(),
                sale = parcel.readString(),
                bonusRewards = parcel.readInt().let { count ->
                    ArrayList<GameItemModel>(count).apply {
                        repeat(count) {
                            add(GameItemModel.CREATOR.createFromParcel(parcel))
                        }
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<IAPModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeString(highriseId)
            writeString(androidId)
            currency.writeToParcel(out, flags)
            writeString(iconUrl)
            writeInt(additionalRewards.size)
            additionalRewards.forEach {
                it.writeToParcel(out, flags)
            }
            // badge sits between the two lists on both sides; moving it on only one side would
            // shift every later read.
            writeInt(badge)
            writeString(sale)
            writeInt(bonusRewards.size)
            bonusRewards.forEach {
                it.writeToParcel(out, flags)
            }
        }
    }
}
