/*
 * Keeps one attach block per key and runs every stored block each time the view attaches to a
 * window.
 */
package com.dorlaren.mvi.android.shank

import android.view.View

class OnEveryAttachListener(
    private val view: View,
) : View.OnAttachStateChangeListener {
    private val onAttachedBlocks = mutableMapOf<Any, () -> Unit>()

    fun replace(key: Any, onAttachedBlock: () -> Unit) {
        onAttachedBlocks[key] = onAttachedBlock


        // An already attached view sends no attach event until it reattaches, so the block runs
        // now.
        if (view.isAttachedToWindow) onAttachedBlock()
    }

    override fun onViewAttachedToWindow(view: View) {
        onAttachedBlocks.forEach { (_, block) -> block() }
    }

    override fun onViewDetachedFromWindow(view: View) {
    }
}
