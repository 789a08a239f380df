/*
 * Pairs a check outcome with an optional change price; equals and hashCode both cover both fields.
 */
package com.hr.models.changeusername

import com.hr.models.Price

class CheckUsernameResult(
    val response: CheckUsernameResponseType,
    val changePrice: Price?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CheckUsernameResult) return false

        if (this.response != other.response) return false
        if (this.changePrice != other.changePrice) return false

        return true
    }

    /**
     * A null changePrice adds 0, so two results with the same response and no price hash equally.
     */
    override fun hashCode(): Int {
        var result = response.hashCode()
        result = 31 * result + (changePrice?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CheckUsernameResult(response=$response, changePrice=$changePrice)"
    }
}
