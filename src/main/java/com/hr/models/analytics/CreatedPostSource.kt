/*
 * Names where a post was created, each paired with a lowercase string.
 */
package com.hr.models.analytics

enum class CreatedPostSource(private val source: String) {
    UNKNOWN("unknown"),
    ROOM("room"),
    PROFILE("profile"),
    FEED("feed"),
    CLOSET("closet"),
}
