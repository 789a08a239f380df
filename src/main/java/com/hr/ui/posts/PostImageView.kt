/*
 * Image view for one post picture. initialize loads the image, optionally bypassing the cache, and
 * sets a throttled click listener that hands that same image back to the caller. Calling it again
 * replaces the listener.
 */
package com.hr.ui.posts

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.featurecommon.extensions.load
import com.hr.models.Image

@SuppressLint("ClickableViewAccessibility")
class PostImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    fun initialize(image: Image, skipCache: Boolean, onImageClicked: (Image) -> Unit) {
        setOnThrottledClickListener { onImageClicked(image) }
        load(image, skipCache = skipCache)
    }
}
