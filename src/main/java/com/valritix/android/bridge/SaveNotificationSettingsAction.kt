/*
 * Callable that passes notification settings to the native bridge and then completes the
 * Completable.
 */
package com.valritix.android.bridge

import com.valritix.android.jmodel.settings.model.NotificationSettingsModel
import io.reactivex.CompletableEmitter

class SaveNotificationSettingsAction(
    private val bridge: LocalUserBridge,
    private val notificationSettings: List<NotificationSettingsModel>,
    private val emitter: CompletableEmitter
) : () -> Unit {

    override fun invoke() {
        // The list is copied into a new array for the native call, and onComplete is reached only
        // after that call returns, so a throw here skips completion.
        bridge.nativeSaveNotificationSettings(notificationSettings.toTypedArray())
        emitter.onComplete()
    }
}
