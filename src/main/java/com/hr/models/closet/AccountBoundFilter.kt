/*
 * Wraps one account-bound flag with value equality and a hash of 1 for true and 0 for false.
 */
package com.hr.models.closet

class AccountBoundFilter(
    val accountBound: Boolean
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AccountBoundFilter) return false

        if (this.accountBound != other.accountBound) return false

        return true
    }

    override fun hashCode(): Int {
        return if (accountBound) 1 else 0
    }

    override fun toString(): String {
        return "AccountBoundFilter(accountBound=$accountBound)"
    }
}
