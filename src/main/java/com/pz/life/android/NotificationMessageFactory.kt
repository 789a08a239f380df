package com.pz.life.android

import android.app.Notification
import android.app.Person
import android.os.Build
import androidx.annotation.RequiresApi

object NotificationMessageFactory {

    @RequiresApi(Build.VERSION_CODES.P)
    fun newMessage(text: CharSequence, sentAt: Long, sender: Person?): Notification.MessagingStyle.Message =
        Notification.MessagingStyle.Message(text, sentAt, sender)
}
