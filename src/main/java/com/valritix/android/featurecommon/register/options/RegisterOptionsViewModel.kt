/*
 * Forwards each of the four sign-up choices unchanged to the shared RegisterViewModel; its own
 * state is only Unit.
 */
package com.valritix.android.featurecommon.register.options

import com.valritix.android.featurecommon.register.RegisterViewModel
import com.dorlaren.mvi.Mvi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

class RegisterOptionsViewModel(
    private val registerViewModel: RegisterViewModel
) : Mvi<Unit, Unit>(Unit) {

    fun showFacebook() {
        registerViewModel.showFacebook()
    }

    fun showSnapchat() {
        registerViewModel.showSnapchat()
    }

    fun showGoogle() {
        registerViewModel.showGoogle()
    }

    fun showEmailPassword() {
        registerViewModel.showEmailPassword()
    }

    /**
     * Unit input carries nothing, so this view model never emits state changes of its own.
     */
    override fun handleInput(input: Unit): Flow<Unit> {
        return emptyFlow()
    }
}
