/*
 * Supplies the launch view model through a scoped provider that the launch fragment reads.
 */
package com.valritix.android.launch

import com.valritix.android.sharedpreferences.SharedPreferencesModule
import com.valritix.android.usecase.TempUseCaseModule
import life.shank.ScopedProvider0
import life.shank.scoped

object LaunchModule {

    /**
     * The arguments come from other modules and must follow the order of LaunchViewModel's
     * constructor parameters.
     */
    val launchViewModel: ScopedProvider0<LaunchViewModel> = scoped {
        LaunchViewModel(
            SharedPreferencesModule.sharedPreferencesManager(),
            TempUseCaseModule.initialConnectSocketUseCase(),
            TempUseCaseModule.logoutUserUseCase()
        )
    }

}
