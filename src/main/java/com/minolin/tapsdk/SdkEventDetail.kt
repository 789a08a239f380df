package com.minolin.tapsdk

/**
 * An event that the SDK reports to the page: what happened and in which class.
 */
internal data class SdkEventDetail(
    val message: String,
    val className: String
)
