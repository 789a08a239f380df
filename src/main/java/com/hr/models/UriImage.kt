package com.hr.models

/**
 * A local content or file uri, as a string.
 */
data class UriImage(val uri: String) : Image
