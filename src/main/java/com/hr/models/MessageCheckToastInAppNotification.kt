package com.hr.models

/**
 * A check toast with its own message.
 */
data class MessageCheckToastInAppNotification(val message: String) : CheckToastInAppNotification()
