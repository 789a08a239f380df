/*
 * Logs the user out as one Completable chain. It runs the core bridge logout, forced or normal,
 * then the Helpshift logout, then turns off socket auto-connect, then resets the room subjects, in
 * that order.
 */
package com.valritix.android.usecase

import com.helpshift.Core
import com.valritix.android.bridge.CoreBridge
import com.valritix.android.bridge.RoomBridge
import io.reactivex.Completable

class LogoutUserUseCase(private val coreBridge: CoreBridge) {

    fun execute(force: Boolean): Completable {
        // This log line runs as soon as execute is called, but the steps below run only when the
        // result is subscribed to.
        CoreBridge.clLog("# Logging user out: $force #")
        return logoutCoreBridge(force)
            // Continue with the remaining steps even if the core bridge logout fails
            .onErrorComplete()
            .andThen(Completable.fromAction {
                Core.logout()
            })
            .andThen(Completable.fromAction {
                CoreBridge.setShouldAutoConnectSocket(false)
            })
            .andThen(Completable.fromAction {
                RoomBridge.resetSubjects()
            })
    }

    private fun logoutCoreBridge(force: Boolean): Completable {
        return if (force) {
            coreBridge.forceLogout()
        } else {
            coreBridge.logout()
        }
    }

}
