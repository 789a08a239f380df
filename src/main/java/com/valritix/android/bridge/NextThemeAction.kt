/*
 * Emits the next theme from the bridge, never failing the single.
 */
package com.valritix.android.bridge

import com.valritix.android.jmodel.event.model.ThemeModel

import io.reactivex.SingleEmitter

internal class NextThemeAction(
    private val bridge: EventBridge,
    private val emitter: SingleEmitter<ThemeModel>
) : () -> Unit {

    override fun invoke() {
        val theme = bridge.nativeNextTheme()
        if (theme == null) {
            // A null theme becomes ThemeModel.NULL, so subscribers get a value instead of an
            // error.
            emitter.onSuccess(ThemeModel.NULL)
        } else {
            emitter.onSuccess(theme)
        }
    }
}
