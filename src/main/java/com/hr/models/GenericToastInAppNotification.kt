/*
 * Toast notification with free-form message text and an optional image.
 */
package com.hr.models

data class GenericToastInAppNotification(
  val image: Image?,
  val message: CharSequence,
) : ToastInAppNotification()
