/*
 * Pairs a DonateOrderModel with an entity identifier and a name, and makes the pair Parcelable.
 * The nested order is written inline first and read back through DonateOrderModel.CREATOR before
 * the two strings, so the write and read orders must stay aligned. equals and hashCode use all
 * three properties, including the private identifier.
 */
package com.valritix.android.jmodel.event.model

import android.os.Parcel
import android.os.Parcelable

class DonateEntity(
	val donateOrderModel: DonateOrderModel,
	private val entityId: String,
	val name: String
) : Parcelable {
	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		val fields = arrayOf(
			donateOrderModel,
			entityId,
			name
		)
		(fields[0] as DonateOrderModel).writeToParcel(parcel, flags)
		parcel.writeString(fields[1] as String)
		parcel.writeString(fields[2] as String)
	}

	companion object CREATOR : Parcelable.Creator<DonateEntity> {
		/**
		 * Reading the order first consumes exactly what DonateOrderModel wrote, which leaves the
		 * parcel positioned at the identifier and the name.
		 */
		override fun createFromParcel(parcel: Parcel): DonateEntity {
			return DonateEntity(
				DonateOrderModel.CREATOR.createFromParcel(parcel),
				parcel.readString()!!,
				parcel.readString()!!
			)
		}

		override fun newArray(size: Int): Array<DonateEntity?> {
			return arrayOfNulls(size)
		}
	}

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is DonateEntity) return false

		if (donateOrderModel != other.donateOrderModel) return false
		if (entityId != other.entityId) return false
		if (name != other.name) return false

		return true
	}

	override fun hashCode(): Int {
		var result = donateOrderModel.hashCode()
		result = 31 * result + entityId.hashCode()
		result = 31 * result + name.hashCode()
		return result
	}

	override fun toString(): String {
		return "DonateEntity(donateOrderModel=$donateOrderModel, entityId=$entityId, name=$name)"
	}

}
