/*
 * Route to one feed post by string id, passing true to AppRoute.
 */
package com.hr.models

data class FeedPostRoute(val postId: String) : AppRoute(true)
