package com.dorlaren.mvi.android

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Kept in a view's tag: while the view is attached, each registered entry has run its attach block
 * and collects its states in a coroutine scope that detaching cancels, after the detach blocks.
 */
class OnAttachListenerForCoroutineScope(view: View) : View.OnAttachStateChangeListener {
    private class Entry(
        val onAttachedBlock: () -> Unit,
        val onDetachedBlock: () -> Unit,
        val collectStateBlock: suspend () -> Unit,
    )

    private val entries = LinkedHashMap<Any, Entry>()
    private val scopes = HashMap<Any, CoroutineScope>()
    private var attached = view.isAttachedToWindow

    fun replace(
        uniqueId: Any,
        onAttachedBlock: () -> Unit,
        onDetachedBlock: () -> Unit,
        collectStateBlock: suspend () -> Unit,
    ) {
        val entry = Entry(onAttachedBlock, onDetachedBlock, collectStateBlock)
        val previous = entries.put(uniqueId, entry)
        if (attached) {
            previous?.onDetachedBlock()
            scopes.remove(uniqueId)?.cancel()
            start(uniqueId, entry)
        }
    }

    private fun start(uniqueId: Any, entry: Entry) {
        entry.onAttachedBlock()
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
        scopes[uniqueId] = scope
        scope.launch { entry.collectStateBlock() }
    }

    override fun onViewAttachedToWindow(view: View) {
        attached = true
        entries.forEach { (id, entry) -> start(id, entry) }
    }

    override fun onViewDetachedFromWindow(view: View) {
        attached = false
        entries.values.forEach { it.onDetachedBlock() }
        scopes.values.forEach { it.cancel() }
        scopes.clear()
    }
}
