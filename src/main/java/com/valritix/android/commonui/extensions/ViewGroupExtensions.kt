/*
 * Adds ViewGroup helpers that inflate layouts with this group as the parent, without attaching the
 * result.
 */
package com.valritix.android.commonui.extensions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

val ViewGroup.layoutInflater: LayoutInflater
    get() {
        return LayoutInflater.from(context)
    }

fun ViewGroup.inflate(@LayoutRes resId: Int): View {
    // Passing false lets the new view take its layout params from this group, but the caller must
    // still add it.
    return layoutInflater.inflate(resId, this, false)
}
