package com.hr.models

/**
 * An error toast; the view turns the error into its message.
 */
data class ErrorToastInAppNotification(val error: Throwable) : ToastInAppNotification()
