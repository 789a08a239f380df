package com.valritix.android.commonui.extensions

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Runs a view's blocks while the view is attached: each block starts when the view attaches (or
 * at once, if it is attached) and is cancelled when the view detaches.
 */
internal class ViewCoroutineScopeAttachListener(private val view: View) : View.OnAttachStateChangeListener {
    private val blocks = mutableListOf<suspend () -> Unit>()
    private var scope: CoroutineScope? = null

    fun put(block: suspend () -> Unit) {
        blocks += block
        if (view.isAttachedToWindow) attachedScope().launch { block() }
    }

    private fun attachedScope() = scope ?: CoroutineScope(SupervisorJob() + Dispatchers.Main).also { scope = it }

    override fun onViewAttachedToWindow(v: View) {
        val scope = attachedScope()
        blocks.forEach { block -> scope.launch { block() } }
    }

    override fun onViewDetachedFromWindow(v: View) {
        scope?.cancel()
        scope = null
    }
}
