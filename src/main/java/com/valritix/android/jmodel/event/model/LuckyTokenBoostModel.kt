/*
 * Describes a boost that grows in steps: a current value, counts of steps taken and allowed, a
 * per-step cost and a list of per-step amounts. maxBoost computes the total reached when every
 * allowed step is taken. It is Parcelable, writing the list as a count followed by its floats, and
 * the reader must rebuild the fields in that exact order. Two identical all-zero instances in the
 * companion serve as ready defaults and are equal to each other.
 */
package com.valritix.android.jmodel.event.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

class LuckyTokenBoostModel(
    val current: Float,
    val numIncrements: Int,
    val incrementCost: Int,
    val increments: List<Float>,
    val maxIncrements: Int
) : Parcelable {

    @Keep
    constructor(current: Float, numIncrements: Int, incrementCost: Int, increments: FloatArray, maxIncrements: Int) : this(
        current,
        numIncrements,
        incrementCost,
        increments.toList(),
        maxIncrements
    )

    /**
     * Starts from 1.0 and adds one increment per allowed step. For increments [0.1, 0.2] and
     * maxIncrements 3 the sum is 1.0 + 0.1 + 0.2 + 0.2 = 1.5, and maxIncrements 0 returns 1.0.
     */
    fun maxBoost(): Float {
        var boost = 1.0f
        // Steps beyond the listed increments reuse the last one
        repeat(maxIncrements) { index ->
            boost += (increments.getOrNull(index) ?: increments.last())
        }
        return boost
    }

    override fun equals(other: Any?): Boolean {
        // current is compared with compareTo, so NaN equals NaN, in line with Float.hashCode.
        return (other is LuckyTokenBoostModel) &&
                other.current.compareTo(current) == 0 &&
                other.numIncrements == numIncrements &&
                other.incrementCost == incrementCost &&
                other.increments == increments &&
                other.maxIncrements == maxIncrements
    }

    override fun hashCode(): Int {
        var result = current.hashCode()
        result = 31 * result + numIncrements
        result = 31 * result + incrementCost
        result = 31 * result + increments.hashCode()
        result = 31 * result + maxIncrements
        return result
    }

    override fun toString(): String {
        return "LuckyTokenBoostModel(current=$current, numIncrements=$numIncrements, incrementCost=$incrementCost, increments=$increments, maxIncrements=$maxIncrements)"
    }

    companion object {
        val EMPTY_MODEL = LuckyTokenBoostModel(0F, 0, 0, emptyList<Float>(), 0)

        val NULL = LuckyTokenBoostModel(0F, 0, 0, emptyList<Float>(), 0)

        @JvmField
        val CREATOR: Parcelable.Creator<LuckyTokenBoostModel> = object : Parcelable.Creator<LuckyTokenBoostModel> {
            override fun createFromParcel(parcel: Parcel): LuckyTokenBoostModel {
                val current = parcel.readFloat()
                val numIncrements = parcel.readInt()
                val incrementCost = parcel.readInt()
                val increments = mutableListOf<Float>().apply {
                    repeat(parcel.readInt()) {
                        this += parcel.readFloat()
                    }
                }
                val maxIncrements = parcel.readInt()
                return LuckyTokenBoostModel(current, numIncrements, incrementCost, increments, maxIncrements)
            }

            override fun newArray(size: Int): Array<LuckyTokenBoostModel?> {
                return arrayOfNulls(size)
            }

        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeFloat(current)
        dest.writeInt(numIncrements)
        dest.writeInt(incrementCost)
        dest.writeInt(increments.size)
        increments.forEach {
            dest.writeFloat(it)
        }
        dest.writeInt(maxIncrements)
    }
}
