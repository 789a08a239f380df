/*
 * Rows for a genre picker: an all-genres entry, a caption, and selectable genre items.
 */
package com.hr.room

sealed class DisplayRadioStationGenre {

  data class AllGenres(val isSelected: Boolean) : DisplayRadioStationGenre()

  object Caption : DisplayRadioStationGenre()

  data class GenreItem(
    val genre: RadioStationGenre,
    val isSelected: Boolean
  ) : DisplayRadioStationGenre()
}
