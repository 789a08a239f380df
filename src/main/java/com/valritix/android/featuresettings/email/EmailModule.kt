/*
 * Builds an EmailViewModel per Scope on top of the registrations view model for that same scope.
 */
package com.valritix.android.featuresettings.email

import com.valritix.android.featuresettings.connected_accounts.ConnectedAccountsModule

import life.shank.Scope
import life.shank.scoped

object EmailModule {

    val emailViewModel = scoped { scope: Scope ->
        EmailViewModel(
                ConnectedAccountsModule.registrationsViewModel(scope)
        )
    }
}
