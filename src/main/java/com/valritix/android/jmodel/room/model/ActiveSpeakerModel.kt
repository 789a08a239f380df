/*
 * Carries one speaker's integer user id and volume as plain values.
 */
package com.valritix.android.jmodel.room.model

import androidx.annotation.Keep

@Keep
data class ActiveSpeakerModel(val intUserId: Int, val volume: Int)
