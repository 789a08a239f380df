/*
 * Enumerates the four notification kinds used for a grab owner.
 */
package com.hr.models

enum class UserGrabOwnerNotificationType {
    GrabAlmostEmpty,
    GrabEmpty,
    GrabOutOfRarity,
    GrabClaimable,
}
