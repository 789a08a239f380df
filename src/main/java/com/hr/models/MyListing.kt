/*
 * A serializable listing record that pairs an id, price, game item and status. equals and hashCode
 * compare all four fields, so two listings with the same id still differ when their status or
 * price differ.
 */
package com.hr.models

import java.io.Serializable

class MyListing(
    val id: String,
    val price: Price,
    val item: GameItem,
    val status: MyListingStatus
) : Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MyListing) return false

        if (id != other.id) return false
        if (price != other.price) return false
        if (item != other.item) return false
        if (status != other.status) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        // Each step multiplies the running hash by 31 before adding the next field, so the order
        // of the fields changes the result.
        result = 31 * result + price.hashCode()
        result = 31 * result + item.hashCode()
        result = 31 * result + status.hashCode()
        return result
    }

    override fun toString(): String {
        return "MyListing(" +
            "id=$id, " +
            "price=$price, " +
            "item=$item, " +
            "status=$status" +
            ")"
    }
}
