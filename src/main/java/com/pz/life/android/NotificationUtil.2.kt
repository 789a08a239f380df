package com.pz.life.android

import android.app.Notification
import android.app.Person
import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.core.graphics.drawable.IconCompat

/**
 * Converts a compat person to the platform type so it can be used with platform notification APIs;
 * a null icon stays null.
 */
@RequiresApi(Build.VERSION_CODES.P)
fun androidx.core.app.Person.toAndroidPerson(context: Context): Person = Person.Builder()
        .setKey(key)
        .setName(name)
        .setIcon(icon?.toIcon(context))
        .setImportant(isImportant)
        .build()

/**
 * Rebuilds a platform message as a compat message, keeping text, timestamp and sender; a message
 * with no sender person gets a null sender.
 */
@RequiresApi(Build.VERSION_CODES.P)
fun Notification.MessagingStyle.Message.toCompatMessage(context: Context): NotificationCompat.MessagingStyle.Message =
    NotificationCompat.MessagingStyle.Message(
        text,
        timestamp,
        senderPerson?.toCompatPerson(context)
    )

/**
 * Mirror of toAndroidPerson, copying the same four fields in the opposite direction.
 */
@RequiresApi(Build.VERSION_CODES.P)
private fun Person.toCompatPerson(context: Context): androidx.core.app.Person = androidx.core.app.Person.Builder()
        .setKey(key)
        .setName(name)
        .setIcon(icon?.let { IconCompat.createFromIcon(context, it) })
        .setImportant(isImportant)
        .build()
