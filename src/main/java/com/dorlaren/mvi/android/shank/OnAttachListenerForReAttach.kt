package com.dorlaren.mvi.android.shank

import android.view.View

/**
 * If append via [View.addOnAttachStateChangeListener] directly.
 * It will not callback if re-attach if re-attached after attached.
 * This is wrapper for [View.OnAttachStateChangeListener]
 * To support re-callback by append a listener.
 */
class OnAttachListenerForReAttach(private val view: View) :
    View.OnAttachStateChangeListener {

    private val onAttachedBlocks = mutableMapOf<Any, () -> Unit>()

    init {
        /*
            Could not count on the case which the view is not attached.
            When you are append a new listener at first time.
            because maybe the view is already attached but we don't know this time.
        */
        if (view.isAttachedToWindow) {
            // Map is empty at this point, so this runs no blocks.
            onViewAttachedToWindow(view)
        }
    }

    /**
     * Callback the attach event.
     */
    override fun onViewAttachedToWindow(view: View) {
        // Every stored block runs again on each re-attach; blocks are never removed on detach.
        onAttachedBlocks.values.forEach { it() }
    }

    /**
     * Callback the detach event.
     * Currently does nothing.
     */
    override fun onViewDetachedFromWindow(view: View) {}

    /**
     * Append new listener.
     */
    fun put(key: Any, onAttachedBlock: () -> Unit) {
        // Same key replaces the previous block, so each key runs at most one block per attach
        // event.
        onAttachedBlocks[key] = onAttachedBlock
        // A block added while already attached runs now, since no attach callback will arrive
        // until the next attach.
        if (view.isAttachedToWindow) {
            onAttachedBlock()
        }
    }
}
