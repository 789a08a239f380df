/*
 * Declares two callbacks on one listener: one reloads the app and the other kills it.
 */
package com.valritix.android.commonui

interface AppReloadListener {
    fun reloadApp()
    fun killApp()
}
