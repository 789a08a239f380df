/*
 * Suspending source of post background colors, returned as a list of Int values.
 */
package com.hr.posts

interface PostColorsService {
    suspend fun getPostBackgroundColors(): List<Int>
}
