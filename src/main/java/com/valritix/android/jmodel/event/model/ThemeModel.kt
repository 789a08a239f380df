/*
 * Holds one theme's display text and images, its active time window, featured shop links, boosts,
 * tier flags and entry outfits, and passes it between Android components as a Parcelable. The
 * public secondary constructor builds a plain style theme from arrays and a nullable outfit array,
 * and NULL uses it as an empty placeholder. writeToParcel and the private parcel constructor must
 * handle the fields in the same order, with each list stored as a count followed by its elements.
 * The nested Creator, exposed as CREATOR, sends unparceling to that private constructor.
 */
package com.valritix.android.jmodel.event.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

import com.valritix.android.jmodel.closet.model.ClothingModel
import com.valritix.android.jmodel.shop.model.ShopPageLinkModel

data class ThemeModel(
    private val title: String,
    val imageUrl: String,
    val themDescription: String,
    private val themeType: ThemeType,
    val startsAt: Long,
    val endsAt: Long,
    val featuredGachas: List<ShopPageLinkModel>,
    val featuredItemCollections: List<ShopPageLinkModel>,
    private val itemBoosts: List<ItemBoostModel>,
    private val luckyTokenBoost: LuckyTokenBoostModel,
    private val hasParticipationTiers: Boolean,
    private val hasUserTiers: Boolean,
    private val hasCrewTiers: Boolean,
    private val hasEntryTiers: Boolean,
    val entrySubmission: List<ClothingModel>,
    val avatarBgImageUrl: String?,
    private val entryLuckyTokenBoost: LuckyTokenBoostModel
) : Parcelable {

    /**
     * Builds a ThemeTypeStyle theme with no item boosts, EMPTY_MODEL for both lucky-token boosts
     * and every tier flag false. A null models array becomes an empty entry list, and the arrays
     * are turned into lists.
     */
    constructor(
        title: String,
        imageUrl: String,
        themDescription: String,
        startsAt: Long,
        endsAt: Long,
        models: Array<ClothingModel>?,
        avatarBgImageUrl: String?,
        featuredGachas: Array<ShopPageLinkModel>,
        featuredItemCollections: Array<ShopPageLinkModel>
    ) : this(
        title = title,
        imageUrl = imageUrl,
        themDescription = themDescription,
        themeType = ThemeType.ThemeTypeStyle,
        startsAt = startsAt,
        endsAt = endsAt,
        featuredGachas = featuredGachas.toList(),
        featuredItemCollections = featuredItemCollections.toList(),
        itemBoosts = emptyList(),
        luckyTokenBoost = LuckyTokenBoostModel.EMPTY_MODEL,
        hasParticipationTiers = false,
        hasUserTiers = false,
        hasCrewTiers = false,
        hasEntryTiers = false,
        entrySubmission = (models ?: emptyArray()).toList(),
        avatarBgImageUrl = avatarBgImageUrl,
        entryLuckyTokenBoost = LuckyTokenBoostModel.EMPTY_MODEL
    )

    /**
     * Reads fields in exactly the order writeToParcel writes them, so a change on one side must be
     * matched on the other. The `!!` calls throw if a required string comes back null, and valueOf
     * throws on a name that is not a ThemeType constant.
     */
    private constructor(parcel: Parcel) : this(
        title = parcel.readString()!!,
        imageUrl = parcel.readString()!!,
        themDescription = parcel.readString()!!,
        themeType = ThemeType.valueOf(parcel.readString()!!),
        startsAt = parcel.readLong(),
        endsAt = parcel.readLong(),
        featuredGachas = kotlin.run {
            val list = ArrayList<ShopPageLinkModel>()
            // The count comes before the elements. For example, a count of 2 means two
            // ShopPageLinkModel records follow before the next count is read.
            val size = parcel.readInt()
            repeat(size) {
                ShopPageLinkModel.CREATOR.createFromParcel(parcel).let {
                    list.add(it)
                }
            }
            list
        },
        featuredItemCollections = kotlin.run {
            val list = ArrayList<ShopPageLinkModel>()
            val size = parcel.readInt()
            repeat(size) {
                ShopPageLinkModel.CREATOR.createFromParcel(parcel).let {
                    list.add(it)
                }
            }
            list
        },
        itemBoosts = kotlin.run {
            val list = ArrayList<ItemBoostModel>()
            val size = parcel.readInt()
            repeat(size) {
                ItemBoostModel.CREATOR.createFromParcel(parcel).let {
                    list.add(it)
                }
            }
            list
        },
        luckyTokenBoost = LuckyTokenBoostModel.CREATOR.createFromParcel(parcel),
        hasParticipationTiers = parcel.readInt() != 0,
        hasUserTiers = parcel.readInt() != 0,
        hasCrewTiers = parcel.readInt() != 0,
        hasEntryTiers = parcel.readInt() != 0,
        entrySubmission = kotlin.run {
            val list = ArrayList<ClothingModel>()
            val size = parcel.readInt()
            repeat(size) {
                // ClothingModel has no direct CREATOR reference here, so parcelableCreator looks
                // one up at run time. It must read the same layout that each entry's writeToParcel
                // produces.
                parcelableCreator<ClothingModel>().createFromParcel(parcel).let {
                    list.add(it)
                }
            }
            list
        },
        avatarBgImageUrl = parcel.readString(),
        entryLuckyTokenBoost = LuckyTokenBoostModel.CREATOR.createFromParcel(parcel)
    ) {
    }

    /**
     * Compares the current wall-clock milliseconds with an inclusive window. With startsAt 1000
     * and endsAt 2000, a time of 2000 counts as active and 2001 does not. NULL, with both set to
     * zero, is active only at time 0.
     */
    fun isActive() : Boolean {
        val now = System.currentTimeMillis()
        return startsAt <= now && now <= endsAt
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            this.writeString(title)
            this.writeString(imageUrl)
            this.writeString(themDescription)
            // The enum is stored by its constant name, so renaming a ThemeType constant changes
            // what the reader expects.
            this.writeString(themeType.name)
            this.writeLong(startsAt)
            this.writeLong(endsAt)
            // The size is written first so the reader knows how many elements to read.
            this.writeInt(featuredGachas.size)
            featuredGachas.forEach { it.writeToParcel(dest, flags) }
            this.writeInt(featuredItemCollections.size)
            featuredItemCollections.forEach { it.writeToParcel(dest, flags) }
            this.writeInt(itemBoosts.size)
            itemBoosts.forEach { it.writeToParcel(dest, flags) }
            luckyTokenBoost.writeToParcel(dest, flags)
            this.writeInt(if (hasParticipationTiers) 1 else 0)
            this.writeInt(if (hasUserTiers) 1 else 0)
            this.writeInt(if (hasCrewTiers) 1 else 0)
            this.writeInt(if (hasEntryTiers) 1 else 0)
            this.writeInt(entrySubmission.size)
            entrySubmission.forEach { it.writeToParcel(dest, flags) }
            this.writeString(avatarBgImageUrl)
            entryLuckyTokenBoost.writeToParcel(dest, flags)
        }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ThemeModel> = Creator()
        /**
         * An empty placeholder built through the secondary constructor, with blank strings, zero
         * times, no lists and the style type.
         */
        val NULL = ThemeModel(
            title = "",
            imageUrl = "",
            themDescription = "",
            startsAt = 0L,
            endsAt = 0L,
            models = null,
            avatarBgImageUrl = null,
            featuredGachas = emptyArray(),
            featuredItemCollections = emptyArray()
        )
    }

    /**
     * Links the Parcelable machinery to the private parcel constructor. newArray returns an array
     * of nulls of the requested size.
     */
    class Creator : android.os.Parcelable.Creator<ThemeModel> {
        override fun createFromParcel(parcel: android.os.Parcel): ThemeModel =
            ThemeModel(parcel)

        override fun newArray(size: Int): Array<ThemeModel?> =
            arrayOfNulls(size)
    }

}
