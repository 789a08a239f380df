/*
 * A common contract for moderation row models: each one exposes an integer view type.
 */
package com.valritix.android.featureroom.moderation

interface BaseRoomModerationViewModel {
    val viewType : Int
}
