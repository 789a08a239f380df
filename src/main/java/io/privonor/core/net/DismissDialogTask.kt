/*
 * Dismisses the owner's registration dialog if there is one, then drops the reference.
 */
package io.privonor.core.net

internal class DismissDialogTask(private val owner: RewardsConnectRegistrationManager) : () -> Unit {
    override fun invoke() {
        owner.registrationDialog?.dismiss()
        owner.registrationDialog = null
    }
}
