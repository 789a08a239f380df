/*
 * Pairs a URL with the start and end indices of its span.
 */
package com.valritix.android.featurecommon.label

data class SocialLabelLink(val url: String, val startIndex: Int, val endIndex: Int)
