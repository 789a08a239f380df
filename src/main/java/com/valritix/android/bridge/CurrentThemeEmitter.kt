/*
 * Emits the bridge's current theme, substituting ThemeModel.NULL when the bridge returns null so
 * the Single succeeds even when there is no theme.
 */
package com.valritix.android.bridge

import com.valritix.android.jmodel.event.model.ThemeModel
import io.reactivex.SingleEmitter

class CurrentThemeEmitter(
    private val eventBridge: EventBridge,
    private val emitter: SingleEmitter<ThemeModel>
) : () -> Unit {
    override fun invoke() {
        eventBridge.nativeCurrentTheme()?.let {
            emitter.onSuccess(it)
        } ?: emitter.onSuccess(ThemeModel.NULL)
    }
}
