/*
 * Declares a single no-argument callback, viewAppeared, for implementers to handle.
 */
package com.valritix.android.commonui

interface ViewAppearedDelegate {
    fun viewAppeared()
}
