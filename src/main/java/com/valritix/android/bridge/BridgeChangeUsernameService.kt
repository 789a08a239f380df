/*
 * Implements the username-change service by forwarding every call to LocalUserBridge. Along the
 * way it converts between the Username wrapper and the raw strings the bridge uses.
 */
package com.valritix.android.bridge

import com.hr.models.Price
import com.hr.models.Username
import com.hr.models.changeusername.ChangeUsernameInfo
import com.hr.models.changeusername.ChangeUsernameResult
import com.hr.models.changeusername.CheckUsernameResult
import settings.ChangeUsernameService

class BridgeChangeUsernameService(private val localUserBridge: LocalUserBridge) : ChangeUsernameService {

    override suspend fun checkChangeUsername(username: Username): CheckUsernameResult {
        // Only the raw string is passed here, whereas changeUsername hands over the Username
        // object itself.
        return localUserBridge.checkChangeUsername(username.value)
    }

    override suspend fun changeUsername(username: Username, price: Price): ChangeUsernameResult {
        return localUserBridge.changeUsername(username, price)
    }

    override suspend fun getChangeUsernameInfo(): ChangeUsernameInfo {
        return localUserBridge.getChangeUsernameInfo()
    }

    override suspend fun getCurrentUsername(): Username {
        // The bridge returns a plain string, which is wrapped back into Username here.
        return Username(localUserBridge.getLocalUsername())
    }

    override suspend fun canAffordChange(price: Price): Boolean {
        return localUserBridge.canAfford(price)
    }
}
