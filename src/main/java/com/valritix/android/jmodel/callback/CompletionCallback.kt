/*
 * Reports only whether an operation succeeded, as a boolean.
 */
package com.valritix.android.jmodel.callback

interface CompletionCallback {
    fun onComplete(success: Boolean)
}
