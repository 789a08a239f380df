/*
 * Callback contract with one no-argument notification that a fragment has attached.
 */
package com.valritix.android.commonui.view

interface FragmentAttachedListener {
    fun fragmentAttached()
}
