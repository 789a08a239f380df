/*
 * A no-op callback: invoking it does nothing and returns Unit.
 */
package com.valritix.android.main

object ShowRoomUiCallback : () -> Unit {
    override fun invoke() { }
}
