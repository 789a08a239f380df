package com.hr.models.webpage

/**
 * A web page's path relative to the site and the full url the view loads.
 */
data class WebPageUrl(val relativePath: String, val absolutePath: String)
