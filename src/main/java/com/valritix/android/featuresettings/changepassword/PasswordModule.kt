/*
 * Supplies one PasswordViewModel per Scope, built around the connected-accounts registrations view
 * model for that same scope.
 */
package com.valritix.android.featuresettings.changepassword

import com.valritix.android.featuresettings.connected_accounts.ConnectedAccountsModule
import life.shank.Scope
import life.shank.ScopedProvider1
import life.shank.scoped

object PasswordModule {
    val passwordViewModel: ScopedProvider1<Scope, PasswordViewModel> = scoped { scope: Scope ->
        PasswordViewModel(ConnectedAccountsModule.registrationsViewModel(scope))
    }
}
