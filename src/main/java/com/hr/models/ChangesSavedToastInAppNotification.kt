/*
 * A singleton check toast notification; being an object, every reference is to one shared
 * instance.
 */
package com.hr.models

object ChangesSavedToastInAppNotification : CheckToastInAppNotification()
