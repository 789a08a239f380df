/*
 * A bridge image made from a descriptor id and a clothing list. equals and hashCode use both
 * fields, and the order of the clothing matters.
 */
package com.hr.models

class PetBridgeImage(
    val descriptorId: GameItemId,
    val outfit: List<Clothing>,
) : BridgeImage() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PetBridgeImage) return false

        if (descriptorId != other.descriptorId) return false
        if (outfit != other.outfit) return false

        return true
    }

    override fun hashCode(): Int {
        var result = descriptorId.hashCode()
        // The list hash depends on item order, so the same clothing listed in another order hashes
        // differently.
        result = 31 * result + outfit.hashCode()
        return result
    }

    override fun toString(): String {
        return "PetBridgeImage(" +
            "descriptorId=$descriptorId, " +
            "outfit=$outfit" +
            ")"
    }
}
