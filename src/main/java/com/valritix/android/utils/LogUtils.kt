package com.valritix.android.utils

import com.google.firebase.crashlytics.FirebaseCrashlytics

object LogUtils {
    /** A step of the app's flow, kept in the crash reports' log. */
    fun logStepToFabric(step: String) {
        FirebaseCrashlytics.getInstance().log(step)
    }
}
