/*
 * Extension helpers for Android views that cover enable state, scale and fade animations, ripple
 * foregrounds, activity lookup, the soft keyboard, back-press handling, background tints and
 * throttled clicks. Several helpers tie their work to window attachment: coroutine blocks share
 * one attach listener stored in a view tag, and back callbacks register on attach and unregister
 * on detach. Keyboard helpers wait for focus before asking the InputMethodManager to show input.
 */
package com.valritix.android.commonui.extensions

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.os.Build
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.annotation.ColorRes
import androidx.core.view.children
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.valritix.android.commonui.R
import com.valritix.android.commonui.click.GlobalThrottler
import java.util.concurrent.TimeUnit

/**
 * A null colorRes leaves the text color unchanged, while enabled, clickable and focusable are
 * always set together to value.
 */
fun TextView.setEnabled(value: Boolean, colorRes: Int?) {
    colorRes?.let { setTextColor(context.resources.getColor(it)) }
    isEnabled = value
    isClickable = value
    isFocusable = value
}

fun RecyclerView.ViewHolder.resources(): Resources = itemView.resources

fun RecyclerView.ViewHolder.getColor(colorRes: Int) = resources().getColor(colorRes)

/**
 * Scale is forced to 0 first, so the grow animation starts collapsed even if the view was showing;
 * the returned ViewPropertyAnimator lets callers chain duration or listeners before it starts.
 */
fun View.scaleFromZero() = apply {
    scaleX = 0f
    scaleY = 0f
}
    .animate()
    .scaleX(1f)
    .scaleY(1f)

/**
 * Mirrors scaleFromZero by resetting to full size first, so the shrink always runs from 1 to 0.
 */
fun View.scaleToZero() = apply {
    scaleX = 1f
    scaleY = 1f
}
    .animate()
    .scaleX(0f)
    .scaleY(0f)

fun View.addForegroundRipple() {
    val typedValue = TypedValue()
    // Setting foreground on a plain View needs API 23, so on older devices nothing is changed.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        context.theme.resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true)
        foreground = context.getDrawable(typedValue.resourceId)
    }
}

inline fun View.doNotInEditMode(block: () -> Unit) {
    if (!isInEditMode) {
        block()
    }
}

val View.activity: FragmentActivity?
    get() = context.activity

val View.requireActivity: FragmentActivity
    get() = context.requireActivity

val View.requireActivityFragmentManager: FragmentManager
    get() = requireActivity.supportFragmentManager

fun View.showDialog(block: (FragmentManager) -> Unit) {
    block(requireActivityFragmentManager)
}

/**
 * Every block launched on a view goes through one ViewCoroutineScopeAttachListener kept in the
 * view tag, so repeat calls add to it instead of registering new listeners.
 */
fun View.launchWhenAttachedUntilDetached(block: suspend () -> Unit) {
    val existing = getTag(R.id.view_coroutine_scope_tag) as? ViewCoroutineScopeAttachListener
    val listener = existing ?: ViewCoroutineScopeAttachListener(this)
    listener.put(block)
    setTag(R.id.view_coroutine_scope_tag, listener)
    // Only a newly created listener needs to be registered
    if (existing == null) {
        addOnAttachStateChangeListener(listener)
    }
}

fun View.showKeyboard() {
    requestFocus()
    val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

/**
 * post defers the request to a later message, and a view that lost focus in the meantime gets no
 * keyboard.
 */
private fun View.showTheKeyboardNow() {
    if (isFocused) {
        post {
            val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
        }
    }
}

/**
 * If the window is not focused yet, the request waits for window focus; the listener removes
 * itself after the first gain, so later focus changes do not reopen the keyboard.
 */
fun View.focusAndShowKeyboard() {
    requestFocus()
    if (hasWindowFocus()) {
        showTheKeyboardNow()
    } else {
        // Wait until the window has focus
        viewTreeObserver.addOnWindowFocusChangeListener(object : ViewTreeObserver.OnWindowFocusChangeListener {
            override fun onWindowFocusChanged(hasFocus: Boolean) {
                if (hasFocus) {
                    showTheKeyboardNow()
                    // It's very important to remove this listener once we are done.
                    viewTreeObserver.removeOnWindowFocusChangeListener(this)
                }
            }
        })
    }
}

fun View.hideKeyboard() {
    clearFocus()
    val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // The view's window token is used, so this acts on the window the view is attached to; 0
    // passes no hide flags.
    inputMethodManager.hideSoftInputFromWindow(this.windowToken, 0)
}

/**
 * The callback is added on each attach and removed on each detach, so it only intercepts back
 * presses while the view is in a window; callers can toggle isEnabled on the returned callback.
 */
fun View.onBackPressedCallback(isEnabled: Boolean = true, block: () -> Unit): OnBackPressedCallback {
    val callback = object : OnBackPressedCallback(isEnabled) {
        override fun handleOnBackPressed() {
            block()
        }
    }

    addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            requireActivity.onBackPressedDispatcher.addCallback(callback)
        }

        override fun onViewDetachedFromWindow(v: View) {
            callback.remove()
        }
    })

    return callback
}

fun View.setBackgroundTint(@ColorRes colorRes: Int) {
    backgroundTintList = ColorStateList.valueOf(resources.getColor(colorRes))
}

/**
 * The color comes from the context's getThemeColor rather than from resources directly.
 */
fun View.setBackgroundTintFromTheme(@ColorRes colorRes: Int) {
    backgroundTintList = ColorStateList.valueOf(context.getThemeColor(colorRes))
}

fun ViewGroup.setBackgroundTint(@ColorRes colorRes: Int) {
    backgroundTintList = ColorStateList.valueOf(resources.getColor(colorRes))
}

fun ViewGroup.setBackgroundTintFromTheme(@ColorRes colorRes: Int) {
    backgroundTintList = ColorStateList.valueOf(context.getThemeColor(colorRes))
}

/**
 * Each call wraps l in its own OnThrottledClickListener, so throttling is per view.
 */
fun View.setOnThrottledClickListener(l: (View) -> Unit) {
    setOnClickListener(OnThrottledClickListener(l))
}

/**
 * GlobalThrottler is one shared object, so clicks on every view using it are throttled together.
 */
fun View.setOnGloballyThrottledClickListener(l: (View) -> Unit) {
    setOnClickListener {
        GlobalThrottler.throttle {
            l(this)
        }
    }
}

fun View.setOnGloballyThrottledClickListener(time: Long, timeUnit: TimeUnit, l: (View) -> Unit) {
    setOnClickListener {
        GlobalThrottler.throttle(time, timeUnit) {
            l(this)
        }
    }
}

/**
 * Only the end alpha is set, so a view already at alpha 1 shows no fade; callers set alpha to 0
 * beforehand.
 */
fun View.fadeIn(duration: Long = 300L, startDelay: Long = 0) {
    animate().setStartDelay(startDelay).setDuration(duration).alpha(1f).start()
}

/**
 * Recurses depth-first, setting the group itself and then every descendant.
 */
fun View.isUserInteractionEnabled(value: Boolean) {
    isEnabled = value
    if (this is ViewGroup) {
        if (childCount > 0) {
            for (child in children) {
                child.isUserInteractionEnabled(value)
            }
        }
    }
}
