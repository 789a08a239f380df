/*
 * Names the grab states, converts each one to UserGrabState, and looks up constants by name.
 */
package com.valritix.android.jmodel.usergrab.model

import androidx.annotation.Keep
import com.hr.models.UserGrabState

enum class UserGrabStateModel(private val value: Int) {
    UserGrabState_Disabled(0),
    UserGrabState_Enabled(1),
    UserGrabState_Undeployed(2);

    fun toUserGrabState() = when(this) {
        UserGrabState_Disabled -> UserGrabState.Disabled
        UserGrabState_Enabled -> UserGrabState.Enabled
        UserGrabState_Undeployed -> UserGrabState.Undeployed
    }

    companion object {
        @Keep
        @JvmStatic
        fun getStateByName(name: String) = try {
            UserGrabStateModel.valueOf(name)
        } catch (e: Throwable) {
            UserGrabStateModel.UserGrabState_Disabled
        }
    }
}
