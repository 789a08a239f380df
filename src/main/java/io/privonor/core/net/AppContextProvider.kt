/*
 * Supplier that casts PrivonorCore's application context to Application and returns a new
 * AppStateTracker built from it.
 */
package io.privonor.core.net

import android.app.Application

internal object AppContextProvider : () -> Any {
    override fun invoke(): Any {
        var applicationContext =
            PrivonorCore.getAppContext().applicationContext as Application
        return AppStateTracker(applicationContext)
    }
}
