package com.valritix.android.search

import life.shank.Scope

/** A tab of the search screen, told when it becomes the shown tab or stops being it. */
interface ActiveSearchFragmentListener {
    fun activeFragmentChanged(isFragmentActive: Boolean, scope: Scope)
}
