/*
 * Display entry for a fetched station. Two wrappers are equal exactly when their stations are
 * equal, and the hash is the station's own, so collections treat wrappers as their stations.
 */
package com.hr.room

// Wraps a radio station returned by the source.
class RealRadioStation(val radioStation: RadioStation) : DisplayRadioStation() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RealRadioStation) return false

        if (radioStation != other.radioStation) return false

        return true
    }

    override fun hashCode(): Int {
        return radioStation.hashCode()
    }

    override fun toString(): String {
        return "RealRadioStation(radioStation=$radioStation)"
    }
}
