/*
 * Emits the notification settings array exactly as native code returns it, without filtering or
 * null handling.
 */
package com.valritix.android.bridge

import com.valritix.android.jmodel.settings.model.NotificationSettingsModel
import io.reactivex.SingleEmitter

internal class LocalUserBridgeGetNotificationsSettingsAction(
    private val bridge: LocalUserBridge,
    private val emitter: SingleEmitter<Array<NotificationSettingsModel>>
) : () -> Unit {
    override fun invoke() {
        emitter.onSuccess(bridge.nativeGetNotificationSettings())
    }
}
