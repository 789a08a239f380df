package com.hr.models

/**
 * An error toast whose message is already text.
 */
data class ErrorMessageToastInAppNotification(val error: String) : ToastInAppNotification()
