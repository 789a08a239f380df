package com.hr.models

/**
 * Always full screen, as HighriseWebPageRoute; the url is absolute.
 */
data class WebPageRoute(val url: String) : AppRoute(true)
