/*
 * Emits the array of themes returned by the native call as is, with no null check or error path.
 */
package com.valritix.android.bridge

import com.valritix.android.jmodel.event.model.ThemeModel

import io.reactivex.SingleEmitter

internal class ThemesAction(
    private val emitter: SingleEmitter<Array<ThemeModel>>,
    private val bridge: EventBridge
) : () -> Unit {

    override fun invoke() {
        emitter.onSuccess(bridge.nativeThemes())
    }
}
