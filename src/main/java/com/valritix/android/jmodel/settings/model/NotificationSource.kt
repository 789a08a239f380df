/*
 * Lists the notification source levels, each tied to a fixed integer code that value exposes.
 * @Keep stops code shrinking from removing or renaming these members.
 */
package com.valritix.android.jmodel.settings.model

import androidx.annotation.Keep

@Keep
enum class NotificationSource(val source: Int) {

    NotificationSource_Off(0),
    NotificationSource_FromFriends(1),
    NotificationSource_FromFollows(2),
    NotificationSource_FromEveryone(3);

    val value: Int
        @Keep get() = source

    companion object {

        // Unknown names fall back to NotificationSource_Off
        @Keep
        @JvmStatic
        fun getNotificationSourceByName(name: String): NotificationSource =
            runCatching { valueOf(name) }.getOrDefault(NotificationSource_Off)

    }
}
