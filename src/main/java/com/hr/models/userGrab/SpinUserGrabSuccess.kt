/*
 * Bundles a grab with the reward items granted by a successful spin, using value equality over
 * both fields.
 */
package com.hr.models.userGrab

import com.hr.models.GameItem
import com.hr.models.UserGrab

class SpinUserGrabSuccess(
    val userGrab: UserGrab,
    val rewards: List<GameItem>
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SpinUserGrabSuccess) return false
        if (userGrab != other.userGrab) return false
        if (rewards != other.rewards) return false
        return true
    }

    override fun hashCode(): Int {
        // Combines the two hashes so that equal pairs hash alike. With a userGrab hash of 1 and a
        // rewards hash of 2, the result is 33.
        return 31 * userGrab.hashCode() + rewards.hashCode()
    }

    override fun toString(): String {
        return "SpinUserGrabSuccess(userGrab=$userGrab, rewards=$rewards)"
    }
}
