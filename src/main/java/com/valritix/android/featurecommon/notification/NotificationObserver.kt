/*
 * Lets a listener veto message banners per conversation; any false suppresses one.
 */
package com.valritix.android.featurecommon.notification

interface NotificationObserver {
    fun shouldShowNotification(conversationId: String): Boolean
}
