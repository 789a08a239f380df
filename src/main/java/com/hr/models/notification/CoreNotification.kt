/*
 * Maps a Core key and its extras to a typed notification; fromCoreData returns null for any key
 * other than the two it knows.
 */
package com.hr.models.notification

import java.util.HashMap

sealed class CoreNotification {
    object AvatarEditorLayerReady : CoreNotification()

    data class TipJarBigAmountTipped(val tipper: String, val amountTipped: Int) : CoreNotification()

    companion object {
        fun fromCoreData(coreKey: String, extras: HashMap<String, Any>): CoreNotification? {
            return when (coreKey) {
                "AvatarEditorLayerAvatarReady" -> AvatarEditorLayerReady
                "TipJarBigAmountTipped" -> {
                    val tipper = (extras["tipper"] ?: "").toString()
                    // A missing or non-numeric amount becomes 0: an extras amount of 250 or "250"
                    // both give 250 through toString, while 2.5 gives 0.
                    val amountTipped = (extras["amount"] ?: "").toString().toIntOrNull() ?: 0
                    TipJarBigAmountTipped(tipper = tipper, amountTipped = amountTipped)
                }
                else -> null // Ignore other notifications triggered from Core.
            }
        }
    }
}
