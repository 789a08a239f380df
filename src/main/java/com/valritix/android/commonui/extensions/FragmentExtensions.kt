/*
 * Fragment helpers for the keyboard, for results held in a BackResultManager, and for back
 * handling. The result helpers call onResult only when the pair's first element isn't -1. The back
 * helper returns its callback at once but registers it only once the fragment is resumed.
 */
package com.valritix.android.commonui.extensions

import android.content.Intent
import android.view.KeyEvent
import android.widget.EditText
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.valritix.android.commonui.route.BackResultManager

/**
 * Returns null and does nothing when the fragment has no view.
 */
fun Fragment.hideKeyboard(): Unit? = view?.hideKeyboard()

inline fun Fragment.applyResult(
    backResultManager: BackResultManager,
    requestCode: Int,
    onResult: (result: Pair<Int, Intent?>) -> Unit
) {
    backResultManager.getResult(requestCode).also {
        if (it.first != -1) {
            onResult(it)
        }
    }
}

inline fun Fragment.popResult(
    backResultManager: BackResultManager,
    requestCode: Int,
    onResult: (result: Pair<Int, Intent?>) -> Unit
) {
    // Uses the same -1 check as applyResult; only the call made on the manager differs.
    backResultManager.popResult(requestCode).also {
        if (it.first != -1) {
            onResult(it)
        }
    }
}

fun Fragment.openKeyboardForEditText(editText: EditText) {
    editText.isFocusableInTouchMode = true
    editText.showKeyboard()
}

inline fun Fragment.onBackPressedCallback(
    enabled: Boolean = true,
    crossinline block: () -> Unit
): OnBackPressedCallback {
    val callback = object : OnBackPressedCallback(enabled) {
        override fun handleOnBackPressed() {
            block()
        }
    }
    // Registration waits for the resumed state, but the returned callback can be switched on or
    // off through isEnabled at any time.
    lifecycleScope.launchWhenResumed {
        val fragment = this@onBackPressedCallback
        val activity = fragment.requireActivity()
        when (fragment) {
            // Dialogs consume back key events themselves, so the key is intercepted on the dialog
            is DialogFragment -> {
                // Matching only ACTION_UP makes one press run block once rather than on both key
                // down and key up. Returning false leaves every other key to the dialog.
                fragment.requireDialog().setOnKeyListener { _, keyCode, event ->
                    if (callback.isEnabled &&
                        keyCode == KeyEvent.KEYCODE_BACK &&
                        event.action == KeyEvent.ACTION_UP
                    ) {
                        block()
                        true
                    } else {
                        false
                    }
                }
            }
            else -> {
                // The fragment is the lifecycle owner, so the dispatcher drops the callback when
                // the fragment is destroyed.
                activity.onBackPressedDispatcher.addCallback(fragment, callback)
            }
        }
    }
    return callback
}
