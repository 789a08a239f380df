/*
 * Callback that hands each system alert model it receives to the given MainActivity's
 * onSystemAlert handler.
 */
package com.valritix.android.main

import com.valritix.android.jmodel.session.model.SystemAlertModel

class MainActivitySystemAlertListener(
        val receiver: MainActivity
) : (SystemAlertModel) -> Unit {

    override fun invoke(systemAlert: SystemAlertModel) {
        receiver.onSystemAlert(systemAlert)
    }
}
