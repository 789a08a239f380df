/*
 * Declares an empty Presenter type that the fullscreen fragment gets through injection.
 */
package com.valritix.android.fragment

interface FullscreenContract {

    interface Presenter
}
