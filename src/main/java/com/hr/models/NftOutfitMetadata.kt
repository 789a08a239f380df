/*
 * Serializable metadata that pairs a token id with an optional contract string, and compares and
 * hashes on both.
 */
package com.hr.models

import java.io.Serializable

class NftOutfitMetadata(
    val tokenId: String,
    val contract: String?
) : Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NftOutfitMetadata) return false

        if (tokenId != other.tokenId) return false
        if (contract != other.contract) return false

        return true
    }

    override fun hashCode(): Int {
        var result = tokenId.hashCode()
        // A null contract counts as 0. Two records with the same token and no contract therefore
        // compare and hash equal, while one that has a contract differs.
        result = 31 * result + (contract?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "NftOutfitMetadata(" +
            "tokenId=${tokenId}, " +
            "contract=${contract}" +
            ")"
    }
}
