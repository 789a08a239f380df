/*
 * Pairs a radio station with whether it is playing, and converts the station into room background
 * music.
 */
package com.hr.room

import com.hr.models.MusicName
import com.hr.models.RadioBackgroundMusic
import com.hr.models.player.ShoutcastMediaSource
import java.io.Serializable

data class DisplayRadioStation(
  val radioStation: RadioStation,
  val isPlaying: Boolean
) : Serializable {

  /**
   * The station's name becomes the music name, and its URL becomes a Shoutcast media source.
   */
  fun toRoomMusic() = RadioBackgroundMusic(
      MusicName(radioStation.name.value),
      ShoutcastMediaSource(radioStation.url)
  )
}
