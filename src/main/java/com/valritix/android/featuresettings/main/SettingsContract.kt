/*
 * Pairs a settings presenter with its view: the presenter holds the view between attachView and
 * detachView and reports a finished sign-out through loggedOut.
 */
package com.valritix.android.featuresettings.main

import android.content.Context
import io.reactivex.Single

interface SettingsContract {

    interface Presenter {
        fun signOut()
        fun attachView(view: View)
        fun detachView()
        fun getHelpshiftApiConfig(context: Context): Single<Map<String, Any>>
    }

    interface View {
        fun loggedOut()
    }
}
