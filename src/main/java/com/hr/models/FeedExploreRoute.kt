/*
 * Route carrying an integer mode and a tag, using AppRoute's default arguments.
 */
package com.hr.models

data class FeedExploreRoute(
    val mode: Int,
    val tag: String
) : AppRoute()
