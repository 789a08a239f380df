/*
 * Info notification for a gift, with an id built from the gift's id.
 */
package com.hr.models

data class GiftInfoInAppNotification(val gift: Gift) : InfoInAppNotification() {
  override val id: String
    get() = "GiftInfoInAppNotification_${gift.id.value}"
}
