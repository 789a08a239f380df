/*
 * Builds an ActiveSpeakerModel, passing intSpeakerId as intUserId and volume unchanged.
 */
@file:JvmName("ActiveSpeakerModelKt")

package com.valritix.android.jmodel.room.model

import com.hr.models.room.ActiveSpeaker

fun ActiveSpeaker.toBridge(): ActiveSpeakerModel {
    return ActiveSpeakerModel(intSpeakerId, volume)
}
