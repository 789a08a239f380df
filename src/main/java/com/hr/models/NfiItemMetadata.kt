/*
 * Serializable metadata that pairs a stack id with an item number, compared and hashed on both
 * fields.
 */
package com.hr.models

import java.io.Serializable

class NfiItemMetadata(
    val stackId: String,
    val itemNumber: Int
) : Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NfiItemMetadata) return false

        if (stackId != other.stackId) return false
        if (itemNumber != other.itemNumber) return false

        return true
    }

    override fun hashCode(): Int {
        var result = stackId.hashCode()
        // The Int itself serves as its hash. For example, a stackId hash h and itemNumber 5 give
        // 31*h + 5, and overflow simply wraps.
        result = 31 * result + itemNumber
        return result
    }

    override fun toString(): String {
        return "NfiItemMetadata(" +
            "stackId=$stackId, " +
            "itemNumber=$itemNumber" +
            ")"
    }
}
