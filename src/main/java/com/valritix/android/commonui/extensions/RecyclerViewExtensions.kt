/*
 * Adds two RecyclerView helpers: one inflates a layout for an adapter from the parent's context,
 * and one installs a single object that listens to both touches and scrolls to enforce one scroll
 * direction.
 */
package com.valritix.android.commonui.extensions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

fun <T : RecyclerView.ViewHolder> RecyclerView.Adapter<T>.inflate(
    layoutRes: Int, parentView: ViewGroup, attachToRoot: Boolean = false
): View {
    return LayoutInflater
        .from(parentView.context)
        .inflate(layoutRes, parentView, attachToRoot)
}

fun RecyclerView.enforceSingleScrollDirection() {
    // One instance goes into both registrations, so any state it keeps is shared between touch
    // handling and scroll callbacks.
    val enforcer = SingleScrollDirectionEnforcer()
    addOnItemTouchListener(enforcer)
    addOnScrollListener(enforcer)
}
