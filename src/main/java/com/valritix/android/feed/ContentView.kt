/*
 * Exposes a feed item's content and the rectangles used to measure its on-screen position.
 */
package com.valritix.android.feed

import android.graphics.Rect

import com.hr.models.Content

interface ContentView {
    val content: Content
    fun getViewRectInParent(): Rect
    fun getContentRectInView(): Rect
}
