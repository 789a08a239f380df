/*
 * Declares a readable and writable canScroll flag for implementers to expose.
 */
package com.valritix.android.commonui.scrollcontrol

interface ScrollControllableView {
    var canScroll: Boolean
}
