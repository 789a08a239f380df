/*
 * Describes a radio station by its numeric id, name, genre and stream URL.
 */
package com.hr.room

import com.hr.models.Url
import java.io.Serializable

typealias RadioStationId = Long

data class RadioStation(
  val id: RadioStationId,
  val name: RadioStationName,
  val genre: RadioStationGenre,
  val url: Url
) : Serializable
