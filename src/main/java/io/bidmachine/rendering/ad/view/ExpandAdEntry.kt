/*
 * Holds the tag, optional animation and optional callback that expand() stores for each view, read
 * back through plain getters.
 */
package io.bidmachine.rendering.ad.view

import io.bidmachine.rendering.model.animation.AnimationSpec

internal class ExpandAdEntry(
    private val tag: String,
    private val animation: AnimationSpec?,
    private val callback: (() -> Unit)?,
) {

    fun getTag(): String {
        return tag
    }

    fun getAnimation(): AnimationSpec? {
        return animation
    }

    fun getCallback(): (() -> Unit)? {
        return callback
    }
}
