/*
 * Value object for username-change details: an optional reserved username, its reservation time
 * and two prices, with equality and hashing over all four fields.
 */
package com.hr.models.changeusername

import com.hr.models.Price
import com.hr.models.Timestamp
import com.hr.models.Username

class ChangeUsernameInfo(
    val reservedUsername: Username?,
    val reservedUsernameUntil: Timestamp,
    val nextChangePrice: Price,
    val fullChangePrice: Price
) {
    /**
     * Two infos are equal only when all four fields match, so two infos whose reservedUsername
     * values are both null can still be equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChangeUsernameInfo) return false

        if (this.reservedUsername != other.reservedUsername) return false
        if (this.reservedUsernameUntil != other.reservedUsernameUntil) return false
        if (this.nextChangePrice != other.nextChangePrice) return false
        if (this.fullChangePrice != other.fullChangePrice) return false

        return true
    }

    /**
     * Starts from 0 when reservedUsername is null, then folds in the other three fields with
     * multiplier 31.
     */
    override fun hashCode(): Int {
        var result = reservedUsername?.hashCode() ?: 0
        result = 31 * result + reservedUsernameUntil.hashCode()
        result = 31 * result + nextChangePrice.hashCode()
        result = 31 * result + fullChangePrice.hashCode()
        return result
    }

    override fun toString(): String {
        return "ChangeUsernameInfo(reservedUsername=$reservedUsername, reservedUsernameUntil=$reservedUsernameUntil, nextChangePrice=$nextChangePrice, fullChangePrice=$fullChangePrice)"
    }
}
