/*
 * Wraps a saved outfit's string id in a Serializable inline value class.
 */
package com.valritix.android.jmodel.closet.model

@JvmInline
value class SavedOutfitId(val value: String) : java.io.Serializable
