/*
 * A sealed family of check-style toast notifications; its subtypes, such as
 * ChangesSavedToastInAppNotification, live in this package.
 */
package com.hr.models

sealed class CheckToastInAppNotification : ToastInAppNotification()
