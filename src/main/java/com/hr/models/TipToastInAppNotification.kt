/*
 * A toast notification that carries a tipper's username and a gold amount.
 */
package com.hr.models

data class TipToastInAppNotification(
    val tipperUsername: String,
    val tipGoldAmount: Int
) : ToastInAppNotification()
