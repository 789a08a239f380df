package com.hr.room

/**
 * The list always starts with a caption and an "all genres" entry, which is selected, followed by
 * each genre unselected.
 */
private fun List<RadioStationGenre>.toDisplayItems(): List<DisplayRadioStationGenre> {
    val captions = listOf<DisplayRadioStationGenre>(
        DisplayRadioStationGenre.Caption,
        DisplayRadioStationGenre.AllGenres(true),
    )

    val items = map<RadioStationGenre, DisplayRadioStationGenre> {
        DisplayRadioStationGenre.GenreItem(it, false)
    }

    return captions + items
}

/**
 * Exactly one entry ends up selected when the genre is in the list: "all genres" for a null genre,
 * otherwise the matching genre item. A genre missing from the list leaves nothing selected.
 */
private fun List<DisplayRadioStationGenre>.withSelected(
    selectedGenre: RadioStationGenre?,
): List<DisplayRadioStationGenre> =
    map { genre ->
        when (genre) {
            DisplayRadioStationGenre.Caption -> genre

            is DisplayRadioStationGenre.AllGenres -> {
                genre.copy(
                    selected = selectedGenre == null,
                )
            }

            is DisplayRadioStationGenre.GenreItem -> {
                genre.copy(
                    selected = selectedGenre != null && genre.genre == selectedGenre,
                )
            }
        }
    }

/**
 * Equivalent to withSelected(null).
 */
private fun List<DisplayRadioStationGenre>.withAllGenresSelected(): List<DisplayRadioStationGenre> =
    map { genre ->
        when (genre) {
            DisplayRadioStationGenre.Caption -> genre

            is DisplayRadioStationGenre.AllGenres -> {
                genre.copy(
                    selected = true,
                )
            }

            is DisplayRadioStationGenre.GenreItem -> {
                genre.copy(
                    selected = false,
                )
            }
        }
    }
