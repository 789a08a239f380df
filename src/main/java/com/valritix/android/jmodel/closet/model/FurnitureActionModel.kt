/*
 * Holds furniture action codes as two int arrays in a Parcelable model and converts them to a
 * FurnitureAction of lists. The generated data-class equality would compare the arrays by
 * identity, so equals and hashCode compare their contents.
 */
package com.valritix.android.jmodel.closet.model

import android.os.Parcelable
import com.hr.models.FurnitureAction
import kotlinx.parcelize.Parcelize

@Parcelize
data class FurnitureActionModel(val vwActions: IntArray, val designActions: IntArray): Parcelable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as FurnitureActionModel

        // Array order counts: [1,2] and [2,1] are not equal.
        if (!vwActions.contentEquals(other.vwActions)) return false
        if (!designActions.contentEquals(other.designActions)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = vwActions.contentHashCode()
        // Combines both content hashes with the usual factor of 31, so swapping the two arrays
        // changes the result.
        result = 31 * result + designActions.contentHashCode()
        return result
    }

    /**
     * toList gives each list its own copy of the array's elements.
     */
    fun toFurnitureAction() = FurnitureAction(
            vwActions = vwActions.toList(),
            designActions = designActions.toList()
    )
}
