package com.hr.system

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build

/**
 * Pending intents with the mutability flag that Android 12 and later require: immutable unless
 * the caller asks for a mutable one.
 */
object PendingIntentFactory {
    fun getActivity(context: Context, requestCode: Int, intent: Intent, flags: Int): PendingIntent =
        PendingIntent.getActivity(context, requestCode, intent, withMutability(flags))

    fun getBroadcast(context: Context, requestCode: Int, intent: Intent, flags: Int): PendingIntent =
        PendingIntent.getBroadcast(context, requestCode, intent, withMutability(flags))

    private fun withMutability(flags: Int): Int =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && flags and PendingIntent.FLAG_MUTABLE == 0) {
            flags or PendingIntent.FLAG_IMMUTABLE
        } else {
            flags
        }
}
