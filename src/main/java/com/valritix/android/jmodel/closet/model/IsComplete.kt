package com.valritix.android.jmodel.closet.model

/**
 * Whether the user owns every piece of a saved outfit. Serializable, as SavedOutfit writes it with
 * Parcel.writeValue.
 */
@JvmInline
value class IsComplete(val value: Boolean) : java.io.Serializable
