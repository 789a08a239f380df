/*
 * Holds one owned furniture entry: its counts, teleport targets and behaviour settings, plus the
 * FurnitureDescriptorModel it belongs to. The class can convert itself to the Furniture domain
 * type and write itself to and from a Parcel. toFurniture hands the descriptor, action and item
 * metadata to their own converters and wraps each remaining field in its domain value class.
 * writeToParcel writes the descriptor and metadata inline, so createFromParcel must call their
 * CREATORs at the same positions.
 */
package com.valritix.android.jmodel.closet.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

import com.valritix.android.jmodel.inbox.model.ItemMetadataModel
import com.hr.models.Cadence
import com.hr.models.DeployedAmount
import com.hr.models.DescriptorId
import com.hr.models.EntityId
import com.hr.models.Furniture
import com.hr.models.Identifier
import com.hr.models.IsAccountBound
import com.hr.models.IsNew
import com.hr.models.OwnedAmount
import com.hr.models.RebootDelay
import com.hr.models.Speed
import com.hr.models.Subtitle
import com.hr.models.TeleportDestinationId
import com.hr.models.Timestamp
import com.hr.models.UserId

data class FurnitureModel(
    val entityId: String?,
    val descriptorId: String,
    private val teleportRoomId: String?,
    private val teleportDestinationId: String?,
    val ownedAmount: Int,
    val deployedAmount: Int,
    val descriptor: FurnitureDescriptorModel,
    private val updatedAt: Int,
    val action: FurnitureActionModel?,
    val subtitle: String?,
    val isNew: Boolean,
    val ownerId: String?,
    val speed: Int,
    val cadence: Int,
    val rebootDelay: Int,
    val itemMetadata: ItemMetadataModel,
    private val accountBound: Boolean,
    private val starred: Boolean
) : Parcelable {

    /**
     * Computed once, when the object is built. It is true if the entry is bound to the account or
     * the descriptor's shop attributes mark it as not tradable. It is never parcelled, and because
     * the parcel copy is built through the constructor, it is worked out again there.
     */
    val displayAccountBound: Boolean = accountBound || !descriptor.shopAttributes.tradable

    fun name(): String = descriptor.name

    /**
     * Gives the units not yet placed. For example, 5 owned and 2 deployed gives 3. The result is
     * not clamped.
     */
    fun availableAmount() = ownedAmount - deployedAmount

    /**
     * Each nullable string becomes null rather than an empty wrapper. updatedAt is widened from
     * Int to Long to build the Timestamp.
     */
    fun toFurniture() =
        Furniture(
            entityId = entityId?.let { EntityId(it) },
            id = DescriptorId(descriptorId),
            teleportRoomId = teleportRoomId?.let { Identifier(it) },
            teleportDestinationId = teleportDestinationId?.let { TeleportDestinationId(it) },
            ownedAmount = OwnedAmount(ownedAmount),
            deployedAmount = DeployedAmount(deployedAmount),
            shoppable = descriptor.toFurnitureShoppable(),
            updatedAt = Timestamp(updatedAt.toLong()),
            action = action?.toFurnitureAction(),
            subtitle = subtitle?.let { Subtitle(it) },
            isNew = IsNew(isNew),
            ownerId = ownerId?.let { UserId(it) },
            speed = Speed(speed),
            cadence = Cadence(cadence),
            rebootDelay = RebootDelay(rebootDelay),
            itemMetadata = itemMetadata.toItemMetadata(),
            accountBound = IsAccountBound(accountBound),
            starred = starred
        )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeString accepts null and readString returns it, so the nullable ids and strings need
        // no presence flag.
        dest.writeString(entityId)
        dest.writeString(descriptorId)
        dest.writeString(teleportRoomId)
        dest.writeString(teleportDestinationId)
        dest.writeInt(ownedAmount)
        dest.writeInt(deployedAmount)
        // Written without a class name. The reader restores it with
        // FurnitureDescriptorModel.CREATOR at this same position.
        descriptor.writeToParcel(dest, flags)
        dest.writeInt(updatedAt)
        // action is written by its own writeToParcel, which records nothing when it is null. A 0/1
        // flag therefore comes first, and the reader checks it before calling the parcelize
        // creator.
        if (action == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            action.writeToParcel(dest, flags)
        }
        dest.writeString(subtitle)
        dest.writeInt(if (isNew) 1 else 0)
        dest.writeString(ownerId)
        dest.writeInt(speed)
        dest.writeInt(cadence)
        dest.writeInt(rebootDelay)
        // Written inline in the same way as descriptor, so ItemMetadataModel.CREATOR must read it
        // back between rebootDelay and accountBound.
        itemMetadata.writeToParcel(dest, flags)
        dest.writeInt(if (accountBound) 1 else 0)
        dest.writeInt(if (starred) 1 else 0)
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<FurnitureModel> {
            // Reads the fields in exactly the order writeToParcel wrote them, with booleans stored
            // as 0 or 1. Adding or moving a field on one side alone shifts every read after it.
            // The !! on descriptorId throws if that string was null.
            override fun createFromParcel(parcel: Parcel) =
                FurnitureModel(
                    entityId = parcel.readString(), 
                    descriptorId = parcel.readString()!!, 
                    teleportRoomId = parcel.readString(), 
                    teleportDestinationId = parcel.readString(), 
                    ownedAmount = parcel.readInt(), 
                    deployedAmount = parcel.readInt(), 
                    descriptor = FurnitureDescriptorModel.CREATOR.createFromParcel(parcel), 
                    updatedAt = parcel.readInt(), 
                    action = parcel.readInt().let { if (it == 0) null else parcelableCreator<FurnitureActionModel>().createFromParcel(parcel) },
                    subtitle = parcel.readString(), 
                    isNew = parcel.readInt() != 0, 
                    ownerId = parcel.readString(), 
                    speed = parcel.readInt(), 
                    cadence = parcel.readInt(), 
                    rebootDelay = parcel.readInt(), 
                    itemMetadata = ItemMetadataModel.CREATOR.createFromParcel(parcel), 
                    accountBound = parcel.readInt() != 0, 
                    starred = parcel.readInt() != 0
                )

            override fun newArray(size: Int): Array<FurnitureModel?> {
                return arrayOfNulls(size)
            }
        }
    }

}
