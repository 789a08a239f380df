/*
 * A serializable outfit record with an id, name, description, optional preview URL and a clothing
 * list. Equality covers all five fields, and because lists compare element by element in order,
 * the same items in a different order make a different outfit.
 */
package com.hr.models

import java.io.Serializable

class NftOutfit(
    val id: String,
    val name: String,
    val description: String,
    val previewUrl: String?,
    val outfit: List<ClothingItem>
) : Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NftOutfit) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (description != other.description) return false
        if (previewUrl != other.previewUrl) return false
        if (outfit != other.outfit) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + description.hashCode()
        // A missing preview URL counts as 0 in the hash.
        result = 31 * result + (previewUrl?.hashCode() ?: 0)
        // The list hash folds in each item's hash in order, so reordering the items changes it.
        result = 31 * result + outfit.hashCode()
        return result
    }

    override fun toString(): String {
        return "NftOutfit(" +
            "id=$id, " +
            "name=$name, " +
            "description=$description, " +
            "previewUrl=$previewUrl, " +
            "outfit=$outfit" +
            ")"
    }
}
