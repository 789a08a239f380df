/*
 * Carries one gacha entry's display, cost and reward data so it can be passed between Android
 * components as a Parcel. writeToParcel flattens the fields into a fixed sequence of ints, strings
 * and nested model blocks. CREATOR.createFromParcel reads that same sequence back in the same
 * order to rebuild an equal instance. The nullable nested models and the nullable int are each
 * preceded by a 1/0 presence flag, and each list is preceded by its element count. Any change to
 * the order or encoding on one side must be mirrored on the other, or every later field is read
 * from the wrong position.
 */
package com.valritix.android.jmodel.shop.model

import android.os.Parcel
import android.os.Parcelable
import com.valritix.android.jmodel.inbox.model.CurrencyModel
import com.valritix.android.jmodel.inbox.model.GameItemModel

data class GachaModel(
    val gachaId: String,
    val backgroundColor: Int,
    val cost: CurrencyModel?,
    val gachaDescription: String,
    val numFreeSpins: Int,
    val rewards: List<GameItemModel>,
    val kompuRewards: List<GameItemModel>,
    val badges: List<Int>,
    val title: String,
    val nonLocalizedTitle: String,
    val bannerImageUrl: String,
    val isTradable: Boolean,
    val itemsWon: List<String>,
    val didClaimKompu: Boolean,
    val expiresIn: Int?,
    val adSpinModel: GachaAdSpinModel?,
    val primaryImageUrl: String?,
    val secondaryImageUrl: String?
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<GachaModel> {
        override fun createFromParcel(parcel: Parcel): GachaModel {
            // Kotlin evaluates named arguments in the order they appear here, so this argument
            // order is the read order and must match the write sequence; the !! reads throw if the
            // parcel holds null at that position.
            return GachaModel(
                gachaId = parcel.readString()!!,
                backgroundColor = parcel.readInt(),
                cost = if (parcel.readInt() == 0) null else CurrencyModel.CREATOR.createFromParcel(parcel),
                gachaDescription = parcel.readString()!!,
                numFreeSpins = parcel.readInt(),
                rewards = parcel.readInt().let { count ->
                    ArrayList<GameItemModel>(count).apply {
                        // Reads exactly the count written before the list: a stored count of 2
                        // consumes two consecutive GameItemModel blocks, and a count of 0 yields
                        // an empty list and consumes nothing more.
                        repeat(count) {
                            add(GameItemModel.CREATOR.createFromParcel(parcel))
                        }
                    }
                },
                kompuRewards = parcel.readInt().let { count ->
                    ArrayList<GameItemModel>(count).apply {
                        repeat(count) {
                            add(GameItemModel.CREATOR.createFromParcel(parcel))
                        }
                    }
                },
                badges = parcel.readInt().let { count ->
                    ArrayList<Int>(count).apply {
                        // Badges are raw ints with no per-element flag, so a count of 3 consumes
                        // the next three ints.
                        repeat(count) {
                            add(parcel.readInt())
                        }
                    }
                },
                title = parcel.readString()!!,
                nonLocalizedTitle = parcel.readString()!!,
                bannerImageUrl = parcel.readString()!!,
                isTradable = parcel.readInt() != 0,
                itemsWon = parcel.createStringArrayList()!!,
                didClaimKompu = parcel.readInt() != 0,
                expiresIn = if (parcel.readInt() == 0) null else parcel.readInt(),
                adSpinModel = if (parcel.readInt() == 0) null else GachaAdSpinModel.CREATOR.createFromParcel(parcel),
                primaryImageUrl = parcel.readString(),
                secondaryImageUrl = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<GachaModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeString(gachaId)
            writeInt(backgroundColor)
            // The leading flag tells createFromParcel whether a CurrencyModel block follows;
            // without it a null cost could not be told apart from the next field.
            if (cost != null) {
                writeInt(1)
                cost.writeToParcel(out, flags)
            } else {
                writeInt(0)
            }
            writeString(gachaDescription)
            writeInt(numFreeSpins)
            writeInt(rewards.size)
            rewards.forEach {
                it.writeToParcel(out, flags)
            }
            writeInt(kompuRewards.size)
            kompuRewards.forEach {
                it.writeToParcel(out, flags)
            }
            writeInt(badges.size)
            badges.forEach {
                writeInt(it)
            }
            writeString(title)
            writeString(nonLocalizedTitle)
            writeString(bannerImageUrl)
            // Booleans are stored as 1 or 0 and read back with != 0.
            writeInt(if (isTradable) 1 else 0)
            writeStringList(itemsWon)
            writeInt(if (didClaimKompu) 1 else 0)
            // A null value writes a single 0, while 30 writes 1 and then 30, so the reader
            // consumes one or two ints here.
            if (expiresIn == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(expiresIn)
            }
            if (adSpinModel == null) {
                writeInt(0)
            } else {
                writeInt(1)
                adSpinModel.writeToParcel(out, flags)
            }
            // writeString accepts null, and readString returns null in that case, so these
            // nullable strings need no separate presence flag.
            writeString(primaryImageUrl)
            writeString(secondaryImageUrl)
        }
    }
}
