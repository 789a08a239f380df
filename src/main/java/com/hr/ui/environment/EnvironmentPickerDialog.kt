/*
 * Lets the user pick a server environment, showing a primary button for the stored current server
 * and a destructive one for each other. Choosing one logs out, saves it to shared preferences and
 * calls killApp on the host activity, which must implement AppReloadListener.
 */
package com.hr.ui.environment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentManager

import com.valritix.android.commonui.AppReloadListener
import com.valritix.android.featurecommon.dialog.BaseDialogFragment
import com.valritix.android.sharedpreferences.SharedPreferencesModule
import com.valritix.android.usecase.TempUseCaseModule
import com.hr.models.Server
import com.tapjoy.sdk.R

class EnvironmentPickerDialog : BaseDialogFragment() {

    companion object {
        fun show(fragmentManager: FragmentManager) {
            EnvironmentPickerDialog().show(fragmentManager, "EnvironmentPickerDialog")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return dialog {
            title { "Environment Select" }
            message { "Select the server environment you'd like to connect to" }

            val currentServer = SharedPreferencesModule.sharedPreferencesManager().server

            // dropLast(1) skips the last-declared Server constant, and the buttons follow
            // declaration order.
            Server.values().dropLast(1).forEach { server ->
                if (currentServer == server) {
                    primaryButton(server.label) { changeEnv(server) }
                } else {
                    primaryDestructiveButton(server.label) { changeEnv(server) }
                }
            }

            tertiaryButton(R.string.cancel) { dismiss() }
        }
    }

    private fun changeEnv(server: Server) {
        // blockingAwait holds the click thread until logout finishes and rethrows its error, in
        // which case the server is not saved and the app is not killed.
        TempUseCaseModule.logoutUserUseCase().execute(true).blockingAwait()

        SharedPreferencesModule.sharedPreferencesManager().server = server

        (activity as AppReloadListener).killApp()
    }

}
