/*
 * Notifications whose id is the instance itself, so ids compare using each subtype's own equality.
 */
package com.hr.models

sealed class BlockingInAppNotification : InAppNotification() {
    override val id: Any
        get() = this
}
