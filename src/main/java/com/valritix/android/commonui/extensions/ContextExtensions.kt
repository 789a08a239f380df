package com.valritix.android.commonui.extensions

import android.content.Context
import android.content.ContextWrapper
import androidx.fragment.app.FragmentActivity

/** The activity that this context is, or wraps; null for the application's context. */
val Context.activity: FragmentActivity?
    get() = when (this) {
        is FragmentActivity -> this
        is ContextWrapper -> baseContext.activity
        else -> null
    }

val Context.requireActivity: FragmentActivity
    get() = activity ?: throw IllegalStateException("$this is not an activity's context")
