/*
 * Fetches radio stations in pages of 30, keeping one request with a query, a genre and an offset.
 * A caller replaces request and then refreshes. getRequest moves the offset, getItems fetches that
 * page by query, else by genre, else from the top list, and pageToItems wraps each station for
 * display.
 */
package com.hr.room

import com.dorlaren.mvi.MviPaging

class RadioStationsListViewModel(
    private val service: RadioStationsService,
) : MviPaging<RadioStationsRequest, List<RadioStation>, DisplayRadioStation>() {
    /**
     * Current filter and offset. It is replaced as a whole for a new search and then changed in
     * place by getRequest.
     */
    var request = RadioStationsRequest()

    override suspend fun getItems(request: RadioStationsRequest): List<RadioStation> {
        // Any failure from the service gives an empty page instead of an error.
        return runCatching {
            // The query wins over the genre, so a request with both fetches by query only.
            when {
                request.query != null -> service.getStations(request.query, request.offset, PAGE_SIZE)
                request.genre != null -> service.getStations(request.genre, request.offset, PAGE_SIZE)
                else -> service.getTopStations(request.offset, PAGE_SIZE)
            }
        }
            .getOrElse { emptyList() }
    }

    override suspend fun getRequest(type: RequestType): RadioStationsRequest {
        var offset = request.offset
        // Example: from offset 0, NEXT_PAGE gives 30 and then 60, and REFRESH goes back to 0. Any
        // other type keeps the offset.
        when (type) {
            RequestType.REFRESH -> offset = 0
            RequestType.NEXT_PAGE -> offset += PAGE_SIZE
            else -> Unit
        }

        // Storing the copy keeps the offset, so the next NEXT_PAGE counts on from it.
        request = request.copy(
            offset = offset,
        )

        return request
    }

    override suspend fun pageToItems(
        request: RadioStationsRequest,
        list: List<RadioStation>,
    ): List<DisplayRadioStation> {
        // Every item starts as not playing. RadioStationsViewModel sets the flag by comparing it
        // with the station being previewed.
        return list.map {
            DisplayRadioStation(it, isPlaying = false)
        }
    }

    companion object {
        private const val PAGE_SIZE = 30
    }
}
