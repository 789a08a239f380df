/*
 * Pairs an existing grab with an optional furniture shoppable, serializable and with value
 * equality written out by hand over both fields.
 */
package com.hr.models

import java.io.Serializable

class CachedUserGrabScreenData(
    val existingGrab: UserGrab,
    val furnitureShoppable: FurnitureShoppable?
) : Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CachedUserGrabScreenData) return false
        if (existingGrab != other.existingGrab) return false
        return furnitureShoppable == other.furnitureShoppable
    }

    /**
     * Combines both field hashes with the multiplier 31; a null furnitureShoppable contributes 0,
     * which keeps hashCode consistent with equals.
     */
    override fun hashCode(): Int {
        var result = existingGrab.hashCode()
        result = 31 * result + (furnitureShoppable?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CachedUserGrabScreenData(existingGrab=$existingGrab, furnitureShoppable=$furnitureShoppable)"
    }
}
