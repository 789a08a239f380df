package com.minolin.tapsdk

/**
 * Options for initialize: user attributes sent once the page can respond.
 */
data class TapInitOptions(
    val userAttributes: HashMap<String, Any>? = null,
    val clearPreviousAttributes: Boolean? = false
)
