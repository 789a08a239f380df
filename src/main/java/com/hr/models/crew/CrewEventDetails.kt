/*
 * Holds a crew event's title, start and end values for both the event and its theme, banner URLs,
 * a list of users and a list of Long tickets.
 */
package com.hr.models.crew

import com.hr.models.User
import java.io.Serializable

data class CrewEventDetails(
    private val eventTitle: String,
    val eventStartsIn: Int,
    val eventEndsIn: Int,
    val eventBannerUrl: String,
    val themeStartsIn: Int,
    val themeEndsIn: Int,
    val themeBannerUrl: String?,
    val members: List<User>,
    val tickets: List<Long>
) : Serializable {
    /**
     * eventTitle is private, so this string is the only place its value is read; themeBannerUrl is
     * nullable and prints as null when absent.
     */
    override fun toString(): String {
        return "CrewEventDetails(eventTitle=$eventTitle, eventStartsIn=$eventStartsIn, eventEndsIn=$eventEndsIn, eventBannerUrl=$eventBannerUrl, themeStartsIn=$themeStartsIn, themeEndsIn=$themeEndsIn, themeBannerUrl=$themeBannerUrl, members=$members, tickets=$tickets)"
    }
}
