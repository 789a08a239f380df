/*
 * Implements the PIN safety lock over native calls. Enable, disable, auth and reset go through the
 * Cocos task runner's callback helper, and disable and auth read its result as a FlatBuffers
 * ServerContent that carries a response code. The two status queries call native code directly. A
 * static hook lets native code signal that PIN authentication is required.
 */
package com.valritix.android.bridge

import androidx.annotation.Keep
import com.valritix.android.di.CocosTaskRunner
import com.valritix.android.jmodel.callback.WebSocketCallback
import com.hr.settings.safetylock.SafetyLockService
import fbs.networking.socket.user.ServerContent
import fbs.networking.socket.user.pin.AuthPinResponse
import fbs.networking.socket.user.pin.DisablePinResponse
import kotlinx.coroutines.flow.MutableSharedFlow

class SettingsBridge(private val cocosTaskRunner: CocosTaskRunner) : SafetyLockService {

    companion object {
        private val pinAuthenticationChannel: MutableSharedFlow<Unit> by lazy {
            // Without replay, a signal sent while nothing collects is lost. The single buffer slot
            // lets tryEmit succeed without suspending, unless an earlier signal is still
            // uncollected.
            MutableSharedFlow(replay = 0, extraBufferCapacity = 1)
        }

        val pinAuthenticationChannelTrigger: MutableSharedFlow<Unit>
            get() = pinAuthenticationChannel

        /**
         * Kept and static, so native code can call it without an instance.
         */
        @Keep
        @JvmStatic
        fun handlePinAuthRequiredError() {
            pinAuthenticationChannel.tryEmit(Unit)
        }
    }

    override suspend fun enableSafetyLock(pinCode: String): Boolean {
        cocosTaskRunner.callback {
            nativeEnablePin(pinCode, it)
        }
        // The callback's result is not inspected, so this reports true whenever the callback
        // returns.
        return true
    }

    override suspend fun disableSafetyLock(pinCode: String): Boolean {
        val pinResponse = ServerContent.getRootAsServerContent(
            cocosTaskRunner.callback {
                nativeDisableSafetyLock(pinCode, it)
            }
        ).content(DisablePinResponse()) as DisablePinResponse
        // Only code 0 counts as success: 0 gives true, and any other code gives false.
        return pinResponse.responseCode() == 0
    }

    override suspend fun authPin(pinCode: String): Boolean {
        val pinResponse = ServerContent.getRootAsServerContent(
            cocosTaskRunner.callback {
                nativeAuthPin(pinCode, it)
            }
        ).content(AuthPinResponse()) as AuthPinResponse
        return pinResponse.responseCode() == 0
    }

    override suspend fun resetPin(): Boolean {
        cocosTaskRunner.callback {
            nativeDisableLostPin(it)
        }
        return true
    }

    override fun isPinEnabled(): Boolean {
        return nativeIsPinEnabled()
    }

    override fun shouldShowWarningMessage(): Boolean {
        return nativeShouldShowPinWarningMessage()
    }

    private external fun nativeEnablePin(pin: String, callback: WebSocketCallback)
    private external fun nativeDisableSafetyLock(pin: String, callback: WebSocketCallback)
    private external fun nativeIsPinEnabled(): Boolean
    private external fun nativeShouldShowPinWarningMessage(): Boolean
    private external fun nativeAuthPin(pin: String, callback: WebSocketCallback)
    private external fun nativeDisableLostPin(callback: WebSocketCallback)
}
