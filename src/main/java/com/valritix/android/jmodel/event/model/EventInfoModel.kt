/*
 * Flattens an event's text fields, optional linked models, info sections, crew chest state and
 * ticket and rank figures into a Parcel, and reads them back in exactly the same sequence. Each
 * nullable nested model is preceded by an int flag, 0 when absent and 1 when present. Nested
 * models write themselves through their own writeToParcel and are rebuilt through their CREATOR.
 * The section list is written as a count followed by each element's fields.
 */
package com.valritix.android.jmodel.event.model

import android.os.Parcel
import android.os.Parcelable
import com.valritix.android.jmodel.room.model.RoomAddressModel
import com.valritix.android.jmodel.shop.model.ItemCollectionModel
import com.valritix.android.jmodel.shop.model.ShopPageLinkModel

data class EventInfoModel(val title: String,
      val imageUrl: String,
      val eventDescription: String,
      val address: RoomAddressModel?,
      val luckyGacha: ShopPageLinkModel?,
      val infoSections: List<EventInfoSectionModel>,
      val crewChestCycle: CrewChestCycleModel?,
      val crewChestCycleStarted: Boolean,
      val crewChestAction: String,
      val itemCollection: ItemCollectionModel?,
      val tickets: Long,
      val rank: Int,
      val entryTickets: Long,
      val entryRank: Int) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(imageUrl)
        dest.writeString(eventDescription)
        // The flag tells the reader whether to call RoomAddressModel.CREATOR. Without it, the
        // reader could not tell whether the next bytes belong to the address or to the following
        // field.
        if (address == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            address.writeToParcel(dest, flags)
        }
        if (luckyGacha == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            luckyGacha.writeToParcel(dest, flags)
        }
        // The count comes first so the reader knows how many sections to consume. For example, two
        // sections write 2, then the first section's fields, then the second's.
        dest.writeInt(infoSections.size)
        infoSections.forEach { it.writeToParcel(dest, flags) }
        if (crewChestCycle == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            crewChestCycle.writeToParcel(dest, flags)
        }
        // The boolean is stored as an int, 1 for true and 0 for false. On read, any nonzero value
        // counts as true.
        dest.writeInt(if (crewChestCycleStarted) 1 else 0)
        dest.writeString(crewChestAction)
        if (itemCollection == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            itemCollection.writeToParcel(dest, flags)
        }
        // tickets and entryTickets are Longs, so they must be read back with readLong at the same
        // positions. Reading them with readInt would misalign every later field.
        dest.writeLong(tickets)
        dest.writeInt(rank)
        dest.writeLong(entryTickets)
        dest.writeInt(entryRank)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<EventInfoModel> = object : Parcelable.Creator<EventInfoModel> {
            // The argument order mirrors writeToParcel. Each flag is read before its nested
            // CREATOR is called, and a 0 flag yields null without consuming further data.
            override fun createFromParcel(source: Parcel): EventInfoModel = EventInfoModel(
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    if (source.readInt() == 0) null else RoomAddressModel.CREATOR.createFromParcel(source),
                    if (source.readInt() == 0) null else ShopPageLinkModel.CREATOR.createFromParcel(source),
                    (0 until source.readInt()).map { EventInfoSectionModel.CREATOR.createFromParcel(source) },
                    if (source.readInt() == 0) null else CrewChestCycleModel.CREATOR.createFromParcel(source),
                    source.readInt() != 0,
                    source.readString()!!,
                    if (source.readInt() == 0) null else ItemCollectionModel.CREATOR.createFromParcel(source),
                    source.readLong(),
                    source.readInt(),
                    source.readLong(),
                    source.readInt()
            )

            override fun newArray(size: Int): Array<EventInfoModel?> = arrayOfNulls(size)
        }
    }
}
