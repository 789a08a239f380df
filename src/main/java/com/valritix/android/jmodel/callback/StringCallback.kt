/*
 * Delivers a single string result when an operation completes.
 */
package com.valritix.android.jmodel.callback

interface StringCallback {
    fun onComplete(value: String)
}
